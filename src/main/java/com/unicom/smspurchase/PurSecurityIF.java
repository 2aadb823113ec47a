package com.unicom.smspurchase;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class PurSecurityIF {
	/**
	 * 短信支付专用 接口定义
	 */
	private static native String getTelecomXMLdta(String strXMLdta);

	private static native String getUnicomXMLdta(String strdta);

	private static native String TeleComxmlStringLoad(Context context,
			String appKey, String productId, String strXMLdta);

	private static native String getNDKVer();

	private static native String getSmsVerCode(String appkey, String productId,
			String phoneNumber, String money, String smsMsg);

	private static native String getMiniSmsVerCode(String appCode,
			String ywCode, String phoneNumber, String money, String smsMsg);

	private static native String GetCustomOrderNumber(String orderinfo);

	private static native String TelSmsContextEncry(String smspurchasenum,
			String smsmessage, String payType);

	private static native String miniTelSmsContextEncry(String smspurchasenum,
			String smsmessage, String payType);

	private static native boolean checkServerCert(String serverurl);

	private static native boolean createRSAKeys();

	private static native byte[] signByUserCert(byte[] originalData);

	private static native boolean veriSignServer(byte[] originalData,
			byte[] signData);

	private static native byte[] encryptByServerPubKey(byte[] dataByte);

	private static native byte[] decryptByUserCert(byte[] encryptedByte);

	private static native byte[] httpReturn(String strUrl);

	private static native String printFinger();

	private static native String huashuSignServer(String TelecomStrdta);

	private static native boolean huashuCheckSignServer(String wlanbinduser,
			String wlanignature);

	/**
	 * 用于请求过程中结果解析
	 */
	public static String TelecomXMLdta(String strXMLdta) {
		return getTelecomXMLdta(strXMLdta);
	}

	/**
	 * 用于请求过程中结果解析
	 */
	public static String UnicomXMLdta(String strdta) {
		return getUnicomXMLdta(strdta);
	}

	/**
	 * 用于请求过程中结果解析
	 */
	public static Map gettelecomXmlStringLoad(Context context, String appKey,
			String productId, String strXMLdta) {
		String[] strOrder;
		Map<String, String> map = null;
		if (productId.equals("")) {
			if (strXMLdta.equals("unicom")) {
				strOrder = UnicomXMLdta(appKey).split("#");
				try {
					if (("".equals(strOrder[0])) || "".equals(strOrder[1])
							|| "".equals(strOrder[2])
							|| "".equals(strOrder[3])) {
						return map;
					} else {
						map = new HashMap<String, String>();
						map.put("unicom_money", strOrder[0]);
						map.put("unicom_smsnum", strOrder[1]);
						map.put("unicom_smsmsg", strOrder[2]);
						map.put("unicom_payType", strOrder[3]);
						map.put("tele_money", "");
						map.put("tele_smsnum", "");
						map.put("tele_smsmsg", "");
						map.put("tele_payType", "");
						map.put("chinamobile_money", "");
						map.put("chinamobile_smsnum", "");
						map.put("chinamobile_smsmsg", "");
						map.put("chinamobile_payType", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (strXMLdta.equals("telecom")) {
				strOrder = TelecomXMLdta(appKey).split("#");
				try {
					if (("".equals(strOrder[0])) || "".equals(strOrder[1])
							|| "".equals(strOrder[2])
							|| "".equals(strOrder[3])) {
						return map;
					} else {
						map = new HashMap<String, String>();
						map.put("unicom_money", "");
						map.put("unicom_smsnum", "");
						map.put("unicom_smsmsg", "");
						map.put("unicom_payType", "");
						map.put("tele_money", strOrder[0]);
						map.put("tele_smsnum", strOrder[1]);
						map.put("tele_smsmsg", strOrder[2]);
						map.put("tele_payType", strOrder[3]);
						map.put("chinamobile_money", "");
						map.put("chinamobile_smsnum", "");
						map.put("chinamobile_smsmsg", "");
						map.put("chinamobile_payType", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (strXMLdta.equals("chinamobile")) {

				strOrder = TelecomXMLdta(appKey).split("#");
				try {
					if (("".equals(strOrder[0])) || "".equals(strOrder[1])
							|| "".equals(strOrder[2])
							|| "".equals(strOrder[3])) {
						return map;
					} else {
						map = new HashMap<String, String>();
						map.put("unicom_money", "");
						map.put("unicom_smsnum", "");
						map.put("unicom_smsmsg", "");
						map.put("unicom_payType", "");
						map.put("tele_money", "");
						map.put("tele_smsnum", "");
						map.put("tele_smsmsg", "");
						map.put("tele_payType", "");
						map.put("chinamobile_money", strOrder[0]);
						map.put("chinamobile_smsnum", strOrder[1]);
						map.put("chinamobile_smsmsg", strOrder[2]);
						map.put("chinamobile_payType", strOrder[3]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			strOrder = TeleComxmlStringLoad(context, appKey, productId,
					strXMLdta).split("#");

			String unicomMoney = "", unicomSmsNum = "", unicomSmsMsg = "", unicomPayType = "";
			String teleMoney = "", teleSmsnum = "", teleSmsMsg = "", teleByType = "";
			String chinaMoneny = "", chinaSmsNum = "", chinaSmsMsg = "", chinaPayType = "";
			try {
				if ("unicom".equals(strXMLdta)) {
					unicomMoney = strOrder[0];
					unicomSmsNum = strOrder[1];
					unicomSmsMsg = strOrder[2];
					unicomPayType = strOrder[3];
					if (("".equals(unicomMoney)) || "".equals(unicomSmsNum)
							|| "".equals(unicomSmsMsg)
							|| "".equals(unicomPayType)) {

						return null;
					}
				} else if ("telecom".equals(strXMLdta)) {
					teleMoney = strOrder[0];
					teleSmsnum = strOrder[1];
					teleSmsMsg = strOrder[2];
					teleByType = strOrder[3];
					if (("".equals(teleMoney)) || "".equals(teleSmsnum)
							|| "".equals(teleSmsMsg) || "".equals(teleByType)) {
						return null;
					}
				} else {
					chinaMoneny = strOrder[0];
					chinaSmsNum = strOrder[1];
					chinaSmsMsg = strOrder[2];
					chinaPayType = strOrder[3];
					if (("".equals(chinaMoneny)) || "".equals(chinaSmsNum)
							|| "".equals(chinaSmsMsg)
							|| "".equals(chinaPayType)) {
						return null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			map = new HashMap<String, String>();
			map.put("unicom_money", unicomMoney);
			map.put("unicom_smsnum", unicomSmsNum);
			map.put("unicom_smsmsg", unicomSmsMsg);
			map.put("unicom_payType", unicomPayType);
			map.put("tele_money", teleMoney);
			map.put("tele_smsnum", teleSmsnum);
			map.put("tele_smsmsg", teleSmsMsg);
			map.put("tele_payType", teleByType);
			map.put("chinamobile_money", chinaMoneny);
			map.put("chinamobile_smsnum", chinaSmsNum);
			map.put("chinamobile_smsmsg", chinaSmsMsg);
			map.put("chinamobile_payType", chinaPayType);
		}
		return map;

	}

	/**
	 * 获取ndk库版本
	 */
	public static String getKerVersion() {
		return getNDKVer();
	}

	/**
	 * 获取加密后的验证码
	 */
	public static String getTwiVeriCode(Context context, String appKey,
			String productId, String noncestr_sig) {
		// 验证码规则：MD5(包名+appKey+productId+noncestr_sig+盐值)
		// 取摘要第10至14字节之和，不足三位补零，四位时取后三位

		String packageName = context.getPackageName();
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e3) {
			e3.printStackTrace();
		}
		byte[] byteArray = md.digest((packageName + appKey + productId
				+ noncestr_sig + "SALT_PLACEHOLDER").getBytes());
		return buildDigitSuffix(byteArray, 10, 14);

	}

	//  计算验证码 字节转换成数字

	private static String buildDigitSuffix(byte[] byteArray, int start, int end) {

		int n = 0;
		String strDigit = "000";
		if (16 == byteArray.length) {
			for (int i = 10; i <= 14; i++) {

				int temp = byteArray[i];
				if (temp < 0) {
					temp = 256 + temp;
				}
				n = n + temp;
			}
			if (n < 10) {
				strDigit = "00" + n;
			} else if (n < 100) {
				strDigit = "0" + n;
			} else if (n < 1000) {
				strDigit = String.valueOf(n);
			} else {
				strDigit = String.valueOf(n).substring(1, 4);
			}
		}
		return strDigit;
	}

	/**
	 * 获取加密后的异常上报数据
	 */
	public static String getCustomOrderNumber(String orderinfo) {
		return GetCustomOrderNumber(orderinfo);
	}

	/**
	 * 获取SMS上报短信内容
	 */
	public static String getTelSmsContext(String smspurchasenum,
			String smsmessage, String payType) {
		return TelSmsContextEncry(smspurchasenum, smsmessage, payType);
	}

	/**
	 * 获取SMS验证码
	 */
	public static String getMiniTelSmsContext(String smspurchasenum,
			String smsmessage, String payType) {
		return miniTelSmsContextEncry(smspurchasenum, smsmessage, payType);
	}

	/**
	 * 根据短信模式获取验证码
	 */
	public static String SmsVerCode(String appkey, String productId,
			String phoneNumber, String money, String smsMsg) {
		return getSmsVerCode(appkey, productId, phoneNumber, money, smsMsg);
	}

	/**
	 * 根据短信模式获取验证码
	 */
	public static String miniSmsVerCode(String appkey, String productId,
			String phoneNumber, String money, String smsMsg) {
		return getMiniSmsVerCode(appkey, productId, phoneNumber, money, smsMsg);
	}

	/**
	 * 检验https服务器证书
	 */
	public static boolean checkHttpsServer(String serverurl) {
		boolean bucheckServer = false;
		if (serverurl == null || serverurl.equals("")) {
			return bucheckServer;
		}
		bucheckServer = checkServerCert(serverurl);
		return bucheckServer;
	}

	/**
	 * 创建密钥对
	 */
	public static boolean createNewKeys() {
		return createRSAKeys();
	}

	/**
	 * 生成客户端签名数据
	 */
	public static byte[] getsignByUserCert(byte[] originalData) {
		return signByUserCert(originalData);
	}

	/**
	 * 验证服务端签名数据
	 */
	public static boolean getveriSignServer(String originalData,
			String signBase64Str) {
		boolean bisSign = false;
		try {
			bisSign = veriSignServer(originalData.getBytes("utf-8"),
					Base64.decode(signBase64Str));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return bisSign;
	}

	/**
	 * 用服务端公钥加密数据
	 */
	public static String getEncryptDataByServerKey(byte[] dataByte) {
		if (dataByte == null || dataByte.equals("")) {
			return null;
		}
		return Base64.encode(encryptByServerPubKey(dataByte));
	}

	/**
	 * 用客户端私钥解密数据
	 */
	public static byte[] getdecryptByUserCert(String encryptedBase64Str) {
		return decryptByUserCert(Base64.decode(encryptedBase64Str));
	}

	/**
	 * 获取http请求
	 */
	public static String getHttpReturn(String strUrl) {
		String strResult = "";
		byte[] httpByteRes = httpReturn(strUrl);
		String result = new String(httpByteRes);
		strResult = result;
		return strResult;
	}

	/**
	 * 获取特征字
	 */
	public static String getprintFinger() {
		return printFinger();
	}

	/**
	 * 根据客户端签名的数据给服务端产生新的签名数据
	 */
	public static String huaShuSignServer(String TelecomStrdta) {
		return huashuSignServer(TelecomStrdta);
	}

	/**
	 * 根据客户端签名的数据和服务端的签名数据对比
	 */
	public static boolean huaShuCheckSignServer(String wlanbinduser,
			String wlanignature) {
		return huashuCheckSignServer(wlanbinduser, wlanignature);
	}

	// 加载本地库
	static{
		System.loadLibrary("unicompurcore");
	}
	/**
	 * 用于证书存储
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @param derCertificate
	 *            用户证书
	 */
	public static int saveUserCertification(Context context,
			String derCertificate) {
		int istatus = 0;
		Context ctx = context;
		String packagename = ctx.getPackageName();
		byte[] byteCertficate = Base64.decode(derCertificate);
		ctx.getFilesDir().getPath();
		try {
			File fUserCertificate = new File("/data/data/" + packagename
					+ "/files/uniuserfile.tmp");
			if (fUserCertificate.exists()) {
				fUserCertificate.delete();
			}
			fUserCertificate.createNewFile();
			FileOutputStream fUserCertificateOutPutStream;
			fUserCertificateOutPutStream = new FileOutputStream(
					fUserCertificate);
			for (int index = 0; index < byteCertficate.length; index += 1024) {
				if (index + 1024 >= byteCertficate.length) {
					fUserCertificateOutPutStream.write(byteCertficate, index,
							byteCertficate.length - index);
				} else {
					fUserCertificateOutPutStream.write(byteCertficate, index,
							1024);
				}
			}
			fUserCertificateOutPutStream.close();
			fUserCertificate.length();
		} catch (Exception e) {
			e.printStackTrace();
			istatus = 1;
		}
		return istatus;
	}

	public static String base64decode(String strencode) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			decode(strencode, byteArrayOutputStream);
		} catch (IOException ioe) {
			throw new RuntimeException();
		}
		byte[] decodedBytes = byteArrayOutputStream.toByteArray();
		try {
			byteArrayOutputStream.close();
		} catch (IOException ioe) {
		}
		return new String(decodedBytes);
	}

	public static void decode(String base64Sting, OutputStream decodedBytes)
			throws IOException {
		final int hex_6 = 6, hex_8 = 8, hex_12 = 12, hex_16 = 16, hex_18 = 18;
		int base64CharLength = base64Sting.length();
		int base64index = 0;
		while (true) {
			// 跳过空白字符
			while (base64index < base64CharLength && base64Sting.charAt(base64index) <= ' ') {
				base64index++;
			}
			if (base64index == base64CharLength) {
				break;
			}
			int value = (decode(base64Sting.charAt(base64index)) << hex_18)
					+ (decode(base64Sting.charAt(base64index + 1)) << hex_12)
					+ (decode(base64Sting.charAt(base64index + 2)) << hex_6)
					+ decode(base64Sting.charAt(base64index + 3));
			decodedBytes.write((value >> hex_16) & 0xff);
			if (base64Sting.charAt(base64index + 2) == '=') {
				break;
			}
			decodedBytes.write((value >> hex_8) & 0xff);
			if (base64Sting.charAt(base64index + 3) == '=') {
				break;
			}
			decodedBytes.write((value & 255));
			base64index += 4;
		}
	}

	public static int decode(char base64Char) {
		int decodeInt_0 = 0, decodeInt_26 = 26;
		int decodeInt_62 = 62, decodeInt_63 = 63;
		int decoded = decodeInt_0;
		if (base64Char >= 'A' && base64Char <= 'Z') {
			decoded = base64Char - 'A';
		} else if (base64Char >= 'a' && base64Char <= 'z') {
			decoded = base64Char - 'a' + decodeInt_26;
		} else if (base64Char >= '0' && base64Char <= '9') {
			decoded = base64Char - '0' + decodeInt_26 + decodeInt_26;
		} else {
			switch (base64Char) {
			case '=': // 补白符号
				decoded = decodeInt_0;
				break;

			case '.':
				decoded = decodeInt_62;
				break;
			case '/':
				decoded = decodeInt_63;
				break;
			default:
				Log.e("unexpected code: ", base64Char + "");
				throw new RuntimeException("unexpected code: " + base64Char);
			}
		}
		return decoded;
	}

	public static String byte2HexString(byte[] byteArray) {

		StringBuilder strBuff = new StringBuilder(byteArray.length << 1);
		for (int i = 0; i < byteArray.length; i++) {
			strBuff.append(Character.forDigit((byteArray[i] >> 4) & 0xf, 16));
			strBuff.append(Character.forDigit(byteArray[i] & 0xf, 16));
		}

		return strBuff.toString();
	}

	/**
	 * 十六进制字符串转成10进制字节
	 */
	public static byte[] hexStringToBytes(String hexStrValue) {
		if (hexStrValue == null || hexStrValue.equals("")) {
			return null;
		}
		hexStrValue = hexStrValue.toUpperCase();
		int bytesLength = hexStrValue.length() / 2;
		char[] hexCharArray = hexStrValue.toCharArray();
		byte[] bytesArray = new byte[bytesLength];
		for (int i = 0; i < bytesLength; i++) {
			int pos = i * 2;
			bytesArray[i] = (byte) (charToByte(hexCharArray[pos]) << 4
					| charToByte(hexCharArray[pos + 1]));
		}
		return bytesArray;
	}

	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
