package com.badlogic.gdx.scenes.scene2d.ui;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/** A headless libGDX with a mocked GL and a 480x800 stage whose touches are given in stage coordinates. */
public abstract class WidgetStageTest {
	static final int WIDTH = 480, HEIGHT = 800;
	Stage stage;

	@BeforeClass
	public static void startApplication() {
		new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(WIDTH);
		when(graphics.getHeight()).thenReturn(HEIGHT);
		Gdx.graphics = graphics;
	}

	@Before
	public void createStage() {
		stage = new Stage(new StretchViewport(WIDTH, HEIGHT), mock(Batch.class));
		stage.getViewport().update(WIDTH, HEIGHT, true);
	}

	void down(float x, float y) {
		stage.touchDown((int) x, HEIGHT - 1 - (int) y, 0, 0);
	}

	void drag(float x, float y) {
		stage.touchDragged((int) x, HEIGHT - 1 - (int) y, 0);
	}

	void up(float x, float y) {
		stage.touchUp((int) x, HEIGHT - 1 - (int) y, 0, 0);
	}

	void click(float x, float y) {
		down(x, y);
		up(x, y);
	}
}
