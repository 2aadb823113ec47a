/*
 * Registers the single goods flyer kind, mapping it to the Goods class under the GOODS main type
 * with a pool cap of 300.
 */
package com.sg.gardavio.gameLogic.flyer.goods;

import com.sg.gardavio.gameLogic.flyer.base.FlyerEnum;
import com.sg.gardavio.gameLogic.flyer.base.FlyerType;
import com.sg.gardavio.gameLogic.game.GPool;

public enum GoodsEnum implements FlyerType {
	goods("goods", 0, Goods.class
			);

	public static final byte T_GOODS = 0;
	public static final byte T_CRYSTAL = 1;

	String name;
	int subType;
	Class classType;
	
	<T>  GoodsEnum(String name, int subType, Class<T> classType) {
		this.name = name;
		this.subType = subType;
		this.classType = classType;
		
		// Each constant registers itself with GPool while it is being constructed.
		GPool.get(this);
	}
	
	@Override
	public FlyerEnum getMainType() {
		return FlyerEnum.GOODS;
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
		return 300;
	}
}
