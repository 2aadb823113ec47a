/*
 * Lazily created singleton that loads one texture atlas of built-in UI images from the classpath
 * and hands out drawables and image-button styles cut from it. Each getter wraps a region found by
 * name in a new TextureRegionDrawable, so every caller gets its own drawable object while the
 * texture underneath is shared. The atlas loads on the first getInstance call, so that call must
 * come after the libGDX application has started.
 */
package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GUiDefaultResourceManager {
    /**
     * Created on first request and kept afterwards; nothing resets it.
     */
    private static GUiDefaultResourceManager instance;
    /**
     * Shared by all getters; it is loaded once in the constructor and never replaced.
     */
    private TextureAtlas textureAtlas;

    /**
     * Being synchronized stops two threads from building two atlases at once; the lock is still
     * taken on every later call.
     */
    synchronized public static GUiDefaultResourceManager getInstance(){
        if(instance == null){
            instance = new GUiDefaultResourceManager();
        }
        return instance;
    }

    private GUiDefaultResourceManager(){
        // Gdx.files must already exist and the textures need a GL context, so this can only run
        // inside a started application. The true flag loads the regions flipped vertically.
        textureAtlas = new TextureAtlas(Gdx.files
                .classpath("com/badlogic/gdx/scenes/scene2d/ui/utils/defaultui.pack"),true);
    }

    public TextureRegionDrawable getDefautCheckOn(){
        // findRegion yields null for a name absent from the pack file, so the region names here
        // must match it exactly.
        return  new TextureRegionDrawable(textureAtlas.findRegion("check_on"));
    }

    public TextureRegionDrawable getDefautCheckOff(){
        return  new TextureRegionDrawable(textureAtlas.findRegion("check_off"));
    }

    public TextureRegionDrawable getDefautTabFocusOff(){
        return  new TextureRegionDrawable(textureAtlas.findRegion("focusoff"));
    }
    public TextureRegionDrawable getDefautTabFocusOn(){
        return  new TextureRegionDrawable(textureAtlas.findRegion("focuson"));
    }

    public ImageButton.ImageButtonStyle getDefautLeftArrowButtonStyle(){
        // A fresh style is built on each call, and only imageUp and imageDown are set, so the
        // button has no background or checked image.
        ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
        buttonStyle.imageDown = new TextureRegionDrawable(textureAtlas.findRegion("leftdown"));
        buttonStyle.imageUp = new TextureRegionDrawable(textureAtlas.findRegion("leftup"));
        return  buttonStyle;
    }

    public ImageButton.ImageButtonStyle getDefautRightArrowButtonStyle(){
        ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
        buttonStyle.imageDown = new TextureRegionDrawable(textureAtlas.findRegion("rightdown"));
        buttonStyle.imageUp = new TextureRegionDrawable(textureAtlas.findRegion("rightup"));
        return  buttonStyle;
    }

    public TextureRegionDrawable getDefautTreeMin(){
        return  new TextureRegionDrawable(textureAtlas.findRegion("minus"));
    }

    public TextureRegionDrawable getDefautTreePlus(){
        return  new TextureRegionDrawable(textureAtlas.findRegion("plus"));
    }

    public TextureRegionDrawable getDefautTreeSelection(){
        return  new TextureRegionDrawable(textureAtlas.findRegion("selector"));
    }

    /**
     * Methods ending in h read regions whose names end in h; the v methods read the unsuffixed
     * names.
     */
    public TextureRegionDrawable getDefautScrollBarh(){
        return new TextureRegionDrawable(textureAtlas.findRegion("sliderh"));
    }

    public TextureRegionDrawable getDefautScrollBarv(){
        return new TextureRegionDrawable(textureAtlas.findRegion("slider"));
    }

    public TextureRegionDrawable getDefautScrollKnobh(){
        return  new TextureRegionDrawable(textureAtlas.findRegion("sliderbarh"));
    }

    public TextureRegionDrawable getDefautScrollKnobv(){
        return new TextureRegionDrawable(textureAtlas.findRegion("sliderbar"));
    }

    public TextureRegionDrawable getDefautTextfielCursor(){
        return new TextureRegionDrawable(textureAtlas.findRegion("cursor"));
    }

    /**
     * Up and down images come back as separate drawables; nothing here joins them into a style.
     */
    public TextureRegionDrawable getDefautButtonUp(){
        return  new TextureRegionDrawable(textureAtlas.findRegion("buttonup"));
    }

    public TextureRegionDrawable getDefautButtonDown(){
        return  new TextureRegionDrawable(textureAtlas.findRegion("buttondown"));
    }



}
