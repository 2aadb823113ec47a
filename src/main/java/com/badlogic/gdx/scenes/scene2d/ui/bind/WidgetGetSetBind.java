/*
 * Two-way binding over two getter/setter pairs, one pair on the widget and one on the model.
 * updateModel copies widget to model and updateWidget copies model to widget, each firing
 * callbacks afterwards. All four methods are resolved by name at construction: the setters with
 * paramType, the getters without parameters.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.gardavio.core.util.GReflectionTools;

/**
 * 将widget里的值(由setter和getter构成)和Model中的值(由setter和getter构成)双向绑定
 */
@SuppressWarnings("deprecation")
public class WidgetGetSetBind extends DataBind {
    private Class paramType;
    private GReflectionTools.GMethod widgetGetterMethod;
    private GReflectionTools.GMethod widgetSetterMethod;
    private GReflectionTools.GMethod modelGetterMethod;
    private GReflectionTools.GMethod modelSetterMethod;
    public WidgetGetSetBind(Bindable widget, Class paramType, String widgetGetterMethod, String widgetSetterMethod,
                            Object model, String modelGetterMethod,  String modelSetterMethod
            ,DataBind.Callback... callback) {
        super(callback);
        // paramType is used only to find the two setters, so both must take that one type.
        this.paramType = paramType;
        this.widgetGetterMethod =  GReflectionTools.GMethod.getMethod(widget, widgetGetterMethod);
        this.widgetSetterMethod =  GReflectionTools.GMethod.getMethod(widget, widgetSetterMethod,paramType);
        this.modelGetterMethod = GReflectionTools.GMethod.getMethod(model,modelGetterMethod);
        this.modelSetterMethod = GReflectionTools.GMethod.getMethod(model, modelSetterMethod, paramType);
    }

    /**
     * 将Widget的getter值设置到Model的setter
     */
    public boolean internalUpdateModel(){
        // No comparison is made, so the value is copied even when unchanged, and callbacks fire on
        // every call.
        modelSetterMethod.invoke(new Object[]{widgetGetterMethod.invoke()});
        return true;
    }

    /**
     * 将Model的getter值设置到Widget的setter
     */
    public boolean internalUpdateWidget(){

        // Mirror of internalUpdateModel, and it likewise always returns true.
        widgetSetterMethod.invoke(new Object[]{modelGetterMethod.invoke()});

        return true;

    }

}
