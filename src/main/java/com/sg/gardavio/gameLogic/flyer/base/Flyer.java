package com.sg.gardavio.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.sg.gardavio.core.animation.GSimpleAnimation;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.gameLogic.game.GMath;
import com.sg.gardavio.gameLogic.game.GPool;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

/**
 * 飞行物(飞机、子弹、物品)的基类: 对象池、动画、碰撞区、血量与毁灭、发射器、粒子。
 * 位置是中心点, 碰撞区 {x,y,w,h} 相对于位置; 每帧由 GScene 调用 run()。
 */
public abstract class Flyer extends GSimpleAnimation implements Pool.Poolable {
	private static final byte LOOP = (byte) PlayMode.LOOP.ordinal();

	protected int[][] hitArea;
	protected boolean isFriend;
	protected int model;
	protected int hp, hpMax;
	protected int attack, defence, power;
	protected boolean canHited;

	/** 子弹运动参数, 由发射器填写 */
	protected float speed, degree, duration;
	protected float deltaSpeed, minSpeed, maxSpeed, maxDeltaDegree;
	protected boolean deltaSpeedChange;

	protected Group fireEffect;
	protected GParticleSprite partical;
	private int particalX, particalY;
	protected String boomEffect;
	protected String[] destroyAnimation;
	/** <0 未毁灭 */
	protected int destroyIndex = -1;
	/** 最后一次被击中的位置 */
	protected float hitedX, hitedY;

	protected Array<Shooter> shooters = new Array<Shooter>();
	protected float[] tempArea = new float[8], tempArea2 = new float[8];

	public static Flyer createFlyer(FlyerType type) {
		return (Flyer) GPool.get(type).obtain();
	}

	public void init(int model) {
		this.model = model;
		destroyIndex = -1;
	}

	/** 每帧的逻辑 */
	public void run() {
	}

	/** 移出舞台并回到对象池; 已移出时什么也不做 */
	public boolean removeFlyer() {
		if (!remove())
			return false;
		free();
		return true;
	}

	public void free() {
		GPool.get(getClass(), 1).free(this);
	}

	@Override
	public void reset() {
		for (int i = 0; i < shooters.size; i++)
			shooters.get(i).stop();
		shooters.clear();
		if (partical != null) {
			partical.free();
			partical = null;
		}
		particalX = particalY = 0;
		destroyIndex = -1;
		hp = 0; // hpMax stays until the next init: EnemyPlane.reduceHp reads it after the hit that freed the plane
		attack = defence = power = 0;
		canHited = false;
		nextAnimation = null;
		setRotation(0);
		setScale(1);
		setColor(Color.WHITE);
		flip(false, false);
	}

	/** 毁灭: 爆炸后移除 */
	public void destroy() {
		destroyIndex = 0;
		addBoomEffect();
		removeFlyer();
	}

