package com.sg.gardavio.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

/** The phone itself: vibration and its back and menu keys (delivered by the shown GScreen). */
public final class GDevice {

	public static abstract class GDeviceKeyListener {
		final boolean catchMenuKey, catchBackKey;

		public GDeviceKeyListener(boolean catchMenuKey, boolean catchBackKey) {
			this.catchMenuKey = catchMenuKey;
			this.catchBackKey = catchBackKey;
		}

		public abstract void runMenuKey();

		public abstract void runBackKey();
	}

	private static GDeviceKeyListener keyListener;

	public static void setDeviceKeyListener(GDeviceKeyListener listener) {
		keyListener = listener;
		Gdx.input.setCatchKey(Keys.MENU, listener.catchMenuKey);
		Gdx.input.setCatchKey(Keys.BACK, listener.catchBackKey);
	}

	/** Runs the listener for a caught back or menu key; true if it ran. */
	static boolean keyDown(int keycode) {
		if (keyListener == null)
			return false;
		if (keycode == Keys.BACK && keyListener.catchBackKey)
			keyListener.runBackKey();
		else if (keycode == Keys.MENU && keyListener.catchMenuKey)
			keyListener.runMenuKey();
		else
			return false;
		return true;
	}

	public static void playVibrate(int milliseconds) {
		Gdx.input.vibrate(milliseconds);
	}

	public static void playVibrate(long[] pattern, int repeat) {
		Gdx.input.vibrate(pattern, repeat);
	}
}
