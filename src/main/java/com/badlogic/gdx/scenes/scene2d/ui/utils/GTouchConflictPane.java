package com.badlogic.gdx.scenes.scene2d.ui.utils;

/**
 * 当控件处于TouchConflict 面板中时，可能会和面板的拖动事件互相冲突
 * 使用此接口对冲突进行处理
 */
public interface GTouchConflictPane {

    /**
     * 设置touchResponseInvalid状态
     */
    public void setTouchResponseInvalid(boolean touchResponseInvalid);

}
