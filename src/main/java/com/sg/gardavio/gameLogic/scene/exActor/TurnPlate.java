/*
 * Runs a lucky-wheel dialog that changes the player's football count. `init` builds the panel, the
 * ID and counter labels, the close and spin buttons, the ball icons and an optional tutorial, then
 * adds itself to the UI layer. A spin click pays the cost and calls `start`, which picks a segment
 * through `getRandom`, `index` and `footballNums`. `act` then drives `runCicle` to accelerate the
 * wheel until `showResult` eases it onto the target angle and applies the ball change. The static
 * `isHuafei` flag switches images, costs and the counter between the telephone-charge mode and the
 * red-packet mode.
 */
package com.sg.gardavio.gameLogic.scene.exActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.ChanllegeScreen;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.MenuScreen;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Teach;

public class TurnPlate extends Group{

	private MyImage image;
	private boolean isStart;
	/**
	 * Spin speed in degrees per second. It is reset to 40 on each `start` and grows by `acc` (300
	 * per second squared).
	 */
	private float speed = 40;
	/**
	 * Final wheel angle for the chosen segment, computed as `id*45+25` over eight 45° segments;
	 * for example, segment 2 gives 115°.
	 */
	private float degree;
	/**
	 * Ball change of the chosen segment, applied when the wheel stops.
	 */
	private byte addNum;
	/**
	 * False from `start` until the wheel stops. It blocks the spin and close clicks while false
	 * and selects which wheel particle effect is visible.
	 */
	private boolean canRestart = true;
	private float acc = 300;
	private TextureAtlas footAtlas;
	GShapeSprite dimOverlay;
	/**
	 * Ball change for each wheel segment, indexed 0..7.
	 */
	private byte[] footballNums = new byte[]{
			1,0,-2,-1,3,0,2,-3
	};
	/**
	 * Maps a `getRandom` result to a segment. For example, 7 maps to `index[7]=4`, which gives +3
	 * balls; 2 maps to `index[2]=3`, which gives -1.
	 */
	private int[] index = new int[]{
			7,2,3,1,5,0,6,4
	};
	private GParticleSprite bEffect1,bEffect2;
	Teach teach;
	GShapeSprite teachOverlay;
	/**
	 * Centre y of the spin button inside this group; the tutorial adds it to the group's own y to
	 * place a copy of the button.
	 */
	private float getY = 0;

	/**
	 * Static, so every instance shares it; the constructors and `setHuafei` overwrite it.
	 */
	private static boolean isHuafei = false;
	
	private Label redPacketNum;
	
	public TurnPlate(){
		isHuafei = false;
		GPlayData.setShowHuafeiNum(false);
	}
		
	public TurnPlate(boolean p_huafei){
		isHuafei = p_huafei;
		GPlayData.setShowHuafeiNum(true);
	}

	public static boolean isHuafei() {
		return isHuafei;
	}

	public static void setHuafei(boolean isHuafei) {
		TurnPlate.isHuafei = isHuafei;
	}

