package com.sg.gardavio.gameLogic.Listener;

/** 游戏与平台(对话框、计费、登录)之间的桥 */
public interface DialogIntereface {
	void exit();

	boolean isMusicEnable();

	void about();

	void help();

	void sendMessage(int paycodeId);

	void getToast(String info, int time);

	void getEventCount(String str);

	void moreGame();

	void getActiveGift();

	void getNoticeUrl(String url);

	String getVersion();

	void upLoadRankInfo(String extra);

	void getNotice();

	void getRankList();

	void setUserName();

	int getSimId();

	void reSuiGoods();

	int getSimsId();

	void log360();
}
