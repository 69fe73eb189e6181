/*
 * Holds one parsed exchange envelope, filled by DataExchangeHandler, and unwraps its payload on
 * demand. getContent checks returnState, calls KeyUtil.verify on packageInfo and signatureInfo,
 * recovers a DES key from envelopeInfo.securekey, decrypts packageInfo and parses the result with
 * SubPackageHandler. Failures rewrite returnState instead of throwing, so the handler must have
 * filled these fields before the call.
 */
package com.zk.sjkp.others;

import com.zk.sjkp.model.ReturnStateModel;
import com.zk.sjkp.utils.DESUtil;
import com.zk.sjkp.utils.KeyUtil;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DataExchange {
	public EnvelopeInfo envelopeInfo = new EnvelopeInfo();
	public TransferInfo transferInfo = new TransferInfo();
	public ContentControl contentControl = new ContentControl();
	public ReturnStateModel returnState = new ReturnStateModel();
	public String packageInfo;
	public String signatureInfo;
	
	/**
	 * 获取具体内容，返回结果为空时要检测returnState.returnCode是否是00，不为00就是有错误
	 * 本地验签、解密步骤
	 * @return
	 */
	public String getContent() {
		String _return = "";
		try {
			// A code other than "00" returns empty without touching returnState, so after a local
			// failure every later call also returns empty.
			if (!"00".equals(returnState.returnCode)) {
				// 不是00就是错误了
				_return = "";
			}
			else if (KeyUtil.verify("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8SPol082iFJ3s5IVnKiL3iVro1GNJ5oUoXO3IfxJCbWDfsIS9ijaOCzaPtBN/uXjoNr4w+cfB/4FIiBLSshxgFuvD9IY5mlqUXVlDZA21m+9c/1SYMLh/4JU7GbtFzfA+bWrAlK41FZ31U0TKM3+Vi/VhRTQ8xm3APkDWjCMEZwIDAQAB",
					packageInfo, signatureInfo)) {
				// 获取DES密码
				String _desPW = KeyUtil.decrypt("YOUR_CLIENT_PRIVATE_KEY", envelopeInfo.securekey);
				// 解密
				String _subPackage = DESUtil.decrypt(packageInfo, _desPW);
				// packageInfo 解析，解析后就能得到真正的内容部分
				SubPackageHandler _subpackageHandler = new SubPackageHandler();
				SAXParserFactory _spf = SAXParserFactory.newInstance();// 创建SAX解析工厂
				// The handlers match on localName, which SAX supplies only when namespace
				// processing is on.
				_spf.setNamespaceAware(true);
				SAXParser _saxParser = _spf.newSAXParser();// 从解析工厂中获取解析器
				StringReader _read = new StringReader(_subPackage);
				InputSource _source = new InputSource(_read);// 输入流包装为输入源
				XMLReader _xr = _saxParser.getXMLReader();// 获得读取器
				// 不加载外部实体
				_xr.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				_xr.setContentHandler(_subpackageHandler);// 为XMLReader设置内容处理器（处理器需实现ContentHandler方法）
				_xr.parse(_source);// 开始对xml字符码进行解析
				// If the decrypted XML has no subPackage element the handler's object stays null,
				// this read throws, and the catch below reports -2.
				_return = _subpackageHandler.subPackage.content;
			}
			else {
				returnState.returnCode = "-1";
				returnState.returnMessage = "本地验证签名失败";
				_return = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from key recovery, decryption or parsing ends here as code "-2" with
			// the exception message appended.
			returnState.returnCode = "-2";
			returnState.returnMessage = "本地解码失败:" + e.getMessage();
			_return = "";
		}
		return _return;
	}

}
