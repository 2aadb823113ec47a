/*
 * Keeps a static list of opponent data, shared by every caller, and persists it as one
 * Java-serialized object in a file in libGDX local storage. Callers add, remove and look up
 * entries by index in memory. saveFile writes the whole list, and readFile replaces it with the
 * stored copy, so entries added before a read are dropped.
 */
package com.sg.gardavio.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.gameLogic.game.GOpponentData;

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

public class GFileManager {

	private static String fileName = "opponent_file";
	/**
	 * readOpponetData replaces this list wholesale, so a reference taken to the old list no longer
	 * reflects the data after a read.
	 */
	private static ArrayList<GOpponentData> list =new ArrayList<GOpponentData>();
	
	public static void addOpponent(GOpponentData opponentData){
		list.add(opponentData);
	}
	
	public static void removeOpponet(int index){
		list.remove(index);
	}
	
	public static GOpponentData getLastOpponentData(){
		// On an empty list the index is -1, and ArrayList throws IndexOutOfBoundsException.
		return list.get(list.size()-1);
	}
	
	public static GOpponentData getOpponetData(int index){
		return list.get(index);
	}
	
	public static int getListSize(){
		return list.size();
	}
	
	public static void saveOpponentData(ObjectOutputStream os) throws Exception{
		os.writeObject(list);
	}
	
	public static void readOpponetData(ObjectInputStream is) throws Exception{
		// Expects the stream to be positioned at the single ArrayList that saveOpponentData wrote.
		list = (ArrayList<GOpponentData>)is.readObject();
	}
	
	private static boolean ExistSDCard() {
		return false;
	}
	
	/** Returns the file in local storage, creating it if missing; null if it cannot be created. */
	private static File getFile(String name){
		File f =null;
		if ((f = new File(Gdx.files.getLocalStoragePath()+name)).exists()) {
			System.out.println("存在");
		} else {
			try {
				f.createNewFile();
				System.out.println("ok");
			} catch (IOException e) {
				System.out.println("fail");
				e.printStackTrace();
				f = null;
			}

		}
		return f;
	}
	
	public static void saveFile(){
		OutputStream out = null;
		ObjectOutputStream objOut = null;
		try {
			out = new FileOutputStream(getFile(fileName));
			objOut = new ObjectOutputStream(out);
			saveOpponentData(objOut);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(objOut);
			StreamUtils.closeQuietly(out);
		}
	}
	
	public static void readFile(){
		InputStream in = null;
		ObjectInputStream objIn = null;
		try {
			in = new FileInputStream(getFile(fileName));
			// If getFile has just created the file empty, this constructor hits end of file while
			// reading the stream header; the IOException is printed and the list stays as it was.
			objIn = new ObjectInputStream(in);
			readOpponetData(objIn);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			StreamUtils.closeQuietly(objIn);
			StreamUtils.closeQuietly(in);
		}
		
	}
	
	

}
