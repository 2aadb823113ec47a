/*
 * Wraps a Spine skeleton in a scene2d actor for a game character. createPlayer loads the skeleton
 * data for a prefab name, builds the actor, sets whether one-shot animations may end, starts the
 * animation for a State, stores the prefab name and attaches a listener for skeleton events. That
 * listener forwards each "add sound" event's integer payload to an optional BoneEventListner.
 * changeAnimition queues a State switch that runs after a delay through the actor's action system.
 */
package com.jallara;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.SkeletonData;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.util.GAssetsManager;

public class Player extends SkeletonModel {
    private String textureName;

    public Player(SkeletonData skeletonData, AnimationStateData animationStateData) {
        super(skeletonData, animationStateData);
    }

    /**
     * Uses Actor.getY(int) with Align.center, so the result is the bottom edge plus half the
     * actor's height.
     */
    public float getCenterY() {
        return getY(Align.center);
    }

    /**
     * Passes canFinished as false, so one-shot animations started by this overload hold their last
     * pose and never report completion.
     */
    public static Player createPlayer(String spinePrefab, boolean isLoop, State state) {
        return createPlayer(spinePrefab, isLoop, state, false);
    }

    /**
     * 创建一个模型
     *
     * @param spinePrefab 模型预制
     * @param isLoop      是否循环
     * @param state       模型状态
     * @param canFinished 是否触发结束事件
     * @return pPlayer
     */
    public static Player createPlayer(String spinePrefab, boolean isLoop, State state, boolean canFinished) {

        // Scale 1 keeps the skeleton at the size it was exported at; the atlas must be obtainable
        // from GAssetsManager under the same prefab name.
        SkeletonData skeletonData = SkeletonTools.createSkeletonData(spinePrefab, 1);
        AnimationStateData animationStateData = SkeletonTools.createAnimationStateData(skeletonData);
        Player pPlayer = new Player(skeletonData, animationStateData);
        // This must come before setAnimation, because setAnimation reads canFinished when it
        // decides where a non-looping track ends.
        pPlayer.setCanFinished(canFinished);
        pPlayer.setAnimation(state, isLoop);
        // Stored so that unLoad can release the atlas by the same name later.
        pPlayer.setTextureName(spinePrefab);
        //增加逻辑事件
        pPlayer.skeletonEvent();
        return pPlayer;

    }

    public void changeSpin(String spinePrefab, boolean isLoop, State state) {
        SkeletonData skeletonData = SkeletonTools.createSkeletonData(spinePrefab, 1);
        AnimationStateData animationStateData = SkeletonTools.createAnimationStateData(skeletonData);
    }


    @Override
    public void skeletonEvent() {
        System.out.println("Player.skeletonEvent()");
        // Looked up once, so each event is then matched by comparing it with this EventData
        // instance from the same skeleton data.
        final EventData soundEvent = findEvent("add sound"); //在动画中设置的逻辑事件
        getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                System.out.println("Event:" + event.getData().getName());
                if (event.getData() == soundEvent) {
                   if (eventListner != null) {
                       // The event's int value is passed as the effect id; when no
                       // BoneEventListner has been set, the event is only printed.
                       eventListner.soundEvent(event.getInt()); //播放音效
                   }
                }
            }
        });
    }

    /**
     * The delay runs as an actor action, and SkeletonModel.act returns before super.act while
     * paused, so a pause also holds back this switch.
     */
    public void changeAnimition(float duration, final State state, final boolean loop) {
        this.addAction(Actions.sequence(Actions.delay(duration), GSimpleAction.
                simpleAction(new GSimpleAction.ActInterface() {
                    @Override
                    public boolean act(float delta, Actor actor) {
                        setAnimation(state, loop);
                        // Returning true ends the action after one run, which lets the sequence
                        // finish.
                        return true;
                    }
                })));
    }

    public String getTextureName() {
        return textureName;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }

    private void unLoad() {
        // unLoadSipineTextueAltas does nothing when textureName is null or empty, for example
        // before createPlayer has set it.
        SkeletonTools.unLoadSipineTextueAltas(textureName);
        GAssetsManager.finishLoading();
    }

    @Override
    public void free() {
        super.free();
    }

    /**
     * Read on every event, so it can be set after createPlayer and still takes effect.
     */
    private BoneEventListner eventListner;

    public void setBoneEventListner(BoneEventListner eventListner) {
        this.eventListner = eventListner;
    }


    public static interface BoneEventListner {
        void soundEvent(int effectId);
    }


}
