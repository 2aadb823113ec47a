/*
 * A screen where the player spends crystals on items before a run. init builds the background, an
 * animated character with a tip panel, a frame of five goods rows, and a bottom bar with confirm
 * and back, then starts the tutorial. Row 0 rolls a random lucky type and shows its description in
 * an info bubble. Rows 1 and 2 buy spurts and revives, and rows 3 and 4 hand off to ConfirmSupply.
 * Each row's count label is refreshed through getNum. The tutorial goes from a dialog, to a tap on
 * row 0's button at the position initOneList recorded, to a free roll, to a confirm tap that picks
 * the plane and loads the main scene.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CommonBgGroup;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Teach;
import com.jallara.Player;
import com.jallara.SkeletonTools;
import com.jallara.State;

/**
 * 商品添加界面
 */
public class GoodsSupplyScreen extends BaseScreen{
	/**
	 * initFrame creates rows with ids 0 to 4, each 80 px above the one before.
	 */
	private static final int GOODS_NUM = 5; //商品数量
	/**
	 * Set from row 0's buy button inside initOneList; the tutorial reads them later, so initFrame
	 * must run before initTeach.
	 */
	private float teachX, teachY; //教程 点击坐标
	/**
	 * Bottom of the frame background; the info bubble is placed 480 px above it.
	 */
	private float baseY;
	TextureAtlas goodsAtlas;
	private Player player;
	private Group infoGroup;
	
	@Override
	public void init() {
		super.init();
		goodsAtlas = getTextureAtlas("goods");
		MyImage image = new MyImage(getTextureAtlas("shop_bg").findRegion("2"));
		addToLayer(image);
		initAliDoctor();
		initFrame();
		addBottom();
		// Runs last so the rows, and so teachX/teachY, already exist when the tutorial needs them.
		initTeach();
	}
	
	Teach teach;
	private void initTeach(){
		teach = new Teach();
		teach.init(32, 2);
		//教程1:点击从商店里面购买, 道具的使用方法
		teach.showDialog(GStrRes.teach_SUPPLYGOODS_1.get(), new Teach.TeachListener() {
			@Override
			public void touch(int id) {
				setTeachTouch();
			}
			@Override
			public void start() {}
		});
		GStage.addToLayer(GLayer.top, teach);
	}
	
	//设置教程 购买触发
	private void setTeachTouch(){
		//购买幸运剂按钮
		MyImage image1 = new MyImage(goodsAtlas.findRegion("12"));
		// The copy sits exactly over row 0's buy button, so the tutorial's touch target matches
		// the real button.
		image1.setPosition(teachX, teachY);
		teach.setTouchActor(image1, new Teach.TeachListener() {
			@Override
			public void touch(int id) {
				initTeachTouch();
				// Unlike row 0's click, the tutorial roll takes no crystals; MathUtils.random(16)
				// returns 0 to 16 inclusive.
				addInfo(baseY + 480, MathUtils.random(16));
			}
			@Override
			public void start() {}
		});
	}
	
	@Override
	public void run() {
		super.run();
	}
	
	//设置教程2 触发
	private void initTeachTouch(){
		//教程2: 点击确认选择商店
		MyImage image1 = new MyImage(getTextureAtlas("tools").findRegion("19"));
		image1.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);
		teach.setTouchActor(image1, new Teach.TeachListener() {
			@Override
			public void touch(int id) {
				//选择本命, 并进入游戏
				int luckyType = EndLessData.getLuckyType();
				//本命是飞机时切换当前飞机
				if(luckyType > 13){
					GPlayData.setCurPlane(luckyType - 13);
				}
				setScreen(new LoadScreen(new GMainScene(), new LoadScreen.LoadAssetsInterface() {
					@Override
					public void loadAssets() {
						GMap.initRank();
						GPlayUI.loadRes();
					}
				}));
				teach.endTeach();
			}
			@Override
			public void start() {}
		});
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	private void initAliDoctor(){
		// 设置人物
		SkeletonData playerSkeletonData = SkeletonTools.createSkeletonData("aliboshi", 1f);
		AnimationStateData playerAnimationData = SkeletonTools.createAnimationStateData(playerSkeletonData);
		player = new Player(playerSkeletonData, playerAnimationData);
		player.setPosition(400, 335);
		player.setAnimation(State.idel, true);
		this.addToLayer(player);
		
		//侧边栏信息
		MyImage dialog = new MyImage(getTextureAtlas("achievement").findRegion("02"));
		// The panel's bottom edge sits 340 px below the vertical centre, 10 px from the left.
		dialog.setPosition(10, GMain.gameHeight() / 2 - 340);
		this.addToLayer(dialog);
		
		//文字信息
		Label label = GUITools.getLabel(GStrRes.tip_goodsupplys.get(), Color.WHITE, 1, 300);
		GUITools.setLabelBG(label, dialog, 18, 0);
		addToLayer(label);
		
	}
	
