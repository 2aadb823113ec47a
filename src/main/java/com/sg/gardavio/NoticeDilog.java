/*
 * Implements the game's dialog interface by forwarding each request to HandleSendSDK, mostly as
 * one of the dialog ids below. Toast text and duration are stored in static fields before the
 * toast dialog is requested. Several callbacks are empty. getVersion reads the installed package's
 * version name, and reSuiGoods clears the stored pay codes through SharePreSave.
 */
package com.sg.gardavio;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sg.gardavio.gameLogic.Listener.DialogIntereface;

public class NoticeDilog implements DialogIntereface
{
	/**
	 * Dialog ids passed to HandleSendSDK.getDialog to choose which dialog opens.
	 */
	final int DIALOG_ABOUT = 0;
	final int DIALOG_HELP = 1;
	
	final int DIALOG_SEND = 2;
	final int DIALOG_MUSIC = 3;
	final int DIALOG_EXIT = 4;
	final int DIALOG_TOAST = 5;
	final int DIALOG_DUIHUAN = 6;
	final int DIALOG_SETNAME = 7;
	static String sendInfo;
	static String toastInfo;
	static int time;

	@Override
	public void exit() {
		HandleSendSDK.getInstance().getDialog(DIALOG_EXIT);
	}
	@Override
	public boolean isMusicEnable() {
		return true; 
	}
	
	@Override
	public void about() {
		HandleSendSDK.getInstance().getDialog(DIALOG_ABOUT);
	}

	@Override
	public void help() {
		HandleSendSDK.getInstance().getDialog(DIALOG_HELP);
	}

	@Override
	public void sendMessage(int paycodeId) {
		HandleSendSDK.getInstance().sendMessage(paycodeId);
	}
	
	@Override
	public void getToast(String info, int time) {
		toastInfo = info;
		// Qualified with the class name because the parameter hides the static field.
		NoticeDilog.time = time;
		HandleSendSDK.getInstance().getDialog(DIALOG_TOAST);
	}

	@Override
	public void getEventCount(String str) {
	}

	@Override
	public void moreGame() {
		HandleSendSDK.getInstance().moreGame();
	}
	
	
	//设置领取豪礼。
	@Override
	public void getActiveGift() {
		HandleSendSDK.getInstance().getDialog(DIALOG_DUIHUAN);
	}
	
	//领取公告内容。
	@Override
	public void getNoticeUrl(String url){
		HandleSendSDK.getInstance().IntentUrl(url);
	}

	@Override
	public String getVersion() {
		int versionCode;
		String packageName;
		// Used when the package lookup fails, giving "v1.1".
		String versionName = "1.1";
		// 获取packagemanager的实例   
		PackageManager packageManager = MainActivity.me.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(MainActivity.me.getPackageName(), 0);
			versionName = packInfo.versionName;
			versionCode = packInfo.versionCode;
			packageName = packInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}  
		// The version name is prefixed with "v", e.g. a name of "2.0" returns "v2.0".
		return "v" + versionName;
	}

	@Override
	public void upLoadRankInfo(String extra) {
		
	}
	@Override
	public void getNotice() {
	}
	@Override
	public void getRankList() {
		
	}
	@Override
	public void setUserName() {
		HandleSendSDK.getInstance().getDialog(DIALOG_SETNAME);
	}
	
	@Override
	public int getSimId() {
		return HandleSendSDK.getInstance().getOperatorId();
	}
	@Override
	public void reSuiGoods() {
		// SharePreSave.readData removes every saved pay code and empties its list, despite its
		// name.
		SharePreSave.readData();
	}
	@Override
	public int getSimsId() {
		return 0;
	}
	@Override
	public void log360() {
		HandleSendSDK.getInstance().logQihooSDK();
	}
}
