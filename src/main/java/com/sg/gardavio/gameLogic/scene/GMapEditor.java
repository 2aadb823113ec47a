/*
 * Edits plane placements on a map. The map image is drawn scaled into a 380x748 frame inset 50
 * from the corner, and each placement is a PlaneFlag marker in the shared planes group. All state
 * is static, so the marker group, the current marker and the scroll position pos are shared with
 * any host that calls the static setters. Touches move the current marker, while keys or the mouse
 * wheel scroll the group; each change converts between frame and map coordinates and calls reload
 * so the host can refresh. save and load write and read markers as text, one GMapPlaneData block
 * each.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.core.util.GUI;
import com.sg.gardavio.gameLogic.game.GMapPlaneData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

public class GMapEditor extends GScreen{
	private static Group planes = new Group();
	static GShapeSprite rect;
	/**
	 * Map size in map units: vertical mode pairs MAP_W with a fixed height of 848, and horizontal
	 * mode pairs a fixed width of 480 with MAP_H.
	 */
	private static int MAP_W = 480, MAP_H = 848;
	private static boolean direction = true;	//true 上下飞 ；false 左右飞
	private static Image mapImage = new Image();
	private static Texture mapTexture;
	/**
	 * Host callback; the constructor installs a do-nothing one if none is set, so reload and
	 * setFocus calls never hit null.
	 */
	static GReload reload;
	private static PlaneFlag curPlane;
	private static int pos;		//当前pos
	private static Label info;
	/**
	 * Frame inset and size in screen units, matching the red outline drawn in init.
	 */
	private static final int BORDER = 50;
	private static final int RECT_W = 380, RECT_H = 748;
	/**
	 * Set by init; PlaneFlags built after that get a text label, and earlier ones do not.
	 */
	private static boolean startInit = false;

	public static GMapEditor me;

	public GMapEditor() {
		me = this;
		if (reload == null){
			reload = new GReload() {

				@Override
				public void setFocus() {
				}

				@Override
				public void reload() {
				}
			};
		}
	}
	public static void setDirection(boolean direction) {
		GMapEditor.direction = direction;
	}

	public static void setMAP_H(int mAP_H) {
		MAP_H = mAP_H;
	}

	public static void setMAP_W(int mAP_W) {
		MAP_W = mAP_W;
	}

	public static void setReload(GReload reload) {
		GMapEditor.reload = reload;
	}
	
	@Override
	public void init() {
		// This must be set before the first PlaneFlag below is built, so that flag gets its label.
		startInit = true;
		rect = new GShapeSprite();
		rect.setColor(Color.RED);
		rect.createRectangle(false, 50, 50, RECT_W, RECT_H);

		info = GUI.creatLabel("pos: "+0, Color.WHITE);
		info.setPosition(50, 50);


		planes = new Group();
		PlaneFlag planeFlag = new PlaneFlag(8, Color.YELLOW);
		planeFlag.getPlaneData().setNum(1);
		// In vertical mode the group is mirrored vertically and anchored at y=848, so child y
		// grows downward and scrolling changes the group's y away from 848. The very large size
		// lets touches anywhere along the strip reach the group's listener.
		if(direction){
			planes.setWidth(480);
			planes.setHeight(Integer.MAX_VALUE);
			planes.setScale(1, -1);
			planes.setPosition(0, 848);
		} else {
			planes.setWidth(Integer.MAX_VALUE);
			planes.setHeight(848);
		}
		addPlane(planeFlag);
		setCurPlane(planeFlag);
		addPlanesListener();
		GStage.addToLayer(GLayer.bottom, mapImage);
		GStage.addToLayer(GLayer.sprite, rect);
		GStage.addToLayer(GLayer.sprite, info);
		GStage.addToLayer(GLayer.sprite, planes);
	}

	public static void addPlanesListener() {
		planes.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				// Listener coordinates arrive in the group's local space, so they go straight to
				// the marker before being converted back into map data.
				if(!curPlane.isLocked()){
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
				
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if(!curPlane.isLocked()){
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int  button) {
			}
		});
	}

	@Override
	public void run() {
		// All scrolling is blocked while the current marker is locked.
		if(!curPlane.isLocked()){
			boolean flag = false;
			if(direction){
				if(isKeyPressed(Keys.UP)){
					planes.moveBy(0, -10);
					// Clamping the group at 848 keeps pos from dropping below 0 in vertical mode;
					// scrolling down has no limit.
					planes.setY(Math.max(848, planes.getY()));
					flag = true;
	
				}else if(isKeyPressed(Keys.DOWN)){
					planes.moveBy(0, 10);
					flag = true;
				}
			}
			else{
				if(isKeyPressed(Keys.LEFT)){
					planes.moveBy(10, 0);
					// Horizontal mode clamps x at 0, so the group only scrolls left and pos there
					// is zero or negative.
					planes.setX(Math.min(0, planes.getX()));
					flag = true;
				}else if(isKeyPressed(Keys.RIGHT)){
					planes.moveBy(-10, 0);
					flag = true;
				}
			}
			
			if(flag) {
				updatePos();
				reload.reload();
				info.setText("pos: "+pos);
			}
			
		}
	}

	@Override
	public boolean gKeyDown(int keycode) {
		return true;
	}

	@Override
	public boolean gKeyUp(int keycode) {
		return true;
	}

	@Override
	public boolean gMouseMoved(InputEvent event, float x, float y) {
		if (reload != null){
			reload.setFocus();
		}
		return true;
	}
	
	@Override
	public void gEnter(InputEvent event, float x, float y, int pointer,
			Actor fromActor) {
		reload.setFocus();
	}
	@Override
	public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
		return true;
	}

	@Override
	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		if(!curPlane.isLocked()){
			boolean flag = false;
			switch(amount){
			// Wheel amounts other than -1 and 1 are ignored; each notch scrolls 20 units, twice a
			// key step.
			case -1:
				if(direction){
					planes.moveBy(0, -20);
					planes.setY(Math.max(848, planes.getY()));
					flag = true;
	
				}
				else{
					planes.moveBy(20, 0);
					planes.setX(Math.min(0, planes.getX()));
					flag = true;
				}
				break;
			case 1:
				if(direction)
				{
					planes.moveBy(0, 20);
					flag = true;
				}
				else{
					planes.moveBy(-20, 0);
					flag = true;
				}
				break;
			}
			
			if(flag) {
				updatePos();
				reload.reload();
				info.setText("pos: "+pos);
	
			}
			
		}
		return true;
	}

	@Override
	public void dispose() {
		GStage.clearAllLayers();
		// Replacing mapImage avoids keeping an image that refers to the disposed texture.
		if (mapTexture != null) {
			mapTexture.dispose();
			mapTexture = null;
			mapImage = new Image();
		}
	}

	public static void initMap(String path) {
		try{
			// A missing or unreadable file throws before the current image is touched, and the
			// catch below leaves the old map in place.
			FileHandle texturePath = Gdx.files.absolute(path);
			Texture texture = new Texture(texturePath);
			TextureRegion txr = new TextureRegion(texture);
			GStage.removeActor(GLayer.bottom, mapImage);
			// The old image is removed before its texture is disposed.
			if (mapTexture != null) mapTexture.dispose();
			mapTexture = texture;
			mapImage = new Image(txr);
			GStage.addToLayer(GLayer.bottom, mapImage);
			if(txr != null){
				// Vertical mode mirrors the image and anchors it at the frame's top edge to match
				// the mirrored planes group. For example, MAP_W 480 gives a horizontal scale of
				// 380/480.
				if(direction){
					mapImage.setScaleX((float) RECT_W / MAP_W);
					mapImage.setScaleY(-RECT_H / 848.0F);
					mapImage.setPosition(BORDER, BORDER + RECT_H);
				}else{
					mapImage.setScaleX(RECT_W / 480.0F);
					mapImage.setScaleY((float) RECT_H / MAP_H);
					mapImage.setPosition(BORDER, BORDER);
				}
			}
		}catch (Exception e) {
		}

	}



	public static Group getPlanes() {
		return planes;
	}
	public static void setPlanes(Group planes) {
		GMapEditor.planes = planes;
	}
	public static void addPlane(PlaneFlag planeFlag){
		planes.addActor(planeFlag);
		planeFlag.updateFlagPoistion();
	}
	
	public static void removePlane(PlaneFlag planeFlag){
		planes.removeActor(planeFlag);
	}

	public static void setPos(int pos) {
		if(direction) {
			// This uses integer math: pos 424 gives 424*748/848 = 374, so y = 1222. Values that
			// don't divide evenly are truncated.
			float y = pos * RECT_H / 848 + 848;
			planes.setY(y);
			mapImage.setY(y - BORDER);
		}
		else {
			float x = pos * RECT_W / 480;
			planes.setX(x);
			mapImage.setX(BORDER + x);
		}
		GMapEditor.pos = pos;
		
		info.setText("pos: "+pos);
	}
	
	public static void updatePlanesPosition(){
		if(curPlane != null) {
			float pos = curPlane.planeData.getPos();
			if (direction) {
				pos = pos * RECT_H / 848;
				planes.setY(848 + pos);
			} else {
				pos = pos * RECT_W / 480;
				planes.setX(-pos);
			}
		}
	}
	

	public static int getPos() {
		return pos;
	}
	public static void updatePos(){
		float x = planes.getX();
		float y = planes.getY();
		if (direction){
			// Inverse of setPos: y 1222 gives (1222-848)*848/748 = 424. The map image follows the
			// group, shifted by the border.
			pos = (int)((y - 848) * 848 / RECT_H);
			mapImage.setY(y - BORDER);
		}
		else{
			pos = (int)(480 * x / RECT_W);
			mapImage.setX(x + BORDER);
		}
	}
	
	/**
	 * The previous current marker goes back to yellow and the new one turns green; planeFlag must
	 * not be null.
	 */
	public static void setCurPlane(PlaneFlag planeFlag) {
		if(curPlane != null)
			curPlane.setColor(Color.YELLOW);
		curPlane = planeFlag;
		curPlane.setColor(Color.GREEN);
	}
	public static PlaneFlag getCurPlane() {
		return curPlane;
	}

	/**
	 * Every child of planes must be a PlaneFlag. Entries are separated by a single newline, and
	 * each one writes itself through GMapPlaneData.save. IO errors are rethrown as
	 * GdxRuntimeException after the writer is closed.
	 */
	public static void save(File file) {
		Writer output = null;
		try {
			output = new FileWriter(file);
			int i = 0;
			SnapshotArray<Actor> dataArray = planes.getChildren();
			for (int n = dataArray.size; i < n; i++) {
				PlaneFlag planeFlag = (PlaneFlag)dataArray.get(i);
				if (i > 0) output.write("\n");
				GMapPlaneData planeData = planeFlag.getPlaneData();
				planeData.save(output);
			}
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error saving data: " + file, ex);
		} finally {
			if (output != null)
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public static void load(FileHandle dataFile) {
		InputStream input = dataFile.read();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(input), 512);
			String line = null;
			// Skips every line before the first one that starts with '['. If there is no such
			// line, line ends as null and the loop below adds nothing.
			while (true) {
				line = reader.readLine();
				if (line == null) break;
				line = line.trim();
				if (line.length() > 0 && line.charAt(0) == '[')
				{
					break;
				} else {
					int index = line.indexOf("=");
					if (index < 0) continue;
					line.substring(0, index).trim();
					line.substring(index + 1).trim();
				}
			}
			
			// Existing markers are dropped even when the file holds no sections.
			planes.clearChildren();
			
			while (line != null){
				line = line.trim();
				if (line.equals("")) {
					line = reader.readLine();
					continue;
				}
				// Each [name] header starts a marker, and planeData.load is given the same reader
				// to consume the section body. Other non-blank lines are skipped.
				if (line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']'){
				//检测到一个节点的开始
					PlaneFlag planeFlag = new PlaneFlag(8, Color.YELLOW);
					planeFlag.getPlaneData().setName(line.substring(1, line.length()-1));
					planeFlag.getPlaneData().load(reader);
					planeFlag.updateFlagPoistion();
					planes.addActor(planeFlag);
				}
				line = reader.readLine();
			}

		} catch (IOException ex) {
			throw new GdxRuntimeException("读取文件错误: " + dataFile, ex);
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
				}
		}
	}

	/**
	 * Marker for one plane placement. It pairs a GMapPlaneData with its on-screen position, has a
	 * lock flag that blocks touch moves and scrolling while it is the current marker, and can
	 * carry a coordinate label.
	 */
	public static class PlaneFlag extends GShooterTest.CrossLine {
		private GMapPlaneData planeData = new GMapPlaneData();
		private boolean locked = false;			//是否被锁定

		public GMapPlaneData getPlaneData() {
			return planeData;
		}
		private Group info = new Group(); 

		public void setLocked(boolean locked) {
			this.locked = locked;
		}
		public boolean isLocked() {
			return locked;
		}

		public PlaneFlag(int w, Color color) {
			super(w, w, color);
			// The label group is mirrored, which in vertical mode offsets the mirrored planes
			// group.
			this.info.setScale(1, -1);
			this.info.setY(-10);
			this.addActor(info);
			if(startInit)
				initLabel();
		}

		public void updateFlagPoistion() {
			float x = planeData.getX();
			float y = planeData.getY();
			if (direction) {
				// In vertical mode, y is flipped against 848, shifted by the plane's pos and
				// scaled into the frame. For example, x 240 with MAP_W 480 becomes 240*380/480+50
				// = 240, and y 848 with pos 0 becomes 50.
				y = 848 - y;
				y += planeData.getPos();
				x = x * RECT_W / MAP_W + BORDER;
				y = y * RECT_H / 848 + BORDER;
			}else{
				x = (x + planeData.getPos()) * RECT_W / 480 + BORDER;
				y = y * RECT_H / MAP_H + BORDER;
			}
			this.setPosition(x, y);
			updateLabel();
		}

		/**
		 * Inverse of updateFlagPoistion. Results are truncated to int when stored, so a round trip
		 * can lose a unit.
		 */
		public void updateDataPosition() {
			float x = this.getX();
			float y = this.getY();
			if(direction){
				x = (x - BORDER) * MAP_W / RECT_W;
				y = (y - BORDER) * 848 / RECT_H;
				y = 848 - y + planeData.getPos();
			}else{
				x = (x - BORDER) * 480 / RECT_W;
				y = (y - BORDER) * MAP_H / RECT_H;
				x -= planeData.getPos();
			}
			planeData.setX((int)x);
			planeData.setY((int)y);
			updateLabel();
		}
		private void updateLabel() {
			SnapshotArray<Actor> labelArray = info.getChildren();
			// Flags created before init have no label, so there is nothing to update.
			if(labelArray.size == 0){
				return;
			}
			Label label = (Label) info.getChildren().get(0);
			label.setText(planeData.getPos() + " (" +planeData.getX() + 
					", " + planeData.getY() + ")");
		}

		private void initLabel() {
			Label label = GUI.creatLabel("", Color.WHITE);
			info.addActor(label);
		}
		
		/**
		 * The copy has the same size, color and data but is neither positioned nor added; addPlane
		 * does both.
		 */
		public PlaneFlag copy(){
			PlaneFlag planeFlag = new PlaneFlag(getW(), getColor());
			planeFlag.planeData = planeData.copy();
			planeFlag.updateLabel();
			return planeFlag;
		}

	}


	
	 
}