	//初始化框架
	private void initFrame(){
		MyImage bg = new MyImage(goodsAtlas.findRegion("03"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY() + 30);
		addToLayer(bg);
		// Read after centring, so this is the background's bottom edge, which is also the base for
		// every row's y.
		baseY = bg.getY();
		for (int i = 0; i < GOODS_NUM; i++) {
			addToLayer(initOneList(i, bg.getY()));
		}
	}
	
	//消息栏
	private void addInfo(float baseY, int type){
		// Only one bubble exists at a time; a new call removes the previous one first.
		if(infoGroup != null){
			infoGroup.remove();
		}
		infoGroup = new Group();
		MyImage bg = new MyImage(goodsAtlas.findRegion("02"));
		bg.setCenterPosition(GMain.centerX(), baseY);
		infoGroup.addActor(bg);
		
		bg.setOrigin(bg.getWidth() / 2, bg.getHeight() / 2);
		// With the origin centred, scaleX goes from 0 to 1 over 0.2 s, so the bubble opens
		// sideways from its middle.
		bg.setScaleX(0);
		bg.addAction(Actions.scaleBy(1, 0, 0.2f));
		
		//得到本命, 给出简短提示
		EndLessData.setLuckyType(type);
		// The type is stored and then read back; the text key is "bless_info" plus type + 1, so
		// type 0 uses bless_info1 and type 16 uses bless_info17.
		int index = EndLessData.getLuckyType() + 1;
		Label label = GUITools.createLabel(GStrRes.valueOf("bless_info" + index).get(), Color.WHITE, 1);
		label.setAlignment(1);
		label.setPosition(GMain.centerX(), bg.getY() + bg.getHeight() / 2, Align.center);
		infoGroup.addActor(label);
		// The label starts fully transparent and fades in over 0.5 s.
		label.setColor(1, 1, 1, 0);
		label.setColor(1, 1, 1, 0);
		label.addAction(Actions.fadeIn(0.5f));
		addToLayer(infoGroup);
	}
	
	//初始化一个商品栏目
	private Group initOneList(final int id, final float baseY){
		// −1 means no lucky type has been chosen; otherwise the saved type's bubble is shown
		// again, and each row's call replaces the bubble from the previous row.
		if(EndLessData.getLuckyType() != -1){
			addInfo(baseY + 480, EndLessData.getLuckyType());
		}
		Group group = new Group();
		// Row images use regions "05" to "09" for ids 0 to 4.
		MyImage image = new MyImage(goodsAtlas.findRegion("0" + (id + 5)));
		image.setCenterPosition(GMain.centerX(), 75 + baseY + id * 80);
		group.addActor(image);
		// Buy buttons: ids 0, 1 and 2 use regions "12", "11" and "10"; ids 3 and 4 share "04".
		MyImage myimage2 = new MyImage(goodsAtlas.findRegion(id < 3 ? "" + (12 - id) : "04"));
		// The button is placed 20 px in from the row image's right edge and centred on it
		// vertically.
		myimage2.setCenterPosition(image.getX() + image.getWidth() - myimage2.getWidth() / 2 - 20, 
				image.getCenterY());
		group.addActor(myimage2);
		if(id == 0){
			teachX = myimage2.getX();
            teachY = myimage2.getY();
		}
		//加入数字
		final MyImage numBg = new MyImage(goodsAtlas.findRegion("13"));
		numBg.setPosition(image.getX(), image.getY());
		final Label label = GUITools.createLabel("9999", Color.BLUE, 0.7f);
		label.setPosition(numBg.getX() - 5, numBg.getY());
		label.setAlignment(1);
		// Only rows 1 to 4 show a count badge; row 0 has nothing to count.
		if(id != 0){
			group.addActor(numBg);
			group.addActor(label);
		}
		
		myimage2.addClickListener(new MyImage.MyClickListener() {
			@Override
			public void click() {
				switch (id) {
				case 0:
					//购买幸运剂
					if(!GPlayData.lackCrystal(300)){
						GPlayData.reduceCrystal(300);
						//随机一个本命
						addInfo(baseY + 480, MathUtils.random(16));
					}else return;
					break;
				case 1:
					//购买冲刺
					if(!GPlayData.lackCrystal(800)){
						GPlayData.reduceCrystal(800);
						EndLessData.addSpurt(1);
					}else return;
					break;
				case 2:
					//购买复活
					if(!GPlayData.lackCrystal(1200)){
						GPlayData.reduceCrystal(1200);
						EndLessData.addRebornNum(1);
					}else return;
					break;
				case 3:
					//购买护盾
					ConfirmSupply.initSupply(2);
					break;
				case 4:
					//购买炸弹
					ConfirmSupply.initSupply(1);
					break;
				}
				// Saves after any purchase that reached this point, including after ConfirmSupply
				// is opened.
				GRecord.writeRecord(0);
			}
		});
		
		myimage2.setChangething(new MyImage.ChangeSomething() {
			@Override
			public void doSomething(float delta) {
				// The text is rebuilt each time this callback runs, so counts changed elsewhere
				// show up without an explicit refresh.
				label.setText("" + getNum(id));
			}
		});
		
		return group;
	}
	
	//得到 id项 数量
	private int getNum(int id){
		// id 0 and any unlisted id give 0.
		int result = 0;
		switch (id) {
		case 1:
			result = EndLessData.getSpurt();
			break;
		case 2:
			result = EndLessData.getRebornNum();
			break;
		case 3:
			result = GPlayData.getShield();
			break;
		case 4:
			result = GPlayData.getBomb();
			break;
		}
		return result;
	}

	//底部按钮
	private void addBottom(){
		addToLayer(new CommonBgGroup(goodsAtlas.findRegion("01"), null, null, new CommonBgGroup.BgClickListener() {
			@Override
			public void sure() {
				//选择本命, 并进入游戏
				int luckyType = EndLessData.getLuckyType();
				//判断本命是哪个飞机
				switch (luckyType) {
				case 14:
					//飞刀
					GPlayData.setCurPlane(1);
					break;
				case 15:
					//追魂
					GPlayData.setCurPlane(2);
					break;
				case 16:
					//钢弹
					GPlayData.setCurPlane(3);
					break;
				default:
					break;
				}
				setScreen(new LoadScreen(new GMainScene(), new LoadScreen.LoadAssetsInterface() {
					@Override
					public void loadAssets() {
						GMap.initRank();
						GPlayUI.loadRes();
					}
				}));
			}
			
			@Override
			public void back() {
				// Back returns to role selection without going through the loading screen.
				setScreen(new SelectRolesScreen());
			}
		}));
	}
	

}
