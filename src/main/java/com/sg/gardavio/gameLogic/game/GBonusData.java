/*
 * Loads bonus placements from a JSON file whose "data" array holds objects with x, y and id,
 * storing id as the bonus type. bonusAssetLoad lets the asset manager trigger this load, and curId
 * holds one static selected id.
 */
package com.sg.gardavio.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GRes;

public class GBonusData {
	private int x;
	private int y;
	private int type;
	private static GBonusData[] data;

	public static void loadData(FileHandle fileHandle) {

		JsonReader reader = new JsonReader();
		JsonValue value = reader.parse(GRes.readTextFile(fileHandle));
		JsonValue datas = value.get("data");
		// Each load replaces the whole table, sized to the JSON array.
		data = new GBonusData[datas.size];
		for (int i = 0; i < datas.size; i++) {
			data[i] = new GBonusData();
			value = datas.get(i);
			data[i].x = value.getInt("x");
			data[i].y = value.getInt("y");
			data[i].type = value.getInt("id");
		}

	}

	public static GBonusData[] getData() {
		return data;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getType() {
		return type;
	}

	private static int curId;

	public static void setCurId(int id) {
		curId = id;
	}

	public static int getCurId() {
		return curId;
	}

	/**
	 * Asset loader hook: it fills the static table through loadData and returns true as the loaded
	 * value.
	 */
	public static GAssetsManager.GDataAssetLoad bonusAssetLoad = new GAssetsManager.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			loadData(file);
			return true;
		}
	};
}
