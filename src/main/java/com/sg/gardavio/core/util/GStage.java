/*
 * Keeps the single scene2d stage for the game, along with its sprite batch, camera, shader cache,
 * layer groups and named per-frame update services, all as static state. init must run first,
 * because it builds the batch, the stage, one group per GLayer value and the optional debug
 * overlay, in that order. Each frame, render runs the update services, clears the screen, re-sorts
 * layers that have a comparator, then acts and draws the stage and adds the frame time to a
 * running game clock. isUpdate and getIndex cut that clock into steps of sleepTime so callers can
 * throttle work.
 */
package com.sg.gardavio.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.sg.gardavio.GMain;

import java.util.Comparator;
import java.util.Vector;

public final class GStage {
	/**
	 * 游戏更新间隔
	 */
	public static final float FRAME_TIME = 1 / 60f;

	public interface GStageBorder {

		public void drawVerticalBorder(Batch batch, float width, float offsetY);

		public void drawHorizontalBorder(Batch batch, float height, float offsetX);
	}

	/**
	 * Stored by init but not read in this class.
	 */
	private static GStage.GStageBorder border;
	private static SpriteBatch batch;

	private static Stage stage;
	private static float cameraOffsetX, cameraOffsetY;

	private static ShaderProgram curShader;
	private static BitmapFont font;

	/**
	 * Debug figures, refreshed by the "debugUpdate" service and drawn by the debug actor.
	 */
	private static int fps, maxSpritesInBatch, renderCalls, stageActorcount, totalRenderCalls;

	private static long javaHeap, nativeHeap;

	/**
	 * Named services polled once per rendered frame; re-registering a name replaces the earlier
	 * service.
	 */
	private static ObjectMap<String, GUpdateService> updateServices = new ObjectMap<String, GStage.GUpdateService>();

	public interface GUpdateService {

		public boolean update(float delta);
	}

	/**
	 * A null service is ignored, so no name maps to null.
	 */
	public static void registerUpdateService(String serviceName, GUpdateService service) {
		if (service != null)
			updateServices.put(serviceName, service);
	}

	public static void removeUpdateService(String serviceName) {
		updateServices.remove(serviceName);
	}

	public static void removeUpdateService(GUpdateService service) {
		// Looks the name up by identity, not equals, so only the exact instance that was
		// registered matches.
		removeUpdateService(updateServices.findKey(service, true));
	}

	/**
	 * Skipped entirely while paused. A service that returns true is removed through the iterator
	 * in the same pass, so it will not run on later frames.
	 */
	private static void updateServices(float delta) {
		if (!pause) {
			ObjectMap.Values<GUpdateService> values = updateServices.values();
			while (values.hasNext()) {
				GUpdateService service = values.next();
				if (service.update(delta))
					values.remove();
			}
		}
	}

	/**
	 * Only runs when GMain.isStageDebug is set. It adds a text actor to the stage root and
	 * registers a service that refreshes the figures that actor prints.
	 */
	private static void initDebug() {
		if (GMain.isStageDebug) {
			font = GRes.loadDefaultFont();
			font.setColor(Color.GREEN);
			Actor debugActor = new Actor() {

				@Override
				public void draw(Batch batch, float parentAlpha) {
					com.badlogic.gdx.utils.StringBuilder buff = new com.badlogic.gdx.utils.StringBuilder();
					buff.append("pause : " + pause + "\r\n\r\n");
					buff.append("fps : " + fps + "\r\n");
					buff.append("maxSpritesInBatch : " + maxSpritesInBatch + "\r\n");
					buff.append("renderCalls : " + renderCalls + "\r\n");
					buff.append("totalRenderCalls : " + totalRenderCalls + "\r\n\r\n");
					buff.append("javaHeap : " + javaHeap + " b\r\n");
					buff.append("nativeHeap : " + nativeHeap + " b\r\n\r\n");
					buff.append("updateServices : " + updateServices.size + " \r\n");
					buff.append("stageActorCount : " + stageActorcount + " \r\n");
					font.draw(batch, buff, 0, 0);
				}
			};
			debugActor.setName("debugActor");
			stage.addActor(debugActor);

			registerUpdateService("debugUpdate", new GUpdateService() {

				@Override
				public boolean update(float delta) {
					fps = Gdx.graphics.getFramesPerSecond();
					maxSpritesInBatch = getBatch().maxSpritesInBatch;
					renderCalls = getBatch().renderCalls;
					totalRenderCalls = getBatch().totalRenderCalls;
					// The heap figures are the byte counts divided by 1024.
					javaHeap = Gdx.app.getJavaHeap() / 1024;
					nativeHeap = Gdx.app.getNativeHeap() / 1024;
					// Counts leaf actors under the root, not counting groups or the debug actor
					// itself.
					stageActorcount = getStageActor(getStageLayer()).size();

					// Returning false keeps this service registered for every frame.
					return false;
				}
			});
		}
	}

