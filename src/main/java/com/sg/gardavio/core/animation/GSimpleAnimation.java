package com.sg.gardavio.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * An actor that plays a GAnimationManager animation, 12 frames a second, drawn centred on its
 * position and sized by its first frame. playMode is the ordinal of Animation.PlayMode (0 once, 2
 * loop, 3 loop backwards). Each time the animation has played through, the complete listener is told;
 * the default listener goes on to the next animation, if one is set, looping.
 */
public class GSimpleAnimation extends Actor {

	public static final float FRAME_TIME = 1 / 12f;
	private static final byte LOOP = (byte) PlayMode.LOOP.ordinal();

	protected String animationPack, animationName, animationColor, nextAnimation;
	private byte playMode;
	private Animation<AtlasRegion> animation;
	private float time;
	private int passes;
	private boolean flipX, flipY;
	private GAnimationManager.GAnimationCompleteListener completeListener;

	public GSimpleAnimation() {
	}

	public GSimpleAnimation(String pack, String name) {
		changeAnimation(pack, name);
	}

	public void changeAnimation(String pack, String name) {
		changeAnimation(pack, name, LOOP, animationColor);
	}

	/** Starts the animation from its first frame, unless it is the one already playing. */
	public void changeAnimation(String pack, String name, byte playMode, String color) {
		if (animation != null && name.equals(animationName) && pack.equals(animationPack)
				&& playMode == this.playMode && (color == null ? animationColor == null : color.equals(animationColor)))
			return;
		Array<AtlasRegion> frames = GAnimationManager.getFrames(pack, name, color);
		animationPack = pack;
		animationName = name;
		animationColor = color;
		this.playMode = playMode;
		animation = new Animation<AtlasRegion>(FRAME_TIME, frames, PlayMode.values()[playMode]);
		time = 0;
		passes = 0;
		setSize(frames.first().getRegionWidth(), frames.first().getRegionHeight());
	}

	public String getAnimationPack() {
		return animationPack;
	}

	public String getAnimationColor() {
		return animationColor;
	}

	/** The name of the animation playing. */
	@Override
	public String getName() {
		return animationName;
	}

	public void setNextAnimation(String name) {
		nextAnimation = name;
	}

	public void toNextAnimation() {
		if (nextAnimation != null)
			changeAnimation(animationPack, nextAnimation, LOOP, animationColor);
	}

	public void setCompleteListener(GAnimationManager.GAnimationCompleteListener listener) {
		completeListener = listener;
	}

	public void setDefaultCompleteListener() {
		completeListener = new GAnimationManager.GAnimationCompleteListener() {
			@Override
			public void complete(Actor animation) {
				toNextAnimation();
			}
		};
	}

	public void flip(boolean x, boolean y) {
		flipX = x;
		flipY = y;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (animation == null)
			return;
		time += delta;
		int passed = (int) (time / animation.getAnimationDuration());
		if (passed > passes && (passes == 0 || animation.getPlayMode() != PlayMode.NORMAL)) {
			passes = passed;
			if (completeListener != null)
				completeListener.complete(this);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (animation == null)
			return;
		TextureRegion frame = animation.getKeyFrame(time);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float w = frame.getRegionWidth(), h = frame.getRegionHeight();
		batch.draw(frame, getX() - w / 2, getY() - h / 2, w / 2, h / 2, w, h, flipX ? -getScaleX() : getScaleX(),
				flipY ? -getScaleY() : getScaleY(), getRotation());
		batch.setColor(Color.WHITE);
	}
}
