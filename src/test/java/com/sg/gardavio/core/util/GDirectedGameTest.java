package com.sg.gardavio.core.util;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.sg.gardavio.core.HeadlessGdx;

import org.junit.BeforeClass;
import org.junit.Test;

public class GDirectedGameTest {

	private static final StringBuilder log = new StringBuilder();

	private static class Screen extends GScreen {
		private final String name;

		Screen(String name) {
			this.name = name;
		}

		@Override
		public void init() {
			log.append("init " + name + ";");
		}

		@Override
		public void run() {
			log.append("run " + name + ";");
		}

		@Override
		public void dispose() {
			log.append("dispose " + name + ";");
		}
	}

	@BeforeClass
	public static void boot() {
		HeadlessGdx.boot();
		GStage.init(480, 848, 0, 0, null);
	}

	@Test
	public void aScreenChangeTakesEffectAtTheEndOfTheFrameAndMovesTheInputAlong() {
		GDevice.setDeviceKeyListener(new GDevice.GDeviceKeyListener(false, true) {
			@Override
			public void runMenuKey() {
				log.append("menu;");
			}

			@Override
			public void runBackKey() {
				log.append("back;");
			}
		});
		GDirectedGame game = new GDirectedGame() {
			@Override
			public void create() {
			}
		};
		Screen logo = new Screen("logo"), menu = new Screen("menu");
		game.setScreen(logo);
		game.render();
		logo.setScreen(menu);
		game.render();
		game.render();
		GStage.getStage().keyDown(Keys.MENU);
		GStage.getStage().keyDown(Keys.BACK);
		assertEquals("init logo;run logo;run logo;dispose logo;init menu;run menu;back;", log.toString());
	}
}
