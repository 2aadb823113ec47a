package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GStage;

/** 游戏内的提示: 屏幕中间的文字条(ui/tip.pack "01" 作底), 以及成就横幅 */
public class Toast {

	public static void toastInfo(String info) {
		ToastInfo(info, 2);
	}

	/** 显示 time 秒后淡出 */
	public static void ToastInfo(String info, float time) {
		Label label = GUITools.createLabel(info, Color.WHITE, 1);
		Image bg = new Image(GAssetsManager.getTextureAtlas("ui/tip.pack").findRegion("01"));
		bg.setSize(label.getPrefWidth() + 40, label.getPrefHeight() + 20);
		label.setPosition(20, 10);
		Group toast = new Group();
		toast.setSize(bg.getWidth(), bg.getHeight());
		toast.addActor(bg);
		toast.addActor(label);
		toast.setPosition(GMain.centerX(), GMain.centerY(), Align.center);
		toast.addAction(Actions.sequence(Actions.delay(time), Actions.fadeOut(0.3f), Actions.removeActor()));
		GStage.addToLayer(GLayer.top, toast);
	}

	public static void initAchGroup() {
		GUITools.initAchGroup();
		GUITools.addAchtolayer();
	}

	public static void showAch(int achId) {
		GUITools.drawAch(achId);
	}
}
