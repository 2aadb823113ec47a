package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

/** 点击礼包后事件处理
 * */
class GUIToolsClosure19 implements MyImage.MyClickListener {

	private final GShapeSprite shapeSprite;
	private final Group group;

	GUIToolsClosure19(Group group, GShapeSprite sprite) {
		this.group = group;
		this.shapeSprite = sprite;
	}

	@Override
	public void click() {
		group.remove();
		shapeSprite.remove();

		if (GPlayData.isFirstRank()) {
			ConfirmSupply.initFreeGift(new GTouchListener() {
				
				@Override
				public void touch() {
					GPlayData.setTeached(26, true);
				}
			});
		} else if( GPlayData.getPlayCount()==1 && GPlayData.getRank()==2
				&& GMap.getGameMode() == 0 && !GMessage.isBuyed(7)) {
			
			ConfirmSupply.initSupply(7);
			GMessage.setdThings(new GMessage.DoUIThings() {
				
				@Override
				public void sendSuccess() {
					GScene.pauseGame(false);
				}
				
				@Override
				public void sendFail() {
					GScene.pauseGame(false);
				}
			});
		}
	}
}
