/*
 * A scene2d group that declares a private actor array and nothing else.
 */
package com.sg.gardavio.exgroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class GChoosePanGroup extends Group {
	private Actor[] actors;
}
