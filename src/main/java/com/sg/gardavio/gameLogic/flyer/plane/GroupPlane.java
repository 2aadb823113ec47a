/*
 * Spawns a formation of planes from one map entry and keeps its members in order. init creates num
 * planes, links each back to this group, spaces them by the per-index offsets and starts each
 * one's scripted action after waitTime times its index. Members call remove when they leave and
 * shootDown when destroyed.
 */
package com.sg.gardavio.gameLogic.flyer.plane;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.game.GData;
import com.sg.gardavio.gameLogic.game.GMapPlaneData;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class GroupPlane {
	private int num, shootDownNum;
	private final Array<Plane> planes = new Array<Plane>(true, 4);

	public Plane get(int i) {
		return planes.get(i);
	}

	public int getNum() {
		return num;
	}

	public void reset() {
		planes.clear();
	}

	public void init(PlaneEnum planeEnum, GMapPlaneData planeData) {
		num = planeData.getNum();
		for (int i = 0; i < num; i++) {
			Plane plane = (Plane) Flyer.createFlyer(planeEnum);
			GScene.addPlane(plane);
			plane.setGroupPlane(this);
			plane.init(planeData.getModel());
			planes.add(plane);

			// With x 100 and offX 20, plane 2 sits at (100 + 40) * 1.3076923 ≈ 183.1.
			float x = (planeData.getX() + planeData.getOffX() * i) * 1.3076923f;
			float y = planeData.getY() + planeData.getOffY() * i;
			plane.setPosition(x, y);

			Action action = GData.getAction(planeData.getAction());
			Action delay = Actions.delay(planeData.getWaitTime() * i);
			Action seqAction = Actions.sequence(delay, action);
			plane.addAction(seqAction);
		}
	}

	public void remove(Plane plane) {
		planes.removeValue(plane, true);
	}

	public void shootDown() {
		shootDownNum++;
	}
}
