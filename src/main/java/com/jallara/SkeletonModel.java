/*
 * Abstract scene2d actor that drives a Spine skeleton. The constructor builds the skeleton and its
 * animation state, maps every animation whose name equals a State constant and poses the skeleton
 * once. On each act, unless paused, update copies the actor's position, scale, rotation and color
 * onto the skeleton, advances and applies the animation, computes world transforms and then fires
 * the CompleteListner once when track 0 completes. setAnimation switches track 0 by State, and
 * draw hands the skeleton to the shared SkeletonTools renderer. Subclasses supply skeletonEvent to
 * attach their own event listeners.
 */
package com.jallara;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Skin;

public abstract class SkeletonModel extends Actor {

    private State state;

    private Skeleton skeleton;

    private AnimationState animationState;

    private SkeletonData skeletonData;

    /**
     * Holds only animations whose names exactly match a State constant; any other animation cannot
     * be started through setAnimation.
     */
    private ObjectMap<State, Animation> stateMap = new ObjectMap<State, Animation>();

    /**
     * While true, act skips both the skeleton update and the actor's actions.
     */
    private boolean pause;

    private CompleteListner cListner;

    /**
     * When false, a non-looping animation gets its end pushed out, so it holds its final pose and
     * never completes.
     */
    private boolean canFinished;

    /**
     * Reset by setAnimation and set after the listener fires, so complete is called at most once
     * per setAnimation call.
     */
    private boolean isFinished;

    public CompleteListner getcListner() {
        return cListner;
    }

    public void setcListner(CompleteListner cListner) {
        this.cListner = cListner;
    }

    public boolean isCanFinished() {
        return canFinished;
    }

    public void setCanFinished(boolean canFinished) {
        this.canFinished = canFinished;
    }

    public SkeletonModel(SkeletonData skeletonData, AnimationStateData animationStateData) {
        this.skeletonData = skeletonData;
        skeleton = new Skeleton(skeletonData);
        animationState = new AnimationState(animationStateData);
        createStateMap(skeletonData);
        // Applying once here gives the skeleton a pose before the first act.
        animationState.apply(skeleton);
        skeleton.setFlipY(true);
    }

    private void createStateMap(SkeletonData skeletonData) {
        Array<Animation> as = skeletonData.getAnimations();
        for (int i = 0; i < as.size; i++) {
            // Relies on Animation.toString giving the animation name, which findState then
            // compares with the State constant names.
            String name = (as.get(i)).toString();
            State state = SkeletonTools.findState(name);
            if (state != null)
                stateMap.put(state, skeletonData.findAnimation(name));
        }
    }

    /**
     * Only records the state; it does not start an animation.
     */
    public void setState(State state) {
        if (this.state != state) {
            this.state = state;
        }
    }

    private void update(float dt) {
        if (skeleton != null) {
            // The actor transform is copied before the animation is applied, so the world
            // transform computed below uses this frame's position, scale and rotation.
            skeleton.setX(getX());
            skeleton.setY(getY());
            skeleton.getRootBone().setScale(getScaleX(), getScaleY());
            skeleton.getRootBone().setRotation(getRotation());
            skeleton.getColor().set(getColor());
            animationState.update(dt);
            animationState.apply(skeleton);
            // Must follow apply, because bone world positions are computed from the local values
            // that apply has just set.
            skeleton.updateWorldTransform();
            updateFinish();
        }
    }

    private void updateFinish() {
        if (animationState.getCurrent(0) != null) {
            // Checks track 0 only. If the listener is set after the track has completed,
            // isFinished is still false, so complete fires on the next update.
            if (animationState.getCurrent(0).isComplete() && !isFinished && cListner != null) {
                cListner.complete();
                isFinished = true;
            }
        }
    }

    /**
     * Returns false only when track 0 already plays this state's animation. A State with no mapped
     * animation still returns true whenever track 0 is empty or playing something else, even
     * though nothing is started.
     */
    public boolean setAnimation(State state, boolean loop) {
        setState(state);
        isFinished = false;
        boolean anyChange = true;
        Animation animation = stateMap.get(state);
        AnimationState.TrackEntry current = animationState.getCurrent(0);
        // On an empty track this starts the animation, but current is still null, so the next
        // branch sets it again and the configured entry is that second one.
        if (current == null && animation != null) {
            animationState.setAnimation(0, animation, loop);
        }
        // When the same animation is requested again it is not restarted, but isFinished was
        // already reset above, so an already-complete track reports complete once more.
        if ((current == null ? null : current.getAnimation()) != animation) {
            if (animation != null) {
                AnimationState.TrackEntry entry = animationState.setAnimation(0, animation, loop);
                entry.setTrackTime(0);
                if (!loop) {
                    if(!canFinished){
                        // The end becomes about 2.1 billion seconds, so isComplete stays false and
                        // the timelines keep the last frame.
                        entry.setAnimationEnd(Integer.MAX_VALUE);
                    }
                    else{
                        // Keeps the end computed from the animation's duration, so the track
                        // completes and CompleteListner can fire.
                        entry.setAnimationEnd(entry.getAnimationEnd());
                    }
                }
            }
        } else
            anyChange = false;
        return anyChange;
    }

    public Bone findBone(String bone) {
        return skeleton.findBone(bone);
    }

    public void setSkin(String skin) {
        skeleton.setSkin(skin);
    }

    public Skin getSkin() {
        return skeleton.getSkin();
    }

    public void setTimeScale(float timeScale) {
        animationState.setTimeScale(timeScale);
    }

    public float getTimeScale() {
        return animationState.getTimeScale();
    }


    public Skeleton getSkeleton() {
        return skeleton;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    public State getState() {
        return state;
    }

    public abstract void skeletonEvent();

    /**
     * Returns null when the skeleton data defines no event with this name.
     */
    public EventData findEvent(String name) {
        return skeletonData.findEvent(name);
    }

    public void setPause(boolean bool) {
        pause = bool;
    }

    public boolean getPause() {
        return pause;
    }

    @Override
    public void act(float delta) {
        if (pause)
            return;
        update(delta);
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // parentAlpha is not applied; the tint comes from the actor color that update copies into
        // the skeleton.
        SkeletonTools.drawSkeleton(batch, skeleton);
    }

    public void free() {
        skeleton = null;
        animationState = null;
        skeletonData = null;
        if (stateMap != null) {
            stateMap.clear();
            stateMap = null;
        }
        cListner = null;
        // remove detaches the actor from its parent and clear drops its actions and listeners; the
        // skeleton fields are already null, so update skips its work after this.
        remove();
        clear();
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private float finishTime;

    public float getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(float finishTime) {
        this.finishTime = finishTime;
    }

    private float time;


    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }


    public static interface CompleteListner {
        public void complete();
    }
}
