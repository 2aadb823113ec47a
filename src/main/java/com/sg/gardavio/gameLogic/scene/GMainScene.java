/*
 * Runs the in-game scene: init wires up the map, scene and play UI singletons, and run advances
 * all three each frame unless GScene reports a pause. Touch input steers the user plane by the
 * drag distance between events, tracked per pointer. dispose tears the singletons down, logs how
 * much heap disposing all particle systems frees, and then reloads particles.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.gardavio.core.exSprite.particle.GParticleSystem;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class GMainScene extends GScreen {
    /**
     * Last touch position for each pointer, shared statically; pointers 10 and above are ignored.
     */
    private static float[] downX, downY;
    GMap map;
    float offX, offY;
    GParticleSystem ps;
    Image bg, role;
    GPlayUI ui;

    static {
        downX = new float[10];
        downY = new float[10];
    }

    @Override
    public void init() {
        map = GMap.getMap();
        map.init(this);
        GScene.init(this);
        ui = GPlayUI.getUI();
        ui.init(this);

    }

    @Override
    public void run() {
        if (!GScene.isGamePause()) {
            map.run();
            GScene.run();
            ui.run();
        }
    }

    @Override
    public void dispose() {
        GScene.getUserPlane().stopShoot();
        map.destroy();
        GScene.free();
        ui.destroy();
        ps = null;
        System.out.println("GMainScene.dispose()");
        System.gc();
        // Heap is sampled after a GC, particle systems are disposed, and heap is sampled again
        // after another GC; the difference in bytes is printed as KB.
        long heap = Gdx.app.getJavaHeap();
        GParticleSystem.disposeAll();
        System.gc();
        heap -= Gdx.app.getJavaHeap();
        System.out.println("________________heap : " + heap / 1024);
        // Particles are set up again right away, so the particle tools are ready after the global
        // dispose.
        GParticleTools.initParticles();
    }

    @Override
    public boolean gKeyDown(int keycode) {
        return true;
    }

    @Override
    public boolean gKeyUp(int keycode) {
        return false;
    }

    private void setDown(int pointer, float x, float y) {
        if (pointer < downX.length) {
            downX[pointer] = x;
            downY[pointer] = y;
        }
    }

    @Override
    public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
        if (GScene.isUserCtrl()
                && !GScene.isGamePause()
                && !GScene.getUserPlane().isReborn()
                && GScene.getUserPlane().isAlive()) {
            setDown(pointer, screenX, screenY);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void gTouchUp(int screenX, int screenY, int pointer, int button) {
        if (GScene.isUserCtrl()
                && !GScene.getUserPlane().isReborn()
                && GScene.getUserPlane().isAlive()) {
            // Movement is set to zero on release, and this check runs even while the game is
            // paused.
            GScene.getUserPlane().move(0, 0);
        }
    }

    @Override
    public void gTouchDragged(int screenX, int screenY, int pointer) {
        if (pointer < downX.length) {
            // Horizontal drag is scaled by 680/480, so a 48-pixel drag moves the plane 68 units;
            // vertical drag is not scaled.
            float moveX = (screenX - downX[pointer]) * 680 / 480;
            float moveY = screenY - downY[pointer];
            // The stored position is updated before the control checks, so when control returns
            // the next delta starts from the latest point instead of jumping.
            setDown(pointer, screenX, screenY);
            if (GScene.isUserCtrl()
                    && !GScene.isGamePause()) {
                UserPlane userPlane = GScene.getUserPlane();
                if (!userPlane.isReborn()
                        && userPlane.isAlive()) {
                    userPlane.move(moveX, moveY);
                    if (!GScene.isBonusMode()) {
                        GScene.moveCamera(userPlane);
                    }
                }
            }
        }
    }

    @Override
    public void pause() {
        // The pause UI is set up before the base pause runs.
        GPlayUI.getUI().initPause();
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

}
