/*
 * Lists plane kinds with a display name, pool cap, subtype code and class for the flyer factory
 * and pool. Each constant registers itself with GPool.get as it is built. The T_ constants equal
 * the subtype codes 0 to 4, so a subtype read from a flyer can be compared against them.
 */
package com.sg.gardavio.gameLogic.flyer.plane;

import com.sg.gardavio.gameLogic.flyer.base.FlyerEnum;
import com.sg.gardavio.gameLogic.flyer.base.FlyerType;
import com.sg.gardavio.gameLogic.game.GPool;

/**
 * 飞机
 */
public enum PlaneEnum implements FlyerType {
	// 名称 - 池上限 - 子类型 - 类名
	user("主机", 1, 0, UserPlane.class),
	enemy("小兵", 50, 1, EnemyPlane.class),
	boss("BOSS", 1, 2, Boss.class),
	wing("僚机", 6, 3, WingPlane.class),
	bomb("保险飞机", 1, 4, PartnerPlane.class);

	public static final byte T_USER = 0, T_ENEMY = 1, T_BOSS = 2, T_WING = 3, T_BOMB = 4;

	String name;
	int subType, max;
	Class classType;

	<T> PlaneEnum(String name, int max, int subType, Class<T> classType) {
		this.name = name;
		this.max = max;
		this.subType = subType;
		this.classType = classType;
		GPool.get(this);
	}

	@Override
	public FlyerEnum getMainType() {
		return FlyerEnum.PLANE;
	}

	@Override
	public Class getClassType() {
		return classType;
	}

	@Override
	public int getSubType() {
		return subType;
	}

	@Override
	public int getPoolMaxSize() {
		return max;
	}
}
