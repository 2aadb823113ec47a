/*
 * Shows the items of an array as a grid of cells inside a scroll pane. Each cell is made by a
 * caller-supplied cell factory, and the list tracks single or multiple selection. build turns
 * items into cells: computeRowAndColumn first orders item indices page by page, with row-break
 * markers between table rows. Each cell then gets a touch or check-button listener, which calls
 * addFocus or removeSelectItem to change selectedItems. addFocus pushes the new selection to every
 * registered DataBind through updateModel. setItems does not rebuild, so callers must call build
 * after it.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.bind.Bindable;
import com.badlogic.gdx.scenes.scene2d.ui.bind.DataBind;
import com.badlogic.gdx.scenes.scene2d.ui.bind.WidgetEventWithParaBind;
import com.badlogic.gdx.scenes.scene2d.ui.bind.WidgetSetToModleBind;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GTouchConflictPane;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

/**
 * 初始设定唯一不变.
 *    有些属性或者功能要在刷新的时候不要去变.所以直接在Cell工厂end把监听去掉.
 */
public class GList<T> extends ScrollPane implements Bindable, GTouchConflictPane {
	/**
	 * Removes every selected item by identity, clears the selection and rebuilds without moving
	 * the scroll position.
	 */
	public final DataBind.Callback DELETE = new DataBind.Callback() {
		@Override
		public void callback() {
			items.removeAll(selectedItems, true);
			selectedItems.clear();
			build(false);
		}
	};
	/**
	 * Stays null unless a caller assigns it.
	 */
	public DataBind.Callback SORT ;
	public DataBind.Callback UPDATE = new DataBind.Callback() {
		@Override
		public void callback() {
			// 刷新界面
			build(false);
		}
	};
	/**
	 * Marker in rowAndColumnIndices for a new table row; it cannot collide with an item index,
	 * since those are never negative.
	 */
	private static final int LINE_BREAK = -2;
	/**
	 * Shared by every GList and created lazily by the first constructor call.
	 */
	private static Button.ButtonStyle defaultMutiButtonStyle;
	/**
	 * Size of the most recently built cell, so it reflects the last item laid out; fling uses
	 * cellWidth for horizontal snapping.
	 */
	private float cellHeight;
	private float cellWidth;
	private int curPage;
	private Array<DataBind> binds = new Array<DataBind>();
	private Table listTable = new Table();
	private LCell<T> cellFactory;
	private Array<T> items = new Array<T>();
	/**
	 * 快速对应item和rowIndex需要数列 row line column页码<br>
	 */
	private IntArray rowAndColumnIndices = new IntArray();
	private boolean focusable = true;
	/**
	 * Mirrors the flick-scroll flag set in setTouchResponseInvalid; while false, addFocus selects
	 * without rebuilding the table.
	 */
	private boolean canBuildLayout = true;
	private Array<T> selectedItems = new Array<T>();
	private Button mutilButton;
	// 是否多选
	private boolean isMutilSelected = false;
	// 多选时点击全部区域有效
	private boolean allCellArea = true;
	// 行
	private int row = 0;
	// 列
	private int column = 1;
	// 是否分页
	private boolean isPageScroll = true;
	/**
	 * Minimum fling velocity on an axis before that axis snaps to a page.
	 */
	private float flingRange = 150;

	public GList(LCell<T> cellFactory, ScrollPane.ScrollPaneStyle style, boolean focusable, int row, int column) {
		super(null);
		this.cellFactory = cellFactory;
		this.focusable = focusable;
		// 顺序 style widget
		setStyle(style);
		setWidget(listTable);
		if (defaultMutiButtonStyle == null) {
			// The style uses the unchecked texture for up and down and the checked texture for
			// checked.
			TextureRegionDrawable checkTex = new TextureRegionDrawable(GUiDefaultResourceManager.getInstance().getDefautCheckOn());
			TextureRegionDrawable uncheckTex = new TextureRegionDrawable(GUiDefaultResourceManager.getInstance().getDefautCheckOff());
			defaultMutiButtonStyle = new Button.ButtonStyle(uncheckTex, uncheckTex, checkTex);
		}
		// Acts as a template: build copies its style, bounds, scale, rotation, origin and color
		// onto a fresh button for each cell, so adjust it through getMutiButton before building.
		this.mutilButton = new Button(defaultMutiButtonStyle);
		this.row = row;
		this.column = column;
		// top | left
		listTable.align(10);
	}

