/*
 * Shows the events menu: a background, a framed panel whose back button returns to MenuScreen, and
 * four stacked event entries that open the challenge, charge, daily or turn-plate features. init
 * loads the "event" atlas into eventAtlas first, because every later init step reads it. Entries
 * can be greyed out or blocked by rank progress or by a purchase check on item 17. Tutorial
 * overlays keyed by teach ids 15, 36 and 39 are built only while their conditions hold, and each
 * highlights a copy of the matching entry.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.TurnPlate;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CommonBgGroup;
import com.sg.gardavio.gameLogic.util.Teach;
import com.sg.gardavio.gameLogic.util.Toast;

public class EventScreen extends BaseScreen{

	private TextureAtlas eventAtlas;

	@Override
	public void init() {
		super.init();
		eventAtlas = getTextureAtlas("event");
		initBg();
		initList();
		initBase();
		initTeach();
		initDailyTeach();
		initChargeTeach();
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
		MyImage bgImage = new MyImage(getTextureAtlas("select_bg").findRegion("bg"));
		bgImage.setPosition(0, 0);
		addToLayer(bgImage);
	}

	private void initBase() {

		CommonBgGroup bg = new CommonBgGroup(eventAtlas.findRegion("01"), null, null, new CommonBgGroup.BgClickListener() {

			@Override
			public void sure() {
			}

			@Override
			public void back() {
				setScreen(new MenuScreen());
			}
		}, false);
		addToLayer(bg);
	}


	/**
	 * Number of entries initList builds; regions must hold at least this many names.
	 */
	int actNum = 4;
	/**
	 * Atlas region for each entry, in on-screen order from top to bottom; the teach overlays also
	 * pick indexes 1 and 2 from here.
	 */
	String[] regions =  new String[]{
			"02",
			"05",
			"03",
			"04"
	};
	private void initList() {
		for(int i=0; i<actNum; i++){
			final int index = i;
			final MyImage content = new MyImage(eventAtlas.findRegion(regions[i]));
			// Entries sit 178 apart starting at y=150, giving 150, 328, 506 and 684; the first
			// three match the positions of the teach overlays.
			content.setCenterPosition(GMain.centerX(), 150 + i * 178);
			if(i == 0){
				GParticleTools.addActorPaticle(content, "ui_huodongz_biankuang1",  GLayer.ui.getGroup(), 1f, 1f, true);
			}

			addToLayer(content);
			if(index==3) {
				content.setTouchable(Touchable.disabled);
			}

			// This runs every frame, so entry 2 stays grey until rank 4 is passed and entry 3 is
			// always grey.
			content.setChangething(new MyImage.ChangeSomething() {
				
				@Override
				public void doSomething(float delta) {
					if(index == 3){
						content.setColor(Color.GRAY);
					}

					if(index == 2){
						if(!GPlayData.checkPassRank(4)){
							content.setColor(Color.GRAY);
						}
					}
				}
			});
			content.addClickListener(new MyImage.MyClickListener() {

				@Override
				public void click() {
					// Entry 2 (daily) depends only on rank 4 and skips the purchase check. The
					// other entries need item 17 to be bought; if it isn't, ConfirmSupply starts
					// for item 17 and touch runs only from the success callback.
					if(index == 2 && !GPlayData.checkPassRank(4)){
						Toast.ToastInfo(GStrRes.rank4.get(), 2);
						return;
					}

					if(GMessage.isBuyed(17) || index == 2){
						touch(index);
						return;
					}
					ConfirmSupply.initSupply(17);
					GMessage.setdThings(new GMessage.DoUIThings() {

						@Override
						public void sendSuccess() {
							touch(index);
						}

						@Override
						public void sendFail() {
						}
					});

				}
			});
		}

	}

	private void touch(int index) {
		switch (index) {
		case 0:
			setScreen(new ChanllegeScreen());
			break;
		case 1:
			setScreen(new TelChargeScreen());
			break;
		// Unlike the other cases, the turn plate opens as an overlay on this screen instead of
		// replacing the screen.
		case 3:
			TurnPlate tPlate = new TurnPlate(true);
			tPlate.init();
			addToLayer(tPlate);
			break;

		case 2:
			setScreen(new DailyScreen());
		default:
			break;
		}
	}

	private void initTeach() {
		if(GPlayData.isTeached(15)){
			return;
		}
		final Teach teach = new Teach();
		teach.init(15, 1);
		// A separate image at the first entry's position is the tutorial's touch target; touching
		// it opens ChanllegeScreen and ends the teach.
		MyImage content = new MyImage(eventAtlas.findRegion("02"));
		content.setCenterPosition(GMain.centerX(), 150);
		teach.setTouchActor(content, new Teach.TeachListener() {
			
			@Override
			public void touch(int id) {
				setScreen(new ChanllegeScreen());
				teach.endTeach();
			}
			
			@Override
			public void start() {
			}
		});
		addToLayer(teach);
	}


	/*充值引导 */
	private void initChargeTeach() {
		// This overlay shows only after teach 15 is done and before teach 36 is done. The daily
		// teach needs 36 done, so the two never appear together.
		if(!GPlayData.isTeached(15) || GPlayData.isTeached(36)){
			return;
		}
		
		final Teach teach = new Teach();
		int i = 1;
		// Region index 1 and y=328 match the second list entry, so the highlight sits over the
		// charge entry.
		final MyImage content = new MyImage(eventAtlas.findRegion(regions[i]));
		content.setCenterPosition(GMain.centerX(), 328);

		teach.init(36, 2);
		teach.setTouchActor(content, new Teach.TeachListener() {

			@Override
			public void touch(int id) {
				setScreen(new  TelChargeScreen());
				teach.endTeach();
			}

			@Override
			public void start() {
			}
		});
		
		// It goes on the top layer so it covers the entry list.
		GStage.addToLayer(GLayer.top,teach);
	}

	/*每日活动引导 */
	private void initDailyTeach() {
		if(!GPlayData.checkPassRank(4) || !GPlayData.isTeached(36) || GPlayData.isTeached(39)){
			return;
		}
		
		final Teach teach = new Teach();
		int i = 2;
		final MyImage content = new MyImage(eventAtlas.findRegion(regions[i]));
		content.setCenterPosition(GMain.centerX(), 506);

		teach.init(39, 2);
		teach.setTouchActor(content, new Teach.TeachListener() {

			@Override
			public void touch(int id) {
				setScreen(new  DailyScreen());
				teach.endTeach();
			}

			@Override
			public void start() {
			}
		});
		
		GStage.addToLayer(GLayer.top,teach);
	}

}
