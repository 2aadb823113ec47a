package com.sg.gardavio.gameLogic.flyer.base;

import com.sg.gardavio.core.action.exAction.GShooterAction;
import com.sg.gardavio.gameLogic.flyer.bullet.Bullet;
import com.sg.gardavio.gameLogic.flyer.bullet.BulletEnum;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

/**
 * 飞行物上的一个发射器: 按 GShooterData 发射子弹。位置是相对于飞行物的偏移。
 * 激光一次只有一道, 激光消失前不再发射。
 */
public class Shooter {
	private final Flyer flyer;
	private final GShooterData data;
	private float x, y;
	private GShooterAction action;
	private Bullet lastBullet;

	public Shooter(Flyer flyer, GShooterData data) {
		this.flyer = flyer;
		this.data = data;
		x = data.getX();
		y = data.getY();
	}

	/** 开始(重新)按节奏发射 */
	public void start() {
		stop();
		action = data.getAction(this);
		flyer.addAction(action);
	}

	/** 停止发射, 收回激光 */
	public void stop() {
		if (action != null) {
			flyer.removeAction(action);
			action = null;
		}
		if (lastBullet != null)
			lastBullet.removeFlyer();
	}

	/** 发射一颗子弹: 角度 data.degree + degreeOffset, 速度 data.speed + speedOffset; 伤害 = 飞行物攻击 × 子弹威力 / 100 */
	public void shoot(float degreeOffset, float speedOffset) {
		if (lastBullet != null)
			return;
		Bullet bullet = (Bullet) Flyer.createFlyer(data.getBulletType());
		bullet.setFriend(flyer.isFriend());
		bullet.init(data.getModel());
		float[] pos = flyer.getRealPosition(x, y);
		bullet.setPosition(pos[0], pos[1]);
		bullet.setSpeed(data.getSpeed() + speedOffset);
		bullet.setDegree(data.getDegree() + degreeOffset);
		bullet.setAttack(flyer.getAttack() * bullet.power / 100);
		bullet.initShoot(this);
		GScene.addBullet(bullet);
		bullet.addAction();
		bullet.rotate();
		bullet.playShootSound();
		if (data.getBulletType() == BulletEnum.laser)
			lastBullet = bullet;
	}

	public GShooterData getData() {
		return data;
	}

	public Flyer getFlyer() {
		return flyer;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public void setLastBullet(Bullet bullet) {
		lastBullet = bullet;
	}
}
