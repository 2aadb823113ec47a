package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.math.MathUtils;

/** 随机玩家名: 字母和数字, 至多 11 个字符, 如 SelectHeadGroup 的名称检查所要求 */
public class GetName {
	private static final String[] FAMILY = { "Wang", "Li", "Zhang", "Liu", "Chen", "Yang", "Zhao", "Huang", "Zhou", "Wu", "Lin", "Sun" };
	private static final String[] GIVEN = { "Tian", "Fei", "Yun", "Long", "Ming", "Hua", "Jun", "Yu", "Feng", "Xing", "Hai", "Jie", "Peng" };

	public static String generateName() {
		String name = FAMILY[MathUtils.random(FAMILY.length - 1)] + GIVEN[MathUtils.random(GIVEN.length - 1)];
		return MathUtils.randomBoolean() ? name + MathUtils.random(10, 99) : name;
	}

	/** 排行榜上其他玩家的名字 */
	public static String getUserName() {
		return MathUtils.randomBoolean() ? generateName() : "玩家" + MathUtils.random(1000, 9999);
	}
}
