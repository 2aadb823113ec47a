/*
 * Pool registry for bullet kinds: each constant carries a pool name, a maximum pool size, a
 * subtype code and the class to instantiate. Each constant registers itself with GPool while the
 * enum constants are being built.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

import com.sg.gardavio.gameLogic.flyer.base.FlyerEnum;
import com.sg.gardavio.gameLogic.flyer.base.FlyerType;
import com.sg.gardavio.gameLogic.game.GPool;

public enum BulletEnum implements FlyerType{
	common("common", 500, 0, CommonBullet.class),
	track("track", 50, 1, TrackBullet.class),
	speed("speed", 500, 2, SpeedBullet.class),
	parent("parent", 1, 3, ParentBullet.class),
	laser("laser", 20, 4, LaserBullet.class),
	Bomb("bomb", 1, 5, Bomb.class)
;
	/**
	 * These codes match the subType passed to each constant, from 0 for common through 5 for bomb.
	 */
	public static final int T_COMMON = 0;
	public static final int T_TRACK = 1;
	public static final int T_SPEED = 2;
	public static final int T_PARENT = 3;
	public static final int T_LASER = 4;
	public static final int T_BOMB = 5;

	String name;
	
	int max;
	int subType;
	Class classType;
	private <T> BulletEnum(String name,int max,int subType,Class<T> classType){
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
	public Class getClassType(){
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
