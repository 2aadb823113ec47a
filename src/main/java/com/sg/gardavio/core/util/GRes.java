package com.sg.gardavio.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Where the assets lie (src/main/assets, read as internal files) and how text files are read.
 */
public final class GRes {

	public static FileHandle openFileHandle(String path) {
		return Gdx.files.internal(path);
	}

	public static boolean isExsit(String path) {
		return openFileHandle(path).exists();
	}

	public static String readTextFile(String path) {
		return readTextFile(openFileHandle(path));
	}

	public static String readTextFile(FileHandle file) {
		return file.readString("UTF-8");
	}

	public static String getDataPath(String name) {
		return "data/" + name;
	}

	public static String getActionPath(String name) {
		return "data/" + name;
	}

	public static String getShootersPath(String name) {
		return "shooter/" + name;
	}

	public static String getMapPath(String name) {
		return "map/" + name;
	}

	public static String getDecPath(String id) {
		return "map/dec" + id + ".json";
	}

	public static String getShaderPath(String name) {
		return "shader/" + name;
	}

	public static FileHandle loadSpineJsonData(String name) {
		return openFileHandle("spine/" + name + ".json");
	}

	/** libGDX's built-in font, flipped for the y-down stage. */
	public static BitmapFont loadDefaultFont() {
		return new BitmapFont(true);
	}
}
