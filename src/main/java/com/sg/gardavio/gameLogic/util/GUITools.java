/*
 * Static helpers that build libGDX scene2d UI pieces: labels from two shared bitmap fonts, timed
 * GSimpleAction steps (particles, sounds, vibration, typewriter text, countdowns), particle
 * effects centred on actors, and several overlays such as an achievement banner, a payment panel,
 * a payment-method chooser, a self-closing notice, a back-to-menu confirmation, a tip dialog and a
 * drop gift. initLabelStyle must run before any label factory, because createLabel, getLabel and
 * getLabelNew read the static fonts it sets. Some overlays keep their root group in a static
 * field, so the next call can remove the old copy before it builds a new one. Their click
 * listeners detach the group and, for the payment panel, clear the statics and unload its atlas.
 * Timed behaviour works by adding up frame deltas inside an ActInterface; the callback returns
 * true when the step is done.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSystem;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GDevice;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GScreen;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.core.util.GUI;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.EvaluationScreen;
import com.sg.gardavio.gameLogic.scene.MenuScreen;
import com.sg.gardavio.gameLogic.scene.TelChargeAccountSceen;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.MyClickListener;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class GUITools {
	/**
	 * Shared fonts assigned by initLabelStyle; they stay null until it runs.
	 */
	public static BitmapFont bitFont;
	public static BitmapFont bitFontNew;
	public static int comeInDiff;
	long time = 10L;
	
	/**
	 * Same as the full overload with a scale of 1 on both axes.
	 */
	public static GSimpleAction getAction(GParticleSystem system, float x,
			float y, Group group, float time) {
		return getAction(system, x, y, 1, 1, group, time);
	}
	/**
	 * Makes the given sprite visible on its first act and finishes at once, so it can sit in a
	 * sequence and reveal a sprite that was made hidden beforehand.
	 */
	public static GSimpleAction getAction(final GParticleSprite sprite) {
		return GSimpleAction.simpleAction(new ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				sprite.setVisible(true);
				return true;
			}
		});
	}
	
	/**
	 * Turns on libGDX colour markup for both fonts, so bracketed colour tags in label text are
	 * read as markup instead of being drawn.
	 */
	public static void initLabelStyle(){
		bitFont=GAssetsManager.getBitmapFont("zx.fnt");
		bitFontNew=GAssetsManager.getBitmapFont("zx1.fnt");
		bitFont.getData().markupEnabled = true;
		bitFontNew.getData().markupEnabled = true;
	}
	

	
	public static GSimpleAction getAction(final GParticleSystem system,
			final float x, final float y, final float scaleX,
			final float scaleY, final Group group, final float time) {
		// Creates the effect in the act call where repeat is still zero, then keeps the action
		// alive until time seconds of delta have been added up. A null group means the effect goes
		// into the ui layer's group.
		return GSimpleAction.simpleAction(new ActInterface() {
			// Seconds added up so far; zero means the sprite has not been created yet.
			float repeat;
			@Override
			public boolean act(float delta, Actor actor) {
				if (repeat == 0) {
					GParticleSprite sprite;
					if (group == null) {
						sprite = system.create(GLayer.ui.getGroup(), x, y);
					} else {
						sprite = system.create(group, x, y);
					}
					if (scaleX == 1 && scaleY == 1) {
						sprite.setScale(1, 1);
					} else {
						sprite.setScale(scaleX, scaleY);
					}
				}
				if (repeat >= time) {
					return true;
				} else {
					repeat += delta;
					return false;
				}
			}
		});
	}
	
	/**
	 * The label has no wrap and no width, so its size follows the text; d is a uniform font scale.
	 */
	public static Label createLabel(String s,Color c,float d){
		Label label = new Label(s, new Label.LabelStyle(
				bitFont, c));
		label.setFontScale(d);
		return label;
	}
	
	/**
	 * Wraps and left-aligns the label, then puts its left edge at the actor's x and its y at the
	 * actor's vertical centre, each plus an offset. The label width is not set here, so wrapping
	 * uses whatever width the label already has.
	 */
	public static void setLabelBG(Label label,Actor actor,float offsetx,float offsety){
		label.setWrap(true);
		label.setAlignment(Align.left);
		label.setPosition(actor.getX()+offsetx, actor.getY(Align.center)+offsety);
	}
	
	/**
	 * Fixing the width to maxW with wrap on makes line breaks fall at that width; text is aligned
	 * top-left. getLabelNew is the same but uses bitFontNew.
	 */
	public static Label getLabel(String name, Color c, float scale,float maxW) {
		Label label = new Label(name, new Label.LabelStyle(
				bitFont, c));
		label.setFontScale(scale);
		label.setWrap(true);
		label.setWidth(maxW);
		label.setAlignment(Align.topLeft);
		return label;
	}
	
	public static Label getLabelNew(String name, Color c, float scale,float maxW){
		Label label = new Label(name, new Label.LabelStyle(
				bitFontNew, c));
		label.setFontScale(scale);
		label.setWrap(true);
		label.setWidth(maxW);
		label.setAlignment(Align.topLeft);
		return label;
	}

	/**
	 * Typewriter action: each time the added-up time passes eachTime, one more character shows and
	 * a sound plays. The action ends once the whole string is shown. The inner loop can reveal up
	 * to texts.length characters in one frame, so a stall catches up. For example, with eachTime
	 * 0.05 and repeat 0.16, it shows three characters (0.16, 0.11, 0.06 each exceed 0.05) and
	 * leaves 0.01. Delta is added after the loop, so the first frame shows nothing. An empty
	 * string ends on the first frame because 0 >= 0.
	 */
	public static Action getWordAction(final String texts, final float eachTime,
			final Label label) {
		return GSimpleAction.simpleAction(new ActInterface() {
			int d;
			float repeat;
			@Override
			public boolean act(float delta, Actor actor) {
				for (int i = 0; i < texts.length(); i++) {
					if (repeat > eachTime) {
						d++;
						// The clamp keeps substring inside the string when the catch-up loop
						// overshoots.
						d = Math.min(d, texts.length());
						label.setText(texts.substring(0, d));
						GSound.playSound("word.ogg");
						repeat -= eachTime;
					}
				}
				repeat += delta;
				return d >= texts.length()?true:false;
			}
		});

	}
	
	public static Action getWoAction(final String texts, final float total,final Label label){
		int[] index1=new int[20];
		int[] index2=new int[20];
		int p=0;
		
		for(int i=0;i<texts.length();i++){
			if(texts.charAt(i)=='['){
				index1[p]=i;
			}
			if(texts.charAt(i)==']'){
				index2[p]=i;
				p++;
			}
		}
		int[] pp=new int[20];
		for(int i=0;i<pp.length;i++){
			pp[i]=index2[i]-index1[i];
		}
		
		// Reveals text over total seconds. Character d+1 appears once more than total/length*d
		// seconds have passed; with 10 characters over 2 seconds, that is a step every 0.2 s. When
		// d reaches the first or the last '[', it jumps to two past the first or the last ']', so
		// that bracketed tag appears in one step instead of letter by letter. The end depends only
		// on repeat >= total, not on d. For an empty string the threshold is not a number, so the
		// label is never set, but the action still ends after total.
		return GSimpleAction.simpleAction(new ActInterface() {
			int d;
			float repeat;
			@Override
			public boolean act(float delta, Actor actor) {
				if(repeat > total/texts.length()*d){
					if(texts.contains("[")){
						if(d==texts.indexOf("[")){
							d=texts.indexOf("]")+2;
						}else if(d==texts.lastIndexOf("[")){
							d=texts.lastIndexOf("]")+2;
						}else{
							d++;
						}
					}else{
						d++;
					}
					
					d = Math.min(d, texts.length());
					label.setText(texts.substring(0, d));
				}
				
				repeat += delta;
				return repeat >= total ?true:false;
			}
		});
		
	}
	
	/**
	 * Makes one empty label per line, h apart going up from (x, y), each with font scale 1.2. The
	 * typewriter actions go into one sequence on the group, so each line starts typing only after
	 * the previous line is complete.
	 */
	public static void getWordAction(String[] texts, Color c, float eachTime,
			Group group, int x, int y, int h, float scale) {
		SequenceAction action = Actions.sequence();
		for (int i = 0; i < texts.length; i++) {
			Label label = GUITools.createLabel("", c, 1.2f);
			label.setPosition(x, y + i * h);
			Action action1 = GUITools.getWordAction(texts[i], eachTime, label);
			action.addAction(action1);
			group.addActor(label);
		}
		group.addAction(action);
	}
	/**
	 * Splits text into lines of num characters. For example, 7 characters with num 3 gives 7/3+1 =
	 * 3 chunks: "abc", "def", "g". With 6 characters the third chunk is substring(6,6), which is
	 * empty, so the length check leaves it out and no trailing newline is added. A num of 0 throws
	 * on the division.
	 */
	Label drawText(String text,int num,Color color,float fontScale){
		Label label=new Label("", new LabelStyle(bitFont, color));
		int length=text.length()/num+1;
		String [] newStrings=new String[length];
		String all="";
		for(int i=0;i<newStrings.length;i++){
			newStrings[i]=text.substring(num*i, text.length()< num*(i+1) ? text.length() : num*(i+1));
			if(newStrings[i].length()>0){
				all+=(all.length()==0?"":"\n")+newStrings[i];
			}
		}
		label.setText(all);
		
		return label;
	}

	public static void addBigButtonPaticle(Button button, Group group) {
		addBigButtonPaticle(button, group, 1f, 1f);
	}

	/**
	 * Places a looping "ui_bigbutton" effect at the button's centre (x + width/2, y + height/2),
	 * in the button's parent coordinates. The group passed in should share those coordinates, or
	 * the effect will be offset.
	 */
	public static void addBigButtonPaticle(Button button, Group group,
			float sx, float sy) {
		GParticleSystem system = GParticleTools
				.getParticleSystem("ui_bigbutton");
		GParticleSprite sprite = system.create(group, button.getX()
				+ button.getWidth() / 2, button.getY() + button.getHeight() / 2);
		sprite.setLoop(true);
		sprite.setScaleX(sx);
		sprite.setScaleY(sy);
		group.addActor(sprite);
	}

	/**
	 * Looping effect at unit scale, centred on the actor.
	 */
	public static void addButtonPaticle(Actor button, String effectString,
			Group group) {
		addActorPaticle(button, effectString, group, 1, 1);
	}
	public static void addActorPaticle(Actor button, String effectString,
			Group group, float sx, float sy) {
		addActorPaticle(button, effectString, group, sx, sy, true);
	}

	/**
	 * Centres the named effect on the actor the same way addBigButtonPaticle does. isLoop chooses
	 * between a looping effect and a one-shot effect.
	 */
	public static void addActorPaticle(Actor button, String effectString,
			Group group, float sx, float sy, boolean isLoop) {
		GParticleSystem system = GParticleTools
				.getParticleSystem(effectString);
		GParticleSprite sprite = system.create(group, button.getX()
				+ button.getWidth() / 2, button.getY() + button.getHeight() / 2);
		sprite.setLoop(isLoop);
		sprite.setScaleX(sx);
		sprite.setScaleY(sy);
		group.addActor(sprite);
	}

	/**
	 * Same as the actor form, but at an explicit point in group coordinates.
	 */
	public static void addActorPaticle(String effectString, Group group,float x,float y,
			float sx, float sy,boolean isLoop) {
		GParticleSystem system = GParticleTools
				.getParticleSystem(effectString);
		GParticleSprite sprite = system.create(group, x,y);
		sprite.setLoop(isLoop);
		sprite.setScaleX(sx);
		sprite.setScaleY(sy);
		group.addActor(sprite);
	}
	
	
	/**
	 * Plays the sound once the added-up time is greater than delay. The check comes before delta
	 * is added, so even a delay of 0 plays on the second frame, not the first.
	 */
	public static Action addMusicAction(final float delay,final String name){
		return GSimpleAction.simpleAction(new ActInterface() {
			float time;
			@Override
			public boolean act(float delta, Actor actor) {
				if(time>delay){
					GSound.playSound(name);
					return true;
				}else{
					time+=delta;
					return false;
				}
			}
		});
	}
	/**
	 * Same timing as addMusicAction, but goes through GSound.playVoice.
	 */
	public static Action addMusic1Action(final float delay,final String name){
		return GSimpleAction.simpleAction(new ActInterface() {
			float time;
			@Override
			public boolean act(float delta, Actor actor) {
				if(time>delay){
					GSound.playVoice(name);
					return true;
				}else{
					time+=delta;
					return false;
				}
			}
		});
	}
	
	/**
	 * Same delay pattern, then calls GDevice.playVibrate(1) once.
	 */
	public static Action shake(final float delay){
		return GSimpleAction.simpleAction(new ActInterface() {
			float time;
			@Override
			public boolean act(float delta, Actor actor) {
				if(time>delay){
					GDevice.playVibrate(1);
					return true;
				}else{
					time+=delta;
					return false;
				}
			}
		});
	}
	
	/**
	 * Builds the achievement banner one time; later calls return at the guard. It starts at (90,
	 * -90), the same spot the slide-out in drawAch sends it back to.
	 */
	public static void initAchGroup(){
		if(achGroup!=null)return;
		achGroup=new Group();
		achGroup.addActor(new Image(GAssetsManager.getTextureAtlas("ui/tip.pack").findRegion("02")));
		achLabel=createLabel("", Color.YELLOW, 1);
		achLabel.setPosition(20, 10);
		achGroup.addActor(achLabel);
		achGroup.setPosition(90, -90);
	}
	/**
	 * Needs initAchGroup first, because achGroup is null until then.
	 */
	public static void addAchtolayer(){
		GStage.addToLayer(GLayer.top,achGroup);
	}
	private static Image achGou;
	private static Group achGroup;
	private static Label achLabel;
	private static int index;
	private static GNumSprite lifeTimeNum;
	static SequenceAction achAction;
	/**
	 * Queues one banner pass for each achievement. When the group has no running action, a new
	 * sequence is made and attached; otherwise the pass is appended to the sequence still running.
	 * This way, achievements that come in quickly play one after another and do not overlap. Each
	 * pass plays a sound, sets the name, slides up to y 5 in 0.5 s, holds for 1 s and slides back
	 * in 0.5 s, so about 2 s each. Before initAchGroup this does nothing.
	 */
	public static void drawAch(int achId) {
		if(achGroup==null){
			return;
		}
		if(achGroup.getActions().size==0){
			achAction=Actions.sequence();
			achGroup.addAction(achAction);
		}
		achAction.addAction(GUITools.addMusicAction(0, "planebigtosmall.ogg"));
		achAction.addAction(Actions.sequence(actionSetLabel(achLabel,achId),Actions.moveTo(90, 5,0.5f),Actions.delay(1f),Actions.moveTo(90, -90, 0.5f)));
	}
	/**
	 * Sets the text when the sequence reaches this step, not when it is queued, so a queued pass
	 * shows its own achievement name.
	 */
	static Action actionSetLabel(final Label label,final int id){
		return GSimpleAction.simpleAction(new ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				label.setText(GAchieveData.getData(id).getName());
				return true;
			}
		});
	}
	static TextureAtlas payAtlas;
	static Group payGroup;
	static byte payIndex;
	/**
	 * When GMessage.isShowPayCg is false, no UI is built: payIndex is reset and success is
	 * reported straight away. Otherwise it removes any earlier panel, loads the atlas, and builds
	 * a dark backdrop, a background, confirm and close buttons, a looping scan effect and a glow
	 * on the confirm button. The panel then grows and fades in.
	 */
	public static void drawPayCG(int id,int screenId){
		if(!GMessage.isShowPayCg){
			GMessage.payIndex=0;
			GMessage.sendSuccess();
			return;
		}

		if(payGroup!=null){
			payGroup.remove();
		}
		payAtlas = GAssetsManager.getTextureAtlas("ui/pay.pack");
		payGroup = new Group();
		GShapeSprite sprite = new GShapeSprite();
		sprite.setColor(0f, 0f, 0f, 0.9f);
		sprite.setPosition(0, 0);
		// The rectangle reaches well past the group's origin, so it still covers the screen after
		// the group is shifted to (5, 17).
		sprite.createRectangle(true, -300, -200, 1000, 1100);
		payGroup.addActor(sprite);
		payGroup.setPosition(5, 17);
		// The origin is set at (240, screenHeight/2) in group coordinates, so the scale-in at the
		// end grows from that point.
		payGroup.setOrigin(240, GMain.screenHeight/2);
		Image bImage = new Image(payAtlas.findRegion("001"));
		payGroup.addActor(bImage);
		final Button goButton = GUI.creatButton(payAtlas.findRegion("002"));
		goButton.setPosition(105, 690);

		GParticleSystem scanSystem = GParticleTools.getParticleSystem("ui_payscan");
		GParticleSprite scanSprite = scanSystem.create(payGroup, 240, GMain.screenHeight/2-90);
		scanSprite.setLoop(true);
		// Tints the button gray while pressed and white on release. The super calls keep
		// ClickListener's press tracking, so clicked still fires.
		goButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				goButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				goButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Sends message 0, then takes the panel down. The group is removed before the
				// atlas is unloaded, so none of its regions are drawn after unloading. The statics
				// are cleared so the next drawPayCG starts fresh.
				GMessage.send(0);
				payGroup.remove();
				payGroup=null;
				payAtlas=null;
				GSound.playSound("button.ogg");
				GAssetsManager.unloadTextureAtlas("ui/pay.pack");
				super.clicked(event, x, y);
			}
		});

		final Button exitButton = GUI.creatButton(payAtlas.findRegion("003"));
		exitButton.setPosition(390, 10);
		exitButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				exitButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				exitButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The close path takes the panel down the same way, but sends no message.
				GSound.playSound("back.ogg");
				payGroup.remove();
				payAtlas=null;
				payGroup=null;
				GAssetsManager.unloadTextureAtlas("ui/pay.pack");
				super.clicked(event, x, y);
			}
		});
		
		payGroup.addActor(exitButton);
		payGroup.addActor(goButton);
		payGroup.addActor(scanSprite);
		GUITools.addBigButtonPaticle(goButton, payGroup, 1, 0.9f);

		// Scale 0 and alpha 0 are the start values; the two actions run in parallel, so growth and
		// fade-in both last 0.3 s.
		payGroup.setScale(0);
		payGroup.setColor(1, 1, 1, 0);
		payGroup.addAction(Actions.scaleTo(1, 1, 0.3f));
		payGroup.addAction(Actions.fadeIn(0.3f));
		GStage.addToLayer(GLayer.ui, payGroup);

	}
	/**
	 * Uses a default delay of 2.5 s; the next overload uses a height of five sixths of the screen.
	 */
	public static void addToast(String info){
		addToast(info,2.5f);
	}
	public static void addToast(final String info,final float delay){
		addToast(info,delay,GMain.screenHeight*5/6);
	}
	static Group toastGroup;
	public static void addToast(final String info,final float delay,final float h){
	}

	
	public static  void judgePayWay(boolean isAbao,boolean isJudge){
		addToastPayWay(isAbao,isJudge);
	}
	
	static Group judgePayGroup;
	static Group tishiGroup;
	/**
	 * Shows the payment-method chooser, first removing any earlier copy. The dark rectangle is
	 * offset opposite to the group's position so it starts near the stage origin. Each choice
	 * stores the mode with setSMSPay (true for the sms image, false for the other), sends message
	 * 6, and removes the chooser from the top layer.
	 */
	public static void addToastPayWay(boolean isAbao ,boolean isJudge){
		if(judgePayGroup!=null){
			judgePayGroup.remove();
			judgePayGroup.clear();
		}
		
			TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
			System.out.println("第三方提示框");
			judgePayGroup = new Group();
			judgePayGroup.setPosition(50, 438);
			judgePayGroup.setSize(380,198);
			GShapeSprite gs=new GShapeSprite();
			gs.createRectangle(true, 0, 0, 480, 968);
			gs.setColor(new Color(0f, 0f, 0f,0.6f));
			gs.setPosition(-50, -444);
			judgePayGroup.addActor(gs);
			Image bImage = new Image(supplyAtlas.findRegion("xuanze"));
			bImage.setX(0);
			judgePayGroup.addActor(bImage);
			Image disanfang=new Image(supplyAtlas.findRegion("partypay"));
			disanfang.setPosition(218, 106);
			judgePayGroup.addActor(disanfang);
			disanfang.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GPlayData.setSMSPay(false);
					GMessage.send(6);
					GStage.removeActor(GLayer.top, judgePayGroup);
				}
			});
			Image sms=new Image(supplyAtlas.findRegion("sms"));
			sms.setPosition(26, 106);
			judgePayGroup.addActor(sms);
			sms.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GPlayData.setSMSPay(true);
					GMessage.send(6);
					GStage.removeActor(GLayer.top, judgePayGroup);
				}
			});
		GStage.addToLayer(GLayer.top, judgePayGroup);
	}
	/**
	 *移动支付成功
	 */
	public static void addSuccessToast(boolean isAbao ,String countent,int id){
		addToastKeFu(isAbao,countent,id);
	}
	/**
	 * Builds the notice only when isAbao is false, replacing any earlier one. Content text goes at
	 * x 40 for id 7 and at x 130 otherwise. A six-second counter closes the panel, or a tap on the
	 * confirm image closes it sooner.
	 */
	public static void addToastKeFu(boolean isAbao ,String countent,int id){
		if(tishiGroup!=null){
			tishiGroup.remove();
			tishiGroup.clear();
		}
		if(!isAbao){
			TextureAtlas supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
			System.out.println("提示框");
			tishiGroup = new Group();
			tishiGroup.setPosition(20, GMain.screenHeight-110);
			tishiGroup.setSize(440,110);
			Image bImage = new Image(supplyAtlas.findRegion("tishibg"));
			bImage.setX(0);
			tishiGroup.addActor(bImage);
			Label content=GUITools.getLabelNew(countent, Color.WHITE, 0.95f,480);
			if(7==id){
				content.setPosition(40, 14);
			}else{
				content.setPosition(130, 14);
			}
			
			tishiGroup.addActor(content);
			
			Label kefu=GUITools.getLabelNew("如有任何疑问请联系客服\n客服电话：012-34567890\n" +
					"详见主菜单客服", Color.ORANGE, 0.84f, 280);
			kefu.setPosition(20, 36);
			tishiGroup.addActor(kefu);
			
			// lifeTimeNum is static, and getCountAction writes to it every frame. Only the counter
			// made most recently shows the countdown.
			lifeTimeNum = new GNumSprite(
					GAssetsManager.getTextureAtlas("ui/play.pack").findRegion("30"),
					6, -3);
			lifeTimeNum.setPosition(242, 83);
			lifeTimeNum.addAction(getCountAction(6, tishiGroup));
			tishiGroup.addActor(lifeTimeNum);
			
			Label zi=GUITools.getLabelNew("秒后消失", Color.WHITE, 0.75f, 280);
			zi.setPosition(260, 87);
			tishiGroup.addActor(zi);
			
			Image qd=new Image(supplyAtlas.findRegion("qd"));
			qd.setPosition(336, 60);
			tishiGroup.addActor(qd);
			qd.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					GStage.removeActor(GLayer.top, tishiGroup);
				}
			});
			GStage.addToLayer(GLayer.top, tishiGroup);
		}
	}
	
	/**
	 * repeat counts hundredths of a second and loses delta*100 each frame. The whole seconds left,
	 * truncated and floored at 0, are shown. For time 6, the first frame already shows 5, and the
	 * group is removed once less than one second remains, about 5 s in. A null group just ends the
	 * action.
	 */
	public static GSimpleAction getCountAction(final int time,final Group group){
		return GSimpleAction.simpleAction(new ActInterface() {
			float repeat=time*100;
			@Override
			public boolean act(float delta, Actor actor) {
				repeat-=delta*100;
				int seconds=Math.max(0, (int)(repeat/100));
				lifeTimeNum.setNum(seconds);
				if(seconds==0){
					if(group!=null){
						group.remove();
						GStage.removeActor(GLayer.top, group);
					}
					return true;
				}
				return false;
			}
		});
	}
	/**
	 * Confirmation dialog over a dimmed backdrop. The confirm image sits 20 px left of the
	 * background's centre and cancel sits 20 px right, both 5 px below its top edge. Cancel
	 * removes the dialog and calls listener.touch so the caller can resume.
	 */
	public static void backToMenu(final GScreen screen,final GTouchListener listener) {
		final Group group = new Group();
		group.addActor(GUITools.getShapeSprite());

		
		TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/back.pack");

		MyImage bg = new MyImage(atlas.findRegion("41"));
		bg.setCenterPosition(GMain.centerX(), GMain.centerY());
		group.addActor(bg);

		MyImage sure = new MyImage(atlas.findRegion("42"));
		sure.setPosition(bg.getCenterX() - sure.getWidth() - 20, bg.getY()
				+ bg.getHeight() - sure.getHeight() - 5);
		group.addActor(sure);
		sure.addClickListener(new MyClickListener() {
			
			@Override
			public void click() {
				group.remove();
				if(GMap.isPKMode()){//PK模式 
					if(GMap.isTelCharge()){//Tel充值
						screen.setScreen(new TelChargeAccountSceen());
					}else{
						screen.setScreen(new EvaluationScreen(1));
					}
				}
				else {
					screen.setScreen(new MenuScreen());
					GRecord.readRecord(0);
				}
			}
		});

		MyImage canel = new MyImage(atlas.findRegion("43"));
		canel.setPosition(bg.getCenterX() + 20, sure.getY());
		group.addActor(canel);
		canel.addClickListener(new MyClickListener() {
			@Override
			public void click() {
				group.remove();
				listener.touch();
			}
		});

		GStage.addToLayer(GLayer.ui, group);
	}

	static Image bgKuang,weibaImage,girlImage;
	static String[] bImages={"002","005","008"};
	static String[] nameImages={"001","006","007"};
	
	public static void initpulicImage(){
		
	}

	/**
	 * Ids for drawTishi that choose what happens after a tap; TS_OPENMAGIC and TS_FALIOPENRETURN
	 * reach the default case, which does nothing more.
	 */
	public static final byte TS_OPENRANK=0,
							 TS_OPENMAGIC=1,
							 TS_FAILOPENRANK=2,
							 TS_FAILREBORN=3,
							 TS_FALIOPENRETURN=4;
	static Group dialogGroup ,group;
	
	/**
	 * A null or empty info returns without showing anything. bgKuang, weibaImage and girlImage are
	 * static images that are not created here, so they must be assigned before the call. Adding
	 * them to this new group takes them out of any earlier one.
	 */
	public static void drawTishi(String info,final byte id){
		if(info==null||info.equals("")){
			return;
		}
		final Group tishiGroup = new Group();
		GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, -480, -420, 1000, 1520);
		shapeSprite.setColor(0,0, 0, 0.8f);
		tishiGroup.addActor(shapeSprite);
		// This plain actor gives the group a hit area about as tall as the screen, so a tap almost
		// anywhere reaches the group's click listener.
		Actor actor = new Actor();
		actor.setWidth(480);
		actor.setHeight(GMain.screenHeight);
		actor.setPosition(0, -200);
		tishiGroup.addActor(actor);
		
		tishiGroup.setPosition(480, GMain.screenHeight-300);
		bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
		bgKuang.setScale(0);
		// The bubble and its tail grow from scale 0 after 0.1 s over 0.2 s, which ends at 0.3 s.
		// That is when the text starts its fade-in, so the words appear once the bubble is full
		// size.
		bgKuang.addAction(Actions.sequence(Actions.delay(0.1f),Actions.scaleTo(1, 1, 0.2f)));
		weibaImage.setPosition(bgKuang.getWidth()-2,135);
		weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
		weibaImage.setScale(0);
		weibaImage.addAction(Actions.sequence(Actions.delay(0.1f),Actions.scaleTo(1, 1, 0.2f)));
		girlImage.setPosition(170, 0);
		tishiGroup.addActor(girlImage);
		tishiGroup.addActor(bgKuang);
		Label infoLabel = createLabel(info, Color.WHITE, 1f);
		infoLabel.setPosition(25,  48);
		infoLabel.setColor(1, 1, 1, 0);
		infoLabel.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeIn(0.1f)));
		tishiGroup.addActor(infoLabel);
		tishiGroup.addActor(weibaImage);
		// The group moves in from x 480 to x 15 over 0.3 s.
		tishiGroup.addAction(Actions.sequence(Actions.moveTo(15, GMain.screenHeight-600, 0.3f)));
		GStage.addToLayer(GLayer.ui, tishiGroup);
		tishiGroup.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				tishiGroup.remove();
				GSound.playSound("button.ogg");
				// After removing the dialog and playing the sound, the id picks the follow-up.
				// TS_OPENRANK sets buyID to 0, or to 1 on screen 5, before reporting success.
				// TS_FAILOPENRANK sets 1 on both branches before reporting failure. TS_FAILREBORN
				// writes record 0 in game mode 2 and reads it otherwise.
				switch (id) {
				case TS_OPENRANK:
					if(GMain.screenId!=5){
						GMessage.buyID=0;
					}
					else{
						GMessage.buyID=1;
					}
					GMessage.getOpenRankSuccess();
					break;
				case TS_FAILOPENRANK:
					if(GMain.screenId!=5){
						GMessage.buyID=1;
					}
					else{
						GMessage.buyID=1;
					}
					GMessage.getOpenRankFailure();
					break;
				case TS_FAILREBORN:
					if(GMap.getGameMode()==2){
						GRecord.writeRecord(0);
					}else{
						GRecord.readRecord(0);
					}
					break;
				default:
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}
	
	/**
	 * Adds a looping effect at (x, y) and an invisible 120x80 hit box centred on the same point.
	 * It is added after the effect, so it is on top for touches. A tap plays a sound and opens
	 * supply 15.
	 */
	public static void addTuhaojin(int x,int y,Group group){
		Actor actor = new Actor();
		actor.setBounds(x-60, y-40, 120, 80);
		GParticleTools.addParticle("ui_tuhaojin",group,x,y,true);
		actor.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.ogg");
				ConfirmSupply.initSupply(15);
				super.clicked(event, x, y);
			}
		});
		group.addActor(actor);
	}
	/**
	 * Sizes the group to the actor and centres it on (240, screenHeight/2). Putting the origin at
	 * the group's middle makes later scaling and rotation turn about its centre.
	 */
	public static void setGroupPropety(Group group,Actor actor){
			group.setWidth(actor.getWidth());
			group.setHeight(actor.getHeight());
			group.setPosition(240-group.getWidth()/2, GMain.screenHeight/2-group.getHeight()/2);
			group.setOrigin(group.getWidth()/2, group.getHeight()/2);
	}
	/**
	 * Puts the actor's centre at (x, y) by subtracting half its size; setCenterPositon does the
	 * same with floats and does nothing for null.
	 */
	public static void setCenterPostion(Actor actor,int x,int y){
		actor.setX(x-actor.getWidth()/2);
		actor.setY(y-actor.getHeight()/2);
	}
	
	
	public static void addNewComerGifts(float x,float y,Group group ,boolean isShop){
		if(GMessage.is_Dx||GMessage.isVivo||GMessage.IS_BDDK||(GMessage.is360WF&&GMain.dialog.getSimId()==2)){
			return;
		}
		
		if(!GMessage.isHaveNewcomer){
			return ;
		}
		if(GMain.dialog.getSimId()!=0
				&& GMain.dialog.getSimId()!=2){
			return ;
		}
		if(GMessage.isBuyed[7]){  
			return ;        
		}
	}
	
	public static void addshopGifts(float x,float y,Group group,boolean menu){
	}
	
	public static void setCenterPositon(Actor actor,float x,float y){
		if(actor==null){
			return;
		}
		actor.setPosition(x-actor.getWidth()/2, y-actor.getHeight()/2);
	}
	
	public static  void addExpliotFlag(int x,int y,Group group,int level){
		
		// The region name is built from the level, and the image is centred on (x, y).
		Image flag=new Image(GAssetsManager.getTextureAtlas("ui/exploit_level.pack").findRegion("junxian"+level+"_s"));
		flag.setPosition(x-flag.getWidth()/2, y-flag.getHeight()/2);
		group.addActor(flag);
		
	}
	
	/**
	 * Splits s into at most three lines: index characters, then index more, then the rest. For
	 * example, a 10-character string with index 4 gives "abcd\nefgh\nij". Strings shorter than
	 * index come back unchanged. A length of exactly index leaves a trailing newline, and anything
	 * after 2*index stays on the third line.
	 */
	public static String getSubString(String s,int index){
		if(s.length()>=index){
			String info1=s.substring(0,index);
			String info2=s.substring(index);
			if(info2.length()>index){
				String info3=info2.substring(0,index);
				String info4=info2.substring(index);
				s=info1+"\n"+info3+"\n"+info4;
			}else{
				s=info1+"\n"+info2;
			}
		}
		return s;
	}
	
	public static GShapeSprite getShapeSprite(){
		return getShapeSprite(0.8f);
	}
	/**
	 * A full-game-size black rectangle 20 px taller than the game height, with the given alpha;
	 * the no-argument form uses 0.8.
	 */
	public static GShapeSprite getShapeSprite(float apha){
		GShapeSprite shapeSprite=new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight()+ 20);
		shapeSprite.setColor(0f, 0f, 0f, apha);
		
		return shapeSprite;
	}
	
	/**
	 * Returns the looping effect actor so the caller can place or remove it.
	 */
	public static Actor addArrow(float x,float y,Group group){
		return GParticleTools.addParticle("jiaoxuequan", group, x, y, true);
	}
	public static Actor addCornerMark(Actor actor,int num,float x,float y){
		
		MyImage corn=new MyImage(GAssetsManager.getTextureAtlas("ui/tools.pack").findRegion("point"+num));
		// Alignment 1 is libGDX Align.center, so the mark's centre sits at the actor's right edge
		// plus x and its bottom plus y. The mark goes into the actor's parent, so the actor must
		// already have one; the other overload takes the group explicitly.
		corn.setPosition(actor.getX()+actor.getWidth()+x, actor.getY()+y, 1);
		actor.getParent().addActor(corn);
		return corn;
	}
	
	public static Actor addCornerMark(Actor actor,int num,float x,float y,Group group){
		
		MyImage corn=new MyImage(GAssetsManager.getTextureAtlas("ui/tools.pack").findRegion("point"+num));
		corn.setPosition(actor.getX()+actor.getWidth()+x, actor.getY()+y, 1);
		group.addActor(corn);
		return corn;
	}
	
	
	/**
	 * Drop-gift popup. When the first flag is set, it only marks teach step 26 as done. Otherwise
	 * it shows nothing if the gift was already seen and item 7 is bought, if rank is at least 3,
	 * or if play count is over 1. The first showing dims the screen at 0.5 alpha; later showings
	 * use a fully clear backdrop.
	 */
	public static void addDropGift(float x,float y){
		
		//兼容小米
		if(GMessage.isXiaoMi){
			GPlayData.setTeached(26, true);
			return;
		}
		
		boolean isfirst = GPlayData.isTeached(26)?false:true;
		if((!isfirst&&GMessage.isBuyed(7))||GPlayData.getRank()>=3
				||GPlayData.getPlayCount()>1){
			return ;
		}
		
		// The game is paused before the popup is built, and the pause is asserted again when the
		// grow-in ends.
		GScene.pauseGame(true);
		final Group group=new Group();
		group.setPosition(x, y);
		
		final GShapeSprite shapeSprite= getShapeSprite(isfirst?0.5f:0f);
		GStage.addToLayer(GLayer.ui, shapeSprite);
		final MyImage image=new MyImage(GAssetsManager.getTextureAtlas("ui/supply.pack").findRegion("26"));
		image.setCenterPosition(0 ,0);
		final GParticleSprite p=GParticleTools.addActorPaticle(image, "ui_dingzhi_fgjinbi", group, 1, 1, true);
		p.setVisible(false);
		p.setX(image.getCenterX()+50);
		p.setY(image.getCenterY()-20);
		group.addActor(image);
		GStage.addToLayer(GLayer.ui, group);
		
		image.addClickListener(new DropGiftClickListener(group, shapeSprite));
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setScale(0);
		// The image waits 0.5 s and then grows in over 0.5 s, while the group moves from (x, y) to
		// the screen centre in the same 0.5 s. The final step shows the sparkle, plays a sound,
		// and on the first showing adds a pointer arrow above the image.
		image.addAction(Actions.sequence(Actions.delay(0.5f),Actions.scaleTo(1, 1,0.5f),GSimpleAction.simpleAction(new ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				GScene.pauseGame(true);
				p.setVisible(true);
				actor.setVisible(true);
				GSound.playSound("fanpai.ogg");
				if(isfirst){
					group.addActor(addArrow(image.getCenterX(), image.getY()+60, group));					
				}
				
				return true;
			}
		})));
		
		group.addAction(Actions.moveTo(GMain.centerX(), GMain.centerY(), 0.5f));
	}
	
	

	/** 点击礼包后事件处理
	 * */
	private static class DropGiftClickListener implements MyImage.MyClickListener {

		/**
		 * Holds the gift group and its backdrop so one tap can remove both.
		 */
		private final GShapeSprite shapeSprite;
		private final Group group;

		DropGiftClickListener(Group group, GShapeSprite sprite) {
			this.group = group;
			this.shapeSprite = sprite;
		}

		/**
		 * After removing the popup, it either opens the free gift, marking teach step 26 done when
		 * that gift's listener fires, or, on the second rank of a first replay in game mode 0
		 * without item 7, opens supply 7. In the second branch the game is unpaused by the
		 * purchase callback whether the purchase succeeds or fails.
		 */
		@Override
		public void click() {
			group.remove();
			shapeSprite.remove();

			if (GPlayData.isFirstRank()) {
				ConfirmSupply.initFreeGift(new GTouchListener() {
				
					@Override
					public void touch() {
						GPlayData.setTeached(26, true);
					}
				});
			} else if( GPlayData.getPlayCount()==1 && GPlayData.getRank()==2
					&& GMap.getGameMode() == 0 && !GMessage.isBuyed(7)) {
			
				ConfirmSupply.initSupply(7);
				GMessage.setdThings(new GMessage.DoUIThings() {
				
					@Override
					public void sendSuccess() {
						GScene.pauseGame(false);
					}
				
					@Override
					public void sendFail() {
						GScene.pauseGame(false);
					}
				});
			}
		}
	}
}
