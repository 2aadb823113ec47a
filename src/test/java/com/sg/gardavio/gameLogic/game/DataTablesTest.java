package com.sg.gardavio.gameLogic.game;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import com.sg.gardavio.gameLogic.util.GameMath;

/** The db tables that the build holds now, read as LoadingGroup reads them. */
public class DataTablesTest {

	private static void str(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes("UTF-8");
		out.writeShort(b.length);
		out.write(b);
	}

	private static void story(DataOutputStream out, int id, String flag, int clue) throws IOException {
		str(out, "1");
		str(out, "kenan");
		str(out, "line " + id);
		out.writeInt(id);
		str(out, flag);
		out.writeInt(clue);
	}

	@Test
	public void storyLinesAreGroupedByLevelAndPhaseInIdOrder() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(4);
		story(out, 3, "1-2", -1);
		story(out, 2, "1-1", 100);
		story(out, 1, "1-1", -1);
		story(out, 4, "2-1", 5);
		StoryData.loadData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		StoryData.sortData();

		// level 1 start (index 0): two lines starting at id 1; boss of level 1 (index 1): one line
		assertEquals(2, StoryData.getInfoLen(0));
		assertEquals(0, StoryData.getInfoId(0));
		assertEquals(1, StoryData.getInfoLen(1));
		assertEquals(2, StoryData.getInfoId(1));
		assertEquals(3, StoryData.getInfoId(3));
		StoryData second = StoryData.getData(1);
		assertEquals("line 2", second.getInfo());
		assertEquals("kenan1", second.getIcon());
		assertEquals(100, second.getClue());
		assertNull(StoryData.getData(9));
	}

	@Test
	public void bulletRowsKeepTheirFieldsAndAShortTableStopsQuietly() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(2);
		out.writeByte(1);
		str(out, "zidan1");
		out.writeShort(-4);
		out.writeShort(-8);
		out.writeShort(8);
		out.writeShort(16);
		out.writeBoolean(true);
		out.writeBoolean(false);
		out.writeShort(120);
		GBulletData.loadData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

		GBulletData b = GBulletData.getData(0);
		assertEquals(1, b.getType());
		assertEquals("zidan1", b.getAnimation());
		assertEquals(-4, b.getHitX());
		assertEquals(16, b.getHitH());
		assertTrue(b.isRotate());
		assertEquals(120, b.getPower());
		assertNull(GBulletData.getData(1).getAnimation());
	}

	@Test
	public void lineAngleCoversAllFourQuadrants() {
		assertEquals(0f, GameMath.getLineAngle(0, 0, 10, 0), 1e-3f);
		assertEquals(45f, GameMath.getLineAngle(0, 0, 10, 10), 1e-3f);
		assertEquals(180f, GameMath.getLineAngle(0, 0, -10, 0), 1e-3f);
		assertEquals(225f, GameMath.getLineAngle(0, 0, -10, -10), 1e-3f);
	}
}
