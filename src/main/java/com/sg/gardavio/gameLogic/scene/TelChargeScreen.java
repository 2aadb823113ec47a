/*
 * Shows a panel from the "telcharge" atlas with three buttons: one opens a TurnPlate over the
 * panel, one starts a match through a supply request, and one returns to EventScreen. The start
 * button's success and failure callbacks do the same thing, so the match opens however the request
 * ends. Until tutorial step 35 is recorded, that button's own handler is stripped and a Teach
 * overlay makes the same move instead.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GMessage.DoUIThings;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.MyClickListener;
import com.sg.gardavio.gameLogic.scene.exActor.TurnPlate;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.Teach;
import com.sg.gardavio.gameLogic.util.Teach.TeachListener;

public class TelChargeScreen extends BaseScreen {

	TextureAtlas atlas;
	
	@Override
	public void init() {
		super.init(); 
		atlas = getTextureAtlas("telcharge");
		initContent();
	}

	@Override
	public void run() {
		super.run();
	}
	@Override
	public void dispose() {
		super.dispose();
	}
	
	private  void initContent(){
		MyImage bg = new MyImage(atlas.findRegion("04"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		addToLayer(bg);
		final MyImage duihuan = new MyImage(atlas.findRegion("03"));
		// Buttons are placed by fixed offsets from the panel's Y: exchange at 510, start at 680.
		duihuan.setCenterPosition(bg.getCenterX(),bg.getY()+510);
		addToLayer(duihuan);
		duihuan.addClickListener(new MyClickListener() {
			
			@Override
			public void click() {
				TurnPlate turn = new TurnPlate(true);
				turn.init();
				addToLayer(turn);
			}
		});
		final MyImage start = new MyImage(atlas.findRegion("02"));
		start.setCenterPosition(bg.getCenterX(),bg.getY()+680);
		addToLayer(start);
		start.addClickListener(new MyClickListener() {
			
			@Override
			public void click() {
				ConfirmSupply.initSupply(14);
				// Both callbacks set mode 2 and the TelCharge flag before opening
				// SelectRolesScreen.
				GMessage.setdThings(new DoUIThings() {

					@Override
					public void sendSuccess() {
						GMap.setGameMode((byte) 2);
						GMap.setTelCharge(true);
						setScreen( new SelectRolesScreen() );
						
					}

					@Override
					public void sendFail() {
						GMap.setGameMode((byte) 2);
						GMap.setTelCharge(true);
						setScreen( new SelectRolesScreen() );
					}
				});
			}
		});
		
		MyImage Cancel = new MyImage(atlas.findRegion("01"));
		// The close button sits 30 left of the panel's right edge and 10 from its Y.
		Cancel.setPosition(bg.getX()+bg.getWidth()-30, bg.getY()+10);
		Cancel.addClickListener(new MyClickListener() {
			
			@Override
			public void click() {
				setScreen( new EventScreen() );
			}
		});
		addToLayer(Cancel);
		initTeach(start);
	}
	
	private void initTeach(Actor actor){
		if (!GPlayData.isTeached(35) ) {
			final Teach teach = new Teach();
			// Clearing listeners removes the start button's click handler, so during the tutorial
			// only the Teach touch callback reacts; that callback sets MODE_PK rather than the
			// literal 2 used above.
			actor.clearListeners();
			teach.init(35, 2);
			teach.setTouchActor(actor, new TeachListener() {
				
				@Override
				public void touch(int id) {
					GMap.setGameMode(GMap.MODE_PK);
					GMap.setTelCharge(true);
					setScreen( new SelectRolesScreen() );
					teach.endTeach();
				}
				
				@Override
				public void start() {
				}
			});
			GStage.addToLayer(GLayer.top, teach);
		}
	}
	
}
