package com.sg.gardavio.gameLogic.scene;

import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.Listener.FinishListener;
import com.sg.gardavio.gameLogic.util.BaseScreen;

/** 通关后的过场动画, 放完(或跳过)后回到选机界面 */
public class PassCgScreen extends BaseScreen {

	@Override
	public void init() {
		super.init();
		CGGroup cg = new CGGroup();
		cg.initRes();
		cg.init(new FinishListener() {
			@Override
			public void start() {
			}

			@Override
			public void finish() {
				GSound.initMusic("bgm.ogg");
				GSound.playMusic();
				setScreen(new SelectRolesScreen());
			}
		});
		addToLayer(cg);
	}
}
