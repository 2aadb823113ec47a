/*
 * Loads story entries, each with icon, info text, id, stage flag and clue, from a binary stream
 * and groups them by stage label. sortData orders entries by id and then counts entries per label
 * and records each label's first id. getInfoLen and getInfoId read those tables, so they need
 * sortData to have run after loadData.
 */
package com.sg.gardavio.gameLogic.game;

import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Comparator;

public class StoryData {
      
	private int id;
	private String icon;
	private String info;
	private String flag;
	private int clue;
	
	private  static StoryData[] data;
	/**
	 * Per stage, slot 0 holds the first matching id, or -1 when none has matched.
	 */
	private  static int[][] rankDialog = new int[36][10];
	private  static int []InfoLen=new int[36];
	final static String[] rankName = new String[36];
	static {
		for (int i = 0; i < rankName.length; i++) {
			// Builds labels "1-1" to "12-3"; for i=4, 4/3+1=2 and 4%3+1=2, giving "2-2".
			rankName[i] = (i / 3 + 1) + "-" + (i % 3 + 1);
			rankDialog[i][0] = -1;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public static void loadData(DataInputStream dis) {
		try {
			int len=dis.readShort();
			data = new StoryData[len];

			for (int i = 0; i < data.length; i++) {
				data[i] = new StoryData();				
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				String iconId= new String(strBuff, "UTF-8"); // 编码UTF-8
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				String iconname= new String(strBuff, "UTF-8");
				// The icon name is the name string followed directly by the id string.
				data[i].setIcon(	iconname+iconId);
				
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].info= new String(strBuff, "UTF-8");
				
				data[i].id=dis.readInt();
				
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data[i].flag= new String(strBuff, "UTF-8");
				
				data[i].setClue(dis.readInt());
			}
		} catch (Exception e) {
			System.err.println("read story error!");
		}
	}
	/**
	 * Matching is by exact string equality, and a flag that matches no label is ignored. InfoLen
	 * counts every match, while slot 0 keeps only the first id seen.
	 */
	private static void classDialog(String flag, int id) {
		for (int i = 0; i < rankName.length; i++) {
			if (flag.equals(rankName[i])) {
				InfoLen[i]++;
				if (rankDialog[i][0] == -1) {
					rankDialog[i][0] = id;
				}
			}
		}
	}
	public static void sortData(){
		Arrays.sort(data, new Comparator<StoryData>() {
			@Override
			public int compare(StoryData o1, StoryData o2) {
				return o1.getId() > o2.getId() ? 1 : -1;
			}
		});
		// This runs after the sort, so the first id stored for each stage is its smallest.
		for(int i=0;i<data.length;i++){
		     classDialog(data[i].flag, data[i].id);
		}
	}
	
	public static void print(){
		Arrays.sort(data, new Comparator<StoryData>() {
			@Override
			public int compare(StoryData o1, StoryData o2) {
				return o1.getId() > o2.getId() ? 1 : -1;
			}
		});		
	}
	
	public  static int getInfoLen(int rank){
		return InfoLen[rank];
	}
	
   public  static int getInfoId(int rank){
	   // Returns the stored first id minus one; a stage with no entries still holds -1 and gives
	   // -2.
	   return rankDialog[rank][0]-1;
	}
	/**
	 * The id argument is one below the stored id, the same offset getInfoId applies, so its result
	 * finds that entry. The scan is linear and returns null when nothing matches.
	 */
	public static StoryData getData(int id){
		for(int i=0;i<data.length;i++){
			if(data[i].id==id+1){
				return data[i];
			}
		}
		return null;
	}
	public int getClue() {
		return clue;
	}

	public void setClue(int clue) {
		this.clue = clue;
	}
}
