package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.math.MathUtils;

/** 随机玩家名 */
public class GetName {
	private static final String[] FAMILY = { "王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴", "林", "孙" };
	private static final String[] GIVEN = { "天", "飞", "云", "龙", "明", "华", "军", "雨", "风", "星", "海", "宇", "杰", "鹏" };

	public static String generateName() {
		String name = FAMILY[MathUtils.random(FAMILY.length - 1)] + GIVEN[MathUtils.random(GIVEN.length - 1)];
		return MathUtils.randomBoolean() ? name + GIVEN[MathUtils.random(GIVEN.length - 1)] : name;
	}

	/** 排行榜上其他玩家的名字 */
	public static String getUserName() {
		return MathUtils.randomBoolean() ? generateName() : "玩家" + MathUtils.random(1000, 9999);
	}
}
