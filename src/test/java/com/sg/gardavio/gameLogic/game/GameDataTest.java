package com.sg.gardavio.gameLogic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.sg.gardavio.core.HeadlessGdx;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GRes;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/** The shipped db, shooter scripts, action scripts and maps, read as the loading screen and GMap read them. */
public class GameDataTest {

	@BeforeClass
	public static void boot() {
		HeadlessGdx.boot();
		GData.loadDB();
		GData.initActionScript("eScript.json");
		GShooterData.loadEnemyShooter();
		GShooterData.loadUserShooter();
		GAssetsManager.finishLoading();
		GShooterData.initEnemyShooter();
		GShooterData.initUserShooter();
	}

	private static GMapPlaneData[] map(String name) {
		return (GMapPlaneData[]) GAssetsManager.getGameData(GRes.getMapPath(name), GMapPlaneData.mapAssetLoad);
	}

	@Test
	public void everyMapSpawnsKnownEnemiesWithTheirScriptsAndShootersInTimeOrder() {
		String[] names = new String[12 * 2 + 15];
		for (int i = 1; i <= 12; i++) {
			names[i - 1] = (i < 10 ? "0" : "") + i + ".map";
			names[11 + i] = (i < 10 ? "0" : "") + i + "_1.map";
		}
		for (int i = 1; i <= 15; i++)
			names[23 + i] = i + "pk.map";
		for (String name : names) {
			GMapPlaneData[] entries = map(name);
			assertTrue(name, entries.length > 0);
			int pos = 0;
			boolean boss = false;
			for (GMapPlaneData entry : entries) {
				assertTrue(name, entry.getPos() >= pos);
				pos = entry.getPos();
				GEnemyData enemy = GEnemyData.getData(entry.getModel());
				boss |= enemy.isBoss();
				assertNotNull(name + " " + entry.getAction(), GData.getAction(entry.getAction()));
				GPlaneAniData ani = enemy.isBoss() ? GPlaneAniData.getBoss(enemy.getModel()) : GPlaneAniData.getEnemy(enemy.getModel());
				assertNotNull(ani.getPack());
				if (enemy.getShooters() != null)
					assertNotNull(enemy.getShooters(), GShooterData.getShooters(enemy.getShooters()));
			}
			assertTrue(name + " ends with a boss", boss || name.endsWith("pk.map"));
		}
	}

	@Test
	public void theDbTablesFollowOneAnotherInOrder() {
		// the story table comes last: its rows are only right when every table before it read its own length
		assertNotNull(StoryData.getData(1));
		assertNotNull(GAchieveData.getData(50).getName());
		assertNotNull(GUpgradeData.getData(5));
		for (int i = 1; i <= 4; i++)
			assertNotNull("user" + i, GShooterData.getShooters("user" + i));
	}

	@Test
	public void aMapBlockTakesItsKeysInAnyOrderKeepsDefaultsAndSurvivesTheEditorsSave() throws IOException {
		FileHandle file = new FileHandle(File.createTempFile("level", ".map"));
		file.writeString("version=2\n\n[a]\naction = down\n- x -\nnum = 3\npos = 120\nwaitPrev = true\n- end -\n"
				+ "[b]\npos = 200\nmodel = 4\nx = -10\ny = -60\noffY = 30\ndelay = 1.5\n- end -\n", false);
		GMapPlaneData[] read = (GMapPlaneData[]) GMapPlaneData.mapAssetLoad.load("build-test.map", file);
		file.delete();
		assertEquals(2, read.length);
		assertEquals("a", read[0].getName());
		assertEquals(120, read[0].getPos());
		assertEquals(3, read[0].getNum());
		assertEquals(0, read[0].getModel());
		assertEquals("down", read[0].getAction());
		assertTrue(read[0].isWaitPrev());
		assertEquals(-10, read[1].getX());
		assertEquals(30, read[1].getOffY());
		assertEquals(1.5f, read[1].getDelay(), 0);
		assertNull(read[1].getAction());
		assertFalse(read[1].isWaitPrev());

		StringWriter out = new StringWriter();
		read[1].copy().save(out);
		BufferedReader in = new BufferedReader(new StringReader(out.toString()));
		in.readLine();
		GMapPlaneData again = new GMapPlaneData();
		again.load(in);
		assertEquals(200, again.getPos());
		assertEquals(4, again.getModel());
		assertEquals(-60, again.getY());
		assertNull(again.getAction());
	}

	@Test(expected = IOException.class)
	public void aMapValueThatIsNoNumberIsAnError() throws IOException {
		new GMapPlaneData().load(new BufferedReader(new StringReader("pos = soon\n- end -\n")));
	}
}
