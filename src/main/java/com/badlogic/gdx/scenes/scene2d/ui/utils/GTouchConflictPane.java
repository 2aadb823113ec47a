package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 当控件处于TouchConflict 面板中时，可能会和面板的拖动事件互相冲突
 * 使用此接口对冲突进行处理
 */
public interface GTouchConflictPane {

    /**
     * 设置touchResponseInvalid状态
     */
    public void setTouchResponseInvalid(boolean touchResponseInvalid);

    /**
     * Sets the state on every pane of this kind that holds the actor, not on the actor itself.
     */
    static void setTouchResponseInvalid(Actor actor, boolean touchResponseInvalid) {
        for (Group pane = actor.getParent(); pane != null; pane = pane.getParent()) {
            if (pane instanceof GTouchConflictPane) ((GTouchConflictPane) pane).setTouchResponseInvalid(touchResponseInvalid);
        }
    }

}
