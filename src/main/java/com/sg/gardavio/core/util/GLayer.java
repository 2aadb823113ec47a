package com.sg.gardavio.core.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.Comparator;

/**
 * The stage layers, bottom to top: GStage adds one GLayerGroup per constant in declaration order.
 */
public enum GLayer {
	bottom, map, sprite, effect, ui, top;

	private GLayerGroup group;

	/** A layer covers the stage but takes no touch itself, so touches reach the layers below it. */
	void init(GLayerGroup group) {
		this.group = group;
		group.setTouchable(Touchable.childrenOnly);
	}

	public GLayerGroup getGroup() {
		return group;
	}

	/** No layer is sorted by the stage: children keep the order they were added in. */
	public Comparator<Actor> getComparator() {
		return null;
	}
}
