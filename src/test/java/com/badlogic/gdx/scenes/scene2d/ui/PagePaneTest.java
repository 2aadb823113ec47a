package com.badlogic.gdx.scenes.scene2d.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * A 480x300 PagePane at (0, 0) with three pages: the 16x16 page buttons sit centred at
 * (220 + 20 * i, 15), the previous and next buttons at (8, 150) and (472, 150).
 */
public class PagePaneTest extends WidgetStageTest {
	private PagePane pane;
	private Button[] pageButtons = new Button[3];

	@Before
	public void createPane() {
		pane = new PagePane();
		pane.setSize(480, 300);
		for (int i = 0; i < 3; i++) {
			pageButtons[i] = pane.getDefaultButton();
			pane.addPage(pageButtons[i], new Table());
		}
		stage.addActor(pane);
	}

	private void settle() {
		for (int i = 0; i < 10; i++) stage.act(0.1f);
	}

	private void swipe(float fromX, float toX) {
		down(fromX, 150);
		for (int i = 1; i <= 4; i++) drag(fromX + (toX - fromX) * i / 4, 150);
		up(toX, 150);
		settle();
	}

	@Test
	public void touchingAPageButtonFliesToThatPageAndChecksItsButton() {
		click(260, 15);
		settle();
		assertEquals(2, pane.curPageIndex);
		assertTrue(pageButtons[2].isChecked());
		assertFalse(pageButtons[0].isChecked());
		// removing the page on show, the last one, shows the one before it
		pane.removePage(2);
		assertEquals(1, pane.curPageIndex);
		assertTrue(pageButtons[1].isChecked());
	}

	@Test
	public void aSwipeOverHalfThePageTurnsItAndAShorterOneSnapsBack() {
		swipe(400, 100);
		assertEquals(1, pane.curPageIndex);
		swipe(100, 300);
		assertEquals(1, pane.curPageIndex);
		assertTrue(pageButtons[1].isChecked());
	}

	@Test
	public void previousAndNextButtonsStopAtTheEndsUnlessTheyLoop() {
		click(8, 150);
		settle();
		assertEquals(0, pane.curPageIndex);
		click(472, 150);
		settle();
		assertEquals(1, pane.curPageIndex);
		pane.setLoop(true);
		click(8, 150);
		settle();
		click(8, 150);
		settle();
		assertEquals(2, pane.curPageIndex);
	}

	@Test
	public void aSwipeOnANestedPaneTurnsOnlyThatPane() {
		PagePane inner = new PagePane();
		inner.setSize(480, 300);
		inner.addPages(new Table(), new Table());
		pane.removePage(2);
		pane.addPage(null, inner);
		pane.addPage(null, new Table());
		pane.setIndex(2);
		swipe(400, 100);
		assertEquals(1, inner.curPageIndex);
		assertEquals(2, pane.curPageIndex);
	}
}
