package com.sg.gardavio.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.sg.gardavio.core.HeadlessGdx;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class GAssetsManagerTest {

	@BeforeClass
	public static void boot() {
		HeadlessGdx.boot();
	}

	@After
	public void forget() {
		GAssetsManager.dispose();
	}

	@Test
	public void queuedGameDataLoadsThroughItsParserWithProgressInPercent() {
		final List<String> parsed = new ArrayList<String>();
		GAssetsManager.GDataAssetLoad loader = new GAssetsManager.GDataAssetLoad() {
			@Override
			public Object load(String fileName, FileHandle file) {
				parsed.add(fileName);
				return file.length();
			}
		};
		String db = GRes.getDataPath("db"), map = GRes.getMapPath("01.map");
		GAssetsManager.loadGameData(db, loader);
		GAssetsManager.loadGameData(map, loader);
		assertEquals(0, GAssetsManager.getProgress(), 0);
		while (!GAssetsManager.update()) {
			float progress = GAssetsManager.getProgress();
			assertTrue(progress >= 0 && progress <= 100);
		}
		assertEquals(100, GAssetsManager.getProgress(), 0);
		assertEquals(Gdx.files.internal(db).length(), GAssetsManager.getGameData(db, loader));
		assertEquals(2, parsed.size());

		GAssetsManager.unload(db);
		GAssetsManager.getGameData(db, loader);
		assertEquals("an unloaded file is parsed again when asked for", 3, parsed.size());
	}

	@Test
	public void anAtlasNeverQueuedLoadsAtOnceFlippedForTheYDownStage() {
		String path = "sucai.pack";
		TextureAtlas atlas = GAssetsManager.getTextureAtlas(path);
		TextureRegion region = atlas.getRegions().first();
		assertTrue(region.isFlipY());
		assertTrue(GAssetsManager.isLoaded(path, TextureAtlas.class));
		GAssetsManager.unloadTextureAtlas(path);
		assertFalse(GAssetsManager.isLoaded(path, TextureAtlas.class));
	}
}
