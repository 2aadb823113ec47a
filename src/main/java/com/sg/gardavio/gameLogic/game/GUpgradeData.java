/*
 * Holds six upgrade tracks, each with five prices and five info strings read from a binary stream,
 * plus a current level that is saved and restored as one byte per track. loadData must run before
 * getData, readUpgradeData, writeUpgradeData and getMinPartsLevel, since they index the static
 * array it builds. Raising a level calls GPlayData.updatePlayData and completes achievement 35.
 */
package com.sg.gardavio.gameLogic.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GUpgradeData {
	private String[] info=new String[5];
	private int []price=new int[5];
	private int level=0;
	public final static int UPGRADE_COUNT=6;
	
	public final static  int T_CRYSTAL=0;
	public final static  int T_WING=1;
	public final static  int T_POWER=2;
	public final static  int T_BURST=3;
	public final static  int T_SHIELD=4;
	public final static  int T_BOMB=5;
	public final static  int MAX_LEVEL=5;
	public static GUpgradeData[] data;
	public static void loadData(DataInputStream dis){
		try {
			// The leading short is read and discarded; the track count comes from UPGRADE_COUNT
			// instead.
			dis.readShort();
			data=new GUpgradeData[UPGRADE_COUNT];
			for (int i=0;i<data.length;i++){
				data[i]=new GUpgradeData();
				for(int j=0;j<5;j++){
					data[i].price[j]=dis.readInt();
					 // Each info string is stored as a short byte count followed by that many
					 // UTF-8 bytes.
					 byte[] strBuff=new byte[dis.readShort()];
					dis.readFully(strBuff);
					data[i].info[j]=new String(strBuff,"UTF-8");
				}
			}
		} catch (Exception e) {
			// A read failure only prints this message; tracks created before the failure stay in
			// the array.
			System.err.println("read upgrade error!");
		}	
	}
	public static GUpgradeData getData(int id){
		return data[id];
	}
	public String getInfo(int level){
		return info[level];
	}
	public int getPrice(int level) {
		return price[level];
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * At MAX_LEVEL this returns false and changes nothing; otherwise the level rises by one, e.g.
	 * 4 becomes 5.
	 */
	public boolean levelUp(){
		if(level>=MAX_LEVEL){
			return false;
		}
		level++;
		GPlayData.updatePlayData();
		GAchieveData.complete(35);
		return true;
	}
	/**
	 * Jumps straight to MAX_LEVEL in one call, e.g. from 1 to 5.
	 */
	public boolean levelMax(){
		if(level>=MAX_LEVEL){
			return false;
		}
		GAchieveData.complete(35);
		level=MAX_LEVEL;
		GPlayData.updatePlayData();
		return true;
	}
	
	/**
	 * Reads one byte per track in array order, the same order writeUpgradeData uses, so the two
	 * must stay in step.
	 */
	public static void readUpgradeData(DataInputStream dis) throws IOException {
		for(GUpgradeData dat:data){
			dat.level=dis.readByte();
		}
	}
	
	public static void writeUpgradeData(DataOutputStream dos) throws IOException {
		for(GUpgradeData dat:data){
			dos.writeByte(dat.level);
		}
	}
	/**
	 * Besides returning the lowest level of all tracks, completes achievement 36+i for each track
	 * i at MAX_LEVEL, that is ids 36 to 41.
	 */
	public static int getMinPartsLevel() {
		int min=Integer.MAX_VALUE;
		for (int i=0;i<data.length;i++) {
			if(data[i].level==MAX_LEVEL){
				GAchieveData.complete(36+i);
			}
			min=Math.min(data[i].level, min);
		}
		return min;
	}
}
