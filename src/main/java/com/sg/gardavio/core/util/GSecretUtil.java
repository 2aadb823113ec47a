package com.sg.gardavio.core.util;

import com.badlogic.gdx.utils.IntSet;

/**
 * Activation codes for gifts. The codes are the maker's and no scheme for them ships here, so no code
 * is accepted; the redeemed groups are kept for the running game.
 */
public final class GSecretUtil {

	private static final IntSet giftsGot = new IntSet();

	/** The gift group a code opens, or -1 for a code that is not valid (every code here). */
	public static int checkNum(String code) {
		return -1;
	}

	public static boolean isGiftGet(int group) {
		return giftsGot.contains(group);
	}

	public static void setGiftGet(int group) {
		giftsGot.add(group);
	}
}
