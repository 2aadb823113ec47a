/*
 * Static helpers that build scene2d widgets. They make a Button from up to four texture regions, a
 * Label that shares one lazily created flipped default font, and a Dialog whose background and
 * title font come from a texture atlas and GUITools.
 */
package com.sg.gardavio.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.gameLogic.util.GUITools;

public class GUI {

	/**
	 * 创建一个Button
	 * @param region 依次为 up down checked disabled, 最多取前4个; 未给出的状态使用第一个
	 */
	public static Button creatButton(TextureRegion ...region){
		// Slots are in the order up, down, checked, disabled. The first region fills all four
		// slots, and any later region overwrites only its own slot. With two regions, down gets
		// the second region while checked and disabled keep the first. With null or no regions,
		// every slot stays null.
		TextureRegionDrawable[] rd = new TextureRegionDrawable[4];
		if (region != null) {
			for (int i = 0; i < Math.min(4, region.length); i++) {
				rd[i] = new TextureRegionDrawable(region[i]);
				if (i==0) {
					rd[3] = rd[2] = rd[1] = rd[0];
				}
			}
		}
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = rd[0];
        buttonStyle.down = rd[1];
        buttonStyle.checked = rd[2];
        buttonStyle.disabled = rd[3];
        return new Button(buttonStyle);
	}
	
	private static BitmapFont labelFont;

	public static Label creatLabel(CharSequence text, Color color){
		if (labelFont == null) {
			// The font is flipped to match the y-down camera, and every label shares this one
			// instance.
			labelFont = new BitmapFont(true);
		}
        return new Label(text, new Label.LabelStyle(labelFont, color));
	}
	
	
	public static Dialog createDialog(String title){
		Window.WindowStyle style = new Window.WindowStyle();
		// The background is region "04" from the "ui/getaward.pack" atlas. The body text and the
		// position (100, 200) are fixed here.
		style.background = new TextureRegionDrawable(GAssetsManager.getTextureAtlas("ui/getaward.pack").findRegion("04"));
		style.titleFont = GUITools.bitFont;
		
		Dialog dialog = new Dialog(title,style);
        dialog.text(creatLabel("input dialog",Color.RED));
        dialog.setPosition(100, 200);
		return dialog;
	}
	
	
	
}
