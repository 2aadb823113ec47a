/*
 * Stand-in for the map editor's host program, which is not here: a 480x848 LWJGL3 window that shows GMapEditor
 * on GMain's stage and makes the calls that program made. It takes the map file to edit (written in place) and,
 * if given, a background image. Keys: N makes the next flag current, C adds a copy of the current flag and makes
 * it current, Delete removes the current flag, L locks or unlocks it, S saves the map. The editor's own input
 * stays: drag to place the current flag, the wheel and the arrow keys scroll the map. On every change the
 * current flag's pos (x, y) is printed on the console.
 */
package com.sg.gardavio.desktop;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.GMapPlaneData;
import com.sg.gardavio.gameLogic.scene.GMapEditor;
import com.sg.gardavio.gameLogic.scene.GMapEditor.PlaneFlag;
import com.sg.gardavio.gameLogic.scene.GReload;

import java.io.File;

public class MapEditorLauncher {

	public static void main(final String[] args) {
		GMain.mapEditorScreen = new GMapEditor();
		new Lwjgl3Application(new GMain() {
			@Override
			public void create() {
				DesktopLauncher.readAssets();
				super.create();
				open(new File(args[0]), args.length > 1 && !args[1].isEmpty() ? args[1] : null);
			}
		}, DesktopLauncher.window("gardavio map editor"));
	}

	/** On the editor's screen, once shown: the background, the map with its first flag current, and the keys. */
	public static void open(final File map, String background) {
		final GReload reload = new GReload() {
			@Override
			public void reload() {
				GMapPlaneData data = GMapEditor.getCurPlane().getPlaneData();
				System.out.println(data.getPos() + " (" + data.getX() + ", " + data.getY() + ")");
			}

			@Override
			public void setFocus() {
			}
		};
		GMapEditor.setReload(reload);
		if (background != null)
			GMapEditor.initMap(background);
		GMapEditor.load(new FileHandle(map));
		GMapEditor.setCurPlane((PlaneFlag) GMapEditor.getPlanes().getChildren().first());
		GStage.getStageLayer().addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				PlaneFlag current = GMapEditor.getCurPlane();
				SnapshotArray<Actor> flags = GMapEditor.getPlanes().getChildren();
				int index = flags.indexOf(current, true);
				switch (keycode) {
				case Keys.N:
					if (flags.size > 0)
						GMapEditor.setCurPlane((PlaneFlag) flags.get((index + 1) % flags.size));
					break;
				case Keys.C:
					PlaneFlag copy = current.copy();
					GMapEditor.addPlane(copy);
					GMapEditor.setCurPlane(copy);
					break;
				case Keys.FORWARD_DEL:
					GMapEditor.removePlane(current);
					if (flags.size > 0)
						GMapEditor.setCurPlane((PlaneFlag) flags.get(index % flags.size));
					break;
				case Keys.L:
					current.setLocked(!current.isLocked());
					System.out.println(current.isLocked() ? "locked" : "unlocked");
					return true;
				case Keys.S:
					GMapEditor.save(map);
					System.out.println("saved " + map);
					return true;
				default:
					return false;
				}
				reload.reload();
				return true;
			}
		});
	}
}
