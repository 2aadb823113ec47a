/*
 * Runs a card-flip reward round with six cards in a three-by-two grid: card 0 holds crystals,
 * cards 1 to 4 hold one reward of each type, and card 5 is a VIP card. Picking any of cards 0 to 4
 * once swaps card 0 into that slot, flips it and pays its crystals, then flips cards 1 to 4 after
 * a delay without paying them. Cards 1 to 4 pay only through the title button's purchase, and card
 * 5 only through its own purchase. The title and give-up buttons stay hidden until a pick is made.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GMessage.DoUIThings;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.ChangeSomething;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage.MyClickListener;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Teach;
import com.sg.gardavio.gameLogic.util.Teach.TeachListener;

public class TurnCardsScreen extends BaseScreen {

	/**
	 * One card: a background, a type icon and a number sprite, covered by a back image until
	 * setAction flips it.
	 */
	class Card extends Group {
		private MyImage back;
		private boolean isFinished;
		GNumSprite numSprite;
		private MyImage typeImage;
		/**
		 * Icon regions indexed by type, in the same order as the cases in addNum: crystals, bombs,
		 * shields, life.
		 */
		String[] region = { "12", "13", "14", "27" };
		private int num;
		private int type;
		private boolean isVip;

		public void setCenterPosition(float x, float y) {
			setPosition(x, y, Align.center);
		}

		public Card(int num, int type, boolean vip) {
			this.num = num;
			this.type = type;
			isVip = vip;
		}

		public void init() {
			back = new MyImage(eAtlas.findRegion(isVip ? "09" : "07"));
			MyImage bg = new MyImage(eAtlas.findRegion(isVip ? "10" : "08"));
			GUITools.setGroupPropety(this, bg);
			setPosition(0, 0);
			addActor(bg);
			String region1 = region[type];
			typeImage = new MyImage(eAtlas.findRegion(region1));
			typeImage.setCenterPosition(bg.getCenterX(), bg.getCenterY() - 20);
			addActor(typeImage);
			numSprite = new GNumSprite(eAtlas.findRegion("05"), num, -5,
					(byte) 4);
			numSprite.setCenterPosition(bg.getCenterX(), bg.getCenterY() + 55);
			addActor(numSprite);

			// The back is added last so it draws over the face; hiding it in setAction is what
			// reveals the card.
			addActor(back);

			// When MyImage runs this callback it reapplies the icon and number from type and num,
			// so values changed through setProtety reach the display.
			typeImage.setChangething(new MyImage.ChangeSomething() {

				@Override
				public void doSomething(float delta) {

					typeImage.setRegion(eAtlas.findRegion(region[type]));
					numSprite.setNum(num);
				}
			});

		}

		/**
		 * Fakes a flip: width shrinks to zero in 0.2 s, the back is hidden at that moment, then
		 * width grows back in 0.2 s. Icon and number stay hidden for 0.4 s so they appear only
		 * once the card faces front, and isFinished makes later calls do nothing.
		 */
		public void setAction() {
			if (!isFinished) {

				SequenceAction action = Actions.sequence();
				action.addAction(Actions.scaleTo(0, 1, 0.2f));
				action.addAction(setbackVisible(false));
				action.addAction(Actions.scaleTo(1, 1, 0.2f));
				addAction(action);
				numSprite.setVisible(false);
				numSprite.addAction(Actions.sequence(Actions.delay(0.4f),
						Actions.visible(true)));
				typeImage.setVisible(false);
				typeImage.addAction(Actions.sequence(Actions.delay(0.4f),
						Actions.visible(true)));
				GSound.playSound("fanpai.ogg");
				isFinished = true;
			}
		}

		@Override
		public void act(float delta) {
			super.act(delta);
		}

		public void setProtety(int num, int type) {
			this.num = num;
			this.type = type;
		}

		private void addACtionTofront() {
			addAction(Actions.scaleTo(1, 1, 0.5f));
		}

		/**
		 * Type 3 adds one life whatever num holds; any type outside 0 to 3 adds nothing.
		 */
		public void addNum() {
			switch (type) {
			case 0:
				GPlayData.addCrystal(num);

				break;
			case 1:
				GPlayData.setBomb(GPlayData.getBomb() + num);

				break;
			case 2:
				GPlayData.setShield(GPlayData.getShield() + num);

				break;
			case 3:
				GPlayData.addLife();

				break;
			default:
				break;
			}
		}

		public void addSelectPartcle() {
			GParticleTools.addActorPaticle(typeImage, isVip ? "ui_tongji_daojuvip"
					: "ui_tongji_daoju", this, 1, 1, true);
			// Re-adding typeImage moves it to the end of the group's child list, so it draws above
			// every other child.
			addActor(typeImage);
		}

		private Action setbackVisible(final boolean visible) {
			return GSimpleAction.simpleAction(new ActInterface() {

				@Override
				public boolean act(float delta, Actor actor) {
					back.setVisible(visible);
					return true;
				}
			});
		}

		private void moveToCenter() {
		}

	}

	class CardData {
		int num;
		int type;
	}

	private MyImage selectBg;
	/**
	 * Amounts for cards 1 to 4, one row per rowIndex, column j matching types[j]. All three rows
	 * are equal, so card 1 gets 50000 crystals, cards 2 and 3 get 10 bombs and 10 shields, and
	 * card 4 a life.
	 */
	private int[][] random = { { 50000, 10, 10, 1 }, { 50000, 10, 10, 1 },
			{ 50000, 10, 10, 1 } };
	private int[] types = { 0, 1, 2, 3 };
	CardData[] cardData = new CardData[6];
	private Card[] eachCard = new Card[6];
	private TextureAtlas eAtlas;
	private boolean isGetVip;
	private boolean isGetOne;
	private boolean buyed;
	private float teachY;
	private int selectId;
	private int num;
	private int type;

	/**
	 * Example: a roll of 3 gives card 0 300 crystals. For card 5, MathUtils.random(2) picks type 0
	 * to 2 inclusive, so the VIP card is never a life card; getNum then gives 800 to 1200 crystals
	 * or 1 to 2 bombs or shields.
	 */
	private void initData() {

		rowIndex = MathUtils.random(0, 2);
		for (int i = 0; i < cardData.length; i++) {
			cardData[i] = new CardData();
			if (i == 0) {// 钻石区
				cardData[i].type = 0;
				cardData[i].num = MathUtils.random(1, 6) * 100;

			} else if (i == cardData.length - 1) {

				cardData[i].type = MathUtils.random(2);
				cardData[i].num = getNum(cardData[i].type);

			} else {
				cardData[i].type = types[i - 1];
				cardData[i].num = random[rowIndex][i - 1];
			}
		}

	}

	private int getNum(int type) {
		int num;
		switch (type) {
		case 0:
			num = MathUtils.random(8, 12) * 100;
			break;

		default:
			num = MathUtils.random(1, 2);
			break;
		}
		return num;
	}

	@Override
	public void init() {
		initData();
		eAtlas = GAssetsManager.getTextureAtlas("ui/evaluation.pack");
		MyImage bg = new MyImage(getTextureAtlas("evaluation_bg").findRegion(
				"bg"));
		addToLayer(bg);

		GSound.pauseMusic();

		MyImage bg1 = new MyImage(eAtlas.findRegion("25"));
		bg1.setCenterPosition(GMain.centerX(), GMain.centerY());
		addToLayer(bg1);
		// teachY is the centre Y of the first card row; the second row is 200 further, and the
		// selection frame uses the same base.
		teachY = bg1.getY() + 145;
		selectBg = new MyImage(eAtlas.findRegion("24"));
		selectBg.setVisible(false);
		for (int i = 0; i < 6; i++) {
			// Example: i = 4 gives column 1 and row 1, so x = 240 and y = teachY + 200; only index
			// 5 becomes the VIP card.
			float x = (i % 3) * 130 + 110, y = teachY + (i / 3) * 200;

			eachCard[i] = new Card(cardData[i].num, cardData[i].type,
					i == cardData.length - 1 ? true : false);
			eachCard[i].init();
			eachCard[i].setCenterPosition(x, y);
			addToLayer(eachCard[i]);

			float centerX = GMain.centerX() - eachCard[i].getWidth() / 2;
			float centerY = GMain.centerY() - eachCard[i].getHeight() / 2;
			SequenceAction action = Actions.sequence();
			eachCard[i].addAction(action);
			final int index = i;
			eachCard[i].addListener(new ClickListener(){
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					selectId = index;
					

					// The VIP card pays once, either at once if purchase 17 is already owned or
					// after the request succeeds; a failure leaves it face down so it can be
					// clicked again.
					if (eachCard[index].isVip) {

						if (!isGetVip) {
							if (GMessage.isBuyed(17)) {
								
								eachCard[index].setAction();
								eachCard[index].addNum();
								
								isGetVip=true;
							} else {
								//charge
								ConfirmSupply.initSupply(17);
								GMessage.setdThings(new DoUIThings() {
									
									
									@Override
									public void sendSuccess() {
										eachCard[index].setAction();
										isGetVip=true;
										eachCard[index].addNum();
										
										
									}
									
									@Override
									public void sendFail() {
										
									}
								});
							}

						}
					} else {

						// Only one ordinary pick is allowed; the frame goes to the clicked slot, 5
						// past the card centre, which is where card 0 lands after the swap.
						if (!isGetOne) {
							
							turnAllCard(index);
							float x1 = (index % 3) * 130 + 110, y1 = teachY+ (index / 3) * 200
									+ 5;
							selectBg.setCenterPosition(x1, y1);
							isGetOne = true;

						}

					}
				}
			});

		}
		addToLayer(selectBg);
		// isYDWF is true when confirmation 1 is not shown; it picks the title image, centres the
		// title instead of 100 to the left, and replaces the give-up button beside it with an X at
		// the panel's right edge.
		boolean isYDWF = ConfirmSupply
				.isShowConfirm(1) ? false : true;

		MyImage title = new MyImage(eAtlas.findRegion(isYDWF ? "GMQB" : "11"));
		float x = GMain.centerX()- (isYDWF ? 0 : 100);
		title.setCenterPosition(x, bg1.getY() + 490);
		GStage.addToLayer(GLayer.ui, title);
		title.standOut(1.2f);
		title.addClickListener(new MyClickListener() {

			@Override
			public void click() {
				// buyed blocks a second purchase once one succeeds; success credits cards 1 to 4,
				// the ones a pick flips without paying.
				if (!buyed) {

					ConfirmSupply.initSupply(19);
					GMessage.setdThings(new DoUIThings() {
						
						@Override
						public void sendSuccess() {
							buyed = true;
							for (int i = 0; i < cardData.length; i++) {
								if (i != 0 && i != cardData.length - 1) {
									eachCard[i].addNum();
								}
							}
							
						}
						
						@Override
						public void sendFail() {
							
						}
					});
					
				}
			}
		});

		MyImage giveup=null;
		if (isYDWF) {
			giveup = new MyImage(GAssetsManager.getTextureAtlas(
					"ui/supply.pack").findRegion("X"));
			giveup.setCenterPosition(bg1.getX() + bg1.getWidth(),
					bg1.getY() + 30);
		} else {
			giveup = new MyImage(eAtlas.findRegion("16"));
			giveup.setCenterPosition(GMain.centerX() + 100, bg1.getY() + 490);
		}
		GStage.addToLayer(GLayer.ui, giveup);
		
		giveup.addClickListener(new MyClickListener() {
			
			@Override
			public void click() {
				GRecord.writeRecord(0);
				setScreen(new EvaluationScreen(1));
				
			}
		});
		final MyImage image = giveup;
		// Title and give-up stay hidden until isGetOne is set by a pick or by the tutorial.
		giveup.setChangething(new ChangeSomething() {
			
			@Override
			public void doSomething(float delta) {
				if (isGetOne) {
					image.setVisible(true);
					title.setVisible(true);
				} else {
					image.setVisible(false);
					title.setVisible(false);
				}
			}
		});
		this.initTeach();

	}

	/**
	 * Card 0's crystals are paid at once and its position is swapped with the picked card, so the
	 * crystal card appears where the player clicked; with index 0 the swap changes nothing. The
	 * frame shows after 0.5 s, and the action chained on card 0 flips cards 1 to 4 after 0.8 s,
	 * leaving card 5 face down.
	 */
	private void turnAllCard(int index) {
		
		GPlayData.addCrystal(eachCard[0].num);
		changeCardPos(eachCard[index], eachCard[0]);
		eachCard[0].setAction();
		selectBg.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.visible(true)));
		eachCard[0].addSelectPartcle();
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.delay(0.8f));
		action.addAction(GSimpleAction.simpleAction(new ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				for (int i = 0; i < cardData.length; i++) {
					if (i != 0 && i != cardData.length - 1) {
						eachCard[i].setAction();
					}
				}
				return true;
			}
		}));
		eachCard[0].addAction(action);

	}

	private void changeCardPos(Card card1, Card card2) {
		float x = card1.getX(), y = card1.getY();
		card1.setPosition(card2.getX(), card2.getY());
		card2.setPosition(x, y);
	}

	int rowIndex;

	public TurnCardsScreen() {

	}
	
	
	/**
	 * Called from every init with no tutorial-done check: a dialog first, then a prompt on card 0.
	 * Touching it makes the pick for the player: isGetOne blocks further ordinary picks, the frame
	 * goes to slot 0, and turnAllCard(0) runs with no swap.
	 */
	public void initTeach(){
		final Teach teach  = new Teach();
		teach.init(25, 2);
		teach.showDialog(GStrRes.teach_TURNCARDS.get(), new TeachListener() {
			
			@Override
			public void touch(int id) {
				teach.setTouchActor(eachCard[0],false, new TeachListener() {
					
					@Override
					public void touch(int id) {
						isGetOne = true;
						// The second plus is unary, so this is teachY + 5 at x 110, the same spot
						// the click handler uses for slot 0.
						selectBg.setCenterPosition(110, teachY+ + 5);
						addToLayer(eachCard[0]);
						addToLayer(selectBg);
						
						turnAllCard(0);
						teach.endTeach();
					}
					
					@Override
					public void start() {
						
					}
				});
			}
			
			@Override
			public void start() {
				teach.setSoundName("fanpaijiao.ogg");
			}
		});
		
		GStage.addToLayer(GLayer.ui, teach);
	}
	
	public interface nextScreen{
		void setNextScreen();
	}
}
