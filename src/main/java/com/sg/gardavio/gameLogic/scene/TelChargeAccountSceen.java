/*
 * Shows the phone-credit reward screen: a background, a back button, a character, the stored
 * credit amount from EndLessData, and a "get" button that opens a TurnPlate. init builds the
 * content first, then clears GMap's tel-charge flag and sets EndLessData's lucky type to -1. Back
 * switches to PK mode, sets the tel-charge flag, zeroes the stored credit and goes to
 * SelectRolesScreen. On first visit, tutorial step 37 takes over the get button until it is
 * tapped.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.utils.Array;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.TurnPlate;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.Teach;

public class TelChargeAccountSceen extends BaseScreen {

	TextureAtlas evaAtlas;
	
	@Override
	public void init() {
		super.init();
		// Atlas "account" must be loaded before initBg and initContent read regions from it.
		evaAtlas = getTextureAtlas("account");
		// 初始化背景
		initBg();
		initContent();
		// The amount shown was already read from EndLessData by initContent before these resets.
		GMap.setTelCharge(false);
		EndLessData.setLuckyType(-1);
	}
	
	private void initRank() {
	}
	
	/**
	 * The actor's listeners are copied into a new Array before being cleared, so they can be
	 * restored later; a live reference would be emptied by clearListeners. While the guide runs,
	 * the button responds only through the guide's touch.
	 */
	private void initTeach(final Actor actor) {
		if(!GPlayData.isTeached(37)){
			final Teach teach = new Teach();
			teach.init(37, 2);
			final Array<EventListener> savedListeners = new Array<EventListener>(actor.getListeners());
			actor.clearListeners();
			teach.showDialog(GStrRes.teach_GOONHUAFEI_2.get(), new Teach.TeachListener() {
				
				@Override
				public void start() {
				}
				
				@Override
				public void touch(int id) {
					teach.setTouchActor(actor, new Teach.TeachListener() {
						
						@Override
						public void start() {
						}
						
						@Override
						public void touch(int id) {
							teach.endTeach();
							// Re-adding the button to the layer moves it to the top of the draw
							// order. Its saved listeners are then restored and the plate opens,
							// matching the button's own click.
							actor.setVisible(true);
							addToLayer(actor);
							for (EventListener listener : savedListeners) {
								actor.addListener(listener);
							}
							TurnPlate plate = new TurnPlate(true);
							plate.init();
							addToLayer(plate);
						}
					});
				}
			});
			GStage.addToLayer(GLayer.top, teach);
		}
	}
	
	@Override
	public void run() {
		super.run();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	private void initBg() {
		MyImage image = new MyImage(getTextureAtlas("evaluation_bg").findRegion("bg"));
		addToLayer(image);
		MyImage backImage = new MyImage(evaAtlas.findRegion("13"));
		backImage.setPosition(0, GMain.gameHeight(), 3);
		addToLayer(backImage);
		backImage.addClickListener(new MyImage.MyClickListener() {
			@Override
			public void click() {
				GMap.setGameMode(GMap.MODE_PK);
				GMap.setTelCharge(true);
				// Credit is set to 0 before the new PK run starts.
				EndLessData.setTelCharge(0);
				
				setScreen(new SelectRolesScreen());
			}
		});
	}
	
	private void initContent() {
		MyImage role = new MyImage(evaAtlas.findRegion("09"));
		role.setPosition(GMain.gameWidth(), GMain.gameHeight()-40, 4);
		addToLayer(role);
		MyImage huafei = new MyImage(evaAtlas.findRegion("10"));
		huafei.setCenterPosition(GMain.centerX()-50, GMain.centerY()-120);
		addToLayer(huafei);
		MyImage tip = new MyImage(evaAtlas.findRegion("11"));
		// The tip is centred on huafei and placed just past its far edge, and get is placed the
		// same way past tip, so the three stack in a column.
		tip.setCenterPosition(huafei.getCenterX(), huafei.getY()+huafei.getHeight()+tip.getHeight()/2);
		addToLayer(tip);
		GNumSprite num = new GNumSprite(evaAtlas.findRegion("14"), EndLessData.getTelCharge(), -3);
		num.setPosition(tip.getX()+190, tip.getY()+12);
		addToLayer(num);
		MyImage get = new MyImage(evaAtlas.findRegion("12"));
		get.setCenterPosition(tip.getCenterX(), tip.getY()+tip.getHeight()+get.getHeight()/2);
		addToLayer(get);
		get.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				TurnPlate plate = new TurnPlate(true);
				plate.init();
				addToLayer(plate);
			}
		});
		
		// The guide attaches to get only after get has its own click listener, so that listener is
		// among those saved and restored.
		initTeach(get);
	}

}
