/*
 * Loads payment point definitions from the bundled binary asset payInfo.dat into a static map
 * keyed by point id, and keeps app-wide keys and ids in static fields. initPayData must run before
 * any getter. The getters look up a point by id and, for codes, pick the field that matches one of
 * the four operator constants. Every record in the file has the same layout: an int id, six
 * length-prefixed UTF-8 strings, a boolean and an int.
 */
package com.sg.gardavio.core.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class GPayData {

	private static String appId_CMCC;
	private static String appId_CUCC;
	private static String appKey;
	private static String cpId;

	private String payName;
	private String payInfo;
	private String payCode_CMCC_GD;
	private String payCode_CMCC_MM;
	private String payCode_CUCC;
	private String payCode_CTCC;
	private boolean repeat;
	private int price;

	private static IntMap<GPayData> payDatas = new IntMap<GPayData>();

	public static final int CMCC_GD = 0;
	public static final int CMCC_MM = 1;
	public static final int CUCC = 2;
	public static final int CTCC = 3;
	
	public static void initPayData() {
		DataInputStream dis = null;
		try {
			FileHandle file = GRes.openFileHandle("payInfo.dat");
			dis = new DataInputStream(file.read());
			int len = dis.readShort();
			for (int i = 0; i < len; i++) {
				int id = dis.readInt();
				switch (id) {
				case -1:
					// Id -1 is a header record that keeps only its fourth and fifth strings, as
					// the app key and cp id; the other strings, the boolean and the int are read
					// only to keep the stream aligned.
					skipString(dis, 3);
					appKey = readString(dis);
					cpId = readString(dis);
					skipString(dis, 1);
					dis.readBoolean();
					dis.readInt();
					break;
				case -2:
					// Id -2 uses the same two slots for the two app ids.
					skipString(dis, 3);
					appId_CMCC = readString(dis);
					appId_CUCC = readString(dis);
					skipString(dis, 1);
					dis.readBoolean();
					dis.readInt();
					break;
				default:
					// Only non-negative ids become pay entries.
					if (id < 0) {
						break;
					}
					GPayData data = new GPayData();
					data.payName = readString(dis);
					data.payInfo = readString(dis);
					data.payCode_CMCC_GD = readString(dis);
					data.payCode_CMCC_MM = readString(dis);
					data.payCode_CUCC = readString(dis);
					data.payCode_CTCC = readString(dis);
					data.repeat = dis.readBoolean();
					data.price = dis.readInt();
					// A duplicate id replaces the earlier entry.
					payDatas.put(id, data);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dis);
		}
	}

	private static void skipString(DataInputStream dis, int num) throws IOException {
		for (int i = 0; i < num; i++) {
			int len = dis.readShort();
			dis.skip(len);
		}
	}

	private static String readString(DataInputStream dis) throws IOException {
		// Each string is a signed short byte count followed by that many UTF-8 bytes.
		int len = dis.readShort();
		byte[] strBuff = new byte[len];
		dis.read(strBuff);
		return new String(strBuff, "UTF-8");
	}

	public static String getAppId(int operator) {
		String appId = null;
		// Only CMCC_MM and CUCC have an app id; any other operator value gives null.
		switch (operator) {
		case CMCC_MM:
			appId = appId_CMCC;
			break;
		case CUCC:
			appId = appId_CUCC;
			break;
		}
		return appId;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getCpId() {
		return cpId;
	}

	public static String getPayName(int id) {
		// IntMap.get returns null for an unknown id, so this getter and the other per-id getters
		// throw NullPointerException for ids that were not loaded.
		return payDatas.get(id).payName;
	}

	public static String getPayInfo(int id) {
		return payDatas.get(id).payInfo;
	}

	public static boolean getRepeat(int id) {
		return payDatas.get(id).repeat;
	}

	public static int getPrice(int id) {
		return payDatas.get(id).price;
	}

	public static String getPayCode(int id, int operator) {
		String payCode = null;
		// An operator value outside the four constants returns null.
		switch (operator) {
		case CMCC_GD:
			payCode = payDatas.get(id).payCode_CMCC_GD;
			break;
		case CMCC_MM:
			payCode = payDatas.get(id).payCode_CMCC_MM;
			break;
		case CUCC:
			payCode = payDatas.get(id).payCode_CUCC;
			break;
		case CTCC:
			payCode = payDatas.get(id).payCode_CTCC;
			break;
		}
		return payCode;
	}

	public static void showData() {
		System.out.println("APP_ID: " + appId_CMCC);
		System.out.println("APP_KEY: " + appKey);
		System.out.println();
		System.out.println("APP_ID: " + appId_CUCC);
		System.out.println("CP_ID: " + cpId);
		for (GPayData data : payDatas.values()) {
			// Finds each entry's id by identity lookup and prints -1 if none is found.
			System.out.print(payDatas.findKey(data, true, -1) + "\t");
			System.out.print(data.payCode_CMCC_GD + "\t");
			System.out.print(data.payCode_CMCC_MM + "\t");
			System.out.print(data.payCode_CUCC + "\t");
			System.out.print(data.payCode_CTCC + "\t");
			System.out.print(data.repeat + "\t");
			System.out.print(data.price + "\t");
			System.out.print(data.payName + "\t");
			System.out.println(data.payInfo);
		}
	}

}
