/*
 * One-way binding from a widget getter to a model setter. updateModel pushes the widget's value
 * into the model and fires callbacks; updateWidget leaves the widget untouched and fires none.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.gardavio.core.util.GReflectionTools;

/**
 * 将widget中的值由指定的getter方法获取，并放到Model的指定方法里进行处理
 *
 * Widget中的元素改变将导致模型中的数据变化，模型中的数据变化则不会影响Widget中的元素值
 */
@SuppressWarnings("deprecation")
public class WidgetSetToModleBind extends DataBind {
    private Class paramType;
    private GReflectionTools.GMethod widgetGetterMethod;
    private GReflectionTools.GMethod modelSetterMethod;
    public WidgetSetToModleBind(Bindable widget, Class paramType, String widgetGetterMethod,
                                Object model, String modelSetterMethod
            ,DataBind.Callback... callback) {
        super(callback);
        this.paramType = paramType;
        this.widgetGetterMethod =  GReflectionTools.GMethod.getMethod(widget, widgetGetterMethod);
        // The model setter is looked up with paramType as its one parameter, the widget getter
        // with no parameters.
        this.modelSetterMethod = GReflectionTools.GMethod.getMethod(model, modelSetterMethod,paramType);
    }

    /**
     * 将Widget的getter值设置到Model的setter
     */
    public boolean internalUpdateModel(){
        // Always returns true, so callbacks run after every push, whether the value changed or
        // not.
        modelSetterMethod.invoke(new Object[]{widgetGetterMethod.invoke()});
        return true;
    }

    /**
     * 不更新Widget
     */
    public boolean internalUpdateWidget(){
        return false;
    }


}
