package com.badlogic.gdx.scenes.scene2d.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.bind.ModleSetToWidgetBind;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;
import com.badlogic.gdx.utils.Array;

/** GList on a stage: rows of 400x50 cells from the top of a 480x300 list at (0, 0). */
public class GListTest extends WidgetStageTest {

	public static class Model {
		public Array<String> items = Array.with("a", "b", "c");
		public Array<String> selected = new Array<String>();
		public Array<String> deleted = new Array<String>();

		public void setSelected(Array<String> selected) {
			this.selected = new Array<String>(selected);
		}

		public void delete(Array<String> selected) {
			deleted.addAll(selected);
		}

		public Array<String> getItems() {
			return items;
		}
	}

	private final Model model = new Model();
	private GList<String> list;

	@Before
	public void createList() {
		list = new GList<String>(new GList.LCell<String>() {
			public Group create(GList<String> parent, String item, int index, boolean isFocus) {
				Group cell = new Group();
				cell.setSize(400, 50);
				return cell;
			}
		}, new ScrollPane.ScrollPaneStyle(), true, 0, 1);
		list.setSize(480, 300);
		list.setItems(new Array<String>(model.items));
		stage.addActor(list);
		list.build(false);
	}

	private void touchRow(int row) {
		click(200, 300 - 25 - 50 * row);
	}

	private int cellCount() {
		return ((Table) list.getActor()).getChildren().size;
	}

	@Test
	public void touchingACellSelectsOnlyItAndPushesTheSelectionToTheModel() {
		list.bindGetSelectItems(model, "setSelected");
		touchRow(0);
		touchRow(2);
		assertEquals(2, list.getFirstFocusId());
		assertEquals(Array.with("c"), model.selected);
	}

	@Test
	public void inMultiSelectModeClicksToggleItemsInAndOut() {
		list.setMutilSelectedMode(true, true);
		list.build(false);
		touchRow(0);
		touchRow(2);
		assertEquals(Array.with("a", "c"), list.getSelectedItems());
		touchRow(0);
		assertEquals(Array.with("c"), list.getSelectedItems());
	}

	@Test
	public void aBoundButtonHandsTheSelectionToTheModelAndRunsTheCallbacks() {
		Button delete = new Button(GUiDefaultResourceManager.getInstance().getDefautButtonUp());
		delete.setPosition(440, 700);
		stage.addActor(delete);
		list.bindSelectButton(delete, model, "delete", list.DELETE, list.UPDATE);
		touchRow(1);
		click(448, 708);
		assertEquals(Array.with("b"), model.deleted);
		assertEquals(2, cellCount());
	}

	@Test
	public void updateWidgetCopiesTheModelIntoTheList() {
		list.bind(new ModleSetToWidgetBind(list, Array.class, "setItems", model, "getItems", list.UPDATE));
		model.items.add("d");
		list.updateWidget();
		assertEquals(4, cellCount());
		// the row count is worked out again at each build, so "d" is a fourth row under "c"
		touchRow(3);
		assertEquals("d", list.getSelectedItem());
	}
}