	public void setRowAndColumn(int row, int column) {
		this.row = row;
		this.column = column;
	}

	/**
	 * Snaps flick scrolling to whole pages: fling moves amountX by fixWidth steps and amountY by
	 * view heights.
	 */
	private void addFlickScrollListener() {
		ActorGestureListener listener = new ActorGestureListener() {
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				System.out.println(deltaY + " ............");
				cancelTouchFocus();
			}

			public void fling(InputEvent event, float x, float y, int button) {
				if (Math.abs(x) > flingRange) {
					float fixWidth = cellWidth * (getWidth() / cellWidth);
					// For example, with fixWidth 300 and amountX 420, fixAmountX is 120. A
					// negative velocity gives 420 + 180 = 600, the next boundary, and a positive
					// one gives 300.
					float fixAmountX = MathUtils.clamp(amountX, 0, maxX) % fixWidth;
					amountX -= x < 0 ? -(fixWidth - fixAmountX) : fixAmountX;
					clamp();
					cancelTouchFocus();
				}
				if (Math.abs(y) > flingRange) {
					// curPage only steps while the scroll is strictly inside the range; at either
					// end it is reset just below.
					if (amountY > 0 && amountY < maxY) {
						curPage = y < 0 ? curPage - 1 : curPage + 1;
					}
					if (amountY < 0) {
						amountY = 0;
						curPage = 0;
					} else if (amountY > maxY) {
						amountY = maxY;
						curPage = (int) (maxY / getHeight());
						int remainder = (int) (maxY % getHeight());
					} else {
						// Truncates to a page boundary, then moves one page. For example, with
						// height 200, amountY 450 and a negative velocity: 400, then 200.
						amountY = ((int) amountY / (int) getHeight()) * getHeight();
						System.out.println((int) amountY / (int) getHeight() + "_____________");
						amountY += y < 0 ? -getHeight() : getHeight();
					}
					amountY = MathUtils.clamp(amountY, 0, maxY);
					System.out.println(curPage + "#################### curpage " + amountY);

					clamp();
					System.err.println(amountY + "######## end");
					cancelTouchFocus();

				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				setScrollbarsVisible(true);
				GTouchConflictPane.setTouchResponseInvalid(GList.this, true);
				clamp();
			}

			public boolean handle(Event e) {
				// 依赖调用父类
				if (super.handle(e)) {
					switch (((InputEvent) e).getType()) {
					case touchDown:
						// A touch that reaches the handler marks touch response valid and resets
						// the fling timer for a new gesture.
						GTouchConflictPane.setTouchResponseInvalid(GList.this, false);
						flingTimer = 0;
						setScrollbarsVisible(true);
						break;
					}
					return true;
				}
				return false;
			}
		};
		addListener(listener);
	}

	@Override
	public void setTouchResponseInvalid(boolean isInvalid) {
		// The same flag controls both flick scrolling and whether selection changes may rebuild
		// the layout.
		setFlickScroll(isInvalid);
		canBuildLayout = isInvalid;
	}

	/**
	 * 这里应该有更好的分析公式.<br>
	 */
	private void computeRowAndColumn() {
		rowAndColumnIndices.clear();

		// With row <= 0 the row count grows to fit all items on one page, e.g. 7 items in 3
		// columns give 3 rows and 1 page.
		int rows = row;
		if (rows <= 0) {
			rows = (items.size + column - 1) / column;
		}
		int count = rows * column;
		// 没有内容时不需要布局
		if (count <= 0) return;
		// Page count is the ceiling of items.size / count; with row > 0 and no items it is 0, so
		// the loop adds nothing.
		int page = items.size / count + (items.size % count == 0 ? 0 : 1);
		// Pages sit side by side: each table row holds that row of every page. For example, row 2,
		// column 3 and 8 items give count 6 and page 2, producing 0,1,2,6,7,break,3,4,5,break;
		// indices 8 to 11 are skipped.
		for (int i = 0; i < count * page; i++) {
			int curPage = i % (column * page) / column;
			int curRow = i / (column * page);
			int curColumn = i % (column * page) % column;
			int index = column * curRow + curColumn + curPage * count;
			if (index < items.size)
				rowAndColumnIndices.add(index);
			if (curColumn == column - 1 && curPage == page - 1) rowAndColumnIndices.add(LINE_BREAK);
		}
	}

