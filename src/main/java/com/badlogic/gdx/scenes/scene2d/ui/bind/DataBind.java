/*
 * Base for links between a widget and a model. Subclasses do the copy in internalUpdateModel or
 * internalUpdateWidget and return whether anything was done. The final public methods run the
 * shared callbacks only when that result is true.
 */
package com.badlogic.gdx.scenes.scene2d.ui.bind;

/**
 * DataBind 的继承类都进行数据同步更新的方法。它们初始化后就好象已经把Widget元素与Model(Object)的指定变量完成绑定一样。
 * 子类只需要实现两次数据更新逻辑即可
 */
public abstract class  DataBind {
    /**
     * Held as passed, so an array given in place of varargs is shared, not copied; a null array
     * and null entries are skipped.
     */
    private Callback[] callbacks;
    public DataBind(Callback... callback){
        this.callbacks = callback;
    }
    /**
     * 将Widget的数据更新到Model，更新成功时执行回调
     */
    public final void updateModel(){
        if(internalUpdateModel()){
            invokeCallback();
        }
    }

    /**
     * 将Model的数据更新到Widget，更新成功时执行回调
     */
    public final void updateWidget(){
        if(internalUpdateWidget()){
            invokeCallback();
        }
    }

    private void invokeCallback(){
        if(callbacks != null){
            for(Callback c:callbacks){
                if(c != null) {
                    c.callback();
                }
            }
        }
    }

    abstract public boolean internalUpdateModel();
    abstract public boolean internalUpdateWidget();

    public interface Callback{
        public void callback();
    }
}
