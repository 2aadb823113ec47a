/*
 * Loads the channel name from a bundled properties file, sends it to a data server through
 * HttpClient, and stores the reply in a static flag read by isMM(). The flag stays false until a
 * response arrives, and a failed request only logs, leaving it as it was.
 */
package com.sg.gardavio.gameLogic.server;

import com.sg.garrobex.HttpClient;
import com.sg.garrobex.request.GetChannelRequest;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GRes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ReadServer {
	private static boolean isMM;// 是不是MM

	public static String getChannel(){
		if (GRes.isExsit("songgeChannel.txt")) {
			InputStream is = GRes.openFileHandle("songgeChannel.txt").read();
			Properties p=new Properties();
			try {
				p.load(is);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			System.out.println("ReadServer.getChannel():"+p.getProperty("songgeChannel"));
			// Yields null if the key is missing or loading failed; the empty string is returned
			// only when the file is absent.
			return p.getProperty("songgeChannel");
		}
		return "";
	}
	/**
	 * 开始读取数据服信息
	 */
	public static void readData() {
		HttpClient.sendRequest(new GetChannelRequest(getChannel()) {
			@Override
			public void failed(int msg) {
				System.out.println("ReadServer Fail!!!");
			}

			@Override
			public void responseHandle(int channel) {
				// Only channel 0 sets the flag; any other value clears it.
				setMM(channel == 0);
				System.out.println("channel::" + channel);
				GRecord.writeRecord(1);
			}
		}, System.getProperty("gardavio.channelServer", "203.0.113.10:9999"), 10*1000);
	}
	
	public static void setMM(boolean is) {
		isMM = is;
	}

	/**
	 * 是否是MM版
	 * 
	 * @return
	 */
	public static boolean isMM() {
		return isMM;
	}
}
