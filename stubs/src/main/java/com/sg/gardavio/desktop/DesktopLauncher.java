/*
 * Stand-in for the phone's host (MainActivity): the game in a 480x848 LWJGL3 window. It does the part
 * of HandleSendSDK.init that the game needs (config, channel, pay data, saved record, channel server)
 * before GMain starts, and hands GMain a DesktopDialog in place of NoticeDilog. The phone's internal
 * files (the APK's assets) are read from the directory that the property gardavio.assets names
 * (default src/main/assets); local files (the saves) go to the working directory. Escape is the
 * phone's back key, and the game's text inputs read one console line, as DesktopDialog's dialogs do.
 */
package com.sg.gardavio.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Input.OnscreenKeyboardType;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.sg.gardavio.GMain;
import com.sg.gardavio.ReadConfig;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GPayData;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.gameLogic.server.ReadServer;

import java.io.File;
import java.lang.reflect.Proxy;

import org.lwjgl.glfw.GLFW;

public class DesktopLauncher {

	/** The phone's screen: a fixed 480x848 window at 60 frames a second. */
	public static Lwjgl3ApplicationConfiguration window(String title) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(title);
		config.setWindowedMode(GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		config.setResizable(false);
		config.setForegroundFPS(60);
		return config;
	}

	public static void main(String[] args) {
		GMain.dialog = new DesktopDialog();
		new Lwjgl3Application(new GMain() {
			@Override
			public void create() {
				readAssets();
				startUp();
				super.create();
			}
		}, window("gardavio")) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public int getGdxKeyCode(int lwjglKeyCode) {
						return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
					}

					@Override
					public void getTextInput(TextInputListener listener, String title, String text, String hint,
							OnscreenKeyboardType type) {
						DesktopDialog.input(title, listener::input);
					}
				};
			}
		};
	}

	/** Internal files (the APK's assets) are read from the directory that gardavio.assets names. */
	public static void readAssets() {
		final String assets = System.getProperty("gardavio.assets", "src/main/assets");
		final Files desktop = Gdx.files;
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class },
				(files, method, arguments) -> method.getName().equals("internal") && !new File((String) arguments[0]).isAbsolute()
						? new Lwjgl3FileHandle(new File(assets, (String) arguments[0]), FileType.Internal)
						: method.invoke(desktop, arguments));
	}

	/** The part of HandleSendSDK.init that the game needs, in its order; Gdx.files must be ready. */
	public static void startUp() {
		ReadConfig.readConfig();
		GMessage.initMessageInfo(ReadConfig.getChannelId());
		GPayData.initPayData();
		GRecord.readRecord(1);
		ReadServer.readData();
	}
}
