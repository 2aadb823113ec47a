/*
 * Factory for actions played when a window appears or disappears.
 */
package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 窗口显示和消失时的渐变行为的定义
 */
public interface GWidgetFadeBehavior {
    /**
     * 当窗口需要显示时调用此方法获取新对象
     */
    Action createFadeIn();

    /**
     * Counterpart of createFadeIn, used when hiding.
     */
    Action createFadeOut();
}
