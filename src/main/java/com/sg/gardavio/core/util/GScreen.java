package com.sg.gardavio.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sg.gardavio.core.transitions.GTransition;

/**
 * A game screen. Its actors live in the GStage layers; showing it runs init(), each frame runs run(),
 * hiding it runs dispose(). While shown, the stage's input (in stage coordinates) reaches the g* hooks.
 */
public abstract class GScreen implements Screen {

	GDirectedGame game;

	private final InputListener input = new InputListener() {
		@Override
		public boolean keyDown(InputEvent event, int keycode) {
			return GDevice.keyDown(keycode) || gKeyDown(keycode);
		}

		@Override
		public boolean keyUp(InputEvent event, int keycode) {
			return gKeyUp(keycode);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return gTouchDown((int) x, (int) y, pointer, button);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			gTouchUp((int) x, (int) y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			gTouchDragged((int) x, (int) y, pointer);
		}

		@Override
		public boolean mouseMoved(InputEvent event, float x, float y) {
			return gMouseMoved(event, x, y);
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			gEnter(event, x, y, pointer, fromActor);
		}

		@Override
		public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
			return gScrolled(event, x, y, (int) amountY);
		}
	};

	public abstract void init();

	public abstract void run();

	@Override
	public void show() {
		GStage.getStageLayer().addListener(input);
		init();
	}

	@Override
	public void render(float delta) {
		run();
	}

	@Override
	public void hide() {
		GStage.getStageLayer().removeListener(input);
		dispose();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	public void setScreen(GScreen screen) {
		setScreen(screen, null);
	}

	/** A null transition takes the one last set up with a GTransition init, if any. */
	public void setScreen(GScreen screen, GTransition transition) {
		game.setScreen(screen, transition);
	}

	public boolean isKeyPressed(int keycode) {
		return Gdx.input.isKeyPressed(keycode);
	}

	public boolean gKeyDown(int keycode) {
		return false;
	}

	public boolean gKeyUp(int keycode) {
		return false;
	}

	/** Returns true to receive the drag and the release of this touch. */
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public void gTouchUp(int screenX, int screenY, int pointer, int button) {
	}

	public void gTouchDragged(int screenX, int screenY, int pointer) {
	}

	public boolean gMouseMoved(InputEvent event, float x, float y) {
		return false;
	}

	public void gEnter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
	}

	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		return false;
	}
}
