package com.sg.gardavio.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * One running copy of a GParticleSystem's effect. Transformed (the default), the effect sits at the
 * sprite's position and moves, scales and turns with it, particles and all. Untransformed, only the
 * emitters follow the position and the particles stay behind in the parent's space. A finished effect
 * starts again when looping, or else goes back to its system when that frees automatically.
 */
public class GParticleSprite extends Group {

	final ParticleEffect effect;
	private final GParticleSystem system;
	private boolean loop, inUse;

	GParticleSprite(GParticleSystem system, ParticleEffect prototype) {
		this.system = system;
		effect = new ParticleEffect(prototype);
	}

	void start(boolean additive) {
		inUse = true;
		setTransform(true);
		setAdditive(additive);
		setLoop(false);
		setVisible(true);
		setScale(1);
		setRotation(0);
		effect.reset();
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setAdditive(boolean additive) {
		for (ParticleEmitter emitter : effect.getEmitters())
			emitter.setAdditive(additive);
	}

	public void setEmittersPosition(float x, float y) {
		setPosition(x, y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isTransform())
			effect.setPosition(0, 0); // drawn through the sprite's own transform
		else
			effect.setPosition(getX(), getY());
		effect.update(delta);
		if (effect.isComplete()) {
			if (loop)
				effect.reset(false);
			else if (system.isAutoFree())
				free();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isTransform()) {
			applyTransform(batch, computeTransform());
			effect.draw(batch);
			resetTransform(batch);
		} else
			effect.draw(batch);
	}

	/** Takes the sprite off the stage and back to its system's pool; a second call does nothing. */
	public void free() {
		if (!inUse)
			return;
		inUse = false;
		remove();
		system.free(this);
	}

	public void dispose() {
		free();
	}
}
