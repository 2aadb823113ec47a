/*
 * Contract for widgets that accept a DataBind and sync with it on request.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

/**
 * 可以绑定数据的元素
 * 不包含数据监听刷新功能
 */
public interface Bindable {
    void bind(DataBind dataBind);
    void updateModel();
    void updateWidget();
}
