/* Stand-in for the Unicom SMS purchase SDK's Base64 helper (not published): standard Base64, handed on to java.util.Base64. */
package com.unicom.smspurchase;

public class Base64 {
	public static byte[] decode(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
