/*
 * Loads, for four planes, five hit areas and five shooter lists each, picked by the player's
 * level. updateUser copies the entry for the current plane and level onto the scene's user plane,
 * so loadData must have run first.
 */
package com.sg.gardavio.gameLogic.game;

import com.sg.gardavio.core.util.GTools;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;

public class GUserData {
	private int[][]hitArea=new int[5][4];
	private int[][]shooter=new int[5][];
	public static final int USER_COUNT=4;
	private static GUserData[]data;
	
	public static void loadData(DataInputStream dis){
		try {
			dis.readShort();
			data=new GUserData[USER_COUNT];
			for (int i=0;i<data.length;i++){
				data[i]=new GUserData();
				// j runs from 0 to 4 inclusive, five entries matching the array sizes; each entry
				// is four shorts and then a comma-separated string turned into an int array.
				for(int j=0;j<=4;j++){
					data[i].hitArea[j][0]=dis.readShort();
					data[i].hitArea[j][1]=dis.readShort();
					data[i].hitArea[j][2]=dis.readShort();
					data[i].hitArea[j][3]=dis.readShort();
					 byte[] strBuff=new byte[dis.readShort()];
					dis.readFully(strBuff);
					String[] array = GTools.splitString(new String(strBuff,"UTF-8"),",");
					data[i].shooter[j]=GMath.toIntArray(array);	
				}
			}
		} catch (Exception e) {
			System.err.println("read user error!");
		}	
	}
	public static GUserData getData(int id){
		return data[id];
	}
	public static GUserData getCurPlaneData(){
		return data[GPlayData.getCurPlane()];
	}
	/**
	 * The row index is GPlayData.getLevel(), so that level must lie in 0 to 4.
	 */
	public static int []getCurShooter(){
		return getCurPlaneData().shooter[GPlayData.getLevel()];
	}
	public static int []getCurHitArea(){
		return getCurPlaneData().hitArea[GPlayData.getLevel()];
	}
	public static void updateUser(){
		UserPlane user=GScene.getUserPlane();
		// Only hit area slot 0 of the user plane is replaced.
		user.setHitArea(0, getCurHitArea());
		user.setCurShooter(getCurShooter());
	}
}
