/*
 * Shows achievements in five tabs grouped by GAchieveData type, each tab a list dragged vertically
 * inside a 350 px tall clipped window. init sorts the lists, then builds the background, the tab
 * bar and the list groups. Clicking a tab changes selectType and calls moveIn, which shows only
 * that tab's group. Each row refreshes its state icon during act and lets the player claim a
 * reward while the state is 1.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GClipGroup;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CommonBgGroup;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.jallara.Player;
import com.jallara.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AchievementScreen extends BaseScreen {
	private Player player; // 骨骼动画理灵

	private TextureAtlas achAtlas;
	private GClipGroup []listGroups = new GClipGroup[5];
	/**
	 * One list per type, so getAchieveType must return 0 to 4.
	 */
	private List<GAchieveData>[] list = new List[5];
	private int selectType; // 类型

	/**
	 * Atlas region numbers for the tab images; a selected tab uses the number plus 5, e.g. 14
	 * becomes 19.
	 */
	private int[] tilename = { 14, 15, 13, 16, 17 };
	private GClipGroup showGroup;

	private void initData() {
		for (int i = 0; i < list.length; i++) {
			list[i] = new ArrayList<GAchieveData>();
		}
		for (int i = 0; i < GAchieveData.getDataLength(); i++) {
			GAchieveData data = GAchieveData.getData(i);
			list[data.getAchieveType()].add(data);
		}
		SortList();
	}

	/**
	 * Entries in state 2 go last, and the rest put the higher state first, so states [0,2,1] sort
	 * to [1,0,2]. Equal states compare as 0, and Collections.sort is stable, so their load order
	 * is kept.
	 */
	private void SortList() {
		for (int i = 0; i < list.length; i++) {
			Collections.sort(list[i], new Comparator<GAchieveData>() {
				@Override
				public int compare(GAchieveData ach1, GAchieveData ach2) {
					int i = 0;
					if (ach1.getAchieveState() == 2 && !(ach2.getAchieveState() == 2)) {
						i = 1;
					} else if (!(ach1.getAchieveState() == 2) && ach2.getAchieveState() == 2) {
						i = -1;
					} else {
						if (ach1.getAchieveState() > ach2.getAchieveState()) {
							i = -1;
						} else if (ach1.getAchieveState() < ach2.getAchieveState()) {
							i = 1;
						}
					}
					return i;
				}
			});
		}
	}

	private void printList() {
		for (int i = 0; i < list.length; i++) {
			System.out.println("achType:" + i);
			for (int j = 0; j < list[i].size(); j++) {
			}
		}
	}

	@Override
	public void init() {
		super.init();
		// Must come before initGroups, because initOneList reads the sorted lists.
		initData();
		achAtlas = getTextureAtlas("achievement");
		initBg();
		initFrameBg(0);
		initGroups();
		moveIn();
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
		// 背景
		MyImage bgImage = new MyImage((getTextureAtlas("shop_bg").findRegion("2")));
		bgImage.setPosition(0, 0);
		addToLayer(bgImage);
		
	 	// The back callback returns to the previous screen; the confirm callback does nothing.
	 	CommonBgGroup commonBgGroup =new CommonBgGroup(achAtlas.findRegion("03"), null,null, new CommonBgGroup.BgClickListener() {
			@Override
			public void sure() {
				
			}
			
			@Override
			public void back() {
				AchievementScreen.this.backToLastScreen();
			}
		}, false);
		addToLayer(commonBgGroup);
	}

	private void initGroups() {
		for (int i = 0; i < listGroups.length; i++) {
			listGroups[i] = initOneList(i);
			// All five groups sit at the same place; visibility decides which one shows.
			listGroups[i].setPosition(15, GMain.gameHeight()-508);
			addToLayer(listGroups[i]);
		}

	}

	private void moveIn() {
		for (int i = 0; i < listGroups.length; i++) {
			// Only the selected group is shown; its first child, the scrolling row group, starts
			// transparent and fades in over 0.3 s.
			if (i != selectType) {
				listGroups[i].setVisible(false);
			} else {
				listGroups[i].setVisible(true);
				listGroups[i].getChildren().get(0).setColor(1, 1, 1, 0);
				listGroups[i].getChildren().get(0).addAction(Actions.fadeIn(0.3f));
			}
		}
	}

	private void initFrameBg(int y) {
		player = Player.createPlayer("mumu", true, State.idel);
		player.setPosition(400, 220);
		addToLayer(player);

		// 对话框
		MyImage dialog = new MyImage(achAtlas.findRegion("02"));
		dialog.setPosition(10, GMain.gameHeight() / 2 - 340);
		addToLayer(dialog);

		// 标题
		Label label = GUITools.getLabel(GStrRes.achievement.get(), Color.WHITE, 1, 300);
		GUITools.setLabelBG(label, dialog, 18, 0f);
		addToLayer(label);

		// tab
		MyImage bgImage = new MyImage((achAtlas.findRegion("04")));
		bgImage.setPosition(0, GMain.gameHeight()-550);
		addToLayer(bgImage);
		// Tabs are laid out 95 px apart, each with a 90 by 60 touch area.
		for (int i = 0; i < 5; i++) {
			int region = tilename[i];
			MyImage typeImage = new MyImage((achAtlas.findRegion("" + region)));
			typeImage.alignActor(bgImage, 3,-10);
			typeImage.setX(i * 95);
			typeImage.setTouchArea(0, 0, 90, 60);
			addToLayer(typeImage);

			final int index = i;

			Actor actor = GUITools.addCornerMark(typeImage,0, 5, 0);
			typeImage.addClickListener(new MyImage.MyClickListener() {
				@Override
				public void click() {
					if (index != selectType) {
						selectType = index;
						moveIn();
					}
				}
			});
			// The callback switches to the selected region (number plus 5) when its tab is
			// selected. It shows the corner mark only while GAchieveData.isHaveComplete is true
			// for that type.
			typeImage.setChangething(new MyImage.ChangeSomething() {

				@Override
				public void doSomething(float delta) {
					if (index == selectType) {
						typeImage.setRegion(achAtlas.findRegion(""+(region+5)));
					} else {
						typeImage.setRegion(achAtlas.findRegion(""+region));
					}
					if (GAchieveData.isHaveComplete(index)) {
						actor.setVisible(true);
					}else{
						actor.setVisible(false);
					}
				}

			});
		}
	}

	private GClipGroup initOneList(int type) {
		GClipGroup parGroup = new GClipGroup();
		final Group chgroup=new Group();
		// Rows are 70 px apart, and row i fades in over 0.1*i s, so row 0 appears at once and row
		// 3 takes 0.3 s.
		for (int i = 0; i < list[type].size(); i++) {
			GAchieveData achieveData = list[type].get(i);
			ItemGroup group = new ItemGroup(achieveData);
			group.setY(i * 70);
			group.setColor(1, 1, 1, 0);
			group.addAction(Actions.fadeIn(0.1f*i));
			chgroup.addActor(group);
		}
		chgroup.setHeight(list[type].size() * 70);
		chgroup.addListener(new ActorGestureListener(){
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
			}
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				// While dragging, deltaY is added with no limit; the bounds are applied only on
				// release.
				chgroup.setY(chgroup.getY()+deltaY);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// On release the group snaps back into range: above 0 it moves to 0. For 10 rows
				// the height is 700, so anything below -350 moves to -350.
				if(chgroup.getY()>0){
					chgroup.addAction(Actions.moveTo(0, 0, 0.1f));
				}
				if(chgroup.getY()<-chgroup.getHeight()+350){
					chgroup.addAction(Actions.moveTo(0, -chgroup.getHeight()+350, 0.1f));
				}
			}
		});
		// The clip window spans the full width and 350 px of height, the same 350 used by the
		// scroll bounds.
		parGroup.setClipArea(0, 0, GMain.gameWidth(), 350);
		parGroup.addActor(chgroup);
		return parGroup;
	}

	/**
	 * One achievement row. The state (0, 1 or 2) picks a region from stateRegions, and regionType
	 * picks one of the four head regions.
	 */
	private class ItemGroup extends Group {
		private String[] headRegions = { "09", "10", "11", "09" };
		private String[] stateRegions = { "07", "06", "08" };
		private GAchieveData data;

		private MyImage bg;
		private MyImage headIcon;
		private MyImage stateIcon;
		private Label content;
		private Label title;
		private GNumSprite awardNum;
		GParticleSprite p;

		public ItemGroup(GAchieveData achieveData) {
			data=achieveData;
			int type = achieveData.regionType();
			int state = achieveData.getAchieveState();
			String ti = achieveData.getName();
			String info = achieveData.getInfo();
			int num = achieveData.getAwardNum();

			bg = new MyImage((achAtlas.findRegion("05"))); // 背景

			headIcon = new MyImage((achAtlas.findRegion(headRegions[type]))); // 头像
			stateIcon = new MyImage((achAtlas.findRegion(stateRegions[state]))); // 状态
			content = GUITools.createLabel(info, Color.GRAY, 1); // 内容
			title = GUITools.createLabel(ti, Color.BLUE, 1); // 标题
			awardNum = new GNumSprite((achAtlas.findRegion("12")), num,-2, (byte) 7);

			setHeight(bg.getHeight());
			setWidth(bg.getWidth());
			addActor(bg);

			headIcon.setCenterPosition(40, 38);
			addActor(headIcon);

			title.setPosition(80, 20);
			addActor(title);

			content.setPosition(80, 40);
			addActor(content);

			stateIcon.setCenterPosition(400, 40);
			addActor(stateIcon);

			awardNum.setCenterPosition(65, 65);
			awardNum.setScaleX(0.8f);
			addActor(awardNum);
			
			// The state icon starts untouchable with its particle hidden; setIcon enables both
			// only while the state is 1.
			stateIcon.setTouchable(Touchable.disabled);
			p=GParticleTools.addActorPaticle(stateIcon, "ui_chengjiu_lingqv", this, 1, 1, true);
			p.setVisible(false);
			stateIcon.addClickListener(new MyImage.MyClickListener() {
				@Override
				public void click() {
					// Claims the reward and hides the particle; the next setIcon call then shows
					// the icon for the new state.
					data.addAward();
					p.setVisible(false);
				}
			});
		}
		
		private void setIcon(){
			stateIcon.setRegion(achAtlas.findRegion(stateRegions[data.getAchieveState()]));
			if(data.getAchieveState()==1){
				stateIcon.setTouchable(Touchable.enabled);
				p.setVisible(true);
			}else{
				stateIcon.setTouchable(Touchable.disabled);
				p.setVisible(false);
			}
		}

		/**
		 * scene2d calls act each frame, so the icon, touchability and particle follow the
		 * achievement state without other refresh code.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			setIcon();
		}
	}
}
