package com.sg.gardavio.core.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.sg.gardavio.core.util.GAssetsManager;

/**
 * Frame animations: pack p is the atlas anim/p.pack, animation n the regions named n (index 0..),
 * its colour variant c the regions named n + c, the plain ones where those are missing.
 */
public final class GAnimationManager {

	/** Told each time an animation has played through once. */
	public interface GAnimationCompleteListener {
		void complete(Actor animation);
	}

	static String atlasPath(String pack) {
		return "anim/" + pack + ".pack";
	}

	public static Array<AtlasRegion> getFrames(String pack, String name, String color) {
		TextureAtlas atlas = GAssetsManager.getTextureAtlas(atlasPath(pack));
		Array<AtlasRegion> frames = color == null || color.isEmpty() ? null : atlas.findRegions(name + color);
		return frames == null || frames.size == 0 ? atlas.findRegions(name) : frames;
	}

	public static void unload(String pack) {
		GAssetsManager.unloadTextureAtlas(atlasPath(pack));
	}
}
