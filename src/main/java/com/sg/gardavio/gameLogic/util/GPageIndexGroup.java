/*
 * Shows a page indicator: a background image with a marker that slides to the selected page over
 * 0.1 seconds. The marker stays where it was placed until setIndex is first called.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GPageIndexGroup extends Group {
	private Image indexImage;
	private Image bgImage;
	private int eachW;
	private int index;

	public GPageIndexGroup(TextureRegion bgRegion, TextureRegion indexRegion, int eachW) {
		 indexImage = new Image(indexRegion);
		 bgImage = new Image(bgRegion);
		 this.eachW = eachW;
		 addImage();
	}

	private void addImage() {
		GUITools.setGroupPropety(this, bgImage);
		addActor(bgImage);
		addActor(indexImage);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
		// Example: with a group width of 200, eachW 20 and a marker 10 wide, index 3 gives
		// 100-0-5-1 = 94, which centers the marker, and index 0 gives 34.
		indexImage.addAction(Actions.moveTo(getWidth() / 2
				- (3 - index) * eachW
				- indexImage.getWidth() / 2 - 1, 0, 0.1f));
	}

}
