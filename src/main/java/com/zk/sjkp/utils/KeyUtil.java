/*
 * Wraps RSA operations on Base64-encoded text keys. X.509 public keys encrypt and verify; PKCS#8
 * private keys decrypt and sign, with MD5withRSA for signatures. Each static helper decodes the
 * key text, builds the key through KeyFactory, and runs a single Cipher or Signature pass. An
 * instance can generate a fresh key pair and then hands out both halves as Base64 strings. main
 * exercises encryption with the constant keys and signing with a generated pair.
 */
package com.zk.sjkp.utils;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class KeyUtil {
	/**
	 * Base64 X.509 public key text for use with encrypt and verify. The private-key constant below
	 * is passed to decrypt, which reads it as Base64 PKCS#8.
	 */
	public final static String entpublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJO3METkTs7sc9BcAT+/bvRSXJkPOQzArf0IAM9IkST7/6ouIUxcVfvcMlHPIcZfG0cPZ/2Achs6RhUs0/xFqxVju4to+hUp4NcQnG416G4e48Ylef1c2IYNs6Ivi6fqbyDgNupVf8hOVakMl5P72X111pbeaPXPVWsMf9smpj+QIDAQAB";
	public final static String entprivateKey = "YOUR_ENT_PRIVATE_KEY";
	public final static String taxpublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8SPol082iFJ3s5IVnKiL3iVro1GNJ5oUoXO3IfxJCbWDfsIS9ijaOCzaPtBN/uXjoNr4w+cfB/4FIiBLSshxgFuvD9IY5mlqUXVlDZA21m+9c/1SYMLh/4JU7GbtFzfA+bWrAlK41FZ31U0TKM3+Vi/VhRTQ8xm3APkDWjCMEZwIDAQAB";
	
    //密钥算法 
    private static String ALGORITHM = "RSA"; 
    
    /**
     * Filled only by generateKeyPair. Both fields stay null until it runs.
     */
    private String privateKey;
    private String publicKey;
 
    /** 
     * 只解密不分块
     * @param privateKey 解密的key 
     * @param cryptograph  密文 
     * @return  明文 
     * @throws Exception
     */ 
    private static byte[] decrypt(String privateKey, byte[] cryptograph)throws Exception{    
    	//对密钥解码                
        byte[] encodedKey = Base64.decode(privateKey, 0);     
        // doFinal is called once, so the ciphertext must be exactly one RSA block of the key's
        // size, for example 128 bytes for a 1024-bit key.
        KeyFactory rSAKeyFactory = KeyFactory.getInstance("RSA");
        //生成私钥                
        PrivateKey key = rSAKeyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));    
        //数据解密            
        Cipher cipher = Cipher.getInstance(ALGORITHM);    
        cipher.init(Cipher.DECRYPT_MODE, key);        
        return cipher.doFinal(cryptograph);
    } 
    
    /** 
     * 解密
     * @param privateKey 解密的key 
     * @param cryptograph  密文 
     * @return  明文 
     * @throws Exception  
     */ 
    public static String decrypt (String privateKey, String cryptograph) throws Exception{
    	//对密文解码                
        byte[] encodedCryptograph = Base64.decode(cryptograph, 0);     
        byte[] crypt = decrypt(privateKey, encodedCryptograph);
        // The plaintext comes back Base64-encoded rather than as a string, so callers decode it to
        // get the bytes. With flag 0, the text may contain line breaks.
        return Base64.encodeToString(crypt, 0);
    }
    
    /** 
     * 加密
     * @param publicKey 加密的key 
     * @param source  明文
     * @return  密文 
     * @throws Exception
     */ 
    public static String encrypt (String publicKey, byte[] source) throws Exception{
    	//对密钥解码                
        byte[] encodedKey = Base64.decode(publicKey, 0);     
        KeyFactory rSAKeyFactory = KeyFactory.getInstance("RSA");
        //生成公钥                
        PublicKey key = rSAKeyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));    
        //数据加密            
        Cipher cipher = Cipher.getInstance(ALGORITHM);    
        // A single doFinal limits the plaintext to the key size minus padding overhead. Longer
        // input fails rather than being split into blocks.
        cipher.init(Cipher.ENCRYPT_MODE, key);        
        return Base64.encodeToString(cipher.doFinal(source), 0);
    }
    public static String getALGORITHM() {
		return ALGORITHM;
	}
	public static byte[] signature (String privateKey, byte[] cryptograph)throws Exception {
    	//对密钥解码                
        byte[] encodedKey = Base64.decode(privateKey, 0);     
        KeyFactory rSAKeyFactory = KeyFactory.getInstance("RSA");
        //生成私钥                
        PrivateKey key = rSAKeyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));    
        //数据签名            
        Signature signet = Signature.getInstance("MD5withRSA"); 
        signet.initSign(key);
        signet.update(cryptograph);
        return signet.sign();
    }
	/**
	 * The source text is itself Base64-decoded before signing. The string overload of verify
	 * decodes it the same way, so both sides hash identical bytes.
	 */
	public static String signature (String privateKey, String source)throws Exception {
		byte[] signature = signature(privateKey, Base64.decode(source, 0));
				
		return Base64.encodeToString(signature, 0);
    }
    public static boolean verify (String publicKey, byte[] info, byte[] signed)throws Exception {
    	byte[] encodedKey = Base64.decode(publicKey, 0);     
          KeyFactory rSAKeyFactory = KeyFactory.getInstance("RSA");
          //生成公钥                
          PublicKey key = rSAKeyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));    
          //签名验证            
          Signature signetcheck = Signature.getInstance("MD5withRSA"); 
          signetcheck.initVerify(key);
          signetcheck.update(info);
          return signetcheck.verify(signed);
    	
    }
    public static boolean verify (String publicKey,String source, String signature)throws Exception {
    	return verify (publicKey,Base64.decode(source, 0),Base64.decode(signature, 0));
    }
    
    //默认1024位
    public void generateKeyPair () throws Exception {
    	// The key size is fixed at 1024 bits. The private overload is the only place where the
    	// size is set.
    	this.generateKeyPair(1024);
    }
 
    //密钥生成算法 生成对应的公钥与私钥 
    private void generateKeyPair (int keySize) throws Exception { 
        SecureRandom sr = new SecureRandom();    
        //为RSA算法创建一个KeyPairGenerator对象并初始化密钥长度       
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(ALGORITHM);    
        // Uses a fresh SecureRandom with the requested size. Each call replaces both stored keys.
        kpg.initialize(keySize, sr);      
        //生成密匙对       
        KeyPair kp = kpg.generateKeyPair();     
        //得到公匙    
        Key _publicKey = kp.getPublic();     
        // Stored with flag 0, the same flag the static helpers pass to Base64.decode, so these
        // strings can be fed straight back into them.
        publicKey = Base64.encodeToString(_publicKey.getEncoded(), 0);    
        //得到私匙    
        Key _privateKey = kp.getPrivate();        
        privateKey = Base64.encodeToString(_privateKey.getEncoded(), 0);      
         
    } 
 
    public String getPrivateKey () { 
        return privateKey; 
    } 
 
    public String getPublicKey () { 
       return publicKey; 
    }
    
    public static void main(String[] args) throws Exception {
    	//生成公钥和私钥
		KeyUtil rsa = new KeyUtil();
		rsa.generateKeyPair();
		String source = "Hello World!Hello World!";
		System.out.println("原文");
		System.out.println(source);
		// decrypt returns Base64, so target prints the decrypted bytes in Base64 form rather than
		// as the original text.
		String cryptograph = encrypt(entpublicKey, source.getBytes());
		System.out.println("密文");
		System.out.println(cryptograph);
		String target = decrypt(entprivateKey, cryptograph);
		System.out.println("解密密文");
		System.out.println(target);
		
		System.out.println("签名内容");
		// Signing and verification use the freshly generated pair, so this check does not involve
		// the constant keys.
		String signature = signature(rsa.getPrivateKey(), source);
		System.out.println(signature);
		System.out.print("验证签名");
		if (verify(rsa.getPublicKey(),source,signature)){
			System.out.println("成功");
		} else {
			System.out.println("失败");
		}
	}

}
