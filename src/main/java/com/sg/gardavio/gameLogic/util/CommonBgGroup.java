/*
 * Builds the shared header and footer for menu screens: a top bar with the title and a live
 * crystal counter, and a bottom bar with a back button, an optional confirm button and an optional
 * supply button. Back and confirm clicks go to the BgClickListener given at construction, while
 * supply opens ConfirmSupply directly. act refreshes the counter from GPlayData every frame.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;

public class CommonBgGroup extends Group {
	private GNumSprite coinNum;
	private boolean isShowGoButton;
	/**
	 * Both flags are read only inside initBg, so they must be set before it runs; changing
	 * isShowGoButton later does not add or remove the built button.
	 */
	private boolean isShowSupply = true;
	/**
	 * Must be non-null whenever the back or confirm button can be clicked, because the click
	 * handlers call it without a check.
	 */
	private BgClickListener cListener;

	public CommonBgGroup(TextureRegion title, TextureRegion leftButton,
			TextureRegion rightButton, BgClickListener clickListener,
			boolean showGo) {
		cListener = clickListener;
		isShowGoButton = showGo;
		initBg(title, leftButton, rightButton);
	}

	public CommonBgGroup(TextureRegion title, boolean showGo,
			boolean showsupply, BgClickListener clickListener) {
		cListener = clickListener;
		isShowGoButton = showGo;
		isShowSupply = showsupply;
		// Passing null for the side buttons is harmless here, because initBg never reads those two
		// parameters.
		initBg(title, null, null);
	}

	public CommonBgGroup(TextureRegion title, TextureRegion leftButton,
			TextureRegion rightButton, BgClickListener clickListener) {
		// Shows the confirm button by default; the supply button also shows, because isShowSupply
		// starts true.
		this(title, leftButton, rightButton, clickListener, true);
	}

	private void initBg(TextureRegion title, TextureRegion leftButton,
			TextureRegion rightButton) {
		Group topGroup = new Group();
		MyImage top = new MyImage(GAssetsManager.getTextureAtlas(
				"ui/tools.pack").findRegion("21"));
 
		top.setPosition(0, 0);
		topGroup.addActor(top);
		GParticleTools.addActorPaticle(top, "ui_all_biaoti", topGroup, 1, 1,true);

		MyImage title_ = new MyImage(title);
		title_.setPosition(40, 13);
		topGroup.addActor(title_);

		MyImage money = new MyImage(GAssetsManager.getTextureAtlas(
				"ui/tools.pack").findRegion("23"));
		money.setPosition(GMain.gameWidth() - 10, 0, 1);
		topGroup.addActor(money);
		//金币特效 
		GParticleTools.addParticle("ui_all_jinbi", topGroup, money.getX()+30, money.getHeight()/2,
				true);
		
		coinNum = new GNumSprite(GAssetsManager.getTextureAtlas(
				"ui/tools.pack").findRegion("24"), GPlayData.getCrystal(), 0,(byte)7);
 		coinNum.setPosition(money.getX() + 155, money.getY() + money.getHeight() / 2);
 		topGroup.addActor(coinNum);

		addToLayer(topGroup);

		Group downGroup = new Group();
		// The bottom bar's origin sits at the game's full height, so its children are placed
		// relative to that edge.
		downGroup.setY(GMain.gameHeight());

		MyImage back = new MyImage(GAssetsManager.getTextureAtlas(
				"ui/tools.pack").findRegion("18"));
		back.setPosition(0, 0, 3);
		downGroup.addActor(back);
		back.addClickListener("back.ogg",new MyImage.MyClickListener() {
			@Override
			public void click() {
				cListener.back();
			}
		});
		//设置返回按钮的特效 
		GParticleTools.addActorPaticle(back, "ui_all_fanhui", downGroup, 1, 1,true);

		MyImage go = new MyImage(GAssetsManager.getTextureAtlas(
				"ui/tools.pack").findRegion("19"));
		go.setPosition(GMain.gameWidth(), 0, 4);
		if (isShowGoButton) {
			downGroup.addActor(go);
			GParticleTools.addActorPaticle(go, "ui_all_chudong1", downGroup,1, 1,true);
		}
		// The listener is attached even when the button is not added, but an actor outside the
		// group's tree receives no input.
		go.addClickListener("sure.ogg", new MyImage.MyClickListener() {
			@Override
			public void click() {
				cListener.sure();
			}
		});

		MyImage supply = new MyImage(GAssetsManager.getTextureAtlas(
				"ui/tools.pack").findRegion("20"));
		supply.setCenterPosition(GMain.centerX(), -supply.getHeight() / 2);
		supply.standOut(1.15f);
		if (isShowSupply) {
			downGroup.addActor(supply); 
			GParticleTools.addActorPaticle(supply, "ui_all_caituanzhiyuan", downGroup,1, 1,true);
		}
 
		// This button bypasses cListener and opens the supply dialog itself.
		supply.addClickListener(new MyImage.MyClickListener() {
			@Override
			public void click() {
				ConfirmSupply.initSupply(6);
			}
		});

		addToLayer(downGroup);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Polling every frame means crystal changes made anywhere show up here without notifying
		// this group.
		coinNum.setNum(GPlayData.getCrystal());
	}

	public void addToLayer(Actor actor) {
		addActor(actor);
	}

	public interface BgClickListener {
		void back();

		void sure();
	}

	public boolean isShowGoButton() {
		return isShowGoButton;
	}

	public void setShowGoButton(boolean isShowGoButton) {
		this.isShowGoButton = isShowGoButton;
	}
}