	/**
	 * Must run after construction; it adds both the dim overlay and this group to the UI layer.
	 */
	public void init(){
		dimOverlay = GUITools.getShapeSprite(0.85f);
		GStage.addToLayer(GLayer.ui, dimOverlay);
		
		footAtlas = GAssetsManager.getTextureAtlas("ui/football.pack");
		MyImage bg = new MyImage(footAtlas.findRegion("01"));
		addActor(bg);
		MyImage bg2 = new MyImage(footAtlas.findRegion(isHuafei?"11":"12"));
		bg2.setCenterPosition(bg.getCenterX(), 205);
		addActor(bg2);
		image = new MyImage(footAtlas.findRegion("04"));
		// Centring the origin makes `rotateBy` and `rotateTo` spin the wheel around its middle.
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		addActor(image);
		image.setCenterPosition(bg.getCenterX(), bg.getY()+569);
		GUITools.setGroupPropety(this, bg);
		bEffect1 = GParticleTools.addActorPaticle(image, "xingyunzuqiu1", this, 1, 1, true);
		bEffect2 = GParticleTools.addActorPaticle(image, "xingyunzuqiu2", this, 1, 1, true);
		MyImage vec = new MyImage(footAtlas.findRegion("03"));
		vec.setCenterPosition(image.getCenterX(), image.getCenterY()-15);
		addActor(vec);
		String id;
		// Creates an ID from two random parts (5 + 6 digits) and stores it once; for example,
		// 12345 and 678901 give "12345678901".
		if(GPlayData.getUserNumber()==null||GPlayData.getUserNumber().equals("")){
			id = MathUtils.random(10000, 99999)+""+MathUtils.random(100000, 999999);
			GPlayData.setUserNumber(id);
			GRecord.writeRecord(0);
		}else{
			id = GPlayData.getUserNumber();
		}
		
		Label label = GUITools.createLabel("ID:"+id, Color.WHITE, 1);
		label.setPosition(bg.getX()+20, bg.getCenterY()-15);
		addActor(label);
		
		MyImage red;
		if(!isHuafei){
			TextureAtlas redAtlas = GAssetsManager.getTextureAtlas("ui/chanllege.pack");
			red = new MyImage(redAtlas.findRegion("45"));
		}else{
			
			red = new MyImage(footAtlas.findRegion("25"));
		}
			
		red.setPosition(bg.getX()+bg.getWidth()-60, bg.getCenterY()-15, Align.center);
		addActor(red);
		
		redPacketNum = GUITools.createLabel("X", Color.WHITE, 1);
		redPacketNum.setPosition(red.getX()+(isHuafei?50:30), red.getY());
		addActor(redPacketNum);
		
		
		MyImage cancel = new MyImage(footAtlas.findRegion("08"));
		cancel.setCenterPosition(bg.getX()+418, bg.getY()+42);
		addActor(cancel);
		cancel.addClickListener(new MyImage.MyClickListener() {
			public void click(){
				if(canRestart){
					dimOverlay.remove();
					disAppear();
				}
			}
		});
		
		GSound.initMusic("shangdian.ogg");
		GSound.playMusic();
		
		final MyImage get = new MyImage(footAtlas.findRegion("05"));
		get.setCenterPosition(bg.getCenterX(), bg.getY()+770);
		getY = get.getCenterY();
		addActor(get);
		GParticleTools.addActorPaticle(get, "xingyunzuqiu4", this, 1, 1, true);
		get.addClickListener(new MyImage.MyClickListener() {
			
			public void click() {
				// Telephone-charge mode costs 10 charge or, failing that, 5000 crystals.
				// Red-packet mode costs 10 packets. Without enough packets, the draw is free while
				// `getFirstDraw` is false, then costs 5000 crystals. When `lackCrystal` reports
				// true, the click returns without spinning.
				if(canRestart){
					if(isHuafei){
						if(EndLessData.getTelCharge()>=10){
							EndLessData.setTelCharge(EndLessData.getTelCharge()-10);
						}else{
							if(GPlayData.lackCrystal(5000)){
								return;
							}
							GPlayData.reduceCrystal(5000);
						}
					}else{
						if(GPlayData.getRedPacketNum()>=10){
							GPlayData.setRedPacketNum(GPlayData.getRedPacketNum()-10);
						}else{
							if(GPlayData.getFirstDraw()){
								if(GPlayData.lackCrystal(5000)){
									return;
								}
								GPlayData.reduceCrystal(5000);
							}
							GPlayData.setFirstDraw(true);
						}
					}
					
					TurnPlate.this.start();
				}
			}
		});
		drawBallNum();
		
		// Updates the spin button image every frame to match the cost the next click will charge.
		get.setChangething(new MyImage.ChangeSomething() {
			public void doSomething(float delta) {
				if(isHuafei){
					if(EndLessData.getTelCharge()>=10){
						get.setRegion(footAtlas.findRegion("13"));
					}else{
						get.setRegion(footAtlas.findRegion("06"));
					}
				}else{
					if(GPlayData.getRedPacketNum()>=10){
						get.setRegion(footAtlas.findRegion("05"));
					}else{
						if(!GPlayData.getFirstDraw()){
							get.setRegion(footAtlas.findRegion("07"));
						}else{
							get.setRegion(footAtlas.findRegion("06"));
						}
						
					}
				}
			}
		});
		GStage.addToLayer(GLayer.ui, this);
		
		initTeach();
	}
	
	
	
