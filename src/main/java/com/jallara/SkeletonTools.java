/*
 * Static helpers shared by the skeleton actors: one renderer set up for premultiplied alpha,
 * lookup of a State by animation name, mix setup between two named animations, loading skeleton
 * data from a prefab's atlas and JSON, and unloading an atlas by name.
 */
package com.jallara;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GRes;

public final class SkeletonTools {
	/**
	 * One renderer is shared by all skeletons; the static block sets premultiplied alpha before
	 * any draw can use it.
	 */
	public static SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
	static{
		skeletonRenderer.setPremultipliedAlpha(true);
	}

    public static void drawSkeleton(Batch batch, Skeleton skeleton) {
    	skeletonRenderer.draw(batch, skeleton);
		// The premultiplied renderer leaves the batch with a different blend function, so this
		// resets the standard alpha blend for whatever the batch draws next.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/**
	 * Linear, case-sensitive match on constant names: "walk" gives State.walk, while "Walk" or an
	 * unknown name gives null.
	 */
	public static State findState(String name) {
		State[] state = State.values();
		for (int i = 0; i < state.length; i++) {
			if (state[i].toString().equals(name))
				return state[i];
		}
		return null;
	}
	
	public static void setMix(AnimationStateData stateData, String fromName, String toName, float duration) {
		Animation fromAnimation = stateData.getSkeletonData().findAnimation(fromName);
		Animation toAnimation = stateData.getSkeletonData().findAnimation(toName);
		// The mix is silently skipped if either animation name is missing from the skeleton data.
		if (fromAnimation != null && toAnimation != null) 
			stateData.setMix(fromAnimation, toAnimation, duration);
	}
	
	public static SkeletonData createSkeletonData(String texturePrefabName, float scale) {
		TextureAtlas SpineTextureAltas = GAssetsManager.getSpineTextureAtlas(texturePrefabName);
		SkeletonJson json = new SkeletonJson(SpineTextureAltas);
		// Scales every coordinate read from the JSON; for example, 0.5 halves bone positions and
		// attachment sizes.
		json.setScale(scale);
		SkeletonData skeletonData = json.readSkeletonData(GRes.loadSpineJsonData(texturePrefabName));
		skeletonData.getImagesPath();
		return skeletonData;
	}
	
	public static AnimationStateData createAnimationStateData(SkeletonData skeletonData) {
		return new AnimationStateData(skeletonData);
	}

	public static void unLoadSipineTextueAltas(String spineResName){
		// Null and empty names are ignored, so calling this before a name is set does nothing.
		if(spineResName!= null && !spineResName.equals("")){
			GAssetsManager.unloadSpineTexturleAtlas(spineResName);
		}
	}
	
}
