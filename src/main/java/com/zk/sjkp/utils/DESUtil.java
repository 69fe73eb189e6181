/*
 * Decrypts Base64 ciphertext with a DES key that is also given as Base64, and decodes the plain
 * bytes as GB2312 text.
 */
package com.zk.sjkp.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES解密，密文和密钥均为Base64文本
 */
public class DESUtil {

	/**
	 * 解密
	 * @param cryptograph 密文
	 * @param key 密钥
	 * @return 明文（GB2312）
	 */
	public static String decrypt(String cryptograph, String key) throws Exception {
		// DESKeySpec uses the first 8 decoded key bytes and throws if fewer than 8 are given.
		DESKeySpec keySpec = new DESKeySpec(Base64.decode(key, 0));
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
		return new String(cipher.doFinal(Base64.decode(cryptograph, 0)), "GB2312");
	}
}
