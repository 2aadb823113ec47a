/*
 * Shows the startup logo and, when it finishes, switches to the menu and decides the A/B case
 * flag. When GMessage.isJudgeAB is set, the channel read from a properties file is sent to a
 * server, and the reply sets isCaseA; otherwise isCaseA is simply set to true.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.files.FileHandle;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.request.GetChannelRequest;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GRes;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.Listener.FinishListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LogoScreen extends GScreen {

	public static boolean isCanToNext,isLogoScreen;

	@Override
	public void init() {
		isLogoScreen = true;
		final LogoGroup logo = new LogoGroup(new FinishListener() {

			@Override
			public void start() {
			}

			@Override
			public void finish() {
					setScreen(new MenuScreen());
					System.out.println("channel+"+LogoScreen.getChannel());
					if(GMessage.isJudgeAB){
						// isCaseA becomes true only for a reply of 0; on failure it keeps its
						// previous value. The server address can be overridden by the
						// gardavio.abServer system property.
						HttpClient.sendRequest(new GetChannelRequest(LogoScreen.getChannel()) {
							
							@Override
							public void failed(int code) {
								System.out.println("读取信号失败！"+code);
							}
							
							@Override
							public void responseHandle(int channel) {
								if(channel==0){
									GMessage.isCaseA = true;
									System.out.println("读取信号0"+channel+"isCaseA"+GMessage.isCaseA);
								}else{
									GMessage.isCaseA = false;
									System.out.println("读取信号1"+channel+"isCaseA"+GMessage.isCaseA);
								}
							}
						}, System.getProperty("gardavio.abServer", "203.0.113.10:9998"), 10000);
					}else{
						GMessage.isCaseA = true;
					}
			}
		});

		// The sequence is queued before the group is added to the ui layer; it starts once the
		// stage acts on the group.
		logo.addAction();
			GStage.addToLayer(GLayer.ui, logo);
	}

	/**
	 * 调用此方法获取渠道号
	 * 
	 * */
	public static String getChannel() {
		// Returns null if the properties cannot be read, and also when the key is absent; the
		// stream is closed in either case.
		FileHandle fi = GRes.openFileHandle("songgeChannel.txt");
		InputStream is = fi.read();
		Properties prop = new Properties();
		String s = null;
		try {
			prop.load(is);
		} catch (IOException e) {
			return s;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		s = prop.getProperty("songgeChannel");
		return s;
	}

	@Override
	public void dispose() {
		// Clears the flag that init sets.
		isLogoScreen = false;
	}

	@Override
	public void run() {

	}
}
