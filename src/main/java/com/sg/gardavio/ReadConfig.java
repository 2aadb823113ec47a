/*
 * Loads the channel number from config.ini, read as a Java properties file through GRes. Any
 * failure is printed and leaves channelId at its default of 0. isParent is computed from channelId
 * rather than from its field, and no code here sets isWDJ or isAnzhi, so both return false.
 */
package com.sg.gardavio;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.core.util.GRes;

import java.io.InputStream;
import java.util.Properties;

public class ReadConfig {
	private static boolean isWDJ;
	private static boolean isAnzhi;
	private static int channelId;
	private static boolean isParent;
	
	public static void readConfig(){
		InputStream ist = null;
		FileHandle file =  GRes.openFileHandle(new StringBuilder().append("config").append(".").append("ini").toString());
		ist = file.read();
		Gdx.app.log("zx", "ReadConfig.readConfig()"+ist);
		try {
			//读取流文件
			Properties prop = new Properties();
			prop.load(ist);
			// A missing "channel" key or a non-numeric value throws here and is caught below,
			// leaving the previous channelId.
			channelId = Integer.valueOf(prop.getProperty("channel"));
			System.out.println("channelId"+channelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			try {
				StreamUtils.closeQuietly(ist);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
	}
	
	public static boolean isAnzhi(){
		return isAnzhi;
	}
	public static boolean isWDJ(){
		return isWDJ;
	}
	
	public  static boolean isParent(){
		// True only for channels 1 and 14; the isParent field is not consulted.
		return channelId == 1 || channelId == 14;
	}
	
	public static int getChannelId(){
		return channelId;
	}
}
