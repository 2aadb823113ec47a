/*
 * Declares two private static fields, head and name, that no shown method reads or writes.
 */
package com.sg.gardavio.gameLogic.game;

public class RankData {
	private static int head;
	private static String name;
}
