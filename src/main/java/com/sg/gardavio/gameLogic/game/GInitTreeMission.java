package com.sg.gardavio.gameLogic.game;

import java.util.ArrayList;

/** 任务列表, 每种任务一条; 启动时即建好(存档读取时可整表替换) */
public class GInitTreeMission {
	public static ArrayList<GMissionData> exploitDatas;

	static {
		initMissions();
	}

	public static void initMissions() {
		exploitDatas = new ArrayList<GMissionData>();
		for (int type = GMissionData.MISSION_KILL_BOSS; type <= GMissionData.MISSION_RESEARH_ITEM; type++) {
			exploitDatas.add(new GMissionData(type));
		}
	}
}
