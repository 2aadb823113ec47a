/*
 * Stand-in for the phone's side of GMain.dialog (NoticeDilog and HandleSendSDK on Android) in the
 * desktop window: toasts and dialogs go to the console, an input dialog reads one console line, exit
 * asks there as the phone's exit dialog does ("y" ends the program), and every purchase answers unpaid
 * through GMessage.fail().
 */
package com.sg.gardavio.desktop;

import com.badlogic.gdx.Gdx;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.gameLogic.Listener.DialogIntereface;
import com.sg.gardavio.gameLogic.game.GActiveGiftsData;
import com.sg.gardavio.gameLogic.game.GPlayData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.Consumer;

public class DesktopDialog implements DialogIntereface {
	/** The console, read by one reader so that no typed line is lost in a dropped buffer. */
	private static final BufferedReader CONSOLE = new BufferedReader(new InputStreamReader(System.in));

	private static void console(String text) {
		System.out.println("[dialog] " + text);
	}

	/** Asks on the console; the line read goes to done on the game's thread. */
	static void input(String prompt, Consumer<String> done) {
		console(prompt);
		Thread reader = new Thread(() -> {
			try {
				String line = CONSOLE.readLine();
				if (line != null)
					Gdx.app.postRunnable(() -> done.accept(line.trim()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	@Override
	public void exit() {
		input("确定退出游戏吗？(y/n)", line -> {
			if (line.equalsIgnoreCase("y"))
				Gdx.app.exit();
		});
	}

	@Override
	public boolean isMusicEnable() {
		return true;
	}

	@Override
	public void about() {
		console("about " + getVersion());
	}

	@Override
	public void help() {
		console("help");
	}

	@Override
	public void sendMessage(int paycodeId) {
		console("purchase " + paycodeId + ": unpaid");
		GMessage.fail();
	}

	@Override
	public void getToast(String info, int time) {
		console(info);
	}

	@Override
	public void getEventCount(String str) {
	}

	@Override
	public void moreGame() {
		console("more games");
	}

	@Override
	public void getActiveGift() {
		input("请输入兑换码", GActiveGiftsData::getActiveGifts);
	}

	@Override
	public void getNoticeUrl(String url) {
		console(url);
	}

	@Override
	public String getVersion() {
		return "v1.1";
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
		input("请输入名称", GPlayData::setUserName);
	}

	/** No SIM: -1, as HandleSendSDK.getOperatorId answers for an unknown operator. */
	@Override
	public int getSimId() {
		return -1;
	}

	@Override
	public void reSuiGoods() {
	}

	@Override
	public int getSimsId() {
		return 0;
	}

	@Override
	public void log360() {
		console("360 sign-in is not available here");
	}
}