	private void start(){
		canRestart = false;
		isStart = true;
		speed = 40;
		// `getRandom` runs before `addTurnCount`, so the first spin sees a count of 0.
		int id1=getRandom();
		int id=index[id1];
		GPlayData.addTurnCount();
		addNum = footballNums[id];
		degree = id*45+25;
		GSound.playSound("zhuanpan.ogg");
	}
	
	/**
	 * The first three spins are fixed: turn 0 gives +3, turn 1 gives +2 and turn 2 gives -1. After
	 * that, at 5 or more balls the pick is 1..3 (-2, -1 or 0). At exactly 4 balls there is a
	 * 1-in-20 chance of -3, otherwise 1..6. At 3 balls the result is 0 to +3, and at 2 or fewer it
	 * is +1 to +3.
	 */
	private int getRandom(){
		if(GPlayData.getTurnCount()!=0){
			if(GPlayData.getTurnCount()==1){
				return 6;
			}
			if(GPlayData.getTurnCount()==2){
				return 2;
			}
			
			if(GPlayData.getFootballNum()>6){
				return MathUtils.random(1, 3);
			}
			if(GPlayData.getFootballNum()>5){
				return MathUtils.random(1, 3);
			}
			if(GPlayData.getFootballNum()>4){
				return MathUtils.random(1, 3);
			}
			if(GPlayData.getFootballNum()>3){
				return MathUtils.random(20)<1?0:MathUtils.random(1,6);
			}
			if(GPlayData.getFootballNum()<=2){
				return MathUtils.random(5, 7);
			}
			if(GPlayData.getFootballNum()<=3){
				return MathUtils.random(4, 7);
			}
			return MathUtils.random(0, 7);
		}
		
		return 7;
	}
	
	/**
	 * 画出可用球数
	 */
	private void drawBallNum(){
		// Draws seven ball icons at x = 70+49i. Each one checks the ball count every frame; for
		// example, a count of 4 shows icons 0 to 3.
		for(int i=0;i<7;i++){
			final MyImage image = new MyImage(footAtlas.findRegion("02"));
			image.setCenterPosition(70+49*i, 360);
			addActor(image);
			final int index=i;
			image.setChangething(new MyImage.ChangeSomething() {
				public void doSomething(float delta) {
					if(index<GPlayData.getFootballNum()){
						image.setVisible(true);
					}else{
						image.setVisible(false);
					}
				}
			});
		}
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		runCicle(delta);
		
		if(canRestart){
			bEffect1.setVisible(true);
			bEffect2.setVisible(false);
		}else{
			bEffect2.setVisible(true);
			bEffect1.setVisible(false);
		}
		
		if(redPacketNum!=null){
			redPacketNum.setText("X"+(isHuafei? EndLessData.getTelCharge() : GPlayData.getRedPacketNum()));
		}
	}
	
