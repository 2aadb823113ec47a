/*
 * Builds a hostile plane from its model's enemy data and animation data, scales its hit points by
 * the play count and, for planes whose boom effect is "baozha2", attaches a health bar that
 * follows it each frame. Damage goes through reduceHp, which refreshes the bar's percent. destroy
 * and destroyInterface both end in destroyOver, which credits the group, drops pickups, adds kills
 * and score by game mode, and then removes the flyer. init must run first, since later calls read
 * aniName, hpMax and boomEffect.
 */
package com.sg.gardavio.gameLogic.flyer.plane;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GEnemyData;
import com.sg.gardavio.gameLogic.game.GPlaneAniData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class EnemyPlane extends Plane {
	// 飞机销毁接口
	protected static GSimpleAction.ActInterface destroyInterface = new GSimpleAction.ActInterface() {
		@Override
		public boolean act(float delta, Actor actor) {
			((EnemyPlane) actor).destroyOver();
			return true;
		}
	};

	// 血条
	public static class HpBar extends Actor {
		private TextureAtlas.AtlasRegion front, back;
		private int maxW, percent;

		/**
		 * The front region is a copy that draw crops, so the atlas's own region is never narrowed;
		 * each init resets the copy to the full region.
		 */
		public void init() {
			TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/play.pack");
			back = atlas.findRegion("18");
			if (front == null) {
				front = new TextureAtlas.AtlasRegion(atlas.findRegion("19"));
			} else {
				front.setRegion(atlas.findRegion("19"));
			}

			maxW = front.getRegionWidth();
			front.setRegionWidth(maxW);
			percent = 100;
		}

		public void setPercent(int percent) {
			this.percent = percent;
		}

		public void draw(Batch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			batch.draw(back, x - back.getRegionWidth() / 2, y - back.getRegionHeight() / 2);

			// Integer math: with maxW 120 and percent 25, w is 25*120/100 = 30 pixels.
			int w = percent * maxW / 100;
			front.setRegionWidth(w);
			// Offset by maxW rather than w keeps the left edge fixed, so the bar shrinks from the
			// right.
			batch.draw(front, x - maxW / 2, y - front.getRegionHeight() / 2);
		}
	}

	/** 血条 */
	HpBar hpBar = new HpBar();
	/**
	 * Set to 1 only for planes that get a health bar.
	 */
	byte type = 0;
	private String aniName = "";

	public void init(int model) {
		super.init(model);

		isFriend = false;
		type = 0;

		GScene.getEffectBG().addActor(fireEffect);

		GEnemyData data = GEnemyData.getData(model);
		GPlaneAniData pData = getAniData();
		String pack = pData.getPack(), name = pData.getName();
		aniName = name;
		// A name such as "abc,red" passes "abc" and "red" to changeAnimation; without a comma the
		// colour is cleared.
		if (name != null) {
			// 有颜色后缀
			int pos = name.indexOf(",");
			if (pos >= 0) {
				animationColor = name.substring(pos + 1);
				changeAnimation(pack, name.substring(0, pos), animationColor);
			} else {
				animationColor = "";
				changeAnimation(pack, name);
			}
		}

		setHitArea(pData.getHitArea());
		setBoomEffect(pData.getBoomEffect());
		setDestroyAnimation(pData.getDeathAnimation());

		String shooterName = data.getShooters();
		if (shooterName != null)
			initShooter(GShooterData.getShooters(shooterName));

		setCanHited(true);
		setHp(data.getHp());
		setDropGoods(data.getDropItem());
		setDropCrystal(data.getCrytical());
		setScore(data.getScore());
		setDefaultCompleteListener();

		initPlaneEffect(data);

		// 根据轮次增加血量
		int playCount = GPlayData.getPlayCount();
		// On play 2 an enemy with 40 hp gets 40*3/2 = 60, on play 3 or later 80; earlier plays
		// keep 40.
		if (playCount == 2) {
			hp = hp * 3 / 2;
		} else if (playCount > 2) {
			hp *= 2;
		}
		// Set after scaling so the bar starts at 100 percent.
		hpMax = hp;

		// Only these planes add the bar to the bar group; run still moves it for the rest.
		if (boomEffect.equals("baozha2")) {
			type = 1;

			hpBar.init();
			GScene.getHpBarGroup().addActor(hpBar);
			// Names starting with "feiting" place the bar 85 above the plane, others 60, the same
			// offsets run uses.
			if (aniName.startsWith("feiting")) {
				hpBar.setPosition(getX(), getY() + 85);
			} else {
				hpBar.setPosition(getX(), getY() + 60);
			}
		}
	}

	@Override
	public void run() {
		super.run();

		if (aniName.startsWith("feiting")) {
			hpBar.setPosition(getX(), getY() + 85);
		} else {
			hpBar.setPosition(getX(), getY() + 60);
		}
	}

	public GPlaneAniData getAniData() {
		GEnemyData data = GEnemyData.getData(model);
		return GPlaneAniData.getEnemy(data.getModel());
	}

	/**
	 * With a destroy animation, 12 crystals split into num_m = 2 and num_s = 12 - 2*2 = 8, sent to
	 * the first two crystal kinds; replays get small ones.
	 */
	public void dropCrystal() {
		if (destroyAnimation != null) {
			int num_m = dropCrystal / 6;
			int num_s = dropCrystal - num_m * 2;
			dropCrystal(GPlayData.isReplay(), num_s, num_m);
		} else {
			dropCrystal(GPlayData.isReplay(), dropCrystal);
		}
	}

	public void dropGoods() {
		super.dropGoods();
		if (GMap.isTelCharge()) {
			dropTelCharge();
		}
	}

	/** 掉落话费 */
	private void dropTelCharge() {
		// MathUtils.random(100) gives 0 to 100 inclusive; the lower EndLessData's count, the
		// looser the threshold, and from 98 up item 14 never drops.
		int prob = MathUtils.random(100);
		if (EndLessData.getTelCharge() < 20 && prob < 50) {
			dropGoods(14);
		} else if (EndLessData.getTelCharge() < 50 && prob < 20) {
			dropGoods(14);
		} else if (EndLessData.getTelCharge() < 80 && prob < 10) {
			dropGoods(14);
		} else if (EndLessData.getTelCharge() < 90 && prob < 5) {
			dropGoods(14);
		} else if (EndLessData.getTelCharge() < 98 && prob < 1) {
			dropGoods(14);
		}
	}

	@Override
	public void reset() {
		super.reset();
		// Clears the group link and fire particles so a reused instance carries none over.
		setGroupPlane(null);
		fireEffect.clear();
	}

	@Override
	public void destroy() {
		// Destroys at once; destroyIndex 0 stops clearColor from resetting the tint.
		destroyIndex = 0;
		addBoomEffect();
		addBoomSound();
		destroyOver();
	}

	/**
	 * After the base class applies damage, hp 30 of hpMax 120 gives a bar of 30*100/120 = 25
	 * percent.
	 */
	public void reduceHp(int value) {
		super.reduceHp(value);

		// 刷新血条
		hpBar.setPercent(hp * 100 / hpMax);
	}

	public void destroyOver() {
		// The group is credited before removeFlyer unlinks the plane.
		if (getGroupPlane() != null)
			getGroupPlane().shootDown();

		dropCrystal();
		dropGoods();

		// PK adds user score and kills, RANK adds both scores and kills, other modes only kills;
		// the map kill count always rises.
		if (GMap.getGameMode() == GMap.MODE_PK) {
			GPlayData.addUserScore(getScore());
			GPlayData.addKillNum();
			GPlayData.addCurKillNum();
		} else {
			GPlayData.addKillNum();
			GPlayData.addCurKillNum();
			if (GMap.getGameMode() == GMap.MODE_RANK) {
				GPlayData.addScore(getScore());
				GPlayData.addUserScore(getScore());
			}
		}

		removeFlyer();
		GMap.addKillNum();
	}

	public void addBoomSound() {
		if (boomEffect.equals("boom_s")) {
			GSound.playSound("boom_s.ogg");
		} else {
			GSound.playSound("boom_m.ogg");
		}
	}

	@Override
	public boolean removeFlyer() {
		// Leaves the group, releases the fire particles and takes the bar off screen before the
		// base removal.
		if (getGroupPlane() != null)
			getGroupPlane().remove(this);

		GScene.freePartical(fireEffect);
		hpBar.remove();

		return super.removeFlyer();
	}

	/**
	 * 初始化飞机特效
	 */
	public void initPlaneEffect(GEnemyData data) {
		int mod = data.getModel();
		if (mod == 8 || mod == 13 || mod == 14) {
			//设置粒子偏移位置
			setParticalPosition(2, 4);
		}
	}

	@Override
	public void startShoot() {
		super.startShoot();
		// The particle sits at fireEffect's origin, which Plane.run keeps on the plane.
		GParticleTools.addParticle("dijiKH1", fireEffect, 0, 0, false);
	}
}
