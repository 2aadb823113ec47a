/*
 * Plays a rank-change animation in which the player's card and a generated rival's card swap
 * places, then shows a character and text after two seconds. init waits for head/name selection
 * when no name is stored, then initBg builds the scene. The go button hands control back through
 * the stored listener and then calls dispose, which frees the animated player if initFinish has
 * created it and removes this group.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GArcMoveByAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.util.CalculateRank;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.jallara.Player;
import com.jallara.State;

public class RankUpGroup extends Group {

	private TextureAtlas rankup;
	private GTouchListener touchListener;
	public void init(GTouchListener touchListener) {
		this.touchListener=touchListener;
		rankup = getTextureAtlas("rankup");
		if (!GPlayData.isHaveName()) {
			SelectHeadGroup selectHeadGroup=new SelectHeadGroup();
			selectHeadGroup.init(new GTouchListener() {
				
				@Override
				public void touch() {
					initBg();
				}
			});
		} else {
			initBg();
		}
	}
	public void run() {
	}
	public void dispose() {
		// player exists only once the 2-second delay has run initFinish, so an earlier tap finds
		// it null.
		if (player!=null) {
			player.free();
		}
		remove();
	}
	public void addToLayer(Actor actor) {
		addActor(actor);
	}
	private TextureAtlas getTextureAtlas(String altas) {
		// Atlas names are turned into paths of the form ui/<name>.pack.
		return GAssetsManager.getTextureAtlas("ui/" + altas+".pack");
	}
	private void initBg(){
		MyImage bg=new MyImage(getTextureAtlas("select_bg").findRegion("bg"));
		addToLayer(bg);
		
		MyImage go=new MyImage(rankup.findRegion("01"));
		go.setCenterPosition(GMain.centerX(), GMain.gameHeight()-100);
		addToLayer(go);
		go.addClickListener(new MyImage.MyClickListener() {
			
			@Override
			public void click() {
				// The listener runs before dispose, so the caller gets control while this group is
				// still attached.
				touchListener.touch();
				dispose();
			}
		});
		final Group group=new Group();
		addToLayer(group);
		GSimpleAction action=GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				initFinish(group);
				return true;
			}
		});
		// Delays the character and text by 2 seconds, giving the card swap time to play.
		group.addAction(Actions.sequence(Actions.delay(2),action));
		
		
		// The player card starts at (100,450) and the rival at (20,230); their arc moves below end
		// them near (10,230) and (110,450).
		PlayerInfo role=new PlayerInfo(true);
		PlayerInfo ai=new PlayerInfo(false);
		role.setPosition(100,450);
		ai.setPosition(20,230);
		addToLayer(role);
		addToLayer(ai);
	}
	
	Player player;
	private void initFinish(Group group){
		player=Player.createPlayer("xiaolan", true, State.animation);
		player.setPosition(GMain.centerX()-80, GMain.centerY()-180);
		group.addActor(player);
		
		MyImage text=new MyImage(rankup.findRegion("19"));
		text.setCenterPosition(GMain.centerX(), GMain.centerY());
		group.addActor(text);
		
		MyImage text1=new MyImage(rankup.findRegion("03"));
		text1.setPosition(250, 190);
		group.addActor(text1);
		
		MyImage text2=new MyImage(rankup.findRegion("02"));
		text2.setPosition(176, 609);
		group.addActor(text2);
	}
	
	class PlayerInfo extends Group{
		private boolean isRole;
		public PlayerInfo(boolean isRole) {
			this.isRole=isRole;
			init();
		}
		public void init(){
			MyImage bg=new MyImage(rankup.findRegion(isRole ? "04" : "05"));
			addActor(bg);
			MyImage head=null;
			String region="05";
			if (isRole) {
				// Rival heads are picked at random from ids 0 to 8.
				region=getRandomHead(GPlayData.getHeadId());
			}else {
				region=getRandomHead(MathUtils.random(0, 8));
			}
			head=new MyImage(rankup.findRegion(region));
			head.setCenterPosition(bg.getX()+90, bg.getY()+80);
			addActor(head);
			// The VIP mark is shown only on the player's own card.
			if (isRole&&GMessage.isBuyed(17)) {
				MyImage vip=new MyImage(rankup.findRegion("26"));
				vip.setPosition(head.getX(), head.getY());
				addActor(vip);
			}
			Color nameColor=isRole ? new Color(0x9a/255f, 0x4b/255f, 0x2d/255f, 1): new Color(0x19/255f, 0x48/255f, 0x96/255f, 1);
			Label name=GUITools.createLabel(isRole?GPlayData.getUserName():GetName.getUserName(), nameColor, 1);
			name.setPosition(bg.getX()+145, bg.getY()+70);
			addActor(name);
			
			int num=0;
			
			// PK mode shows the user score and other modes the story score.
			if (GMap.isPKMode()) {
				num=GPlayData.getUserScore();
			} else {
				num=GPlayData.getScore();
			}
			int ra=MathUtils.random(300);
			// The rival's score is the same value reduced by a random 0 to 300, so it never
			// exceeds the player's.
			if (!isRole) {
				num-=ra;
			}
			GNumSprite numSprite=new GNumSprite(rankup.findRegion(isRole ? "07" : "08"), num, -5);
			numSprite.setPosition(bg.getX()+150,bg.getY()+100);
			addActor(numSprite);
			
			
			
			Action move1=GArcMoveByAction.arcMoveBy(-90,-220, 40, -120, 1.5f, Interpolation.swingIn);
			Action move2=GArcMoveByAction.arcMoveBy(90f,220f, -40f, 100f, 1.5f, Interpolation.swingIn);
			Action music=GUITools.addMusicAction(0, "planebigtosmall.ogg");
			// Only the player's card plays the sound, after its move ends, so it plays once.
			if (isRole) {
				addAction(Actions.sequence(Actions.delay(.5f),move1,music));
			}else {
				addAction(Actions.sequence(Actions.delay(.5f),move2));
			}
			
			
			
			int anInt=0;
			if (GMap.isPKMode()) {
				anInt=CalculateRank.getendLessRank();
			}else {
				anInt=CalculateRank.getRankID();
			}
			// The rival is shown one place below the player, for example rank 12 against 11.
			int rankID=isRole?anInt:anInt+1;
			GNumSprite rank=new GNumSprite(rankup.findRegion("20"), rankID, -3);
			rank.setPosition(bg.getX()+300, bg.getY()+60);
			rank.rotateBy(45);
			addActor(rank);
			
		}
		private String getRandomHead(int id){
			// Shifts ids into two-digit region names starting at 09: id 0 gives 09 and id 3 gives
			// 12; anything below 0 is clamped to 09.
			int head=id+9;
			if(head<9)head=9;
			String rId="";
			rId=head<10?("0"+head):(""+head);
			return rId;
		}
	}
}
