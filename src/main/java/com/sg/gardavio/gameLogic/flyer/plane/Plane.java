/*
 * Base for all planes: holds score, crystal and item drop values and the owning group, spawns
 * pickups at the plane's position, and shows a brief red hit tint. fireEffect is made in the
 * constructor, follows the plane in run and has its particles freed on removeFlyer. hited tints
 * the plane and sets colorDelay to 2; each run's clearColor restores white and counts it down, so
 * a new hit particle and tint start only once it reaches 0.
 */
package com.sg.gardavio.gameLogic.flyer.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.gardavio.gameLogic.flyer.goods.Goods;
import com.sg.gardavio.gameLogic.flyer.goods.GoodsEnum;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public abstract class Plane extends Flyer {
	protected int score;
	protected int dropCrystal;
	protected int dropGoods;
	protected GroupPlane groupPlane;

	public Plane() {
		fireEffect = new PEffectGroup();
	}

	public GroupPlane getGroupPlane() {
		return groupPlane;
	}

	public void setGroupPlane(GroupPlane groupPlane) {
		this.groupPlane = groupPlane;
	}

	public int getDropGoods() {
		return dropGoods;
	}

	public void setDropGoods(int dropGoods) {
		this.dropGoods = dropGoods;
	}

	public int getDropCrystal() {
		return dropCrystal;
	}

	public void setDropCrystal(int dropCrystal) {
		this.dropCrystal = dropCrystal;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * 掉落水晶
	 */
	public void dropCrystal() {
		// All crystals go to the first kind; non-friendly planes drop small ones.
		dropCrystal(isFriend == false, dropCrystal);
	}

	/**
	 * Drops large crystals, one count per kind.
	 */
	public void dropCrystal(int... num) {
		dropCrystal(false, num);
	}

	/**
	 * 掉落水晶
	 * 
	 * @param isSmall
	 *            是否是小水晶
	 * @param num
	 *            各种颜色水晶的掉落数量
	 */
	public void dropCrystal(boolean isSmall, int... num) {
		// Pickups scatter within a quarter of the smaller size: an 80 by 120 plane gives plus or
		// minus 20.
		float range = Math.min(getWidth(), getHeight()) / 4;

		// time is dropCrystal*3/10 clamped to 10..30, so rnd/10 lies from 1.0 to 3.0; dropCrystal
		// 50 gives 15, and 1.0 to 1.5.
		int time = Math.min(dropCrystal * 3 / 10, 30);
		time = Math.max(time, 10);

		for (int i = 0; i < num.length; i++) {
			// Kind i maps to model i + 6, or i + 9 when small: a small second kind is model 10.
			int model = i + 6;
			if (isSmall)
				model += 3;// 小水晶
			for (int j = 0; j < num[i]; j++) {
				Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
				goods.init(model);
				goods.addMoveAction(0, 100);
				int rnd = MathUtils.random(10, time);
				goods.addAbsorbAction(rnd / 10f, -1, 1200);
				goods.setX(getX() + MathUtils.random(-range, range));
				goods.setY(getY() + MathUtils.random(-range, range));
				GScene.addGoods(goods);
			}
		}
	}

	/**
	 * 掉落物品
	 */
	public void dropGoods() {
		dropGoods(dropGoods);
	}

	public void dropGoods(int id) {
		// -1 means no item.
		if (id == -1)
			return;

		Goods goods = (Goods) Flyer.createFlyer(GoodsEnum.goods);
		goods.init(id);
		goods.addMoveAction(0, 100);
		goods.setPosition(getX(), getY());
		GScene.addGoods(goods);

		// Items 1 and 2 pass 150 instead of -1 as the absorb action's second argument.
		switch (id) {
		case 1:
		case 2:
			goods.addAbsorbAction(1f, 150, 1000);
			break;
		default:
			goods.addAbsorbAction(1f, -1, 1000);
			break;
		}
	}

	public void hited() {
		hited(true);
	}

	public void hited(boolean addPartical) {
		if (addPartical) {
			Group group = GScene.getPEffectFG();
			if (colorDelay == 0)
				GParticleTools.addParticle(GScene.getUserPlane().getHitedParticle(), group, hitedX, hitedY, false,
						true);
		}
		if (colorDelay == 0) {
			setColor(1, 0.5f, 0.5f, 1);
			colorDelay = 2;
		}
	}

	public void clearColor() {
		// The tint resets only while destroyIndex is negative.
		if (destroyIndex < 0) {
			if (colorDelay > 0)
				colorDelay--;

			setColor(1, 1, 1, 1);
		}
	}

	public void removeFireEffect() {
		SnapshotArray<Actor> array = fireEffect.getChildren();
		for (int i = array.size - 1; i >= 0; i--) {
			GParticleSprite sprite = (GParticleSprite) array.get(i);
			sprite.free();
		}
	}

	@Override
	public boolean removeFlyer() {
		removeFireEffect();
		return super.removeFlyer();
	}

	private int colorDelay;

	@Override
	public void run() {
		super.run();
		clearColor();
		fireEffect.setPosition(getX(), getY());
	}
}