	public void addBoomEffect() {
		GParticleTools.addParticle(boomEffect, GScene.getEffectBG(), getX(), getY(), false);
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getHpMax() {
		return hpMax;
	}

	/** 设定血量上限, 血量随之加满 */
	public void setHpMax(int hpMax) {
		this.hpMax = hp = hpMax;
	}

	/** 扣血, 血量归零时毁灭(只一次) */
	public void reduceHp(int value) {
		hp -= value;
		if (hp <= 0 && destroyIndex < 0)
			destroy();
	}

	public boolean checkHp(int value) {
		return hp <= value;
	}

	public boolean isAlive() {
		return hp > 0 && destroyIndex < 0;
	}

	public boolean isDestory() {
		return destroyIndex >= 0;
	}

	public boolean isCanHited() {
		return canHited;
	}

	public void setCanHited(boolean canHited) {
		this.canHited = canHited;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public int getAttack() {
		return attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public int getDefence() {
		return defence;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public float getDegree() {
		return degree;
	}

	public void setDegree(float degree) {
		this.degree = degree;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setDeltaSpeed(float deltaSpeed) {
		this.deltaSpeed = deltaSpeed;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setDeltaSpeedChange(boolean deltaSpeedChange) {
		this.deltaSpeedChange = deltaSpeedChange;
	}

	public void setMaxDeltaDegree(float maxDeltaDegree) {
		this.maxDeltaDegree = maxDeltaDegree;
	}

	// ---------------- 碰撞

	public int[][] getHitArea() {
		return hitArea;
	}

	public void setHitArea(int[][] hitArea) {
		this.hitArea = hitArea;
	}

	public void setHitArea(int index, int[] area) {
		hitArea[index] = area;
	}

	/** 任一碰撞区相交即击中 */
	public boolean hit(Flyer other) {
		for (int[] area : hitArea) {
			if (area[2] > 0 && area[3] > 0) {
				GMath.getHitRect(this, area, tempArea);
				for (int[] otherArea : other.getHitArea()) {
					if (otherArea[2] > 0 && otherArea[3] > 0) {
						GMath.getHitRect(other, otherArea, tempArea2);
						if (hit(area, other, otherArea))
							return true;
					}
				}
			}
		}
		return false;
	}

	/** tempArea 与 tempArea2 (两块已算好的旋转矩形) 是否相交; 相交时记下对方被击中的位置 */
	public boolean hit(int[] area, Flyer other, int[] otherArea) {
		if (!Intersector.overlapConvexPolygons(tempArea, tempArea2, null))
			return false;
		other.hitedX = getX();
		other.hitedY = getY();
		return true;
	}

	/** 点是否在碰撞区内 */
	public boolean hit(float x, float y, int[] area) {
		return Intersector.isPointInPolygon(GMath.getHitRect(this, area, tempArea), 0, 8, x, y);
	}

	/** 相对位置(随旋转缩放)对应的舞台位置 */
	public float[] getRealPosition(float offX, float offY) {
		GMath.setPoint(offX, offY);
		return GMath.getPoint(this);
	}

	public float[] getRealHitPosition(float x, float y, int[] area) {
		return getRealPosition(area[0] + x, area[1] + y);
	}

	public float getHitedX() {
		return hitedX;
	}

	public float getHitedY() {
		return hitedY;
	}

	// ---------------- 发射器

	public void initShooter(GShooterData[] data) {
		for (int i = 0; i < shooters.size; i++)
			shooters.get(i).stop();
		shooters.clear();
		if (data != null)
			for (GShooterData d : data)
				shooters.add(new Shooter(this, d));
	}

	public void startShoot() {
		for (int i = 0; i < shooters.size; i++)
			shooters.get(i).start();
	}

	public void startShoot(int... ids) {
		for (int id : ids)
			getShooter(id).start();
	}

	public void stopShoot() {
		for (int i = 0; i < shooters.size; i++)
			shooters.get(i).stop();
	}

	public void stopShoot(int... ids) {
		for (int id : ids)
			getShooter(id).stop();
	}

	public Shooter getShooter(int id) {
		return shooters.get(id);
	}

	public void clearShooter() {
		initShooter(null);
	}

	/** 在各发射器的位置加开火特效 */
	public void setFireEffect(String particle, int... shooterIds) {
		for (int id : shooterIds) {
			Shooter shooter = getShooter(id);
			GParticleTools.addParticle(particle, fireEffect, shooter.getX(), shooter.getY(), true);
		}
	}

	public void clearFireEffect() {
		GScene.freePartical(fireEffect);
	}

	public Group getFireEffect() {
		return fireEffect;
	}

	// ---------------- 跟随粒子

	public void initPartical(String name) {
		removePartical();
		partical = GParticleTools.addParticle(name, isFriend ? GScene.getPEffectBG() : GScene.getPEffectFG(),
				getX() + particalX, getY() + particalY, true);
	}

	public void removePartical() {
		if (partical != null) {
			partical.free();
			partical = null;
		}
	}

	public void setParticalPosition(int x, int y) {
		particalX = x;
		particalY = y;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (partical != null)
			partical.setPosition(getX() + particalX, getY() + particalY);
	}

	public void setBoomEffect(String boomEffect) {
		this.boomEffect = boomEffect;
	}

	public void setDestroyAnimation(String[] destroyAnimation) {
		this.destroyAnimation = destroyAnimation;
	}

	// ---------------- 动画 (当前动画包与颜色)

	public void changeAnimation(String name) {
		changeAnimation(animationPack, name);
	}

	public void changeAnimation(String name, byte playMode) {
		changeAnimation(animationPack, name, playMode, animationColor);
	}

	public void changeAnimation(String pack, String name, String color) {
		changeAnimation(pack, name, LOOP, color);
	}
}
