package com.sg.gardavio.gameLogic.scene;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.sg.gardavio.GMain;
import com.sg.gardavio.GameDriver;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.desktop.DesktopDialog;
import com.sg.gardavio.desktop.MapEditorLauncher;
import com.sg.gardavio.gameLogic.game.GMapPlaneData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/** The map editor as its start opens it, on a copy of level 1's map. */
public class GMapEditorTest {

	static String row(GMapPlaneData data) {
		return data.getName() + " " + data.getPos() + " " + data.getModel() + " " + data.getNum() + " " + data.getX() + " "
				+ data.getY() + " " + data.getOffX() + " " + data.getOffY() + " " + data.getDelay() + " " + data.getWaitTime()
				+ " " + data.getAction() + " " + data.isWaitPrev();
	}

	static GMapPlaneData[] read(File map) {
		return (GMapPlaneData[]) GMapPlaneData.mapAssetLoad.load(map.getPath(), new FileHandle(map));
	}

	/** Load, a drag on the planes group, save (S): the game's reader sees the first block moved and the rest as they were. */
	@Test
	public void dragAndSave() throws Exception {
		File map = File.createTempFile("edit", ".map");
		Files.copy(new File("src/main/assets/map/01.map").toPath(), map.toPath(), StandardCopyOption.REPLACE_EXISTING);
		GMapPlaneData[] before = read(map);
		GMain.mapEditorScreen = new GMapEditor();
		GameDriver.boot(new DesktopDialog());
		MapEditorLauncher.open(map, null);

		Stage stage = GStage.getStage(); // the 480x848 screen is the stage, y down
		stage.touchDown(100, 100, 0, 0);
		stage.touchDragged(240, 400, 0);
		stage.touchUp(240, 400, 0, 0);
		stage.keyDown(Keys.S);

		GMapPlaneData[] after = read(map);
		assertEquals(before.length, after.length);
		// dropped at (240, 400) in the 380x748 frame at (50, 50): x = 190 * 480 / 380, y = 848 - 398 * 848 / 748 + pos 60
		assertEquals(240, after[0].getX());
		assertEquals(456, after[0].getY());
		before[0].setX(240);
		before[0].setY(456);
		for (int i = 0; i < before.length; i++)
			assertEquals(row(before[i]), row(after[i]));
	}
}
