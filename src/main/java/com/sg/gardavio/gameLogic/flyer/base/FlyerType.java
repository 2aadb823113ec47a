package com.sg.gardavio.gameLogic.flyer.base;

/** 飞行物类型: 大类、对象池中的类、子类型、池上限 */
public interface FlyerType {
	FlyerEnum getMainType();

	Class getClassType();

	int getSubType();

	int getPoolMaxSize();
}
