/*
 * Saves and restores game progress in numbered binary files in libGDX local storage. Record 1
 * holds four flags. Any other id holds the full progress, written by five modules in a fixed order
 * that readRecord must read back in the same order. Writes go to a temporary file, which replaces
 * the record only after a complete write.
 */
package com.sg.gardavio.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GUpgradeData;
import com.sg.gardavio.gameLogic.server.ReadServer;
import com.sg.gardavio.gameLogic.util.CheckDay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class GRecord {

	private final static String RECORD_NAME = "sg_game_conan_";

	public interface RecordReader {
		void read(DataInputStream dis) throws IOException;
	}

	public interface RecordWriter {
		void write(DataOutputStream dos) throws IOException;
	}

	public static void readRecord(int recordID) {
		String name = RECORD_NAME + recordID;
		FileHandle file = Gdx.files.local(name);
		// When no saved file exists, nothing is read and the game keeps its current values.
		if (!file.exists()) {
			File f = new File(Gdx.files.getLocalStoragePath(), name);
			file = new FileHandle(f);
		} else {
			DataInputStream dis = new DataInputStream(file.read());
			try {
				if (recordID == 1) {
					GPlayData.setShowedCg(dis.readBoolean());
					GPlayData.setGot360Gifts(dis.readBoolean());
					ReadServer.setMM(dis.readBoolean());
					GPlayData.setGotMMGift(dis.readBoolean());
				} else {
					CheckDay.readDaysData(dis);
					GAchieveData.readAchieveData(dis);
					GUpgradeData.readUpgradeData(dis);
					GMessage.readMessageData(dis);
					GPlayData.readPlayData(dis);
				}
			} catch (IOException e) {
				// A read that fails partway leaves the values already applied in place.
				System.out.println("read record: " + recordID + " error !");
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(dis);
			}
		}
	}

	public static void writeRecord(int recordID) {
		FileHandle file = Gdx.files.local(RECORD_NAME + recordID);
		FileHandle tmp = Gdx.files.local(RECORD_NAME + recordID + ".tmp");
		// Passing false truncates any leftover temporary file instead of appending to it.
		DataOutputStream dos = new DataOutputStream(tmp.write(false));
		boolean ok = false;

		try {
			if (recordID == 1) {
				dos.writeBoolean(GPlayData.isShowedCg());
				dos.writeBoolean(GPlayData.isGot360Gifts());
				dos.writeBoolean(ReadServer.isMM());
				dos.writeBoolean(GPlayData.isGotMMGift());
			} else {
				CheckDay.writeDaysData(dos);
				GAchieveData.writeAchieveData(dos);
				GUpgradeData.writeUpgradeData(dos);
				GMessage.writeMessageData(dos);
				GPlayData.writePlayData(dos);
			}
			dos.flush();
			ok = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
		}
		// The move happens only after a successful flush, so the previous record stays intact if
		// writing fails.
		if (ok) {
			tmp.moveTo(file);
		} else {
			tmp.delete();
		}
	}
}
