/*
 * One-way binding that reads a model getter and feeds its value into a widget setter. Both methods
 * are resolved by name once, in the constructor, through GReflectionTools, and each update reuses
 * them.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.gardavio.core.util.GReflectionTools;

/**
 * 将其他Model中的数据设置到Widget里的绑定
 */
@SuppressWarnings("deprecation")
public class ModleSetToWidgetBind extends DataBind {
    private Class paramType;
    private GReflectionTools.GMethod widgetSetterMethod;
    private GReflectionTools.GMethod modelGetterMethod;
    public ModleSetToWidgetBind(Bindable widget, Class paramType, String widgetSetterMethod,
                                Object model, String modelGetterMethod
            ,DataBind.Callback... callback) {
        super(callback);
        this.paramType = paramType;
        // The setter is looked up with paramType as its single parameter and the getter with none,
        // so paramType must match the widget setter's declared type.
        this.widgetSetterMethod =  GReflectionTools.GMethod.getMethod(widget, widgetSetterMethod,paramType);
        this.modelGetterMethod =  GReflectionTools.GMethod.getMethod(model,modelGetterMethod);
    }

    @Override
    public boolean internalUpdateModel() {
        // The model is never written, and returning false also stops updateModel from running
        // callbacks.
        return false;
    }

    @Override
    public boolean internalUpdateWidget() {
        widgetSetterMethod.invoke(new Object[]{modelGetterMethod.invoke()});
        return true;
    }
}