	private void runCicle(float delta){
		if(isStart){
			// Starting at 40 and gaining 300 per second, the speed passes 800 after about 2.5 s.
			if(speed>800){
				showResult(delta);
			}else{
				speed+=acc*delta;
				image.rotateBy(speed*delta);
			}
		}
	}
	
	
	private void showResult(float delta){
		// Resets the angle before `rotateTo` eases over 3 s to the target plus 720°, so the wheel
		// settles on the segment after about two more turns.
		image.setRotation((speed*delta)%360);
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.rotateTo(degree+720, 3, Interpolation.exp5Out));
		// Clearing `isStart` stops `runCicle` from calling `showResult` again.
		isStart = false;
		action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			public boolean act(float delta, Actor actor) {
				canRestart = true;
				// Landing on -2 or -1 while holding exactly 5 balls opens the supply dialog.
				if(GPlayData.getFootballNum()==5&&(addNum==-2||addNum==-1)){
					
					ConfirmSupply.initSupply(20);
				}
				// Cancels a gain that would bring the total to 7 or more; for example, 5 balls
				// plus +2 gives no change.
				if(GPlayData.getFootballNum()+addNum>=7){
					addNum = 0;
				}
				// Runs before `addFootballNum` because `addParticle` reads the count from before
				// the change.
				addParticle(addNum);
				GPlayData.addFootballNum(addNum);
				GRecord.writeRecord(0);
				
				// `teach` exists only while tutorial step 18 is pending; after the guided spin,
				// this shows its closing dialog.
				if(teach!=null){
					teach.showDialog(GStrRes.teach_LUCK_1.get(), new Teach.TeachListener() {
						public void touch(int id) {
							dimOverlay.remove();
							teach.endTeach();
							setTouchable(Touchable.enabled);
						}
						public void start(){
							setTouchable(Touchable.disabled);
							teachOverlay.setColor(0,0,0,0.5f);
						}
					});
				}
				
				return true;
			}
		}));
		image.addAction(action);
	}
	
	private void addParticle(int num){
		if(num>0){
			// A gain lights the new slots; for example, 3 balls plus 2 lights slots 3 and 4.
			for(int i=GPlayData.getFootballNum();i<GPlayData.getFootballNum()+num;i++){
				GParticleTools.addParticle("xingyunzuqiu3", this, 70+i*49, 360, false);
			}
			GSound.playSound("jiaqiu.ogg");
		}else{
			// A loss lights the vacated slots downward; for example, 4 balls minus 2 lights slots
			// 3 and 2. With 0, the loop does not run and no sound plays.
			for(int i=GPlayData.getFootballNum()-1;i>=GPlayData.getFootballNum()+num;i--){
				GParticleTools.addParticle("xingyunzuqiu3", this, 70+i*49, 360, false);
			}
			if(num!=0){
				GSound.playSound("jianqiu.ogg");
			}
		}
	}
	
	private void disAppear(){
		// Restores the main background music before removing the dialog.
		GSound.initMusic("bgm.ogg");
		GSound.playMusic();
		remove();
		// The first close after tutorial step 29 marks that step done and, when the challenge
		// screen exists, switches to the menu in rank mode.
		if(GPlayData.isTeached(29)==false){
			GPlayData.setTeached(29, true);
			
			if(ChanllegeScreen.me!=null){
				ChanllegeScreen.me.setScreen(new MenuScreen());
				GMap.setGameMode(GMap.MODE_RANK);
				GRecord.writeRecord(0);
			}
		}
	}

	
	private void initTeach(){
		// Builds the tutorial only when step 18 has not been completed.
		if(GPlayData.isTeached(18)==false){
			teach = new Teach();
			teach.init(18, 1);
			teach.addActor(initInfo());
			GStage.addToLayer(GLayer.top, teach);
		}
	}
	
	private Group initInfo(){
		final Group group = new Group();
		GShapeSprite overlay = GUITools.getShapeSprite(0.5f);
		group.addActor(overlay);
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/getaward.pack");
		MyImage bg = new MyImage(atlas.findRegion("04"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		group.addActor(bg);
		
		
		MyImage tiImage = new MyImage(footAtlas.findRegion("09"));
		tiImage.setCenterPosition(GMain.centerX(), bg.getY()+tiImage.getHeight()/2+20);
		group.addActor(tiImage);
		
		MyImage info = new MyImage(footAtlas.findRegion("10"));
		info.setCenterPosition(GMain.centerX(), GMain.centerY());
		group.addActor(info);
		MyImage okImage = new MyImage(footAtlas.findRegion("23"));
		okImage.setCenterPosition(GMain.centerX(), bg.getY()+bg.getHeight()-40);
		okImage.addClickListener(new MyImage.MyClickListener() {
			public void click() {
				group.remove();
				// Places a copy of the spin button at the real button's position as the tutorial's
				// touch target.
				final MyImage get = new MyImage(footAtlas.findRegion("05"));
				get.setCenterPosition(GMain.centerX(), TurnPlate.this.getY()+getY);
				teachOverlay = GUITools.getShapeSprite(0.5f);
				teach.addActor(teachOverlay);
				teach.setTouchActor(get, new Teach.TeachListener() {
					public void touch(int id) {
						// The guided spin bypasses the button's cost checks and deducts 10 red
						// packets directly.
						TurnPlate.this.start();
						GPlayData.setRedPacketNum(GPlayData.getRedPacketNum()-10);
						teachOverlay.setColor(0,0,0,0);
					}
					public void start(){
						setTouchable(Touchable.disabled);
					}
				});
			}
		});
		group.addActor(okImage);
		return group;
	}
}