	public void build(boolean newBulid) {
		// Cells are rebuilt from scratch each time, and their listeners capture curIndex, so any
		// change to items needs another build.
		listTable.clear();
		computeRowAndColumn();
		for (int k = 0; k < rowAndColumnIndices.size; k++) {
			int curIndex = rowAndColumnIndices.get(k);
			if (curIndex == LINE_BREAK) listTable.row();
			else {
				T item = items.get(curIndex);
				boolean isSelected = selectedItems.contains(item, true);
				// The factory is only told a cell has focus in focusable single-select mode;
				// multi-select shows selection through the check button instead.
				boolean isFocus = isSelected && focusable && !isMutilSelected;
				Group cell = cellFactory.create(this, item, curIndex, isFocus);
				// 这里能不清掉监听
				cell.clearListeners();
				cellWidth = cell.getWidth();
				cellHeight = cell.getHeight();
				if (isMutilSelected) {
					Button selectButton = new Button(mutilButton.getStyle());
					// When the whole cell is the hit area, the button is made untouchable and the
					// cell's listener toggles it; otherwise only the button reacts to clicks.
					if (allCellArea) {
						cell.addListener(new MutiSelectorClickListener(this, selectButton, item));
						selectButton.setTouchable(Touchable.disabled);
					} else {
						selectButton.addListener(new MutiSelectorClickListener(this, selectButton, item));
						selectButton.setTouchable(Touchable.enabled);
					}
					selectButton.setBounds(mutilButton.getX(), mutilButton.getY(), mutilButton.getWidth(), mutilButton.getHeight());
					selectButton.setScale(mutilButton.getScaleX(), mutilButton.getScaleY());
					selectButton.setRotation(mutilButton.getRotation());
					selectButton.setOrigin(mutilButton.getOriginX(), mutilButton.getOriginY());
					selectButton.setColor(mutilButton.getColor());
					if (isSelected) {
						selectButton.setChecked(true);
					}
					cell.addActor(selectButton);
				} else {
					cell.addListener(new CellTouchListener(this, curIndex));
				}
				listTable.add(cell);
			}
		}
		layout();
		System.out.println(cellHeight);
		if (newBulid) {
			// On a new build the view jumps to the bottom and curPage becomes the ceiling of maxY
			// / height, e.g. maxY 500 and height 200 give 3.
			setScrollY(getMaxY());
			float f = getMaxY() / getHeight();
			curPage = (int) (f + ((getMaxY() % getHeight() != 0) ? 1 : 0));
		}
	}

	public Array<T> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * 单选有效
	 */
	public T getSelectedItem() {
		return selectedItems.size == 0 ? null : selectedItems.get(0);
	}

	/** items must be unique */
	private void addSelectItem(T item) {
		// Membership is by identity; in single-select mode the old selection is replaced, so at
		// most one item stays selected.
		if (!selectedItems.contains(item, true)) {
			if (!isMutilSelected) selectedItems.clear();
			selectedItems.add(item);
		}
	}

	private void addSelectItem(int index) {
		if (index < 0 || index >= items.size) throw new IllegalArgumentException();
		addSelectItem(items.get(index));
	}

	public void removeSelectItem(T item) {
		if (selectedItems.contains(item, true)) {
			selectedItems.removeValue(item, true);
		}
	}

	public void removeSelectItem(int index) {
		if (index < 0 || index >= items.size) throw new IllegalArgumentException();
		removeSelectItem(items.get(index));
	}

