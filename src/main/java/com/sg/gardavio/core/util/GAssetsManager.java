package com.sg.gardavio.core.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader.TextureAtlasParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * The one asset cache of the game, over a libGDX AssetManager. Atlases and fonts are loaded flipped
 * for the y-down stage; Spine atlases are not (the skeletons flip themselves).
 */
public final class GAssetsManager {

	/** Parses one game data file into whatever object its caller reads back with getGameData. */
	public interface GDataAssetLoad {
		Object load(String fileName, FileHandle file);
	}

	private static final String PARTICLE_DIR = "particle/", SOUND_DIR = "sound/", FONT_DIR = "font/";
	private static final TextureAtlasParameter FLIPPED = new TextureAtlasParameter(true);
	private static AssetManager manager;

	private static AssetManager manager() {
		if (manager == null) {
			FileHandleResolver resolver = new InternalFileHandleResolver();
			manager = new AssetManager(resolver);
			manager.setLoader(Object.class, new GameDataLoader(resolver));
		}
		return manager;
	}

	/** Particle atlases live beside their effects under particle/. */
	private static String atlasPath(String path) {
		return path.startsWith("particleAtlas") ? PARTICLE_DIR + path : path;
	}

	private static <T> T getNow(String path, Class<T> type, AssetLoaderParameters<T> parameter) {
		if (!manager().isLoaded(path, type)) {
			manager.load(path, type, parameter);
			manager.finishLoadingAsset(path);
		}
		return manager.get(path, type);
	}

	private static void unloadIfLoaded(String path) {
		if (manager().isLoaded(path))
			manager.unload(path);
	}

	public static void loadTextureAtlas(String path) {
		manager().load(atlasPath(path), TextureAtlas.class, FLIPPED);
	}

	public static TextureAtlas getTextureAtlas(String path) {
		return getNow(atlasPath(path), TextureAtlas.class, FLIPPED);
	}

	public static TextureRegion getAtlasRegion(String atlas, String region) {
		return getTextureAtlas(atlas).findRegion(region);
	}

	public static void unloadTextureAtlas(String path) {
		unloadIfLoaded(atlasPath(path));
	}

	public static TextureAtlas getSpineTextureAtlas(String name) {
		return getNow("spine/" + name + ".atlas", TextureAtlas.class, null);
	}

	public static void unloadSpineTexturleAtlas(String name) {
		unloadIfLoaded("spine/" + name + ".atlas");
	}

	public static TextureRegion getTextureRegion(String imageFile) {
		TextureRegion region = new TextureRegion(getNow(imageFile, Texture.class, null));
		region.flip(false, true);
		return region;
	}

	public static void unloadTexture(String imageFile) {
		unloadIfLoaded(imageFile);
	}

	public static void loadBitmapFont(String file) {
		manager().load(FONT_DIR + file, BitmapFont.class, flippedFont());
	}

	public static BitmapFont getBitmapFont(String file) {
		return getNow(FONT_DIR + file, BitmapFont.class, flippedFont());
	}

	private static BitmapFontParameter flippedFont() {
		BitmapFontParameter parameter = new BitmapFontParameter();
		parameter.flip = true;
		return parameter;
	}

	public static void loadMusic(String file) {
		manager().load(SOUND_DIR + file, Music.class);
	}

	public static Music getMusic(String file) {
		return getNow(SOUND_DIR + file, Music.class, null);
	}

	public static void loadSound(String file) {
		manager().load(SOUND_DIR + file, Sound.class);
	}

	public static Sound getSound(String file) {
		return getNow(SOUND_DIR + file, Sound.class, null);
	}

	public static boolean isLoaded(String file, Class<?> type) {
		return manager().isLoaded(file, type);
	}

	/** Queues the effect particle/<effectPath> with its images from the atlas particle/<atlasPath>. */
	public static void loadParticleEffectAsTextureAtlas(String effectPath, String atlasPath) {
		manager().load(PARTICLE_DIR + effectPath, ParticleEffect.class, particleParameter(atlasPath));
	}

	public static ParticleEffect getParticleEffect(String effectPath, String atlasPath) {
		return getNow(PARTICLE_DIR + effectPath, ParticleEffect.class, particleParameter(atlasPath));
	}

	private static ParticleEffectParameter particleParameter(String atlasPath) {
		ParticleEffectParameter parameter = new ParticleEffectParameter();
		parameter.atlasFile = PARTICLE_DIR + atlasPath;
		return parameter;
	}

	public static void loadGameData(String path, GDataAssetLoad loader) {
		manager().load(path, Object.class, new GameDataParameter(loader));
	}

	public static Object getGameData(String path, GDataAssetLoad loader) {
		return getNow(path, Object.class, new GameDataParameter(loader));
	}

	public static void unload(String path) {
		unloadIfLoaded(path);
	}

	public static boolean update() {
		return manager().update();
	}

	public static void finishLoading() {
		manager().finishLoading();
	}

	/** Loading progress in percent, 0 to 100. */
	public static float getProgress() {
		return manager().getProgress() * 100;
	}

	public static void dispose() {
		if (manager != null)
			manager.dispose();
		manager = null;
	}

	private static class GameDataParameter extends AssetLoaderParameters<Object> {
		final GDataAssetLoad loader;

		GameDataParameter(GDataAssetLoad loader) {
			this.loader = loader;
		}
	}

	private static class GameDataLoader extends SynchronousAssetLoader<Object, GameDataParameter> {
		GameDataLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public Object load(AssetManager manager, String fileName, FileHandle file, GameDataParameter parameter) {
			return parameter.loader.load(fileName, file);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, GameDataParameter parameter) {
			return null;
		}
	}
}
