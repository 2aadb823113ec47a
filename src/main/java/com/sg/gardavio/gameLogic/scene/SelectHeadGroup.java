/*
 * Builds a one-time player setup panel, shown only while no player name is stored: a head preview,
 * a name label that opens text input, a random-name button, a grid of head thumbnails and a
 * confirm button. Clicks change the shared name and selectId fields, and a per-frame hook plus act
 * redraw the preview and label from them. Confirm validates, saves, unloads the atlas and calls
 * the supplied listener.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Toast;

public class SelectHeadGroup extends Group {

	private TextureAtlas headAtlas;

	/**
	 * Placeholder text; its non-ASCII characters and spaces fail checkString, so it cannot be
	 * confirmed as a name.
	 */
	String name = "请输入您的名称                                                   .";
	Label namelabel;
	private int selectId;

	/**
	 * When a name already exists nothing is built or added to the stage, so touch is never called
	 * from here.
	 */
	public void init(final GTouchListener touch) {
		if (!GPlayData.isHaveName()) {
			headAtlas = getTextureAtlas("select_head");
			addActor(GUITools.getShapeSprite());
			initHead(touch);
			initListHead();
			GStage.addToLayer(GLayer.top, this);
		}
	}

	private TextureAtlas getTextureAtlas(String atlas) {
		String path = "ui/" + atlas + ".pack";
		return GAssetsManager.getTextureAtlas(path);
	}

	public void run() {

	}

	public void dispose() {

	}

	private void addToLayer(Actor actor) {
		addActor(actor);
	}

	private void initHead(final GTouchListener touch) {

		MyImage bg = new MyImage(headAtlas.findRegion("01"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		addToLayer(bg);

		final MyImage head = new MyImage(headAtlas.findRegion("09"));
		head.setCenterPosition(bg.getCenterX(), bg.getY() + 150);
		addToLayer(head);

		namelabel = GUITools.createLabel(name, Color.WHITE, 1);
		
		namelabel.setPosition(bg.getX() + 30, bg.getY() + 257);
		addToLayer(namelabel);
		namelabel.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				setUserName();
			}

		});

		MyImage suiji = new MyImage(headAtlas.findRegion("03"));
		suiji.setPosition(bg.getX() + 279, bg.getY() + 237);
		addToLayer(suiji);

		suiji.addClickListener(new MyImage.MyClickListener() {

			@Override
			public void click() {
				name = GetName.generateName(); // 生成名字

				namelabel.setText(GetName.generateName());
				GPlayData.setUserName(name);
			}
		});
		suiji.setChangething(new MyImage.ChangeSomething() {

			@Override
			public void doSomething(float delta) {
				// Maps the selection to a preview region: index 0 shows "09", otherwise index+9,
				// e.g. selectId 3 shows "12" while its thumbnail used "21".
				String s = (0 == selectId) ? "09" : "" + (selectId + 9);
				head.setRegion(headAtlas.findRegion("" + s));
				namelabel.setText(name);
			}
		});

		MyImage sure = new MyImage(headAtlas.findRegion("04"));
		sure.setCenterPosition(bg.getCenterX(), bg.getY() + 530);
		addToLayer(sure);
		sure.addClickListener(new MyImage.MyClickListener() {

			@Override
			public void click() {
				// Rejects confirmation while no name is stored, then re-validates the current
				// name.
				if (!GPlayData.isHaveName()) {
					Toast.toastInfo("请输入名称");
					return;
				} else
					if (!checkString(name)) {
						Toast.toastInfo("名称不合法！");
						return;
					}

				// Removes the panel before unloading the atlas its images draw from, then stores
				// head and name, writes record 0 and hands control back through touch.
				remove();
				GAssetsManager.unloadTextureAtlas("ui/select_head.pack");
				GPlayData.setHeadId((short) selectId);
				GPlayData.setUserName(name);
				GRecord.writeRecord(0);
				touch.touch();
			}
		});

	}

	public void act(float delta) {
		super.act(delta);
		// Refreshing every frame makes a name set in the asynchronous text-input callback appear
		// on the next frame.
		namelabel.setText(name);
	};

	// 弹出输入框，获取输入内容
	private void setUserName() {
		// Valid text replaces name and is stored; invalid text leaves both unchanged after
		// checkString's toast; cancel does nothing.
		Gdx.input.getTextInput(new Input.TextInputListener() {

			@Override
			public void input(String text) {
				if (checkString(text)) {
					name = text;
					GPlayData.setUserName(name);
				}
			}

			@Override
			public void canceled() {
			}
		}, "请输入名称", "", "");
	}

	/**
	 * 检测 字符串是否合格
	 * 
	 * @param name
	 */
	private boolean checkString(String name) {
		// 判断输入字符
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Accepts only ASCII digits and letters, e.g. "ab_1" stops at '_' with a toast; an
			// empty string passes both checks.
			if ((c < '0' || c > '9') && (c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) {
				// 不合法
				Toast.toastInfo("名称不合法！请重新输入！");
				return false;
			}

		}
		// 判断输入字符串长度
		if (name.length() > 11) {
			Toast.toastInfo("名称过长。！请重新输入！");
			return false;
		}
		return true;
	}

	private void initListHead() {
		for (int i = 0; i < 9; i++) {
			MyImage image = new MyImage(headAtlas.findRegion("" + (i + 18)));
			float baseX = 110;
			float baseY = 460;
			// Four columns 80 px apart: i=5 lands at column 1, row 1, centre (190, 540); nine
			// images fill rows of 4, 4 and 1.
			image.setCenterPosition(baseX + (i % 4) * 80, baseY + (i / 4) * 80);
			final int index = i;
			image.addClickListener(new MyImage.MyClickListener() {

				@Override
				public void click() {
					// Only records the index; the random button's per-frame hook updates the
					// preview.
					selectId = index;
				}
			});
			addToLayer(image);
		}
	}

}
