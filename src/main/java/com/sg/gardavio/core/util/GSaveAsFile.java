/*
 * Saves and loads GInitTreeMission.exploitDatas with Java object serialization, in a file named
 * MissionsData under libGDX's local storage path. saveFile writes the current list; readFile
 * replaces it with the stored one, and on any read failure it rebuilds the data by calling
 * GInitTreeMission.initMissions.
 */
package com.sg.gardavio.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.gameLogic.game.GInitTreeMission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GSaveAsFile {
	private static final String FILENAME = "MissionsData";
   
	/**
	 * 写入
	 */
	public static void saveFile() {
        OutputStream out = null;
        ObjectOutputStream oos = null;

        try {

            out = new FileOutputStream(getFile(FILENAME));
            oos = new ObjectOutputStream(out);
            oos.writeObject(GInitTreeMission.exploitDatas);
            oos.flush();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed quietly; errors while closing are ignored.
            StreamUtils.closeQuietly(oos);
            StreamUtils.closeQuietly(out);

        }



	}

	 
	/**
	 * 读取
	 */
	public static void readFile() {

		InputStream in = null;
		ObjectInputStream ois = null;
		try {
			in = new FileInputStream(getFile(FILENAME));

			// A freshly created empty file has no stream header, so the first load fails here with
			// an IOException and falls back to initMissions.
			ois = new ObjectInputStream(in);

			// Raw cast: if the stored object is not an ArrayList, the catch-all below falls back
			// to initMissions.
			GInitTreeMission.exploitDatas = (ArrayList) ois.readObject();
 
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			GInitTreeMission.initMissions();
		} catch (final IOException e) {
			e.printStackTrace();
			GInitTreeMission.initMissions();
		} catch (final Exception e) {
			e.printStackTrace();
			GInitTreeMission.initMissions();
		} finally {

			StreamUtils.closeQuietly(ois);
			StreamUtils.closeQuietly(in);

		}


	}

	private static File getFile(String fileName) {

		// The file name is appended to the storage path with no separator added.
		File file = new File(Gdx.files.getLocalStoragePath() + fileName);

		// Creates the file when missing so both save and load open an existing path; if creation
		// fails, null is returned and the caller's stream constructor throws into its catch.
		if (!file.exists()) {
			try {

				file.createNewFile();
				System.out.println("ok");

			} catch (final IOException e) {
				System.out.println("fail");
				file = null;
				e.printStackTrace();
			}
		} else {
			System.out.println("存在");
		}

		return file;
	}
}
