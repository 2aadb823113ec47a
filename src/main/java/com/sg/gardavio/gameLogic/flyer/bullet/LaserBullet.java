/*
 * Beam bullet that stays attached to its shooter and draws itself from three vertically flipped
 * copies of one atlas region. The copies are tiled from the origin toward smaller y, over a
 * distance that ends at the nearest enemy hit or at the stage height. Each act scrolls the tiling,
 * each run follows the shooter, and each enemy check recomputes where the beam ends. Piercing
 * beams damage every overlapping plane inside hit, while the others damage only the nearest one.
 * removeFlyer detaches the shooter, frees both particle effects and stops the looping sound.
 */
package com.sg.gardavio.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;
import com.sg.gardavio.gameLogic.flyer.plane.Plane;
import com.sg.gardavio.gameLogic.game.GBulletData;
import com.sg.gardavio.gameLogic.game.GMath;
import com.sg.gardavio.gameLogic.game.GShooterData;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class LaserBullet extends Bullet{

	/**
	 * Index 1 is the full tile; 0 and 2 are resized each frame for the scrolled leading slice and
	 * the trailing clip, so the full tile itself is never altered.
	 */
	TextureAtlas.AtlasRegion[] regions = new TextureAtlas.AtlasRegion[3];
	
	private GParticleSprite hitEffect;
	private GParticleSprite fireEffect;
	
	
	/**
	 * The plane found nearest by the current enemy check; its distance also sets how far the beam
	 * is drawn.
	 */
	private Flyer nearestFlyer;
	private float distance;
	private Shooter shooter;
	
	/**
	 * Seconds since initShoot, advanced in run and used by getFrameHurt; it hides Bullet's
	 * countdown field of the same name.
	 */
	private float time;
	private boolean canThrough;
	/**
	 * Scroll offset within one tile, advanced by runSpeed on each act.
	 */
	int startHeight = 0;
	int runSpeed = 5;
	@Override
	public void run() {
		super.run();
		if(shooter != null){
			time += GStage.getDelta();
			Flyer flyer = shooter.getFlyer();
			// Moves the beam by its offset from the shooter's real position and shifts both
			// effects by the same amount, so they stay lined up with the beam.
			float[] pos = flyer.getRealPosition(shooter.getX(), shooter.getY());
			float x = pos[0] - getX();
			float y = pos[1] - getY();
			moveBy(x, y);
			if(hitEffect != null)hitEffect.moveBy(x, y);
			if(fireEffect != null)fireEffect.moveBy(x, y);
		}
	}

	@Override
	public void initDraw(GBulletData data) {
	}
	
	@Override
	public void initShoot(Shooter shooter) {
		// Set to the stage height before the first check, so the first frame draws a full-length
		// beam.
		distance = GStage.getStageHeight();
		super.initShoot(shooter);
		GShooterData data = shooter.getData();
		setCanThrough(data.canThrough());
		this.shooter = shooter;
		time = 0;
		initRes();
		initScaleX();
	}
	
	
	private void drawLaser(Batch batch) {
		// Draws nothing until initRes has set the regions, which happens only for the models it
		// handles.
		if(regions[1] == null 
				|| regions[0] == null || regions[2] == null)return;
		int h = regions[1].getRegionHeight();
		int w = regions[1].getRegionWidth();
		int x = (int) (getX() - w / 2);
		// For example, tile height 100, distance 350 and startHeight 30 give a 30-pixel slice, 3
		// full tiles and a 20-pixel clip, 350 in all.
		int part = (int)((distance - startHeight) / h);
		int clipHeight = (int)((distance - startHeight) % h);
		// Clamped so the leading slice never runs past a beam that is shorter than the offset.
		startHeight = Math.min(startHeight, (int)distance);
		if(startHeight >= 1){
			// The slice is taken startHeight pixels before the tile's end, so it continues the
			// scrolled pattern of the full tiles.
			regions[0].setRegionY(regions[1].getRegionY() + h - startHeight);
			regions[0].setRegionHeight(startHeight);
			batch.draw(regions[0], x, getY() - startHeight, w / 2, h, w, startHeight, getScaleX(), 1, 0);
		}
		for(int i = 0;i < part;i++){
			batch.draw(regions[1], x, getY() - h - startHeight - i * h, w / 2, h, w, h, getScaleX(), 1, 0);
		}
		if(clipHeight >= 1){
			regions[2].setRegionHeight(clipHeight);
			batch.draw(regions[2], x, getY() - startHeight - part * h - clipHeight, w / 2, h, w, clipHeight, getScaleX(), 1, 0);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(regions[1] != null){
			int h = regions[1].getRegionHeight();
			// With tile height 64 and runSpeed 15, the offset goes 0, 15, 30, 45, 60, 11, wrapping
			// within one tile.
			startHeight = (startHeight + runSpeed) % h;
		}
	}
	
	private void initRegions(TextureAtlas.AtlasRegion region){
		for(int i = 0;i < regions.length;i++){
			// Separate copies let each of the three regions be resized on its own.
			regions[i] = new TextureAtlas.AtlasRegion(region);
			regions[i].flip(false, true);
		}
	}
	
	public void initRes(){
		String pEffectFS = null;
		String pEffectFG = null;
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("sucai.pack");
		// Only models 37 to 42 and 63 set regions and effects; for any other model the regions
		// stay empty and nothing is drawn.
		switch (model) {
		case 37:
		case 38:
		case 39:
			// Names come from model - 24, so model 37 uses region ZJ_zd13; model 40 scrolls twice
			// as fast, and models 41 and 42 place the fire effect 25 higher.
			pEffectFG = "ZJ_zd" + (model - 24) + "JZ" ;
			pEffectFS = "zhuji3KH";
			fireEffect = GParticleTools.addParticle(
					pEffectFS, GScene.getPEffectBG(), this.getX(),
					this.getY(), true);
			initRegions(atlas.findRegion("ZJ_zd" + (model - 24)));
			this.runSpeed = 15;
			break;
		case 40:
			pEffectFG = "ZJ_zd" + (model - 24) + "JZ" ;
			pEffectFS = "zhuji3KH";
			fireEffect = GParticleTools.addParticle(
					pEffectFS, GScene.getPEffectBG(), this.getX(),
					this.getY(), true);
			initRegions(atlas.findRegion("ZJ_zd" + (model - 24)));
			this.runSpeed = 30;
			break;
		case 41:
		case 42:
			pEffectFS = "liaoji3KH";
			pEffectFG = "liaoji3JZ" ;
			fireEffect = GParticleTools.addParticle(
					pEffectFS, GScene.getPEffectBG(), this.getX(),
					this.getY() + 25, true);
			initRegions(atlas.findRegion("ZJ_zd" + (model - 24)));
			this.runSpeed = 15;
			break;
		
		case 63:
			pEffectFS = "zhuji3KH";
			pEffectFG = "ZJ_zd13JZ" ;
			fireEffect = GParticleTools.addParticle(
					pEffectFS, GScene.getPEffectBG(), this.getX(),
					this.getY(), true);
			initRegions(atlas.findRegion("ZJ_zd13"));
			this.runSpeed = 15;
			break;
		}
		if(pEffectFG != null){
			// The hit effect starts hidden at (0, 0) and is moved to the beam's end by
			// checkHitEnemy.
			hitEffect = GParticleTools.addParticle(pEffectFG, GScene.getPEffectFG(), 0, 0, true);
			hitEffect.setVisible(false);
		}
	}
	
	
	
	public void initScaleX(){
		setScaleX(1f);
	}

	@Override
	public void playShootSound() {
		String soundName = "laser.ogg";
		// Started as a loop, which removeFlyer stops.
		GSound.playLoopSound(soundName);
	}
	
	
	public void setCanThrough(boolean canThrough){
		this.canThrough = canThrough;
	}
	public boolean canThrough(){
		return canThrough;
	}
	
	// Returns 1 when the laser origin already lies inside the area
	private float getDistance(Flyer flyer,int[] area){
		// When the origin is outside the area, projects the vector to the area's centre onto the
		// beam direction and clamps the result to 1..10000; with rotation 0 and a centre 200
		// below, acos gives 90°, sin 90° is 1, and the distance is 200.
		float result = 1;
		float distance = 10000;
		if(!flyer.hit(this.getX(),this.getY(),area)){
			float[] pos = flyer.getRealHitPosition(area[2] / 2, area[3] / 2, area);
			float x = pos[0] - this.getX();
			float y = pos[1] - this.getY();
			float length = (float) Math.sqrt((x * x + y * y));
			float degree = (float) Math.acos(x / length) * 57.295776f;
			if(y > 0)degree = 360 - degree;
			float dis = length * MathUtils.sinDeg(this.getRotation() + degree);
			distance = Math.min(Math.max(dis, 1), distance);
			result = distance;
		}
		return result;
	}
	
	public void setNearest(Flyer flyer,float dis){
		// Keeps the smallest distance; the first candidate always wins because nearestFlyer starts
		// out null.
		if(nearestFlyer == null || dis < distance){
			this.nearestFlyer = flyer;
			this.distance = dis;
		}
	}
	
	public void resetNearest(){
		this.nearestFlyer = null;
	}
	
	public Flyer getNearest(){
		return nearestFlyer;
	}
	
	@Override
	public void addAction() {
		
	}
	int addEffectTime;
	/**
	 * Turns damage per second into whole points per frame as the floor of time times hurt, minus
	 * the same floor for the previous frame, so fractions carry over. With hurt 30 at time 1.0 and
	 * delta 0.016 this gives 30 - 29 = 1. Negative results clamp to 0.
	 */
	private int getFrameHurt(Flyer flyer){
		int hurt = getAttack() - flyer.getDefence();
		int value1 = (int)(time * hurt);
		int value2 = (int)((time - GStage.getDelta()) * hurt);
		return Math.max(value1 - value2, 0);
	}
	@Override
	public boolean hit(Flyer other) {
		if(other.isDestory())return false;
		boolean hitFlag = false;
		for (int[] area : hitArea) {
			if (area[2] > 0 && area[3] > 0) {
				GMath.getHitRect(this, area, tempArea);
				for (int[] otherArea : other.getHitArea()) {
					if (otherArea[2] > 0 && otherArea[3] > 0) {
						GMath.getHitRect(other, otherArea, tempArea2);
						if (hit(area, other, otherArea)) {
							// Piercing beams deal damage on the first overlapping area and return
							// at once; other beams only record the distance, so the nearest target
							// can be chosen afterward.
							if(canThrough){
								int value = getFrameHurt(other);
								other.reduceHp(value);
								((Plane)other).hited();
								return true;
							}else {
								hitFlag = true;
								float dis = getDistance(other, otherArea);
								setNearest(other, dis);
							}
						}
					}
				}
			}
		}
		return hitFlag;
	}
	
	@Override
	public void checkHitEnemy() {
		// Beam length and nearest target are reset on each check, so a target that has left no
		// longer shortens the beam.
		distance = GStage.getStageHeight();
		Group planes = GScene.getEnemyPlanes();
		SnapshotArray<Actor> planeArray = planes.getChildren();
		resetNearest();
		// Every enemy is tested; for piercing beams, hit has already applied the damage.
		for(int i = planeArray.size - 1;i >= 0;i--){
			Plane plane = (Plane)planeArray.get(i);
			hit(plane);
		}
		Flyer flyer = getNearest();
		if(!canThrough){
			if(flyer != null){
				// Counts 1 to 9 and then 0, so hited receives true once every 10 frames on the
				// nearest target.
				this.addEffectTime = ++ addEffectTime % 10;
				((Plane)flyer).hited(addEffectTime == 0);
				int value = getFrameHurt(flyer);
				flyer.reduceHp(value);
				if(hitEffect != null){
					hitEffect.setVisible(true);
					// Places the hit effect at the end of the beam.
					hitEffect.setPosition(this.getX(), this.getY() - distance);
				}
			}else if(hitEffect != null){
				// With no target, the hit effect is hidden.
				hitEffect.setVisible(false);
			}
		}
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Tints the drawing with the actor colour and then restores the batch colour, so later
		// draws are unaffected.
		Color oldColor = batch.getColor();
		batch.setColor(getColor());
		drawLaser(batch);
		batch.setColor(oldColor);
	}
	
	@Override
	public boolean removeFlyer() {
		// Clears the shooter's last-bullet link before dropping the reference, then frees the
		// effects and stops the loop, so a reused bullet starts without them.
		if(shooter != null){
			shooter.setLastBullet(null);
			shooter = null;
		}
		if(hitEffect != null){
			hitEffect.free();
			hitEffect = null;
		}
		if(fireEffect != null){
			fireEffect.free();
			fireEffect = null;
		}
		GSound.stopSound("laser.ogg");
		return super.removeFlyer();
	}

}
