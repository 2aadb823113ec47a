package com.sg.gardavio.core.exSprite.particle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.sg.gardavio.core.util.GAssetsManager;

/**
 * One particle effect and a pool of GParticleSprites that play it, kept in a registry by effect path.
 * peak is the most sprites out at once since it was last set to 0; max is the pool's size.
 */
public class GParticleSystem {

	private static final ObjectMap<String, GParticleSystem> systems = new ObjectMap<String, GParticleSystem>();

	public int peak, max;
	private final String path;
	private final ParticleEffect prototype;
	private final boolean ownsEffect;
	private final Pool<GParticleSprite> pool;
	private boolean additive, autoFree = true;
	private int inUse, freeMin;

	/** The effect particle/<path> with its images from the atlas particle/<atlas>. */
	public GParticleSystem(String path, String atlas, int initialCount, int max) {
		this(path, GAssetsManager.getParticleEffect(path, atlas), false, initialCount, max);
	}

	/** The effect file particle/<path> with its images from the same directory. */
	public GParticleSystem(String path, int initialCount, int max) {
		this(path, loadFromDirectory(path), true, initialCount, max);
	}

	private static ParticleEffect loadFromDirectory(String path) {
		FileHandle file = Gdx.files.internal("particle/" + path);
		ParticleEffect effect = new ParticleEffect();
		effect.load(file, file.parent());
		return effect;
	}

	private GParticleSystem(String path, ParticleEffect prototype, boolean ownsEffect, int initialCount, int max) {
		this.path = path;
		this.prototype = prototype;
		this.ownsEffect = ownsEffect;
		this.max = max;
		pool = new Pool<GParticleSprite>(initialCount, max) {
			@Override
			protected GParticleSprite newObject() {
				return new GParticleSprite(GParticleSystem.this, GParticleSystem.this.prototype);
			}
		};
		pool.fill(initialCount);
		freeMin = pool.getFree();
		systems.put(path, this);
	}

	public static GParticleSystem getGParticleSystem(String path) {
		return systems.get(path);
	}

	/** Takes a sprite from the pool, starts it at (x, y) and adds it to parent. */
	public GParticleSprite create(Group parent, float x, float y) {
		freeMin = Math.min(freeMin, pool.getFree());
		GParticleSprite sprite = pool.obtain();
		sprite.start(additive);
		sprite.setPosition(x, y);
		parent.addActor(sprite);
		peak = Math.max(peak, ++inUse);
		return sprite;
	}

	void free(GParticleSprite sprite) {
		inUse--;
		pool.free(sprite);
	}

	/** Sprites made from now on draw their particles added (glowing) or blended. */
	public void setToAdditiveGroup(boolean additive) {
		this.additive = additive;
	}

	public void setAutoFree(boolean autoFree) {
		this.autoFree = autoFree;
	}

	boolean isAutoFree() {
		return autoFree;
	}

	public void dispose() {
		systems.remove(path);
		pool.clear();
		if (ownsEffect)
			prototype.dispose();
	}

	public static void disposeAll() {
		for (GParticleSystem system : new Array<GParticleSystem>(systems.values().toArray()))
			system.dispose();
	}

	/** Appends each system's lowest count of free sprites to the pool report GPool writes. */
	public static void saveAllFreeMin() {
		FileHandle file = Gdx.files.local("GPoolInfo.txt");
		file.writeString("\r\n_________GParticleSystem__________\r\n\r\n", true);
		for (GParticleSystem system : systems.values())
			file.writeString(system.path + "  ___  " + system.freeMin + " / " + system.max + "\r\n", true);
	}
}
