/*
 * A test screen for checking shooter logic: the constructor creates the user plane at the centre
 * of a 480×848 area, and init puts a red full-screen cross, the plane, the shared bullet container
 * and the flag group on the sprite layer. All of its state is static, so the static methods can be
 * called without a screen instance. initScript turns clipboard text into a list of statement lines
 * with variables substituted. addShooter gives each shooter its own bullet Group inside the shared
 * container and records it in bulletMap. setShooterVisible then looks that Group up to show or
 * hide one shooter's bullets.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Clipboard;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.core.util.GTools;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;
import com.sg.gardavio.gameLogic.flyer.bullet.Bullet;
import com.sg.gardavio.gameLogic.flyer.plane.Plane;
import com.sg.gardavio.gameLogic.flyer.plane.PlaneEnum;

import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 进行添加人机逻辑测试
 */
public class GShooterTest extends GScreen{	
	/**
	 * Statement lines built by initScript; each non-blank clipboard read replaces the whole list.
	 */
	private static Vector<String> orders;
	private static Plane plane;
	private static Group shooterFlags;
	private static Group bullets = new Group();
	/**
	 * Each shooter's Group is also a child of bullets, so hiding the Group from this map hides
	 * only that shooter's bullets.
	 */
	private static HashMap<Shooter, Group> bulletMap  = new HashMap<Shooter, Group>();
	
	public GShooterTest() {
		System.out.println("init");
		// plane is static, so constructing another screen replaces the plane that init adds to the
		// stage.
		plane = (Plane) Flyer.createFlyer(PlaneEnum.user);
		//移动到屏幕中心
		plane.setPosition(480/2, 848/2);
	}
	
	public static void initScript(){
		//从粘贴板拿数据
		Clipboard clipboard = Gdx.app.getClipboard();
		String src = clipboard.getContents();
		// On a null or blank clipboard the method returns early and orders keeps its previous
		// contents.
		if(src == null || (src.trim().equals("")))return ;
		//整理数据,生成脚本
		String[] event = GTools.splitString(src, "\n");
		
		orders = new Vector<String>();
		String[] tempVariable = null;
		for (int i = 0; i < event.length; i++) {
			// Lines starting with '.' are statements to run; any other line is a header whose
			// first space-separated word is a keyword.
			if(event[i].charAt(0) == '.'){
				//要执行的语句
				String str = event[i];
				if(tempVariable != null){
					for(int j = 0; j < tempVariable.length; j++){
						String[] var = GTools.splitString(tempVariable[j], "=");
						// Replaces each name only as a whole word and treats the name and value
						// literally; with entry "x=10", ".move x, x1" becomes ".move 10, x1".
						str = str.replaceAll("(?<!\\w)" + Pattern.quote(var[0]) + "(?!\\w)", Matcher.quoteReplacement(var[1]));
					}
				}
				orders.add(str);
			}else {
				String[] s = GTools.splitString(event[i], " ");
				if(s[0].equals("eventID")){
					//调用的函数名称
					s[1].trim();
				}else if(s[0].equals("info")){
					//调用的参数列表
					if(!s[1].equals("null")){
						// An info line replaces the variable list for the statements that follow
						// it; "info null" keeps the previous list; each entry has the form
						// name=value.
						tempVariable = GTools.splitString(s[1], ",");
					}
				}
			}
		}
	}
	
	/**
	 * 添加子弹到指定条目
	 * @param shooter
	 * @param bullet
	 */
	public static void addBullet(Shooter shooter, Bullet bullet){
		Group group = bulletMap.get(shooter);
	}
	
	/**
	 * 交换 指定发射机
	 * @param first
	 * @param second
	 */
	public static void swapShooter(int first, int second){
		
	}
	
	/**
	 * 添加发射机
	 * @param shooter
	 */
	public static void addShooter(Shooter shooter){
		addFlag(shooter);
		Group bullet = new Group();
		// The per-shooter Group goes into bullets, which init adds to the stage, so it is drawn
		// without being added separately.
		bullets.addActor(bullet);
		bulletMap.put(shooter, bullet);
	}
	
	/**
	 * 移除发射机
	 * @param index
	 */
	public static void removeShooter(int index){
		
	}
	
	/**
	 * 设置发射机位置
	 * @param index
	 * @param value
	 */
	public static void setShooterX(int index, float value){
		
	}
	
	public static void setShooterY(int index, float value){
		
	}
	/**
	 * 设置所有子弹坐标
	 */
	public static void setShootersX(float x){
		
	}
	
	public static void setShootersY(float y){
		
	}
	/**
	 * 生成半透明标志位置
	 * @param shooter
	 */
	public static void addFlag(Shooter shooter){
		if(shooterFlags == null){
		}
	}
	public static class ShooterFlag extends CrossLine{
		Shooter shooter;
		/**
		 * A square cross of side w that stays linked to the shooter it marks.
		 */
		public ShooterFlag(int w, Color color, Shooter shooter) {
			super(w, w, color);
			this.shooter = shooter;
		}
		public Shooter getShooter() {
			return shooter;
		}
		public void setShooter(Shooter shooter) {
			this.shooter = shooter;
		}
	}
	/**
	 * 发射机停火
	 */
	public static void clearBullets(){
		
	}
	
	/**
	 * 设置发射机显示
	 * @param shooter
	 * @param show
	 */
	public static void setShooterVisible(Shooter shooter, boolean show){
		// The shooter must first have been registered through addShooter; otherwise get returns
		// null.
		bulletMap.get(shooter).setVisible(show);
	}
	
	@Override
	public void init() {
		// The cross spans the whole 480×848 area and, since it is centred on its origin, crosses
		// at (240, 424).
		CrossLine crossLine = new CrossLine(480, 848, Color.RED);
		crossLine.setPosition(480/2, 848/2);
		GStage.addToLayer(GLayer.sprite, crossLine);
		//添加飞机与子弹容器
		GStage.addToLayer(GLayer.sprite, plane);
		GStage.addToLayer(GLayer.sprite, bullets);
		GStage.addToLayer(GLayer.sprite, shooterFlags);
	}

	@Override
	public void run() {
		
	}
	
	
	/**
	 * Two lines that cross at the group's origin, w wide and h tall, so setPosition places the
	 * crossing point, not a corner.
	 */
	public static class CrossLine extends Group{
		private GShapeSprite line1 = new GShapeSprite();
		private GShapeSprite line2 = new GShapeSprite();
		Color color;
		int w, h;
		public CrossLine(int w, int h, Color color) {
			this.color = color;
			this.w = w;
			this.h = h;
			
			// With w = 480 the horizontal line runs from -240 to 240.
			line1.createLine(-w/2, 0, w/2, 0);
			line2.createLine(0, -h/2, 0, h/2);
			line1.setColor(color);
			line2.setColor(color);
			addActor(line1);
			addActor(line2);
		}
		
		public int getW() {
			return w;
		}
		public int getH() {
			return h;
		}
		@Override
		public void setColor(Color color) {
			// The colour is kept in this field and pushed to both lines; getColor returns this
			// field, not the Group's own colour.
			this.color = color;
			line1.setColor(color);
			line2.setColor(color);
		}
		@Override
		public Color getColor() {
			return color;
		}
	}

	@Override
	public void dispose() {
		
	}
	
}
