package com.sg.gardavio.gameLogic.flyer.base;

/** 飞行物大类 */
public enum FlyerEnum {
	PLANE, GOODS
}
