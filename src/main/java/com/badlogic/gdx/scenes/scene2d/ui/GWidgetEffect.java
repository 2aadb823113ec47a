package com.badlogic.gdx.scenes.scene2d.ui;

/**
 * 用来动效用的
 */
public interface GWidgetEffect {
	/**
	 * return 是否需要生效<br>
	 */
	boolean beginEffect();

	/**
	 * return 是否需要生效<br>
	 */
	boolean endEffect();
}
