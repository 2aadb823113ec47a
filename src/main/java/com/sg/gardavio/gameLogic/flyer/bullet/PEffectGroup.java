/*
 * Scene2D group that draws its particle children with additive blending, then restores normal
 * alpha blending for whatever is drawn after it.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 粒子特效 图层 
 */
public class PEffectGroup extends Group {
	public PEffectGroup() {
		// With no transform matrix, drawing the group needs no batch flush.
		setTransform(false);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.drawChildren(batch, parentAlpha);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