	private static boolean pause = false;

	public static void setPause(boolean pause) {
		GStage.pause = pause;
	}

	public static boolean isPause() {
		return pause;
	}

	/**
	 * Flattens a group tree depth-first into its non-group actors, leaving out any actor named
	 * "debugActor". begin/end pin a snapshot of the children, so changes to the array during the
	 * walk do not disturb the loop.
	 */
	private static Vector<Actor> getStageActor(Group group) {
		Vector<Actor> actors = new Vector<Actor>();
		SnapshotArray<Actor> children = group.getChildren();
		children.begin();
		for (int i = 0; i < children.size; i++) {
			Actor actor = children.get(i);
			if (actor instanceof Group)
				actors.addAll(getStageActor((Group) actor));
			else {
				if (actor.getName() == null || !actor.getName().equals("debugActor"))
					actors.add(actor);
			}
		}
		children.end();
		return actors;
	}

	private static String actorPath(Actor actor) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(actor);
		Group parent = actor.getParent();
		while (parent != null) {
			buffer.append("<---" + parent);
			parent = parent.getParent();
		}
		return buffer.toString();
	}

	public static void addToLayer(GLayer layer, Actor actor) {
		layer.getGroup().addActor(actor);
	}

	public static void removeActor(GLayer layer, Actor actor) {
		layer.getGroup().removeActor(actor);
	}

	public static Actor getActorAtLayer(GLayer layer, String actorName) {
		return layer.getGroup().findActor(actorName);
	}

	public static void setStageTouchable(Touchable touchable) {
		getStageLayer().setTouchable(touchable);
	}

	/**
	 * Each layer gets a group the size of the stage. Groups are added to the root in enum order,
	 * so later GLayer values draw over earlier ones.
	 */
	private static void createLayer(GLayer layer) {
		GLayerGroup group = new GLayerGroup();
		group.setSize(stage.getWidth(), stage.getHeight());
		layer.init(group);
		stage.addActor(group);
	}

	private static void initLayers() {
		GLayer[] layers = GLayer.values();
		for (int i = 0; i < layers.length; i++) {
			createLayer(layers[i]);
		}
	}

	/**
	 * Programs are cached by name, and "default" is the batch's built-in shader. Any other name
	 * loads "<path>.vs" and "<path>.fs" from GRes. A program that fails to compile throws and is
	 * not cached.
	 */
	public static ShaderProgram getShaderProgram(String shaderName) {
		ShaderProgram shader = shaders.get(shaderName);
		if (shader == null) {
			if (shaderName.equals("default")) {
				shader = SpriteBatch.createDefaultShader();
			} else {
				String path = GRes.getShaderPath(shaderName);
				shader = new ShaderProgram(GRes.openFileHandle(path + ".vs"), GRes.openFileHandle(path + ".fs"));
				if (!shader.isCompiled()) {
					String msg = "Could not compile shader program: " + shader.getLog();
					throw new GdxRuntimeException(msg);
				}
			}
			shaders.put(shaderName, shader);
		}
		return shader;
	}

	protected static void setViewport(int width, int height) {
		stage.getViewport().update(width, height, false);
	}

	/**
	 * Order matters here. The default shader must exist before the batch, the batch before the
	 * stage, and the stage before the layers and the debug actor. Because it is added last, the
	 * debug actor sits above all layer groups.
	 */
	public static void init(float width, float height, float offsetX, float offsetY, GStageBorder border) {
		cameraOffsetX = offsetX;
		cameraOffsetY = offsetY;
		GStage.border = border;
		curShader = getShaderProgram("default");
		// The subclass records every shader change in curShader, so the active program stays known
		// without asking the batch.
		batch = new SpriteBatch(3000, curShader) {

			@Override
			public void setShader(ShaderProgram shader) {
				curShader = shader;
				super.setShader(shader);
			}
		};

		stage = new Stage(new FitViewport(width, height), batch);
		// The true flag makes the camera y-down, with the origin at the top left, before it is
		// shifted by the given offsets.
		getCamera().setToOrtho(true, width, height);
		getCamera().translate(offsetX, offsetY);
		Gdx.input.setInputProcessor(stage);

		initLayers();
		initDebug();

		int vX = stage.getViewport().getScreenX();
		int vY = stage.getViewport().getScreenY();
		int vW = stage.getViewport().getScreenWidth();
		int vH = stage.getViewport().getScreenHeight();
		float ww = stage.getViewport().getWorldWidth();
		float wh = stage.getViewport().getWorldHeight();
		System.out.println(vX + "," + vY + "," + vW + "," + vH + " ___ " + ww + "," + wh);
	}

	public static OrthographicCamera getCamera() {
		return ((OrthographicCamera) stage.getCamera());
	}

	private static float sleepTime = FRAME_TIME * 2;

	public static void setSleepTime(float sleepTime) {
		GStage.sleepTime = sleepTime;
	}

	public static float getSleepTime() {
		return sleepTime;
	}

	private static double gameTime;

	/**
	 * The number of whole sleepTime steps in gameTime. With sleepTime 1/30 and gameTime 0.1 this
	 * gives 3.
	 */
	public static int getIndex() {
		return (int) (gameTime / sleepTime);
	}

	private static long lastIndex = 0;

	/**
	 * True once at least one step boundary has passed since the last call. lastIndex is updated on
	 * every call, so a second call in the same step returns false. For example, going from index 2
	 * to index 3 gives true, and a second call at index 3 gives false.
	 */
	public static boolean isUpdate() {
		int curIndex = getIndex();
		boolean result = (curIndex - lastIndex) >= 1;
		lastIndex = curIndex;
		return result;
	}

	private static Color clearColor = Color.BLACK;

	public static void setClearColor(Color color) {
		clearColor = color;
	}

	public static float getDelta() {
		return Gdx.graphics.getDeltaTime();
	}

	public static int getWidth() {
		return (int) stage.getWidth();
	}

	public static int getHeight() {
		return (int) stage.getHeight();
	}

	public static void glClear(float r, float g, float b, float a) {
		Gdx.gl.glClearColor(r, g, b, a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	private static float speedScale = 1;

	/**
	 * @param speedScale
	 *            加速因子
	 */
	public static void setSpeedScale(float speedScale) {
		GStage.speedScale = speedScale;
	}

	public static float getSpeedScale() {
		return speedScale;
	}

	private static float delta;

	/**
	 * The argument is used only for the update services. The delta parameter is then replaced with
	 * Gdx's frame delta, and that value drives act and the game clock.
	 */
	public static void render(float delta) {
		updateServices(delta);
		glClear(clearColor.r, clearColor.g, clearColor.b, clearColor.a);

		delta = Gdx.graphics.getDeltaTime();

		// Sorting before act and draw makes this frame render in comparator order.
		sortLayers();

		stage.act(delta);
		stage.draw();

		// 计录游戏运行的总时间
		gameTime += delta;
	}

	private static void sleep(long lastTime) {
	}

	/**
	 * Only layers whose comparator is non-null are sorted, and this happens every frame.
	 */
	private static void sortLayers() {
		GLayer[] layers = GLayer.values();
		for (int i = 0; i < layers.length; i++) {
			if (layers[i].getComparator() != null) {
				sort(layers[i]);
			}
		}
	}

	public static SpriteBatch getBatch() {
		return batch;
	}

	public static float getStageWidth() {
		return stage.getWidth();
	}

	public static float getStageHeight() {
		return stage.getHeight();
	}

	public static Stage getStage() {
		return stage;
	}

	public static void clearListeners() {
		getStageLayer().clearListeners();
	}

	public static void clearLayer(GLayer layer) {
		layer.getGroup().clear();
	}

	public static void clearAllLayers() {
		GLayer[] layers = GLayer.values();
		for (int i = 0; i < layers.length; i++) {
			clearLayer(layers[i]);
		}
	}

	/**
	 * stage.clear removes every child of the root, which includes the layer groups and the debug
	 * actor, not just their contents.
	 */
	public static void clearStage() {
		clearAllLayers();
		stage.unfocusAll();
		stage.clear();
	}

	private static ObjectMap<String, ShaderProgram> shaders = new ObjectMap<String, ShaderProgram>();

	public static Group getStageLayer() {
		return stage.getRoot();
	}

	public static void sort(GLayer layer) {
		sort(layer.getGroup(), layer.getComparator());
	}

	/**
	 * Sorts the group's children array in place, which changes the order they draw and receive
	 * hits.
	 */
	public static void sort(final Group group, final Comparator<Actor> comparator) {
		final Sort sort = Sort.instance();
		final SnapshotArray<Actor> children = group.getChildren();
		sort.sort(children, comparator);
	}

	public TextureRegion getScreenSnapshot() {
		return ScreenUtils.getFrameBufferTexture();
	}

	/**
	 * This also disposes every cached shader, including the default one the batch was built with.
	 */
	public static void dispose() {
		stage.dispose();
		batch.dispose();
		for (ShaderProgram shader : shaders.values())
			shader.dispose();
	}
}
