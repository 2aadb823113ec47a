/*
 * A pickup item: init picks an animation and, for some kinds, a looping particle, both by model. A
 * pickup can drift by bouncing inside a fixed box. After a delay it waits until the user plane is
 * alive, not reborn and close enough, then stops drifting, flies to the plane, and is collected
 * and removed.
 */
package com.sg.gardavio.gameLogic.flyer.goods;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GAbsorbAction;
import com.sg.gardavio.core.action.exAction.GReflectMoveAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class Goods extends Flyer {
	/**
	 * Indexed by model, so the model must be from 0 to 14, and several models share the same
	 * animation.
	 */
	private static final String[] ANIMATION = {
		"jinbi06", "huoli02", "huoli03", "zhuanhuan05", "jiaxie04", "baoxian01", "jinbi06", "jinbi07", "jinbi08",
		"jinbi06", "jinbi07", "jinbi08", "jinbi07", "hongbao", "huafei"};

	Action absorbAction, moveAction;

	public Goods() {
		// A single hit box, stored as x, y, width and height.
		hitArea = new int[1][4];
	}

	@Override
	public void init(int model) {
		super.init(model);

		changeAnimation(ANIMATION[model], "g_0");

		// A 40 by 40 box offset by -20 on both axes.
		setHitArea(-20, -20, 40, 40);

		if (ANIMATION[model].equals("huoli03")) {
			initPartical("UI_daoju_huoliMAX");
			partical.setLoop(true);
		}else
		if (ANIMATION[model].equals("baoxian01")) {
			initPartical("UI_daoju_bisha");
			partical.setLoop(true);
		}else
		if (
				ANIMATION[model].equals("huoli02") ||
				ANIMATION[model].equals("jiaxie04")){
			initPartical("UI_daoju_huoliJia1");
			partical.setLoop(true);
		}else
		if (ANIMATION[model].equals("zhuanhuan05")){
			initPartical("UI_daoju_hudun");
			partical.setLoop(true);
		}else
			if (ANIMATION[model].equals("hongbao")){
				initPartical("UI_daoju_huoliJia1");
				partical.setLoop(true);
		}
		
	}

	public void addMoveAction(float delay, final int speed) {
		this.speed = speed;
		degree = MathUtils.random(0, 359);
		// The duration is very large, so in practice the bounce does not end by itself.
		this.duration = 9999999;

		Action des = Actions.delay(delay);
		Action move = GReflectMoveAction.reflectMove(speed, degree, duration,
				0f, 0f, 680f, GMain.screenHeight, null);
		moveAction = Actions.sequence(des, move);
		addAction(moveAction);
	}
	
	public void addMoveAction(Action action) {
		moveAction = action;
		addAction(action);
	}

	public void addAbsorbAction(float delay,final int range, int speed) {

		final UserPlane user = GScene.getUserPlane();

		Action des = Actions.delay(delay);
		Action check = checkRange(user, range);
		Action absorb = GAbsorbAction.absorb(user, 0f, -20f, speed);

		Action hit = hitGoods();
		
		// The plane is read once here, so the range check and the absorb both aim at that same
		// plane.
		absorbAction = Actions.sequence(des, check, absorb, hit);
		addAction(absorbAction);
	}

	private static Action checkRange(final UserPlane user, final int range) {
		return GSimpleAction.simpleAction(new ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				if (user.getHp() > 0 && !user.isReborn()) {
					float dx = user.getX() - actor.getX();
					float dy = user.getY() - actor.getY();

					// Compares squared distance to avoid a square root: with range 100, a dx of 60
					// and a dy of 80 give 10000, which counts as in range. A range of -1 accepts
					// any distance.
					if (range == -1 || dx * dx + dy * dy <= range * range) {
						Goods goods = (Goods)actor;
						// Stops the drift so that it does not fight the absorb move.
						goods.removeAction(goods.moveAction);
						goods.moveAction = null;
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * This holds no state, so one shared instance serves every pickup.
	 */
	private static ActInterface hitGoodsInterface = new ActInterface() {

		@Override
		public boolean act(float delta, Actor actor) {
			Goods goods = (Goods)actor;
			GScene.getUserPlane().hitGoods(goods);
			goods.removeFlyer();
			return false;
		}
	};
	
	private static Action hitGoods() {
		return GSimpleAction.simpleAction(hitGoodsInterface);
	}

	public void setHitArea(int x , int y, int width, int height) {
		hitArea[0][0] = x;
		hitArea[0][1] = y;
		hitArea[0][2] = width;
		hitArea[0][3] = height;
	}
}
