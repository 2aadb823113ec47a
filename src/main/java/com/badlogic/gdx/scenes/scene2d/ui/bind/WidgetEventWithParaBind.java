/*
 * Passes a value read from a widget getter into a one-parameter model method whenever updateModel
 * runs, while updateWidget does nothing. Both methods are resolved by name at construction.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

import com.sg.gardavio.core.util.GReflectionTools;

    /**
     * 将其他Model中的事件和Widgets事件进行绑定，带参数的Mothod
     * Widget对象操作完成时，将取getwidget里的指定值设置到Model对象的指定（带参数）方法里
     */
    @SuppressWarnings("deprecation")
    public class WidgetEventWithParaBind extends DataBind {
        private Class paramType;
        private GReflectionTools.GMethod modelMethod;
        private GReflectionTools.GMethod widgetGetterMethod;

        public WidgetEventWithParaBind(Object model, String modelMethodStr,
                                       Bindable getWidget, String getMothed,
                                       Class paramType, DataBind.Callback... callback){
            super(callback);
            this.paramType = paramType;
            // paramType selects which model method with this name is found, so it must equal that
            // method's parameter type.
            modelMethod =  GReflectionTools.GMethod.getMethod(model, modelMethodStr, paramType);
            widgetGetterMethod = GReflectionTools.GMethod.getMethod(getWidget, getMothed);
        }

        @Override
        public boolean internalUpdateModel() {
            // The getter runs first, and its result becomes the sole argument in a one-element
            // array.
            modelMethod.invoke(new Object[]{widgetGetterMethod.invoke()});
            return true;
        }

        @Override
        public boolean internalUpdateWidget() {
            // Returning false suppresses callbacks for updateWidget.
            return false;
        }
}
