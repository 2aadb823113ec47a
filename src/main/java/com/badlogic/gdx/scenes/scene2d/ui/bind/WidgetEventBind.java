/*
 * Calls a no-argument model method when the widget reports an action, resolving that method by
 * name once at construction.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.gardavio.core.util.GReflectionTools;

/**
 * 将其他Model中的事件和Widgets事件进行绑定,不带参数的Mothod
 * 当Widget对象操作完成时，Model对象的指定方法(无参数）将会被调用
 */
@SuppressWarnings("deprecation")
public class WidgetEventBind extends DataBind {
    private GReflectionTools.GMethod modelMethod;
    public WidgetEventBind(Object model, String modelMethod
            ,DataBind.Callback... callback) {
        super(callback);
        this.modelMethod =  GReflectionTools.GMethod.getMethod(model, modelMethod);
    }

    @Override
    public boolean internalUpdateModel() {
        // Runs on updateModel; returning true makes DataBind fire the callbacks afterwards.
        modelMethod.invoke();
        return true;
    }

    @Override
    public boolean internalUpdateWidget() {
        // The widget is never refreshed, so updateWidget neither acts nor calls back.
        return false;
    }


}
