package com.sg.gardavio.gameLogic.Listener;

/** 动画、片头等播放过程的回调 */
public interface FinishListener {
	void start();

	void finish();
}
