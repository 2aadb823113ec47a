/*
 * Shows one page at a time from a list, with the current page and its neighbours placed side by
 * side (or stacked) and shifted together, so dragging, flinging or tapping slides between them.
 * Gestures and the arrow buttons only set an offset or start a timed slide. act advances the slide
 * each frame, and once a full page width or height is covered, flipPage moves the index and
 * computePages rebuilds the children. curPageIndex, the three page references and the shared
 * offsets are the state every path reads, and pages stays index-aligned with the indicator buttons
 * in buttonGroup. Drawing clips children to the pane's own rectangle so neighbours outside it stay
 * hidden.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GTouchConflictPane;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;

/**
 * 翻页窗体，支持水平或垂直翻页。
 */
public class PagePane extends WidgetGroup implements GTouchConflictPane {

	/**
	 * Slide speed in units per second: act moves the offset by speed times delta, so covering a
	 * 480-wide page takes 0.4 s.
	 */
	private static final int DEFAULT_FLING_SPEED = 1200;

	/**
	 * Shared by every instance as the return value of the page position helpers; callers must read
	 * x and y before the next such call overwrites them.
	 */
	private static final Vector2 tempVector2 = new Vector2();

	/**
	 * Styles for the page indicator buttons and the two arrow buttons; the no-argument form takes
	 * defaults from the shared resource manager.
	 */
	public static class PagePaneStyle {
		public Button.ButtonStyle defaultButtonStyle; // 页码
		public ImageButton.ImageButtonStyle previousButtonStyle; // 上个按钮
		public ImageButton.ImageButtonStyle nextButtonStyle; // 下一个按钮

		public PagePaneStyle() {
			Drawable down = GUiDefaultResourceManager.getInstance().getDefautTabFocusOn();
			Drawable up = GUiDefaultResourceManager.getInstance().getDefautTabFocusOff();
			defaultButtonStyle = new Button.ButtonStyle(up, down, down);
			previousButtonStyle = GUiDefaultResourceManager.getInstance().getDefautLeftArrowButtonStyle();
			nextButtonStyle = GUiDefaultResourceManager.getInstance().getDefautRightArrowButtonStyle();
		}

		public PagePaneStyle(Button.ButtonStyle defaultbButtonStyle, ImageButton.ImageButtonStyle previousButtonStyle,
				ImageButton.ImageButtonStyle nextButtonStyle) {
			defaultButtonStyle = defaultbButtonStyle;
			this.previousButtonStyle = previousButtonStyle;
			this.nextButtonStyle = nextButtonStyle;
		}

		public PagePaneStyle(Button.ButtonStyle defaultbButtonStyle) {
			defaultButtonStyle = defaultbButtonStyle;
		}
	}

	/**
	 * Index-aligned with buttonGroup's buttons: button i selects page i.
	 */
	public Array<Actor> pages = new Array<Actor>();// 页面
	private ButtonGroup<Button> buttonGroup = new ButtonGroup<Button>();
	/**
	 * Neighbours of the current page, or null when there is none; with isLoop and more than one
	 * page, the ends wrap around.
	 */
	private Actor previous;
	private Actor current;
	private Actor next;
	public int curPageIndex = 0;

	/**
	 * Drag or slide displacement added to every page's position; reset to zero when a slide
	 * finishes.
	 */
	private float drawOffsetX;
	private float drawOffsetY;
	/**
	 * Set by an indicator tap that has already moved curPageIndex, so the closing flipPage only
	 * rebuilds instead of stepping the index again.
	 */
	private boolean autoFling = false;

	/**
	 * A slide is running: act moves the offset in flingDirection until it covers flingDistance.
	 */
	private boolean inFling;
	/**
	 * 1 slides toward the next page, -1 toward the previous one.
	 */
	private float flingDirection;
	/**
	 * Zero means snap back to the current page; a full width or height means the slide ends with a
	 * page change.
	 */
	private float flingDistance;
	/**
	 * True while the user pans; act repositions pages only while dragging or sliding.
	 */
	private boolean inDragPage;

	/**
	 * Pane-local rectangle set in layout and used as the clip area in draw.
	 */
	private Rectangle pageBounds = new Rectangle();
	private Rectangle firstScissors = new Rectangle();

