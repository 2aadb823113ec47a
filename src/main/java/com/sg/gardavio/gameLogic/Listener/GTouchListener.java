package com.sg.gardavio.gameLogic.Listener;

/** 一次性点击回调 */
public interface GTouchListener {
	void touch();
}
