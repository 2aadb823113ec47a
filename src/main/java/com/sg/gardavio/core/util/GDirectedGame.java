package com.sg.gardavio.core.util;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.sg.gardavio.core.transitions.GTransition;

/**
 * The game shell: runs the current GScreen and GStage each frame. A screen change takes effect at the
 * end of the frame; with a transition, that last frame of the old screen is kept as a snapshot and
 * the transition draws it over the new screen until its time is up.
 */
public abstract class GDirectedGame implements ApplicationListener {

	private GScreen screen, nextScreen;
	private GTransition transition, nextTransition;
	private TextureRegion snapshot;
	private float time;

	public void setScreen(GScreen screen) {
		setScreen(screen, null);
	}

	public void setScreen(GScreen screen, GTransition transition) {
		screen.game = this;
		nextTransition = transition != null ? transition : GTransition.takeNext();
		if (this.screen == null)
			show(screen);
		else
			nextScreen = screen;
	}

	public GScreen getScreen() {
		return screen;
	}

	private void show(GScreen next) {
		if (screen != null)
			screen.hide();
		screen = next;
		screen.show();
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		screen.render(delta);
		GStage.render(delta);
		if (snapshot != null) {
			time += delta;
			if (time < transition.getDuration())
				transition.render(GStage.getBatch(), snapshot, time / transition.getDuration());
			else {
				snapshot.getTexture().dispose();
				snapshot = null;
			}
		}
		if (nextScreen != null) {
			if (nextTransition != null) {
				if (snapshot != null)
					snapshot.getTexture().dispose();
				snapshot = new GStage().getScreenSnapshot();
				transition = nextTransition;
				time = 0;
			}
			GScreen next = nextScreen;
			nextScreen = null;
			show(next);
		}
	}

	@Override
	public void resize(int width, int height) {
		GStage.setViewport(width, height);
		if (screen != null)
			screen.resize(width, height);
	}

	@Override
	public void pause() {
		if (screen != null)
			screen.pause();
	}

	@Override
	public void resume() {
		if (screen != null)
			screen.resume();
	}

	@Override
	public void dispose() {
		if (screen != null)
			screen.hide();
		GStage.dispose();
		GAssetsManager.dispose();
	}
}
