/*
 * Host hooks the map editor calls after edits and on mouse focus.
 */
package com.sg.gardavio.gameLogic.scene;

public interface GReload {

	void reload();

	void setFocus();

}
