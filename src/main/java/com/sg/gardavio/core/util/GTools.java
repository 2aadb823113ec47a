package com.sg.gardavio.core.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public final class GTools {

	/**
	 * Anchor codes 0 to 8 as fractions of width and height (y down), as MyImage.setPosition reads them:
	 * top-left, top-right, centre, bottom-left, bottom-right, left, right, bottom, top.
	 */
	public static final float[][] ANCHORS = { { 0, 0 }, { 1, 0 }, { .5f, .5f }, { 0, 1 }, { 1, 1 }, { 0, .5f },
			{ 1, .5f }, { .5f, 1 }, { .5f, 0 } };

	/** Splits at each occurrence of the plain (not regex) delimiter; null stays null. */
	public static String[] splitString(String src, String delimiter) {
		if (src == null)
			return null;
		Array<String> parts = new Array<String>(String.class);
		int from = 0, at;
		while ((at = src.indexOf(delimiter, from)) >= 0) {
			parts.add(src.substring(from, at));
			from = at + delimiter.length();
		}
		parts.add(src.substring(from));
		return parts.toArray();
	}

	public static String[] jsonValueToStringArray(JsonValue array) {
		return array.asStringArray();
	}
}