	public void addFocus(int index) {
		if (index < 0 || index >= items.size) throw new IllegalArgumentException();
		// Does nothing unless focusable. Multi-select skips the rebuild because the check button
		// already shows the state; the model is updated either way.
		if (focusable) {
			addSelectItem(index);
			if (canBuildLayout && !isMutilSelected) {
				build(false);
			}
			updateModel();
		}
	}

	public void addFocus(T item) {
		// An item not in the list gives index -1 and so an IllegalArgumentException.
		addFocus(items.indexOf(item, true));
	}

	public int[] getFocusIds() {
		int[] allSelectedItem = new int[selectedItems.size];
		int i = 0;
		for (T selectItem : selectedItems) {
			// Gives -1 for a selected item that has since been removed from items.
			allSelectedItem[i] = items.indexOf(selectItem, true);
			i++;
		}
		return allSelectedItem;
	}

	public int getFirstFocusId() {
		return selectedItems.size == 0 ? -1 : items.indexOf(selectedItems.get(0), true);
	}

	public boolean isFocused(int index) {
		if (index < 0 || index >= items.size) throw new IllegalArgumentException();
		return selectedItems.contains(items.get(index), true);
	}

	public void addItem(T item) {
		items.add(item);
		build(false);
	}

	public void setItems(Array<T> array) {
		this.items = array;
	}

	public void setItems(T[] items) {
		setItems(new Array<T>(items));
	}

	public boolean isMutilSelectedMode() {
		return isMutilSelected;
	}

	public Button getMutiButton() {
		return mutilButton;
	}

	public void setMutilSelectedMode(boolean isMutilSelected, boolean allCellArea) {
		// 后面在调用单选的时候不能清空原先已经选择好的
		if (this.isMutilSelected && !isMutilSelected && selectedItems.size > 1) {
			// 单选模式下清掉选中
			selectedItems.clear();
		}
		this.allCellArea = allCellArea;
		this.isMutilSelected = isMutilSelected;
	}

	public static abstract class LCell<T> {
		public abstract Group create(final GList<T> parent, T item, int index, boolean isFocus);
	}

	class MutiSelectorClickListener extends ClickListener {
		private Button selectButton;
		private T item;
		private GList list;

		MutiSelectorClickListener(GList listGroup, Button selectButton, T item) {
			this.selectButton = selectButton;
			this.item = item;
			this.list = listGroup;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// When allCellArea is false, the button's own click handling has already changed its
			// checked state, so this only reads it.
			if (allCellArea) {
				selectButton.setChecked(!selectButton.isChecked());
			}
			if (selectButton.isChecked()) {
				list.addFocus(item);
			} else {
				list.removeSelectItem(item);
			}
		}
	}

	class CellTouchListener extends InputListener {
		private GList list;
		private int index;

		CellTouchListener(GList listGroup, int index) {
			this.list = listGroup;
			this.index = index;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Selects on touch down rather than on click, then defers to the default InputListener
			// result.
			list.addFocus(index);
			return super.touchDown(event, x, y, pointer, button);
		}
	}

	@Override
	public void updateModel() {
		// Binds run in the order they were registered.
		for (DataBind bind : binds) {
			bind.updateModel();
		}
	}

	@Override
	public void updateWidget() {
		for (DataBind bind : binds) {
			bind.updateWidget();
		}
	}

	@Override
	public void bind(DataBind dataBind) {
		binds.add(dataBind);
	}

	public void bindGetSelectItems(Object model, String modelSetterMethod, DataBind.Callback... callbacks) {
		bind(new WidgetSetToModleBind(this, Array.class, "getSelectedItems", model, modelSetterMethod, callbacks));
	}

	public void bindSelectButton(Button button, Object model, String method, DataBind.Callback... callbacks) {
		// This bind is not added to binds, so it reaches the model only when the button is
		// clicked, not through updateModel.
		final DataBind bind = new WidgetEventWithParaBind(model, method, this, "getSelectedItems", Array.class, callbacks);
		button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				bind.updateModel();
			}
		});
	}
}
