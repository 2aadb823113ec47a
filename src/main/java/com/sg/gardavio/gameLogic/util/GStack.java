/*
 * A list used as a screen history stack: push and addElement append, lastelEment reads the top and
 * pop removes it. Both of those throw on an empty list, so check empty() first.
 */
package com.sg.gardavio.gameLogic.util;

import com.sg.gardavio.core.util.GScreen;

import java.util.ArrayList;

/**
 * 一般用于Screen的回退
 */
public class GStack extends ArrayList<GScreen> {
	private static final long serialVersionUID = 1L;

	public void push(GScreen screen) {
		add(screen);
	}

	public void pop() {
		remove(size() - 1);
	}

	public boolean empty() {
		return size() <= 0;
	}

	public void clear() {
		super.clear();
	}

	public void addElement(GScreen screen) {
		add(screen);
	}

	public GScreen lastelEment() {
		return get(size() - 1);
	}
}
