package com.sg.gardavio;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.gardavio.core.HeadlessGdx;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.desktop.DesktopLauncher;
import com.sg.gardavio.gameLogic.Listener.DialogIntereface;

import java.util.function.Predicate;

import org.mockito.AdditionalAnswers;

/**
 * The whole game on libGDX's headless backend for tests: GMain is the application, frames are
 * stepped with a fixed delta, and input reaches the stage as touch events at an actor's centre.
 */
public final class GameDriver {
	public static final float FRAME = 1 / 60f;
	public static final int WIDTH = 480, HEIGHT = 848;
	public static GMain game;

	/**
	 * Boots libGDX headless with a 480x848 screen, then starts the game as the desktop window does: its
	 * start-up, dialog handed to GMain, GMain.create().
	 */
	public static GMain boot(DialogIntereface dialog) {
		HeadlessGdx.boot();
		Graphics graphics = mock(Graphics.class, withSettings().stubOnly().defaultAnswer(AdditionalAnswers.delegatesTo(Gdx.graphics)));
		when(graphics.getWidth()).thenReturn(WIDTH);
		when(graphics.getHeight()).thenReturn(HEIGHT);
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		Gdx.graphics = graphics;
		DesktopLauncher.startUp();
		GMain.dialog = dialog;
		game = new GMain();
		game.create();
		game.resize(WIDTH, HEIGHT);
		return game;
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	public static void seconds(float s) {
		frames(Math.round(s / FRAME));
	}

	public static GScreen screen() {
		return game.getScreen();
	}

	/** Steps frames until the screen is a screenClass, for at most maxSeconds; returns that screen or fails. */
	public static <T extends GScreen> T waitFor(Class<T> screenClass, float maxSeconds) {
		for (int i = 0; i < maxSeconds / FRAME && !screenClass.isInstance(screen()); i++)
			game.render();
		if (!screenClass.isInstance(screen()))
			throw new AssertionError("still on " + screen().getClass().getSimpleName() + ", not " + screenClass.getSimpleName());
		return screenClass.cast(screen());
	}

	/** Steps frames until some visible actor matches, for at most maxSeconds; returns it or fails. */
	public static Actor waitFor(Predicate<Actor> match, float maxSeconds) {
		for (int i = 0; i < maxSeconds / FRAME; i++) {
			Actor actor = find(match);
			if (actor != null)
				return actor;
			game.render();
		}
		throw new AssertionError("no such actor on " + screen().getClass().getSimpleName());
	}

	/** The last (topmost) visible actor on the stage that matches, or null. */
	public static Actor find(Predicate<Actor> match) {
		return find(GStage.getStage().getRoot(), match);
	}

	private static Actor find(Group group, Predicate<Actor> match) {
		Actor found = null;
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible())
				continue;
			if (match.test(actor))
				found = actor;
			if (actor instanceof Group) {
				Actor inner = find((Group) actor, match);
				if (inner != null)
					found = inner;
			}
		}
		return found;
	}

	/** An actor by its name. */
	public static Predicate<Actor> named(String name) {
		return actor -> name.equals(actor.getName());
	}

	/** An image showing the atlas region of that name (the game's buttons are images of regions such as "03"). */
	public static Predicate<Actor> region(String regionName) {
		return actor -> actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() instanceof AtlasRegion
				&& regionName.equals(((AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()).name);
	}

	/** Touches the stage at the actor's centre, then lifts, then runs one frame. */
	public static void tap(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(at.x, at.y);
	}

	/** Touches the stage at a point given in stage coordinates, then lifts, then runs one frame. */
	public static void tap(float stageX, float stageY) {
		Stage stage = GStage.getStage();
		Vector2 screen = stage.stageToScreenCoordinates(new Vector2(stageX, stageY));
		stage.touchDown((int) screen.x, (int) screen.y, 0, 0);
		stage.touchUp((int) screen.x, (int) screen.y, 0, 0);
		game.render();
	}
}
