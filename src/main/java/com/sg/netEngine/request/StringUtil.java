package com.sg.netEngine.request;

import java.util.regex.Pattern;

/**
 * Text form of the game's server requests and answers: the values in order, each as its string,
 * joined by '|'. A request is its name followed by its arguments; an answer is its values.
 */
public class StringUtil {
	private static final String SEPARATOR = "|";

	public static String build(Object... values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				sb.append(SEPARATOR);
			sb.append(values[i]);
		}
		return sb.toString();
	}

	/** Splits an answer into one value per type: ints are parsed, other values stay strings. */
	public static Object[] resolver(String data, Class<?>... types) {
		String[] parts = data.trim().split(Pattern.quote(SEPARATOR), -1);
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			String part = parts[i].trim();
			if (types[i] == Integer.TYPE || types[i] == Integer.class)
				values[i] = Integer.valueOf(part);
			else
				values[i] = part;
		}
		return values;
	}
}