	/**
	 * Tracks whether flickScrollListener is attached, so setTouchResponseInvalid adds or removes
	 * it only when the value changes.
	 */
	private boolean responseInvalid = true;

	private ActorGestureListener flickScrollListener;

	private float flingSpeed = DEFAULT_FLING_SPEED;

	private boolean isVertical;// 垂直(true),水平为false
	private boolean isLoop;// 是否循环
	private PagePaneStyle style;

	private float poiterSpace;// 中心点两点间距离
	private float margins;// 页码按钮距边缘的距离

	private boolean usePreviousAndNextButton;// 使用上一页，下一页按钮
	private ImageButton previousButton;// 上一页按钮
	private ImageButton nextButton;// 下一页按钮

	/**
	 * Set once a custom position is given; after that, rebuilds stop moving that arrow button.
	 */
	private boolean previousButtonLocated;
	private boolean nextButtonLocated;

	private boolean useflip = true;

	private boolean autoAlignPageButton;// 自动对齐index按钮

	/**
	 * Builds both arrow buttons from the style before initialize, because initialize attaches
	 * their click listeners and runs a first rebuild.
	 */
	public PagePane(boolean useFlip, boolean isVertical, boolean isLoop, PagePaneStyle style, float poiterSpace,
			float margins, boolean usePreviousAndNextButton) {
		this.useflip = useFlip;
		this.isVertical = isVertical;
		this.isLoop = isLoop;
		this.style = style;
		this.poiterSpace = poiterSpace;
		this.margins = margins;
		this.usePreviousAndNextButton = usePreviousAndNextButton;
		this.autoAlignPageButton = true;

		previousButton = new ImageButton(style.previousButtonStyle);
		nextButton = new ImageButton(style.nextButtonStyle);
		initialize();
	}

	public boolean isFristPage() {
		return curPageIndex == 0;
	}

	/**
	 * With no pages this compares against -1, so it is false for index 0.
	 */
	public boolean isLastPage() {
		return curPageIndex == pages.size - 1;
	}

	/**
	 * Defaults: sliding on, horizontal, no wrap-around, indicator spacing 20, margin 15, arrow
	 * buttons shown.
	 */
	public PagePane() {
		this(true, false, false, new PagePaneStyle(), 20, 15, true);
	}

	public void setAutoAlignPageButton(boolean autoAlignPageButton) {
		this.autoAlignPageButton = autoAlignPageButton;
	}

	public PagePane(boolean useFlip, boolean isVertical, boolean isLoop, PagePaneStyle style,
			boolean usePreviousAndNextButton) {
		this(useFlip, isVertical, isLoop, style, 20, 15, usePreviousAndNextButton);
		// Turns automatic indicator placement off after the full constructor enables it, so
		// indicator buttons keep whatever positions the caller gives them.
		this.autoAlignPageButton = false;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Points outside the pane's own rectangle hit nothing, so neighbour pages placed beyond
		// the edges cannot take touches.
		boolean isHit = x < 0 || x > getWidth() || y < 0 || y > getHeight() ? false : true;
		return isHit ? super.hit(x, y, touchable) : null;
	}

