/*
 * Builds a leaderboard screen with two tabbed lists, story and endless, each mixing one entry for
 * the player with six generated rivals. init first asks for a name through SelectHeadGroup when
 * none is stored, and only then runs the same build steps. initData fills and sorts both lists
 * before initBG turns them into two overlapping clipped groups, so the lists must be filled first.
 * The shared field selectedId, set by the tab clicks, decides which group is visible and which tab
 * art is shown. ItemGroup draws one row and works out its displayed rank number from storyRank or
 * endlessRank.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.util.GClipGroup;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CalculateRank;
import com.sg.gardavio.gameLogic.util.CommonBgGroup;
import com.sg.gardavio.gameLogic.util.GUITools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankListScreen extends BaseScreen {
	private TextureAtlas ranklistAtlas;
	private List<RankListInfo> storyList,endlessList;
	
	private Group storyGroup,endlessGroup;
	/** 排行榜上显示排行名次 */
	public static final int RANKLISTCOUNT = 6; 
	/**
	 * Row height; rows are spaced this plus 29, that is 70 units apart.
	 */
	public static final int EACHHEGHT = 41;
	/**
	 * Height of the clip area that each list group is drawn inside.
	 */
	private final static int SHOW_HEAGHT = 480;
	private static int userId=0;
	public static boolean isUserRankChanged = true;// 用户排行是否变化了
	
	/**
	 * Player ranks from CalculateRank, read before initData and ItemGroup use them.
	 */
	int storyRank=1,endlessRank=1;
	
	private String userName;
	
	/** 剪辑容器2 **/
	GClipGroup clipListGroup;
	@Override
	public void init() {
		super.init();
		ranklistAtlas = getTextureAtlas("worldrank");
		// PK mode opens on tab 1, which shows the story list.
		if(GMap.isPKMode()){
			selectedId=1;
		}
		// Without a stored name, building waits until the head/name selection calls back; both
		// branches then run the same steps in the same order.
		if (!GPlayData.isHaveName()) {
			SelectHeadGroup select=new SelectHeadGroup();
			select.init(new GTouchListener() {
				
				@Override
				public void touch() {
					 storyList = new ArrayList<>();
					 endlessList = new ArrayList<>();
					storyRank=CalculateRank.getRankID();
					endlessRank=CalculateRank.getendLessRank();
					initData();
					initBG();
					initBg();
				}
			});
		} else {
			storyList = new ArrayList<>();
			endlessList = new ArrayList<>();
			storyRank=CalculateRank.getRankID();
			endlessRank=CalculateRank.getendLessRank();
			initData();
			initBG();
			initBg();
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

	float groupOY;

	
	private void initBG() {
		MyImage bg=new MyImage(getTextureAtlas("shop_bg").findRegion("2"));
		addToLayer(bg);
		
		final Group infoGroup=new Group();
		infoGroup.setY(30);
		
		MyImage role=new MyImage(ranklistAtlas.findRegion("01"));
		role.setPosition(GMain.gameWidth(), 0, Align.center);
		addToLayer(role);
		
		MyImage kuang=new MyImage(ranklistAtlas.findRegion("03"));
		kuang.setCenterPosition(GMain.centerX(), GMain.centerY());
		infoGroup.addActor(kuang);
		
		// Both groups sit at the same spot inside the frame; only their visibility tells them
		// apart.
		storyGroup = initStoryList(kuang.getX()+10, kuang.getY()+20, storyList);
		endlessGroup = initStoryList(kuang.getX()+10, kuang.getY()+20, endlessList);
		
		infoGroup.addActor(storyGroup);
		infoGroup.addActor(endlessGroup);
		addToLayer(infoGroup);
		for (int i = 0; i < 2; i++) {
			final MyImage image=new MyImage(ranklistAtlas.findRegion(i == 0 ? "04" : "06"));
			// Tab 0 is placed at gameWidth minus 95 and tab 1 at gameWidth, both bottom-aligned
			// with the list's base.
			image.setPosition(GMain.gameWidth()-(1-i)*95, kuang.getY()+20, Align.bottom);
			infoGroup.addActor(image);
			final int index=i;
			image.setChangething(new MyImage.ChangeSomething() {
				
				@Override
				public void doSomething(float delta) {
					// Both tab images run this check, and selectedId 0 shows the endless group and
					// hides the story group, while any other value does the reverse.
					if (selectedId == 0) {
						String region = (index == 0 ? "05" : "06");
						image.setRegion(ranklistAtlas.findRegion(region));
						
						storyGroup.setVisible(false);
						endlessGroup.setVisible(true);
					} else {
						String s = (index == 0 ? "04" : "07");
						image.setRegion(ranklistAtlas.findRegion(s));
						storyGroup.setVisible(true);
						endlessGroup.setVisible(false);
					}
				}
			});
			image.addClickListener(new MyImage.MyClickListener() {
				
				@Override
				public void click() {
					// Only records the choice; region and visibility follow from the doSomething
					// callback above.
					selectedId=index;
				}
			});
			
		}
		
	}
	private void initBg() {
		// Back button bar; back returns to the previous screen and the sure callback does nothing.
		CommonBgGroup backbg = new CommonBgGroup(ranklistAtlas.findRegion("02"), null, null,
				new CommonBgGroup.BgClickListener() {

					public void sure() {

					}

					@Override
					public void back() {
						backToLastScreen();
					}
				}, false);
	
		addToLayer(backbg);
	}
	/**
	 * Stacks one ItemGroup per entry upward from y 0, so row 0, the highest score after sorting,
	 * is drawn at the bottom. With 7 entries the content is 490 high against a 480 clip height.
	 */
	private GClipGroup initStoryList(float x,float y,List<RankListInfo> list) {
		GClipGroup parGroup=new GClipGroup();
		Group chgroup=new Group();
		for (int i = 0; i < list.size(); i++) {
			RankListInfo info=list.get(i);
			ItemGroup group=new ItemGroup(info,i);
			group.setY(i*(EACHHEGHT+29));
			group.setColor(1, 1, 1, 0);
			// Fade time grows with row index: row 0 shows at once, row 6 takes 0.6 seconds.
			group.addAction(Actions.fadeIn(0.1f*i));
			chgroup.addActor(group);
		}
		chgroup.setHeight(list.size()*(EACHHEGHT+29));
		chgroup.addListener(new ActorGestureListener() {
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);

			};

			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);

			};

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

			};

		});
		parGroup.setClipArea(0, 0, GMain.gameWidth(), SHOW_HEAGHT);
		parGroup.setPosition(x, y);
		parGroup.addActor(chgroup);
		
		return parGroup;
		
	}
	private void initData() {
		// The player appears in the endless list only above 10000; otherwise a generated name
		// fills the slot at 10000 with isRole false, so the row is not highlighted.
		if (GPlayData.getHighScore()>10000) {
			endlessList.add(new RankListInfo(GPlayData.getHighScore(),GPlayData.getHeadId(),GPlayData.getUserName(),0,true));
			System.out.println("RankListScreen.initData()");
		}else {
			endlessList.add(new RankListInfo(10000,GPlayData.getHeadId(),GetName.generateName(),0,false));
		}
		// Story uses an 8000 threshold, but its filler entry still scores 10000.
		if(GPlayData.getScore()>8000){
			storyList.add(new RankListInfo(GPlayData.getScore(),GPlayData.getHeadId(),GPlayData.getUserName(),1,true));
		}else {
			storyList.add(new RankListInfo(10000,GPlayData.getHeadId(),GetName.generateName(),1,false));
		}
		
		int nManPower=GPlayData.getScore();
		for (int i = 0; i < RANKLISTCOUNT; i++) {
			// Rival story scores fall between the player's score and that score plus 10000, unless
			// one of the rank rules below replaces them.
			int storyScroes=MathUtils.random(nManPower, nManPower+10000);
			if(storyRank>=5000){storyScroes=8000;}
			// For a top-ten rank the score comes from CalculateRank.getTenScore for rank
			// storyRank+i+1, capped at 15; for example storyRank 3 gives ranks 4 to 9.
			if(storyRank<10){
				MathUtils.random(nManPower-10000, nManPower);
				storyScroes=CalculateRank.getTenScore(Math.min(storyRank+(i+1), 15));
			}
			
			storyList.add(new RankListInfo(storyScroes,MathUtils.random(0, 8),GetName.getUserName(),1,false));
		}
		
		int nEndless=MathUtils.random(nManPower, nManPower+10000);
		for (int i = 0; i < RANKLISTCOUNT; i++) {
			// Endless rivals draw from the player's high score up to 10000 more, and are pinned to
			// 8000 once endlessRank reaches 5500.
			int endlessScroe=MathUtils.random(GPlayData.getHighScore(), GPlayData.getHighScore()+10000);
			
			if(endlessRank>=5500){endlessScroe=8000;}
			
			endlessList.add(new RankListInfo(endlessScroe,MathUtils.random(0, 8),GetName.getUserName(),0,false));
		}
		
		
        //对排行榜进行排序  
        Collections.sort(storyList, new Comparator<RankListInfo>() {  
            // Orders by score, highest first; it never returns 0, so equal scores are placed one
            // way or the other.
            public int compare(RankListInfo o1, RankListInfo o2) {  
            	return o1.getScore()<o2.getScore()?1:-1;
            }  
        });
        //对排行榜进行排序  
        Collections.sort(endlessList, new Comparator<RankListInfo>() {  
            public int compare(RankListInfo o1, RankListInfo o2) {  
            	return o1.getScore()<o2.getScore()?1:-1;
            }  
        });
          
			
		
	}

	/**
	 * One leaderboard entry; id 0 marks the endless list and 1 the story list, and isRole marks
	 * the player's own entry.
	 */
	class RankListInfo {
		private int score;
		private int headid;
		private String name;
		
		private int id;
		private boolean isRole;
		
		
		public RankListInfo(int score, int head, String nameString,int id,boolean isRole) {
			this.score = score;
			this.headid = head;
			this.name = nameString;
			this.id=id;
			this.isRole=isRole;
		}

		public int getScore() {
			return score;
		}
		
		public int getId() {
			return id;
		}
		
		public String getName() {
			return name;
		}

		public int getHeadId() {
			return headid;
		}
		
		/**
		 * 该条目是否是角色本身
		 * @return
		 */
		public boolean isRole() {
			return isRole;
		}

		public void setRole(boolean isRole) {
			this.isRole = isRole;
		}
	}
	
	/**
	 * Selected tab index, shared by both tab images and read on every doSomething call.
	 */
	int selectedId;
	/**
	 * One leaderboard row: background, rank number, head icon, name, score and list suffix at
	 * fixed x offsets.
	 */
	private class ItemGroup extends Group {

		private MyImage bg,headIcon,suffix;
		private Label name,socre;

		private GNumSprite rank;
		private String[] headRegions = { "17", "17", "17", "19", "17" };
		public ItemGroup(RankListInfo info,int id) {
			bg=new MyImage(ranklistAtlas.findRegion(info.isRole() ? "09" : "08"));
			// Head ids 0 to 8 map to atlas regions 17 to 25.
			headIcon=new MyImage(ranklistAtlas.findRegion(""+(info.getHeadId()+17)));
			suffix=new MyImage(ranklistAtlas.findRegion(info.getId()==0?"16":"15"));
			name = GUITools.createLabel(info.getName() +"", Color.GRAY, 1);
			socre = GUITools.createLabel(info.getScore() + "", Color.BLUE, 1);
			
			setHeight(bg.getHeight());
			setWidth(bg.getWidth());
			addActor(bg);
			int rankid=0;
			if (info.getId()==0) {
				// The rank counts down from the bottom row: row 6 gets endlessRank and row 0 gets
				// endlessRank minus 6, so with rank 100, row 2 shows 96.
				rankid =endlessRank-(6-id);
			}else {
				rankid = storyRank - (6 - id);
			}
			
			// Near the top the rank counts up instead: with rank 3, row 2 shows 5.
			if(info.getId()==0&&endlessRank<10){
				rankid=endlessRank+id;
			}
			if(info.getId()==1&&storyRank<10){
				rankid=storyRank+id;
			}
			rank = new GNumSprite(ranklistAtlas.findRegion("13"), rankid, -5, (byte) 5);
			rank.setPosition(10, bg.getCenterY());
			addActor(rank);
			
			
			headIcon.setCenterPosition(110, bg.getCenterY());
			addActor(headIcon);
					
			socre.setPosition(310, 20);
			addActor(socre);
			
			name.setPosition(180, 20);
			addActor(name);
			
			suffix.setCenterPosition(418,30);
			addActor(suffix);
			
		}

		@Override
		public void act(float delta) {
			super.act(delta);

		}

	}
}
