/*
 * Builds a notice popup from a GUITools shape sprite, added straight to the UI layer, and a
 * background, OK button, info picture and page dots, which are children of this group positioned
 * around GMain's centre. Pressing OK records the notice as shown and removes both the sprite and
 * this group.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.util.GUITools;

public class Notice extends Group {
	
	private static final int PAGE_NUM = 1;
	/**
	 * Field initialisers run before the constructor body, so init can read both atlases.
	 */
	private TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/notice.pack");
	private TextureAtlas infoAtlas = GAssetsManager.getTextureAtlas("ui/noticeinfo.pack");
	public Notice() {
		init();
	}
	
	private void init(){
		final GShapeSprite shapeSprite = GUITools.getShapeSprite();
		GStage.addToLayer(GLayer.ui, shapeSprite);
		
		MyImage bg = new MyImage(atlas.findRegion("01"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		addActor(bg);
		
		MyImage ok = new MyImage(atlas.findRegion("02"));
		ok.setCenterPosition(GMain.centerX(), bg.getY() + bg.getHeight() - 60);
		addActor(ok);
		
		MyImage info = new MyImage(infoAtlas.findRegion("noticebg"));
		info.setCenterPosition(GMain.centerX(), GMain.centerY() - 30);
		addActor(info);
		
		ok.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				GPlayData.setShowedNotice(true);
				shapeSprite.remove();
				Notice.this.remove();
				
			}
		});
		
		// One dot per page; with PAGE_NUM at 1, a single dot sits at centre x, 100 px below the
		// top of the background.
		for (int i = 0; i < PAGE_NUM; i++) {
			 MyImage point = new MyImage(atlas.findRegion("03"));
			 point.setCenterPosition(GMain.centerX() - point.getWidth() * (0+i), bg.getY() + bg.getHeight() - 100);
			 addActor(point);
		}
		
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		
	}
	
	

}
