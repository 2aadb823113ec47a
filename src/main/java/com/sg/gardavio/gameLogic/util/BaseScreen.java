/*
 * Base for UI screens that keeps navigation history in one static stack shared by every screen,
 * and tracks which UI atlases each screen loaded so dispose can unload them. Switching with
 * isRecord true pushes the current screen after the switch. backToLastScreen pops that history,
 * and when no history is left it runs the exit dialog instead.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.transitions.GTransition;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;

import java.util.Vector;

public abstract class BaseScreen extends GScreen {

	private static GStack stack = new GStack();

	private Vector<String> textures = new Vector<String>();

	@Override
	public void init() {

	}

	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui); 
		for (int i = 0; i < textures.size(); i++) {  
			GAssetsManager.unloadTextureAtlas(textures.get(i));
			System.out.println("unloadAtlas:"+textures.get(i));
		}
		textures.clear();
	}

	/**
	 * 获取贴图纹理
	 * 
	 * @param atlas
	 * @return
	 */
	public TextureAtlas getTextureAtlas(String atlas) {
		String path = "ui/" + atlas + ".pack";
		// Each path is recorded once, so dispose unloads it once however many times it was
		// requested.
		if (!textures.contains(path))
			textures.add(path);
		return GAssetsManager.getTextureAtlas(path);
	}

	public void backToLastScreen() { 
		if (!stack.empty()) {
			// Switch without recording, so the pop that follows removes the target entry.
			setScreen((stack.lastelEment()), false);
			stack.pop();
		} else {  
			GMain.dialog.exit();  
			if (!GMessage.isCaseA) {
				ConfirmSupply.initSupply(5);
			}  
		 
		}
	}

	public void setScreen(GScreen nextScreen, GTransition transition,
			boolean isRecord) {
		super.setScreen(nextScreen, transition);
		if (isRecord)
			stack.add(this);
	}

	public void setScreen(GScreen nextScreen) {
		setScreen(nextScreen, true);
	}

	public void setScreen(GScreen nextScreen, boolean isRecord) {
		setScreen(nextScreen, null, isRecord);
	}

	public void setScreen(GScreen nextScreen, GTransition transition) {
		setScreen(nextScreen, transition, true);
	}

	public void clearStack() {
		stack.clear();
	}

	public void addToLayer(Actor actor) {
		GStage.addToLayer(GLayer.ui, actor);
	}
}