	private void initialize() {
		previousButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Ignored while dragging or sliding; on the first page only a looping pane may go
				// back. With sliding, a full-size slide ends in flipPage(-1); otherwise the index
				// steps at once.
				if (!inDragPage && !inFling && (curPageIndex > 0 || isLoop)) {
					if (useflip) {
						startPageFly(-1, isVertical ? getHeight() : getWidth());
					} else {
						flipPage(-1);
					}
				}
			}
		});
		nextButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!inDragPage && !inFling && (curPageIndex < pages.size - 1 || isLoop)) {
					if (useflip) {
						startPageFly(1, isVertical ? getHeight() : getWidth());
					} else {
						flipPage(1);
					}
				}
			}
		});

		flickScrollListener = new ActorGestureListener() {

			// Ignored while a slide runs; otherwise the raw pan deltas accumulate in the offsets
			// so the pages follow the finger.
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				if (inFling)
					return;
				inDragPage = true;
				drawOffsetX += deltaX;
				drawOffsetY += deltaY;
			}

			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
				// Horizontal velocity is negated so that a leftward swipe, like an upward one,
				// gives direction 1 toward the next page.
				float checkValue = isVertical ? velocityY : -velocityX;
				// 翻页距离：垂直取高度，水平取宽度
				float checkDistance = isVertical ? getHeight() : getWidth();
				// Slower flings are ignored and the release falls to touchUp's snap logic; at a
				// non-looping end, a fling past the edge is also dropped.
				if (Math.abs(checkValue) > 150) {
					float checkDirection = checkValue / Math.abs(checkValue); // fling方向(左为1,右为-1)
					if ((checkDirection == 1 && isLastPage() && !isLoop) || (checkDirection == -1 && isFristPage() && !isLoop)) {
						return;
					}
					inDragPage = false;
					// The slide starts from the current drag offset and runs to a full page, e.g.
					// a drag to -100 on a 480-wide pane slides 380 more.
					startPageFly(checkDirection, checkDistance);
				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				GTouchConflictPane.setTouchResponseInvalid(PagePane.this, true);
				super.touchUp(event, x, y, pointer, button);
				inDragPage = false;
				// A fling has already started a slide, so the snap logic below is skipped.
				if (inFling)
					return;
				// A positive checkOffset means the pages were dragged toward the previous page
				// (right, or down in the y-up stage). Within half a page they slide back to zero;
				// past half they complete the turn, except at a non-looping end. Example: width
				// 480 and offset 300 > 240 give a slide of direction -1 over 480, ending in
				// flipPage(-1).
				float checkOffset = isVertical ? -drawOffsetY : drawOffsetX;
				float checkValue = isVertical ? getHeight() / 2 : getWidth() / 2;
				if (checkOffset >= 0 && checkOffset < checkValue) {
					// Direction 1 with distance 0 runs only until the offset returns to zero,
					// which is a snap back.
					startPageFly(1, 0);
				} else if (checkOffset >= 0 && checkOffset >= checkValue) {
					if (curPageIndex == 0 && !isLoop) {
						startPageFly(1, 0);
					} else {
						startPageFly(-1, checkValue * 2);
					}

				} else if (checkOffset < 0 && -checkOffset < checkValue) {
					startPageFly(-1, 0);
				} else if (checkOffset < 0 && -checkOffset >= checkValue) {
					if (curPageIndex != pages.size - 1 || isLoop) {
						startPageFly(1, checkValue * 2);
					} else {
						startPageFly(-1, 0);
					}
				}
			}

			public boolean handle(Event event) {
				if (super.handle(event)) {
					// Only a touch-down that the gesture listener accepted reports false to the
					// conflict helper; touchUp reports true again.
					if (((InputEvent) event).getType() == InputEvent.Type.touchDown) {
						GTouchConflictPane.setTouchResponseInvalid(PagePane.this, false);
					}
					return true;
				}
				return false;
			}

		};
		// Without sliding, no drag gestures are installed; the arrow and indicator buttons still
		// change pages.
		if (useflip) {
			addListener(flickScrollListener);
		}
		computePages();
	}

	/**
	 * Steps the index by direction, wrapping at the ends only when looping, then rebuilds the
	 * children. When autoFling is set, the target index was already chosen, so only the rebuild
	 * happens.
	 */
	private void flipPage(float direction) {
		if (!autoFling) {
			if (direction == -1) {
				if (curPageIndex > 0) {
					curPageIndex--;
				} else if (this.isLoop && pages.size > 0) {
					this.curPageIndex = pages.size - 1;
				}
			} else {
				if (curPageIndex < pages.size - 1) {
					curPageIndex++;
				} else if (this.isLoop) {
					this.curPageIndex = 0;
				}
			}
		}
		computePages();
	}

	/**
	 * Only records the slide; act performs it frame by frame.
	 */
	private void startPageFly(float direction, float distance) {
		inFling = true;
		flingDirection = direction;
		flingDistance = distance;
	}

	public void act(float delta) {
		super.act(delta);
		if (inFling) {
			if (isVertical) {// 垂直
				// Direction 1 moves content up here (y points up) and left in the horizontal
				// branch, so in both cases the next page comes into view.
				drawOffsetY += flingSpeed * delta * flingDirection;
			} else {
				drawOffsetX -= flingSpeed * delta * flingDirection;
			}

			// The slide ends once the offset covers flingDistance in its direction. Only a full
			// page size counts as a turn; a shorter distance was a snap back. Offsets reset
			// because the rebuilt current page sits at the origin.
			if (!isVertical && -drawOffsetX * flingDirection >= flingDistance) {
				if (flingDistance >= getWidth()) {
					flipPage(flingDirection);
				}
				drawOffsetY = 0;
				drawOffsetX = 0;
				inFling = false;
				flingDistance = 0f;
				invalidate();
			}
			if (isVertical && drawOffsetY * flingDirection >= flingDistance) {
				if (flingDistance >= getHeight()) {
					flipPage(flingDirection);
				}
				drawOffsetY = 0;
				drawOffsetX = 0;
				inFling = false;
				flingDistance = 0f;
				invalidate();
			}
		}
		// Pages that are not Layouts are positioned only here, following the offsets during drags
		// and slides.
		if (this.inDragPage || this.inFling) {
			Vector2 vec;
			if (current != null) {
				vec = getCurrentPageXY();
				current.setPosition(vec.x, vec.y);
			}
			if (previous != null) {
				vec = getPreviousPageXY();
				previous.setPosition(vec.x, vec.y);
			}
			if (next != null) {
				vec = getNextPageXY();
				next.setPosition(vec.x, vec.y);
			}
		}
	}

	/*
	 * 直接设置开始索引
	 */
	public void setIndex(int index) {
		// The index also selects the indicator button below, so it must be a valid page index
		// whenever pages exist; the rest repeats computePages.
		this.curPageIndex = index;
		this.previous = null;
		this.current = null;
		this.next = null;
		autoFling = false;

		int pageCount = pages.size;
		if (this.curPageIndex < pageCount) {
			this.current = pages.get(curPageIndex);
		}
		if ((this.curPageIndex - 1) >= 0) {
			this.previous = pages.get(curPageIndex - 1);
		} else if (isFristPage() && pageCount > 1 && isLoop) {
			this.previous = pages.get(pageCount - 1);
		}
		if (this.curPageIndex + 1 < pageCount) {
			this.next = pages.get(curPageIndex + 1);
		} else if (isLastPage() && pageCount > 1 && isLoop) {
			this.next = pages.get(0);
		}
		// Children are re-added in this order so that the current page draws over its neighbours
		// and the buttons draw above all pages.
		this.clearChildren();
		if (previous != null) {
			super.addActor(previous);
		}
		if (next != null) {
			super.addActor(next);
		}
		if (current != null) {
			super.addActor(current);
		}
		if (usePreviousAndNextButton) {// 添加上一页，下一页按钮
			super.addActor(previousButton);
			super.addActor(nextButton);

			if (isVertical) {
				float width = (this.getWidth() - previousButton.getWidth()) / 2;
				if (!previousButtonLocated) {
					previousButton.setPosition(width, this.getHeight() - previousButton.getHeight());
				}
				if (!nextButtonLocated) {
					nextButton.setPosition(width, 0);
				}
			} else {
				float height = (this.getHeight() - previousButton.getHeight()) / 2;
				if (!previousButtonLocated) {
					previousButton.setPosition(0, height);
				}
				if (!nextButtonLocated) {
					nextButton.setPosition(this.getWidth() - nextButton.getWidth(), height);
				}
			}
		}
		// 排列页码按钮
		if (pageCount > 0) {
			float startX = 0;
			float startY;
			float offsetX, offsetY;
			if (isVertical) {
				startX += margins;
				startY = (this.getHeight() - poiterSpace * (pageCount - 1)) / 2; // center
				offsetX = 0;
				offsetY = poiterSpace;
			} else {
				startX += (this.getWidth() - poiterSpace * (pageCount - 1)) / 2;// center
				startY = margins;
				offsetX = poiterSpace;
				offsetY = 0;
			}
			for (int i = 0; i < pageCount; i++) {
				Button button = buttonGroup.getButtons().get(i);
				super.addActor(button);
				if (autoAlignPageButton) {
					float pw = button.getMinWidth();
					float ph = button.getMinHeight();
					float px = startX - pw / 2 + i * offsetX;
					float py = startY - ph / 2 + i * offsetY;
					button.setPosition(px, py);
				}
			}
			buttonGroup.getButtons().get(curPageIndex).setChecked(true);

		}
		invalidate();

	}

	/*
	 * 按偏移量移动页码按钮的位置
	 */
	public void setCheckBtnsPosition(float offX, float offY) {
		// With auto-alignment on, the next rebuild recomputes these positions and discards the
		// shift.
		Array<Button> btns = buttonGroup.getButtons();
		for (int i = 0; i < btns.size; i++) {
			btns.get(i).setPosition(btns.get(i).getX() + offX, btns.get(i).getY() + offY);
		}
	}

	/**
	 * Rebuilds the children from curPageIndex: it resolves the neighbours, re-adds pages and
	 * buttons, places the arrows and indicators, and checks the current indicator.
	 */
	private void computePages() {
		this.previous = null;
		this.current = null;
		this.next = null;
		autoFling = false;

		int pageCount = pages.size;
		if (this.curPageIndex < pageCount) {
			this.current = pages.get(curPageIndex);
		}
		// With looping and 3 pages at index 0, previous wraps to page 2 and next is page 1; with a
		// single page nothing wraps, so a page never neighbours itself.
		if ((this.curPageIndex - 1) >= 0) {
			this.previous = pages.get(curPageIndex - 1);
		} else if (isFristPage() && pageCount > 1 && isLoop) {
			this.previous = pages.get(pageCount - 1);
		}
		if (this.curPageIndex + 1 < pageCount) {
			this.next = pages.get(curPageIndex + 1);
		} else if (isLastPage() && pageCount > 1 && isLoop) {
			this.next = pages.get(0);
		}
		this.clearChildren();
		if (previous != null) {
			super.addActor(previous);
		}
		if (next != null) {
			super.addActor(next);
		}
		if (current != null) {
			super.addActor(current);
		}
		if (usePreviousAndNextButton) {// 添加上一页，下一页按钮
			super.addActor(previousButton);
			super.addActor(nextButton);

			// Vertical panes put the previous arrow centred at the top and the next arrow at the
			// bottom; horizontal panes put them at the left and right edges, vertically centred.
			if (isVertical) {
				float width = (this.getWidth() - previousButton.getWidth()) / 2;
				if (!previousButtonLocated) {
					previousButton.setPosition(width, this.getHeight() - previousButton.getHeight());
				}
				if (!nextButtonLocated) {
					nextButton.setPosition(width, 0);
				}
			} else {
				float height = (this.getHeight() - previousButton.getHeight()) / 2;
				if (!previousButtonLocated) {
					previousButton.setPosition(0, height);
				}
				if (!nextButtonLocated) {
					nextButton.setPosition(this.getWidth() - nextButton.getWidth(), height);
				}
			}
		}
		// 排列页码按钮
		if (pageCount > 0) {
			float startX;
			float startY;
			float offsetX, offsetY;

			if (isVertical) {
				startX = 0;
				startX += margins;
				startY = (this.getHeight() - poiterSpace * (pageCount - 1)) / 2; // center
				offsetX = 0;
				offsetY = poiterSpace;
			} else {
				// Indicator centres are spaced poiterSpace apart and centred along the pane: width
				// 400, spacing 20 and 5 pages give startX (400-80)/2 = 160 and centres from 160 to
				// 240, each at height margins.
				startX = (this.getWidth() - poiterSpace * (pageCount - 1)) / 2;// center
				startY = margins;
				offsetX = poiterSpace;
				offsetY = 0;
			}
			for (int i = 0; i < pageCount; i++) {
				Button button = buttonGroup.getButtons().get(i);
				super.addActor(button);
				if (autoAlignPageButton) {
					float pw = button.getMinWidth();
					float ph = button.getMinHeight();
					// Subtracting half the button's minimum size makes the computed point the
					// button's centre.
					float px = startX - pw / 2 + i * offsetX;
					float py = startY - ph / 2 + i * offsetY;
					button.setPosition(px, py);
				}
			}
			// ButtonGroup keeps one button checked, so checking this one unchecks the previous
			// page's indicator.
			buttonGroup.getButtons().get(curPageIndex).setChecked(true);

		}
		invalidate();
	}

	/**
	 * true attaches the drag listener and false detaches it; a repeated call with the same value
	 * does nothing.
	 */
	public void setTouchResponseInvalid(boolean responseInvalid) {
		if (this.responseInvalid == responseInvalid)
			return;
		this.responseInvalid = responseInvalid;
		if (responseInvalid) {
			addListener(flickScrollListener);
		} else {
			removeListener(flickScrollListener);
		}
		invalidate();
	}

	/**
	 * Builds a fresh button on each call, so pages never share an indicator.
	 */
	public Button getDefaultButton() {
		return new Button(style.defaultButtonStyle);
	}

	public void removePage(int index) {
		buttonGroup.remove(buttonGroup.getButtons().get(index));
		pages.removeIndex(index);
		// Clamps the index to the new last page; with all pages removed it stays 0, and
		// computePages adds no page and no indicator.
		if (curPageIndex > 0 && curPageIndex >= pages.size) {
			curPageIndex = pages.size - 1;
		}
		invalidate();
		computePages();
	}

	public void addPage(final Button button, Actor page) {
		buttonGroup.add(button == null ? getDefaultButton() : button);
		pages.add(page);
		// Runs after both adds, because it finds the new button at index pages.size - 1.
		addPageButtonListener();
		invalidate();
		computePages();
	}

	private void addPageButtonListener() {
		final Button pageButton = buttonGroup.getButtons().get(pages.size - 1);
		pageButton.addListener(new InputListener() {

				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					boolean result = true;
					// 不在fling过程中时才切换页面
					if (!inFling) {
						drawOffsetX = 0;
						drawOffsetY = 0;
						int index = buttonGroup.getButtons().indexOf(pageButton, true);
						// A tap on the current page's own indicator is refused, so nothing
						// restarts.
						if (index == curPageIndex) {// 这里直接做跳过处理
							result = false;
						} else if (useflip) {// 添加翻页效果
							// With sliding, the index jumps straight to the target and a one-page
							// slide plays toward it; autoFling makes the closing flipPage only
							// rebuild. The neighbour on screen during the slide is the one
							// adjacent to the old page, e.g. a tap on page 4 from page 1 slides in
							// page 2 and then shows page 4.
							int flag = index - curPageIndex;// 判断需要翻动的方向
							curPageIndex = index;
							if (flag != 0) {
								autoFling = true;
								startPageFly(flag < 0 ? -1 : 1, isVertical ? getHeight() : getWidth());
							}
						} else {
							curPageIndex = index;
							computePages();
						}
					} else {
						// While a slide runs, the tap goes to the base listener, and the conflict
						// helper is told only if that listener accepts.
						result = super.touchDown(event, x, y, pointer, button);
						if (result) {
							GTouchConflictPane.setTouchResponseInvalid(PagePane.this, false);
						}
					}
					return result;
				}
		});
	}

	/**
	 * Each page gets a default indicator; the children are rebuilt once after all pages are added.
	 */
	public void addPages(Actor... pages) {
		for (int i = 0; i < pages.length; i++) {
			buttonGroup.add(getDefaultButton());
			this.pages.add(pages[i]);
			addPageButtonListener();
			invalidate();
		}
		computePages();
	}

	private Vector2 getCurrentPageXY() {
		// The current page is shifted along the paging axis only; the cross-axis part of a
		// diagonal pan is ignored.
		float currentX = isVertical ? 0 : drawOffsetX;;
		float f = isVertical ? drawOffsetY : 0;
		return tempVector2.set(currentX, f);
	}

	private Vector2 getPreviousPageXY() {
		Vector2 curXY = getCurrentPageXY();
		// The previous page sits one width to the left, or one height above in the y-up stage.
		float previousX = isVertical ? curXY.x : curXY.x - getWidth();
		float f = isVertical ? curXY.y + getHeight() : curXY.y;
		return tempVector2.set(previousX, f);
	}

	private Vector2 getNextPageXY() {
		Vector2 curXY = getCurrentPageXY();
		// The next page sits one width to the right, or one height below.
		float nextX = isVertical ? curXY.x : curXY.x + getWidth();
		float f = isVertical ? curXY.y - getHeight() : curXY.y;
		return tempVector2.set(nextX, f);
	}

	/**
	 * Sizes only pages that implement Layout to the pane and places them by the offsets; other
	 * pages keep their own size and move only through act during motion.
	 */
	public void layout() {
		pageBounds.set(0, 0, getWidth(), getHeight());
		Vector2 vec;
		if (current != null && current instanceof Layout) {
			vec = getCurrentPageXY();
			current.setBounds(vec.x, vec.y, pageBounds.width, pageBounds.height);
			((Layout) current).validate();
		}
		if (previous != null && previous instanceof Layout) {
			vec = getPreviousPageXY();
			previous.setBounds(vec.x, vec.y, pageBounds.width, pageBounds.height);
			((Layout) previous).validate();
		}
		if (next != null && next instanceof Layout) {
			vec = getNextPageXY();
			next.setBounds(vec.x, vec.y, pageBounds.width, pageBounds.height);
			((Layout) next).validate();
		}
	}

	public void draw(Batch batch, float parentAlpha) {
		// Validates first so that pageBounds matches the current size before clipping.
		validate();

		Color color = getColor();
		applyTransform(batch, computeTransform());

		// Children are drawn only inside the pane's rectangle, converted to screen scissors, so
		// neighbour pages beyond it are cut off; nothing is drawn if that area is empty.
		getStage().calculateScissors(pageBounds, firstScissors);
		if (ScissorStack.pushScissors(firstScissors)) {
			drawChildren(batch, color.a * parentAlpha);
			batch.flush();
			ScissorStack.popScissors();
		}
		batch.flush();
		batch.setColor(color.r, color.g, color.b, color.a);
		resetTransform(batch);
	}

	protected void sizeChanged() {
		super.sizeChanged();
		// Validates at once so pages are resized together with the pane.
		validate();
	}

	public float getPrefWidth() {
		float width = 0;
		// The preferred size is that of the current page alone, or 0 when there is none.
		if (current != null) {
			if (current instanceof Layout)
				width = ((Layout) current).getPrefWidth();
			else
				width = current.getWidth();
		}
		return width;
	}

	public float getPrefHeight() {
		float height = 0;
		if (current != null) {
			if (current instanceof Layout)
				height = ((Layout) current).getPrefHeight();
			else
				height = current.getHeight();
		}
		return height;
	}

	public boolean isVertical() {
		return isVertical;
	}

	public void setVertical(boolean isVertical) {
		// Gestures and act read this at once; arrow and indicator placement change only on the
		// next rebuild.
		this.isVertical = isVertical;
	}

	public boolean isLoop() {
		return isLoop;
	}

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	public float getPoiterSpace() {
		return poiterSpace;
	}

	public void setPoiterSpace(float poiterSpace) {
		this.poiterSpace = poiterSpace;
	}

	public float getMargins() {
		return margins;
	}

	public void setMargins(float margins) {
		this.margins = margins;
	}

	public float getFlingSpeed() {
		return flingSpeed;
	}

	public void setFlingSpeed(float flingSpeed) {
		this.flingSpeed = flingSpeed;
	}

	public void setUseFlipButton(boolean usePreviousAndNextButton) {
		// Takes effect the next time the children are rebuilt.
		this.usePreviousAndNextButton = usePreviousAndNextButton;
	}

	public void setUseFlip(boolean useflip) {
		// The drag listener is attached only in the constructor, and only when sliding is on, so
		// this changes how the buttons turn pages but does not add or remove drag handling.
		this.useflip = useflip;
	}

	public void setPreviousButtonPosition(float x, float y) {
		this.previousButton.setPosition(x, y);
		// Marks the button as placed so that rebuilds stop repositioning it.
		this.previousButtonLocated = true;
	}

	public void setNextButtonPosition(float x, float y) {
		this.nextButton.setPosition(x, y);
		this.nextButtonLocated = true;
	}

}
