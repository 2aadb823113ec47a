/*
 * Runs a daily capsule-draw screen in which a recharge total unlocks one gold draw and one diamond
 * draw per day. Each draw plays a skeleton spin animation, then grants a random reward and shows
 * it. init loads both atlases, then adds the scene, the bottom bar, the hidden reward preview and,
 * on a first visit, an intro panel, in that order. The draw buttons mark the day's draw as used
 * and call startNiudan; its animation-complete callback calls initAward, which calls getAward to
 * roll through initAwardData and write the grant into GPlayData. isShowGold is shared by the draw
 * path and the preview tabs, and region carries the reward icon from getAward to initAward.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CommonBgGroup;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.ShopGroup;
import com.sg.gardavio.gameLogic.util.Teach;
import com.sg.gardavio.gameLogic.util.Toast;
import com.jallara.Player;
import com.jallara.SkeletonModel;
import com.jallara.State;

public class DailyScreen extends BaseScreen {
	/**
	 * Skeleton actor for the capsule machine; one run of animation2 is the spin, and its
	 * completion triggers the reward.
	 */
	Player player;
	/**
	 * Reward icon, set by getAward, placed by initAward and cleared when the reward panel is
	 * closed.
	 */
	MyImage region;
	private Group awadrGroup;
	/**
	 * True selects the gold reward amounts and the gold preview tab, false the diamond ones;
	 * written by startNiudan and by both preview tabs.
	 */
	private boolean isShowGold = true;
	private String[] wupin = {"jinbi", "hudun", "bisha", "shengming"};
	/**
	 * Stays set while the spin animation runs, so further taps cannot start a second draw or grant
	 * a second reward.
	 */
	private boolean isStarting;
	private TextureAtlas dailyaAtlas;
	private TextureAtlas goodAtlas;
	Teach teach;
	/**
	 * Gold button position, saved by initRenWu and read by the intro's luck button.
	 */
	float teachX;
	float teachY;
	
	@Override
	public void init() {
		super.init();
		// Both atlases are loaded before the init helpers run, because every helper reads regions
		// from them.
		dailyaAtlas = getTextureAtlas("daily_charge");
		goodAtlas = getTextureAtlas("good");
		// Helpers run in this order so each adds its actors after the previous one's, with the
		// intro panel added last.
		initRenWu();
		initBottom();
		initAwardGoods();
		initIntroDuce();
	}
	
	@Override
	public void run() {
	
		super.run();
		
	}

	@Override
	public void dispose() {
		super.dispose();
	}
	
	private void initBottom() {
		 // The sure callback does nothing; back switches to MenuScreen.
		 CommonBgGroup bg = new CommonBgGroup(dailyaAtlas.findRegion("01"), null, null, new CommonBgGroup.BgClickListener() {
			
			@Override
			public void sure() {
				
			}
			
			@Override
			public void back() {
				setScreen(new MenuScreen());
			}
		}, false);
		addToLayer(bg);
		//充值
		MyImage chongzhi = new MyImage(dailyaAtlas.findRegion("09"));
		chongzhi.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);
		addToLayer(chongzhi);
		// Opens the shop panel over this screen; the extra supply call runs only when
		// GMessage.isCaseA is false.
		chongzhi.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				ShopGroup group = new ShopGroup();
				group.init();
				addToLayer(group);
				if(!GMessage.isCaseA){
					ConfirmSupply.initSupply(5);
				}
			}
		});
	}
	
	private void initRenWu(){
		
		
		MyImage bg = new MyImage(getTextureAtlas("select_bg").findRegion("bg"));
		addToLayer(bg);
		
		// Black filled rectangle, 90 by 50 at (144, 625), added after the background and before
		// the role image.
		addHole(144, 625, 90, 50);
		
		
		MyImage role = new MyImage(dailyaAtlas.findRegion("02"));
		role.setPosition(GMain.gameWidth(), GMain.centerY(), 6);
		addToLayer(role);
		// Created playing animation1, then moved to the capsule machine's centre once niudan is
		// placed.
		player = Player.createPlayer("skeleton", false,
				State.animation1);
		addToLayer(player);
		//扭蛋
		MyImage niudan = new MyImage(dailyaAtlas.findRegion("03"));
		niudan.setCenterPosition(GMain.centerX()-55, GMain.centerY());
		addToLayer(niudan);

		player.setPosition(niudan.getCenterX(), niudan.getCenterY());
		//金币
		MyImage gold = new MyImage(dailyaAtlas.findRegion("04"));
		gold.setPosition(niudan.getX()+10, niudan.getY()+365);
		addToLayer(gold);
		// Checks run in this order: gold draw already used today, then a recharge total under 2,
		// then a spin already running. The daily flag is set before the spin starts.
		gold.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				if (GPlayData.isGoldDraw()) {
					Toast.toastInfo("今日黄金抽奖已结束，明天再来吧！");
				} else if (GPlayData.getCost() < 2) {
					Toast.toastInfo("您今日充值未达到2元哦");
				} else if (!isStarting) {
					GPlayData.setGoldDraw(true);
					startNiudan(true);
				}

				
			}
		});
		
		MyImage dianmand = new MyImage(dailyaAtlas.findRegion("05"));
		dianmand.setPosition(gold.getX()+180, niudan.getY()+365);
		addToLayer(dianmand);
		// Same gate as the gold button with a threshold of 6, except the isStarting check comes
		// first, so taps during a spin show no toast.
		dianmand.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				if (!isStarting) {
					if (GPlayData.isDiamendDraw()) {
						Toast.toastInfo("今日钻石抽奖已结束，明天再来吧！");
					} else if (GPlayData.getCost() < 6) {
						Toast.toastInfo("您今日充值未达到6元哦");
					} else {
						GPlayData.setDiamendDraw(true);
						startNiudan(false);
					}
				}
				
				
			}
		});
		
		MyImage yulan = new MyImage(dailyaAtlas.findRegion("06"));
		yulan.setPosition(niudan.getX()+260, niudan.getY()+480);
		addToLayer(yulan);
		// awadrGroup is only built later in init; this click can fire only after init has
		// finished.
		yulan.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				awadrGroup.setVisible(true);
				
			}
		});
		
		
		MyImage image = new MyImage(dailyaAtlas.findRegion("08"));
		addToLayer(image);
		image.setCenterPosition(GMain.centerX()-30, niudan.getY()-30);
		
		teachX=gold.getX();
		teachY=gold.getY();
	}
	
	private void addHole(float x,float y,float w,float h){
		GShapeSprite sp = new GShapeSprite();
		sp.setColor(Color.BLACK);
		sp.setPosition(x,y);
		sp.createRectangle(true, 0, 0, w, h);
		addToLayer(sp);
	}
	
	/**
	 * Rolls a reward index from 0 to 9. per is 0 to 99, so per/10 gives each index a 10% base
	 * chance. Index 1 is always replaced by 3 to 5 (MathUtils.random bounds are inclusive). Index
	 * 0 becomes 3 to 5 on diamond draws; on gold draws it becomes 6 or 7 when
	 * GPlayData.isLocked(3) is false, and otherwise stays 0. Example: per 7 on a gold draw with 3
	 * unlocked gives 0, then 6 or 7, which pays 500.
	 */
	private int initAwardData(){
		int per = MathUtils.random(99);
		int num = per/10;
		if(num == 1){
			num = MathUtils.random(3, 5);
		}
		if(num == 0){
			if(!isShowGold){
				num = MathUtils.random(3, 5);
			}else{
				if(!GPlayData.isLocked(3)){
					num = MathUtils.random(6, 7);
				}
			}
		}
		return num ;
	}
	/**
	 * Builds the reward panel on the top layer once the spin ends. getAward must run before the
	 * region check below, because it fills the text label and also sets region to the won item's
	 * icon.
	 */
	private void initAward(){
		final Group award = new Group();
		GStage.addToLayer(GLayer.top,award);
		GSound.playSound("huode.ogg");
		award.addActor(GUITools.getShapeSprite());

		MyImage bg = new MyImage(getTextureAtlas("football").findRegion("24"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		award.addActor(bg);
		
		MyImage get = new MyImage(getTextureAtlas("daily").findRegion("03"));
		get.setCenterPosition(bg.getCenterX()-10, bg.getCenterY()+100);
		award.addActor(get);
		
		Label info = GUITools.createLabel("",Color.WHITE, 1);
		
		info.setAlignment(1);
		info.setPosition(bg.getCenterX(), bg.getCenterY());
		award.addActor(info);
		getAward(info);
		// Runs only after getAward has applied the grant.
		GRecord.writeRecord(0);
		get.addClickListener(new MyImage.MyClickListener() {
			
			// Closing removes the panel and clears region. The second tutorial dialog appears only
			// if tutorial 13 is unfinished and initTeach has created teach.
			@Override
			public void click() {
				award.remove();
				region =null;
				//教学
				if(!GPlayData.isTeached(13) && teach != null){
					teach.showDialog(GStrRes.teach_DAILY_2.get(), new Teach.TeachListener() {
						
						@Override
						public void touch(int id) {
							teach.endTeach();
							
						}
						
						@Override
						public void start() {
							
						}
					});
				}
				
			}
		});
		
		if (region != null) {
			region.setCenterPosition(bg.getCenterX() - 65, bg.getCenterY());
			award.addActor(region);
		}
		
		Label label = GUITools.createLabel("恭喜获得", Color.WHITE, 1);
		// Centred on the background's width, shifted 5 left, and placed 40 above the background's
		// bottom edge.
		label.setPosition(bg.getX() + bg.getWidth() / 2 - label.getWidth() / 2
				- 5, bg.getY() + 40);
		award.addActor(label);
	}
	
	
	/**
	 * Maps the index from initAwardData to a grant, a label text and an icon. isShowGold picks the
	 * gold or diamond amount in each case. count starts at 7 and drops to 2 for gold in case 1;
	 * goldBombCount is the gold bomb amount in case 4. Example: index 5 on a gold draw adds two
	 * lives and shows X2 with the shengming icon, while on a diamond draw it adds 3000 crystals
	 * and shows X3000.
	 */
	private void getAward(Label label){
		int num = initAwardData();
		int count = 7;
		int goldBombCount = 3;
		switch (num) {
		case 0:
			// Gold pays 500 crystals; diamond pays 7 bombs.
			label.setText(isShowGold?"X500":"必杀X7");
			if(isShowGold){
				GPlayData.addCrystal(500);
				region = new MyImage(goodAtlas.findRegion("jinbi"));
			}else{
				GPlayData.addBomb(7);
				region = new MyImage(goodAtlas.findRegion("bisha"));
			}
			break;
		case 1:
			if(isShowGold){
				count=2;
			}
			label.setText("X"+count);
			GPlayData.addShield(count);
			region = new MyImage(goodAtlas.findRegion("hudun"));
			break;
		case 2:
			label.setText(isShowGold?"X500":"X100");
			if(isShowGold){
				GPlayData.addCrystal(500);
			}else{
				GPlayData.addRedPacket(100);
			}
			if(isShowGold){
				region = new MyImage(goodAtlas.findRegion("jinbi"));
			}else{
				region = new MyImage(goodAtlas.findRegion("hongbao"));
			}
			break;
		case 3:
			label.setText(isShowGold?"X3":"X7");
			GPlayData.addShield(isShowGold?3:count);
			region = new MyImage(goodAtlas.findRegion("hudun"));
			break;
		case 4:
			label.setText(isShowGold?"X3":"X7");
			GPlayData.addBomb(isShowGold?goldBombCount:7);
			region = new MyImage(goodAtlas.findRegion("bisha"));
			break;
		case 5:
			label.setText(isShowGold?"X2":"X3000");
			if(isShowGold){
				GPlayData.addLife();
				GPlayData.addLife();
			}else{
				GPlayData.addCrystal(3000);
			}
			if(isShowGold){
				region = new MyImage(goodAtlas.findRegion("shengming"));
			}else{
				region = new MyImage(goodAtlas.findRegion("jinbi"));
			}
			
			
			break;
		// Cases 6 to 9 all pay 500 crystals on gold and 3000 on diamond, each with the jinbi icon.
		case 6:
			label.setText(isShowGold?"X500":"X3000");
			if(isShowGold){
				GPlayData.addCrystal(500);
			}else{
				GPlayData.addCrystal(3000);
			}
			region = new MyImage(goodAtlas.findRegion("jinbi"));
			break;
		case 7:
			label.setText(isShowGold?"X500":"X3000");
			if(isShowGold){
				GPlayData.addCrystal(500);
			}else{
				GPlayData.addCrystal(3000);
			}

			region = new MyImage(goodAtlas.findRegion("jinbi"));
			break;
		case 8:
			label.setText(isShowGold?"X500":"X3000");
			if(isShowGold){
				GPlayData.addCrystal(500);
			}else{
				GPlayData.addCrystal(3000);
			}

			region = new MyImage(goodAtlas.findRegion("jinbi"));
			break;
		case 9:
			label.setText(isShowGold?"X500":"X3000");
			if(isShowGold){
				GPlayData.addCrystal(500);
			}else{
				GPlayData.addCrystal(3000);
			}
			region = new MyImage(goodAtlas.findRegion("jinbi"));
			break;
		}
	}
	
	/**
	 * Builds the hidden reward preview opened by the yulan button. The gold and diamond tabs only
	 * set isShowGold. The callback on diamnad re-reads the flag each time it runs and swaps the
	 * background, content and both tab images to match, so the preview also follows the type of
	 * the last draw.
	 */
	private void initAwardGoods(){
		awadrGroup = new Group();
		awadrGroup.setVisible(false);
		awadrGroup.addActor(GUITools.getShapeSprite());
		final MyImage bg = new MyImage(dailyaAtlas.findRegion("13"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		awadrGroup.addActor(bg);
		
		final MyImage content = new MyImage(dailyaAtlas.findRegion("19"));
		content.setCenterPosition(bg.getCenterX(),bg.getCenterY()+25);
		awadrGroup.addActor(content);
		
		final MyImage gold = new MyImage(dailyaAtlas.findRegion("15"));
		gold.setPosition(bg.getX()-gold.getWidth()+5, bg.getY()+18);
		awadrGroup.addActor(gold);
		gold.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				isShowGold = true;
			}
		});
		
		final MyImage diamnad = new MyImage(dailyaAtlas.findRegion("17"));
		// The diamond tab sits directly above the gold tab, overlapping it by 5.
		diamnad.setPosition(gold.getX(), gold.getY()+gold.getHeight()-5);
		awadrGroup.addActor(diamnad);
		diamnad.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				isShowGold = false;
			}
		});
		
		MyImage close = new MyImage(dailyaAtlas.findRegion("10"));
		close.setPosition(bg.getX()+bg.getWidth()-30, bg.getY()+25);
		awadrGroup.addActor(close);
		close.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				awadrGroup.setVisible(false);
				
			}
		});
		
		addToLayer(awadrGroup);
		
		diamnad.setChangething(new MyImage.ChangeSomething() {
			
			@Override
			public void doSomething(float delta) {
				if(isShowGold){
					bg.setRegion(dailyaAtlas.findRegion("13"));
					content.setRegion(dailyaAtlas.findRegion("20"));
					gold.setRegion(dailyaAtlas.findRegion("15"));
					diamnad.setRegion(dailyaAtlas.findRegion("18"));
				}else{
					bg.setRegion(dailyaAtlas.findRegion("14"));
					content.setRegion(dailyaAtlas.findRegion("19"));
					gold.setRegion(dailyaAtlas.findRegion("16"));
					diamnad.setRegion(dailyaAtlas.findRegion("17"));
				}
				
			}
		});
	}

	/**
	 * Starts one spin unless one is already running. isShowGold is set here and again in the
	 * completion callback, because the preview tabs can change it while the animation plays.
	 * getAward must use the table of the draw actually made. setCanFinished(true) is set for the
	 * one-shot animation2 and reset to false when animation1 resumes on completion.
	 */
	private void startNiudan(final boolean isGold) {
		if (!isStarting) {
			GSound.playSound("zhuandong.ogg");
			isStarting = true;
			isShowGold = isGold;
			player.setCanFinished(true);
			player.setAnimation(State.animation2, false);
			player.setcListner(new SkeletonModel.CompleteListner() {

				@Override
				public void complete() {
					player.setAnimation(State.animation1, false);
					isStarting = false;
					player.setCanFinished(false);
					isShowGold = isGold;
					initAward();
				}
			});
		}
	}

	/**
	 * Creates the overlay for tutorial 13 with a luck image 300 above the passed actor's centre,
	 * the same spot as the intro's luck button. Touching it starts a gold spin directly through
	 * startNiudan, skipping the daily-flag and recharge checks of the gold button. It then
	 * disables touch on the overlay so further touches are ignored.
	 */
	private void initTeach(Actor actor) {
		if (!GPlayData.isTeached(13)) {
			MyImage luck = new MyImage(dailyaAtlas.findRegion("12"));
			luck.setPosition(GMain.centerX(), actor.getY(Align.center) + 300, Align.center);

			teach = new Teach();
			teach.init(13, 2);
			teach.setTouchActor(luck, new Teach.TeachListener() {

				@Override
				public void touch(int id) {
					startNiudan(true);
					teach.setTouchable(Touchable.disabled);
				}

				@Override
				public void start() {

				}
			});
			GStage.addToLayer(GLayer.top, teach);
		}
	}
	
	
	/**
	 * Shown only while tutorial 13 is unfinished. Cancel just removes the panel. The luck button
	 * removes it and passes bg to initTeach, so the tutorial's luck image lands 300 above bg's
	 * centre.
	 */
	private void initIntroDuce(){
		if(!GPlayData.isTeached(13)){
			final Group introGroup = new Group();
			introGroup.addActor(GUITools.getShapeSprite());
			final MyImage bg = new MyImage(dailyaAtlas.findRegion("11"));
			bg.setCenterPosition(GMain.centerX(), GMain.centerY());
			introGroup.addActor(bg);
			
			MyImage cancel = new MyImage(dailyaAtlas.findRegion("10"));
			cancel.setPosition(bg.getX()+bg.getWidth()-30, bg.getY()+15);
			introGroup.addActor(cancel);
			cancel.addClickListener(new MyImage.MyClickListener() {
				
				@Override
				public void click() {
					introGroup.remove();
				}
			});
			
			MyImage luck = new MyImage(dailyaAtlas.findRegion("12"));
			luck.setCenterPosition(GMain.centerX(), bg.getCenterY()+300);
			introGroup.addActor(luck);
			luck.addClickListener(new MyImage.MyClickListener() {
				
				@Override
				public void click() {
					introGroup.remove();
					MyImage gold = new MyImage(dailyaAtlas.findRegion("04"));
					gold.setPosition(teachX, teachY);
					initTeach(bg);
				}
			});
			
			addToLayer(introGroup);
		}
		
	}
	
}
