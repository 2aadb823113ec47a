/*
 * Stand-in for the order SDK's radix codec (not published): converts a number written in one
 * character table into another. The tables are plain: digits, and digits with letters.
 */
package com.qihoo.order;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class RadixCodec {
	private static final String DIGITS = "0123456789";
	public static final Map<String, char[]> charTables = new HashMap<String, char[]>();
	static {
		charTables.put("basic", DIGITS.toCharArray());
		charTables.put("decimal", DIGITS.toCharArray());
		charTables.put("dec_custom", DIGITS.toCharArray());
		charTables.put("extended", (DIGITS + "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz").toCharArray());
	}

	/** value from table "from" into table "to", left-padded with the table's zero to minLength (-1: none). */
	public static String convert(String value, String from, String to, int minLength) {
		String source = new String(charTables.get(from));
		char[] target = charTables.get(to);
		BigInteger number = BigInteger.ZERO;
		for (char c : value.toCharArray()) {
			number = number.multiply(BigInteger.valueOf(source.length())).add(BigInteger.valueOf(source.indexOf(c)));
		}
		String result = "";
		for (BigInteger radix = BigInteger.valueOf(target.length); number.signum() > 0; number = number.divide(radix)) {
			result = target[number.mod(radix).intValue()] + result;
		}
		return padLeft(result, minLength, target[0]);
	}

	public static String padLeft(String value, int length, char pad) {
		StringBuilder padded = new StringBuilder(value);
		while (padded.length() < length) {
			padded.insert(0, pad);
		}
		return padded.toString();
	}
}
