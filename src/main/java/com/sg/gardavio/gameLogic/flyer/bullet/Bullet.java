/*
 * Base for pooled projectiles: init loads a model's hit box, power, rotation flag and look from
 * GBulletData, and each run frame checks screen bounds and then collisions. Friendly bullets hit
 * enemy planes and can be shot down by enemy bullets. Enemy bullets hit the user plane, where a
 * hit uses up a shield or a life. With neither left, play moves to endless-mode rush handling or
 * to the death flow in userDead. userDead drops items, parks the plane off screen and installs
 * reborn callbacks on ConfirmSupply or GMessage, which either revive the plane or switch to a
 * result screen.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GScreenShakeAction;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GDevice;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;
import com.sg.gardavio.gameLogic.flyer.plane.Plane;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.game.EndLessData;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GBulletData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.EvaluationScreen;
import com.sg.gardavio.gameLogic.scene.TelChargeAccountSceen;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public abstract class Bullet extends Flyer{
	public static final int TRACK_NUM = 100;
	public static final int SPEED_NUM = 800;
	public static final int REMOVE_NUM = 1000;
	public static final int SEQ_NUM = 1000;

	protected boolean needRotation;
	public boolean isNeedRotation() {
		return needRotation;
	}
	public void setNeedRotation(boolean needRotation) {
		this.needRotation = needRotation;
	}
	protected boolean removeFlag;
	protected boolean isHit;
	/**
	 * Countdown in seconds, reduced by the stage delta on each run; playShootSound resets it to 2
	 * only once it has run out.
	 */
	float time = 2;
	public Bullet(){
		// A single hit rectangle, stored as x, y, width, height in hitArea[0].
		hitArea = new int[1][4];
	}
	
	public void addAction(){
		
	}
	
	/**
	 * Friendly bullets subtract 90 from the travel degree and enemy bullets subtract 270, so a
	 * friendly bullet at degree 90 gets rotation 0.
	 */
	public void rotate(){
		if(needRotation){
			setRotation(getDegree() - (isFriend ? 90 : 270));
		}
	}
	
	@Override
	public void run() {
		super.run();
		// Bullets outside the bounds are removed rather than hit-tested.
		if(isInScreen()){
			checkHitPlane();
			checkHitByBullet();
		}else{
			removeFlyer();
		}
		time -= GStage.getDelta();
	}
	
	
	@Override
	public void init(int model) {
		super.init(model);
		// These flags are reset on every init because bullets are reused from a pool; a stale
		// isHit would keep the new bullet from hitting anything.
		isHit = false;
		removeFlag = false;
		GBulletData data = GBulletData.getData(model);
		initDraw(data);
		int hitX = data.getHitX();
		int hitY = data.getHitY();
		int hitW = data.getHitW();
		int hitH = data.getHitH();
		
		setHitArea(hitX, hitY, hitW, hitH);
		setPower(data.getPower());
		setNeedRotation(data.isRotate());
	}
	
	
	public void initDraw (GBulletData data) {
		String name = data.getAnimation();
		// Type 0 plays the named animation and type 1 builds a particle; any other type leaves the
		// drawing unchanged.
		if (data.getType() == 0) {
			changeAnimation(name, "g_0");
		}else if (data.getType() == 1) {
			initPartical(name);
		}
	}
	
	public void initShoot(Shooter shooter){
		setDuration(shooter.getData().getDuration());
	}
	
	public void setHitArea(int hitX,int hitY, int hitW,int hitH){
		hitArea[0][0] = hitX;
		hitArea[0][1] = hitY;
		hitArea[0][2] = hitW;
		hitArea[0][3] = hitH;
	}
	
	public void checkHitPlane(){
		if(!isHit){
			if(isFriend){
				checkHitEnemy();
			}else{
				checkHitUser();
			}
		}
	}
	
	
	public boolean isInScreen(){
		// The allowed range is x from -100 to 780 and y from -100 up to but not including 948, so
		// x = 780 stays while y = 948 is removed.
		return !(getX() < -100 || 
				 getX() > 780 ||
				 getY() <  -100 ||
				 getY() >=  948);
	}
	
	public void checkHitEnemy(){
		
		UserPlane user = GScene.getUserPlane();
		// Enemy hits are only checked while the user plane can shoot.
		if(user.canShoot()){
			Group planes = GScene.getEnemyPlanes();
			SnapshotArray<Actor> planeArray = planes.getChildren();
			// Walks the children from last to first so a child removed mid-loop does not shift the
			// ones still to visit; the first plane hit ends the scan, so one bullet damages at
			// most one plane.
			for(int i = planeArray.size - 1;i >= 0;i--){
				Plane plane = (Plane)planeArray.get(i);
				if(plane.isCanHited()){
					if(hit(plane)){
						isHit = true;
						plane.hited();
						// Damage is attack minus defence, floored at 0; for example, attack 30
						// against defence 40 deals 0.
						int value = Math.max(getAttack()  - plane.getDefence(), 0);
						plane.reduceHp(value);
						cleanBullet();
						return;
					}
				}
			}
		}
	}
	
	public void checkHitUser(){
		UserPlane role = GScene.getUserPlane();
		// Hits are ignored while the plane is unbeatable or already at zero hp.
		if(!role.isUnbeatble() && role.getHp() > 0){
			if(hit(role)){
				role.addAction(GScreenShakeAction.screenShake(0.5f,GLayer.sprite));
				Group group = GScene.getPEffectFS();
				
				int x = 240;
				int y = 424;
				
				GParticleSprite sprite = GParticleTools.addParticle(GScene.getUserPlane().getHitedParticle(), group, x, y, false);
				sprite.setTransform(true);
				// Stretches the hit particle vertically by screen height over 800, for example 1.2
				// on a 960-pixel-tall screen.
				sprite.setScaleY((GMain.screenHeight) * 1.0f / 800);
				
				long[] pattern = {
						100,500 
				};    // 停止 开启
				
				if(!GPlayData.isSilence()){
					GDevice.playVibrate(pattern, -1);
				}
				
				
				group = GScene.getPEffectFG();
				// A shield absorbs the hit: one shield is used, and the plane gets 3 seconds of
				// unbeatable time, so the bullets that follow are ignored by the check above.
				if(GPlayData.getShield()>0){
					GPlayData.reduceShield();
					role.updateShieldEffect();
					role.useShieldEffect();
					role.setUnbeatbleTime(3);
					role.setChangeCrystalTime(1.0f);
					GParticleTools.addParticle("hudunbaopo", group, role.getX(), role.getY(), false);
					GSound.playSound("shield.ogg");
				}else{
					cleanBullet();
					//判断死亡
					GAchieveData.complete(31);
					
					GParticleTools.addParticle("boom_m", group, role.getX(), role.getY(), false);
					role.stopShoot();
					role.setVisible(false);
					GSound.playSound("boom_m.ogg");
					
					
					//如果主角有命,则重生
					if(GPlayData.getLife()>0){
						// With lives left, the plane drops goods, loses a life and is reborn with
						// a reset shield.
						role.dropGoods(3);
						GPlayData.reduceLife();
						role.dropGoods(1);
						role.dropGoods(1);
						role.reborn();
						
						role.resetShield();
					}else{
						// In PK mode with no lives left, the plane stays visible and endLess
						// decides what happens next; the early return skips the resetWings call
						// below, since it has already been made here.
						if(GMap.isPKMode()){
							role.setVisible(true);
							role.resetWings();
							endLess();
							return;
						}else{
							//玩家死亡
							userDead();
						}
					}
					role.resetWings();
				}
			}
		}
	}

	/**
	 * Reached from checkHitUser and from endLess once endless revives run out; it hides the plane,
	 * drops 100 crystals and goods, sets hp to 0 and parks the plane below the screen at x 340.
	 */
	public static void userDead() {
		UserPlane role = GScene.getUserPlane();
		role.setVisible(false);
		role.dropCrystal(100);
		role.dropGoods(2);
		role.dropGoods(1);
		role.dropGoods(1);
		role.dropGoods(3);
		role.dropGoods(3);
		role.dropGoods(3);
		
		for(int i = 0;i < 30;i++){
			role.dropGoods(12);
		}
		role.setHp(0);
		role.setPosition(340,GMain.screenHeight + 100);
		role.resetWings();
		
		// A player who has not yet used the first rebirth and is on the first rank gets a
		// touch-to-revive offer, which marks that rebirth as used; otherwise GMessage.isCaseA
		// chooses supply 5 or supply 3, each with success and fail callbacks.
		if(!GPlayData.isFirstRebon() && GPlayData.isFirstRank()){
			ConfirmSupply.initSupply(new GTouchListener(){
				public void touch() {
					GScene.getUserPlane().reborn();
					GScene.getUserPlane().resetShield();
					
					GAchieveData.complete(32);
					
					GPlayData.setFirstRebon(true);
				}
			});
		}else if(!GMessage.isCaseA){
			ConfirmSupply.initSupply(5);
			// Set true here and cleared on success; sendFail only acts while it is false.
			ConfirmSupply.isRebornSupply = true;
			GMessage.setdThings(new GMessage.DoUIThings() {
				public void sendSuccess() {
					GScene.getUserPlane().reborn();
					GScene.getUserPlane().resetShield();
					
					GAchieveData.complete(32);
					ConfirmSupply.isRebornSupply = false;
				}
				public void sendFail() {
					if(!ConfirmSupply.isRebornSupply){
						if(GMap.isPKMode()){
							// PK mode writes record slot 0 before showing the result screen;
							// otherwise slot 0 is read back and EvaluationScreen gets -1.
							GRecord.writeRecord(0);
							if(GMap.isTelCharge()){
								GPlayUI.screen.setScreen(new TelChargeAccountSceen());
							}else{
								GPlayUI.screen.setScreen(new EvaluationScreen(1));
							}
							
						}else{
							GRecord.readRecord(0);
							GPlayUI.screen.setScreen(new EvaluationScreen(-1));
						}
					}
				}
			});
		}else{
			ConfirmSupply.initSupply(3);
			GMessage.setdThings(new GMessage.DoUIThings() {
				public void sendSuccess() {
					GScene.getUserPlane().reborn();
					GScene.getUserPlane().resetShield();
					
					GAchieveData.complete(32);
				}
				public void sendFail() {
					// This failure path only acts when ConfirmSupply.isLuxury is false.
					if(!ConfirmSupply.isLuxury){
						GRecord.writeRecord(0);
						if(GMap.isPKMode()){
							if(GMap.isTelCharge()){
								GPlayUI.screen.setScreen(new TelChargeAccountSceen());
							}else{
								GPlayUI.screen.setScreen(new EvaluationScreen(1));
							}
							
						}else{
							GRecord.readRecord(0);
							GPlayUI.screen.setScreen(new EvaluationScreen(-1));
						}
					}
				}
			});
		}
	}

	private void endLess() {
		// Reborn counts 8 and 9 start rushes of 6 and 12 without decrementing. Any other positive
		// count starts a rush of 6 and decrements, so 3 becomes 2. A count of zero leads to the
		// continue prompt in tel-charge mode, or to userDead otherwise.
		int type = EndLessData.getRebornNum();
		if(type >= 8 && type <= 9){
			switch (type) {
			case 8:
				GMap.beginEndRush(6);
				break;
				
			case 9:
				GMap.beginEndRush(12);
				break;

			default:
				break;
			}
		}else{
			if(EndLessData.getRebornNum() > 0){
				GMap.beginEndRush(6);
				EndLessData.reduceRebornNum(1);
			}else{
				//是否购买复活
				if(GMap.isTelCharge()){
					GPlayUI.getUI().endLessGoOn();
				}else{
					//提示购买复活药
					userDead();
				}
			}
		}
	}
	
	
	public void checkHitByBullet(){
		// Only friendly bullets that can be hit collide with enemy bullets; both bullets are
		// removed on the first overlap.
		if(isFriend && canHited){
			Group bullets = GScene.getEnemyBullets();
			SnapshotArray<Actor> bulletArray = bullets.getChildren();
			for(int i = bulletArray.size - 1;i >= 0;i --){
				Bullet bullet = (Bullet)bulletArray.get(i);
				if(canHited && hit(bullet)){
					bullet.removeFlyer();
					hitByBullet();
					return;
				}
			}
		}
	}
	
	public void hitByBullet(){
		removeFlyer();
	}
	
	public void playShootSound(){
		if(isFriend){
			// Resets the countdown to 2 once it has run out; every model falls to the default
			// case.
			if(!(time > 0)){
				switch (model) {
				default:
					time = 2;
					break;
				}
			}
		}
	}
	
	public void cleanBullet(){
		removeFlyer();
	}
}
