/*
 * Builds the end-of-round result screen and its follow-up tutorial steps. init loads the
 * "evaluation" atlas and lays down the backdrop and bottom buttons through initBg. When gameResult
 * is -1 it builds the defeat panel; otherwise it builds the result frame and the rank-up popup,
 * then may queue a red-packet popup and a tutorial on the UI layer group. Every count on the
 * panels rises through changeNumAction, an action that updates a number sprite each frame. The
 * Player actor made in initFrame is kept in a field so dispose can free it.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CalculateRank;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Teach;
import com.sg.gardavio.gameLogic.util.Toast;
import com.jallara.Player;
import com.jallara.State;

public class EvaluationScreen extends BaseScreen {
    /**
     * Loaded at the start of init before any builder runs, because initBg, initDefeated,
     * initFrame, the tutorials and the red packet all read their regions from it.
     */
    private TextureAtlas evaAtlas;
    /**
     * A value of -1 selects the defeat layout in init and region "18" in initBg; any other value
     * is handed on unchanged to UpgradeScreen.
     */
    private int gameResult;

    public EvaluationScreen(int gameResult) {
        this.gameResult = gameResult;
    }

    /**
     * When isUpgrade is true, every count appears at once with no sound, the rank-up check is
     * skipped, and the red-packet delay drops from 1.2 to 0.3 seconds.
     */
    public EvaluationScreen(boolean isUpgrade, int gameResult) {
        this.isUpgrade = isUpgrade;
        this.gameResult = gameResult;
    }

    private boolean isUpgrade;

    @Override
    public void init() {
        // The base screen is set up first so that getTextureAtlas and addToLayer work for the
        // builders below.
        super.init();
        evaAtlas = getTextureAtlas("evaluation");
        initBg();
        if (gameResult == -1) {
            initDefeated();
        } else {
            // Music is paused only on the result path; the defeat path leaves it playing.
            GSound.pauseMusic();
            initFrame();
            initRankUp();
            // While tutorial 9 is unfinished, touch on the UI group stays off until the tutorial
            // has been shown, so taps cannot leave the screen first.
            if (!GPlayData.isTeached(9)) {
                GLayer.ui.getGroup().setTouchable(Touchable.disabled);
                SequenceAction action = Actions.sequence();
                // The red packet is offered only at rank 3 or above, and only after tutorials 8
                // and 20 are both done; otherwise the sequence goes straight to the one-second
                // delay.
                if (GPlayData.getRank() >= 3 && GPlayData.isTeached(8) && GPlayData.isTeached(20)) {
                    // The shorter delay on upgrade matches the counts, which finish at once in
                    // that case instead of over about 1.2 seconds.
                    action.addAction(Actions.delay(isUpgrade ? 0.3f : 1.2f));
                    action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

                        @Override
                        public boolean act(float delta, Actor actor) {
                            addRedPacket();
                            return true;
                        }
                    }));
                }
                // Touch is turned back on in the same step that builds the tutorial, so the UI
                // stays locked for one second after the red packet appears, or one second from the
                // start when there is none.
                action.addAction(Actions.delay(1f));
                action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

                    @Override
                    public boolean act(float delta, Actor actor) {
                        initTeach();
                        GLayer.ui.getGroup().setTouchable(Touchable.enabled);
                        return true;
                    }
                }));

                // The sequence is attached to the UI layer group, so it advances only while that
                // group acts; pausing the group, as initRankUp does, also holds the sequence back.
                GLayer.ui.getGroup().addAction(action);
            }
        }
    }

    /**
     * Builds the defeat panel: score, crystal and kill counts, plus a button that opens the rank
     * list. Each count uses time 0, so it shows its final value on the first frame.
     */
    private void initDefeated() {
        Group group = new Group();
        MyImage image = new MyImage(evaAtlas.findRegion("17"));
        image.setCenterPosition(GMain.gameWidth() / 2, 200);
        group.addActor(image);

        MyImage bg = new MyImage(evaAtlas.findRegion("04"));
        bg.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2, 2);
        group.addActor(bg);

        // These coordinates are read after the anchored placement, so the offsets below count from
        // where bg actually landed, and the rows line up with those in initFrame.
        float x = bg.getX(), y = bg.getY();
        GNumSprite numSprite = new GNumSprite(evaAtlas.findRegion("05"), 0, -1);
        numSprite.setPosition(x + 90, y + 117);
        numSprite.addAction(changeNumAction(numSprite, 0, GPlayData.getScore(), 0));
        group.addActor(numSprite);

        numSprite = new GNumSprite(evaAtlas.findRegion("05"), 0, -1);
        numSprite.setPosition(x + 125, y + 153);
        numSprite.addAction(changeNumAction(numSprite, 0, GPlayData.getCrystal(), 0));
        group.addActor(numSprite);

        numSprite = new GNumSprite(evaAtlas.findRegion("05"), 0, -1);
        numSprite.setPosition(x + 90, y + 195);
        numSprite.addAction(changeNumAction(numSprite, 0, GPlayData.getKillNum(), 0));
        group.addActor(numSprite);

        image = new MyImage(evaAtlas.findRegion("19"));
        image.setCenterPosition(bg.getCenterX(), bg.getCenterY());
        group.addActor(image);
        // The group is added to the layer before the "30" button joins it; the button still shows
        // because it is added to the same group instance.
        addToLayer(group);

        image = new MyImage(evaAtlas.findRegion("30"));
        image.setCenterPosition(bg.getCenterX(), bg.getHeight() + y + 100);
        group.addActor(image);

        image.addClickListener(new MyImage.MyClickListener() {
            @Override
            public void click() {
                setScreen(new RankListScreen());
            }
        });
    }

    /**
     * Picks at most one tutorial. The role tutorial runs when coming from an upgrade with tutorial
     * 20 unfinished. Otherwise tutorial 9 runs when tutorial 8 is done and rank is above 2, and
     * tutorial 8 runs when it is not done. The last two conditions exclude each other, so the
     * single shared Teach is set up only once.
     */
    private void initTeach() {

        Teach teach = new Teach();
        boolean roleTeached = GPlayData.isTeached(20);
        if (isUpgrade && !roleTeached) {
            teach.init(20, 1);
            MyImage image = new MyImage(evaAtlas.findRegion("01"));
            // The touch target reuses the "01" region at the same anchored spot as the right-hand
            // bottom button in initBg, so the highlight covers that button.
            image.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);
            teach.setTouchActor(image, new Teach.TeachListener() {

                @Override
                public void touch(int type_id) {
                    // Plane 2 is selected before SelectRolesScreen opens, so that screen sees it
                    // as the current plane.
                    GPlayData.setCurPlane(2);
                    setScreen(new SelectRolesScreen());
                    teach.endTeach();
                }

                @Override
                public void start() {
                }
            });
            GStage.addToLayer(GLayer.top, teach);
        } else {
            boolean evaTeached = GPlayData.isTeached(8);
            GPlayData.isTeached(9);
            if (evaTeached && GPlayData.getRank() > 2) {
                teach.init(9, 3);
                // Three dialogs are chained: each touch opens the next one, and each start
                // callback sets that step's voice clip. Only the last touch ends the tutorial.
                teach.showDialog(GStrRes.teach_eva_2.get(), new Teach.TeachListener() {

                    @Override
                    public void touch(int type_id) {

                        teach.showDialog(GStrRes.teach_eva_2_1.get(), 4, new Teach.TeachListener() {

                            @Override
                            public void touch(int type_id) {
                                teach.showDialog(GStrRes.teach_eva_3.get(), 2, new Teach.TeachListener() {

                                    @Override
                                    public void touch(int type_id) {
                                        teachTouch();
                                        teach.endTeach();
                                    }

                                    @Override
                                    public void start() {
                                        teach.setSoundName("bumei2.ogg");
                                    }
                                });
                            }

                            @Override
                            public void start() {
                                teach.setSoundName("kenan9.ogg");
                            }
                        });
                    }

                    @Override
                    public void start() {
                        teach.setSoundName("bumei1.ogg");

                    }
                });
                GStage.addToLayer(GLayer.top, teach);
            }
            if (!evaTeached) {
                // Two dialogs, then a touch target that copies the left bottom button from initBg
                // ("06" at the same anchor), with a corner mark and particles added to the
                // tutorial layer.
                teach.init(8, 1);

                teach.showDialog(GStrRes.teach_eva_1.get(), new Teach.TeachListener() {

                    @Override
                    public void touch(int type_id) {

                        teach.showDialog(GStrRes.teach_eva_1_1.get(), 2, new Teach.TeachListener() {

                            @Override
                            public void touch(int type_id) {
                                MyImage image = new MyImage(evaAtlas.findRegion("06"));
                                image.setPosition(0, GMain.gameHeight(), 3);
                                teach.setTouchActor(image, new Teach.TeachListener() {

                                    @Override
                                    public void touch(int type_id) {
                                        teach.endTeach();
                                        // The tutorial is ended before the screen switch, the
                                        // reverse of the role tutorial above.
                                        setScreen(new UpgradeScreen(true,gameResult));
                                    }

                                    @Override
                                    public void start() {
                                    }
                                });
                                GUITools.addCornerMark(image, 5, 0, 0, teach);
                                GParticleTools.addActorPaticle(image, "ui_all_fanhui", teach, 1f, 1, true);

                            }

                            @Override
                            public void start() {
                                teach.setSoundName("qianghuajiao.ogg");
                            }
                        });

                    }

                    @Override
                    public void start() {
                        teach.setSoundName("ali5.ogg");
                    }
                });

                GStage.addToLayer(GLayer.top, teach);
            }
        }

    }

    /**
     * Called from initFrame in PK mode. It shows tutorial 33 as one dialog whose touch returns to
     * MenuScreen.
     */
    private void initEndLessTeach() {
        Teach teach = new Teach();
        teach.init(33, 2);
        teach.showDialog(GStrRes.teach_eva_4.get(), new Teach.TeachListener() {

            @Override
            public void touch(int type_id) {
                setScreen(new MenuScreen());
            }

            @Override
            public void start() {

            }
        });
        GStage.addToLayer(GLayer.top, teach);

    }

    private void teachTouch() {
        SequenceAction action = new SequenceAction();
        action.addAction(Actions.delay(3));
    }

    @Override
    public void run() {
        super.run();
    }

    @Override
    public void dispose() {
        // player is set only by initFrame, so on the defeat path it stays null, which is why it is
        // checked before free.
        super.dispose();
        if (player != null) {
            player.free();
        }
    }

    /**
     * Builds the result panel. Its rows sit at fixed offsets from bg: total at y+80, user score at
     * y+117, money at y+153 and kills at y+195, plus a boss red count at y+237. The count times of
     * 1, 1, 1.1 and 1.2 seconds make the rows finish one after another unless isUpgrade sets them
     * all to 0.
     */
    private void initFrame() {
        if (GMap.getGameMode() == GMap.MODE_PK) {
            // The high score is raised before the total sprite reads it, so in PK mode that sprite
            // counts to max(old high, this round).
            GPlayData.setHighScore(Math.max(GPlayData.getHighScore(), GPlayData.getUserScore()));
        }
        Group group = new Group();
        player = Player.createPlayer("TJ-kenan", false, State.idel);
        player.setPosition(GMain.gameWidth() / 2, 250);
        group.addActor(player);

        MyImage bg = new MyImage(evaAtlas.findRegion("04"));
        bg.setPosition(GMain.gameWidth() / 2, GMain.gameHeight() / 2, 2);
        group.addActor(bg);

        float x = bg.getX(), y = bg.getY();

        MyImage zongfen = new MyImage(evaAtlas.findRegion("zongfen"));
        zongfen.setPosition(x + 35, y + 75);

        GNumSprite numSprite = new GNumSprite(evaAtlas.findRegion("05"), 0, -1);
        numSprite.setPosition(x + 90, y + 80);
        numSprite.addAction(changeNumAction(numSprite, 0, GMap.getGameMode() == GMap.MODE_PK ? GPlayData.getHighScore() : GPlayData.getScore(), isUpgrade ? 0 : 1));

        // The total row is created in every mode but added to the group only outside PK mode.
        if (!GMap.isPKMode()) {
            group.addActor(zongfen);
            group.addActor(numSprite);
        }

        numSprite = new GNumSprite(evaAtlas.findRegion("05"), 0, -1);
        numSprite.setPosition(x + 90, y + 117);
        numSprite.addAction(changeNumAction(numSprite, 0, GPlayData.getUserScore(), isUpgrade ? 0 : 1));
        group.addActor(numSprite);

        numSprite = new GNumSprite(evaAtlas.findRegion("05"), 0, -1);
        numSprite.setPosition(x + 125, y + 153);
        int money = GPlayData.getCurMoney();
        if (GMap.isPKMode()) {
            // PK rounds pay one crystal per 100 points through integer division, for example 12345
            // * 10 / 1000 = 123, and the record is saved straight away. The product is an int, so
            // it overflows once the score is above 214748364.
            money = GPlayData.getUserScore() * 10 / 1000;
            GPlayData.addCrystal(money);
            GRecord.writeRecord(0);
        }
        numSprite.addAction(changeNumAction(numSprite, 0, money, isUpgrade ? 0 : 1.1f));
        if (!isUpgrade) {
            // Both clips start at the same time as the counts; with isUpgrade they are skipped
            // because the counts finish at once.
            GSound.playSound("score.ogg");
            GSound.playSound("jisuanbg.ogg");
        }
        group.addActor(numSprite);

        numSprite = new GNumSprite(evaAtlas.findRegion("05"), 0, -1);
        numSprite.setPosition(x + 90, y + 195);
        numSprite.addAction(changeNumAction(numSprite, 0, GPlayData.getCurKillNum(), isUpgrade ? 0 : 1.2f));
        group.addActor(numSprite);

        addToLayer(group);

        if (GMap.getGameMode() == GMap.MODE_BOSS) {
            numSprite = new GNumSprite(evaAtlas.findRegion("05"), 0, -1);
            numSprite.setPosition(x + 125, y + 195 + 42);
            numSprite.addAction(changeNumAction(numSprite, 0, GPlayData.getCurRedNum(), isUpgrade ? 0 : 1.2f));
            group.addActor(numSprite);

            MyImage image = new MyImage(evaAtlas.findRegion("26"));
            image.setPosition(x + 30, y + 195 + 35);
            group.addActor(image);
        }

        // The rank-list button gets its listener in every mode, but it is shown only outside boss
        // mode.
        MyImage image = new MyImage(evaAtlas.findRegion("30"));
        image.setCenterPosition(bg.getCenterX(), bg.getHeight() + y + 100);
        if (GMap.getGameMode() != GMap.MODE_BOSS) {
            group.addActor(image);
        }

        image.addClickListener(new MyImage.MyClickListener() {
            @Override
            public void click() {
                setScreen(new RankListScreen());
            }
        });
        if (GMap.getGameMode() == GMap.MODE_PK) {
            GPlayData.setHighScore(Math.max(GPlayData.getHighScore(), GPlayData.getUserScore()));
            image = new MyImage(evaAtlas.findRegion("31"));
            image.setCenterPosition(bg.getCenterX(), bg.getHeight() + y);
            group.addActor(image);

            // This high-score sprite is built with a fixed value (-2 as the third argument), not
            // counted, and sits 278 pixels into the "31" banner.
            GNumSprite highnum = new GNumSprite(evaAtlas.findRegion("29"), GPlayData.getHighScore(), -2);
            highnum.setPosition(image.getX() + 278, image.getY() + 14);
            group.addActor(highnum);
            initEndLessTeach();
            GRecord.writeRecord(0);
        }
        if (GMap.getGameMode() == GMap.MODE_RANK) {
            initDailyTeach();
        }
    }

    /**
     * Runs only after the endless tutorial (33) is done and the daily one (38) is not. Unlike the
     * other tutorials, it goes on the UI layer instead of the top layer.
     */
    private void initDailyTeach() {
        if (!GPlayData.isTeached(38) && GPlayData.isTeached(33)) {
            Teach teach = new Teach();
            teach.init(38, 2);
            teach.showDialog(GStrRes.teach_DAILY_1.get(), new Teach.TeachListener() {

                @Override
                public void touch(int type_id) {
                    setScreen(new MenuScreen(true));
                }

                @Override
                public void start() {

                }
            });
            GStage.addToLayer(GLayer.ui, teach);
        }
    }

    /**
     * Interpolates linearly from startNum to endNum over time seconds and returns true to finish
     * once time has passed. For example, with 0 to 500 over 1 second, after 0.25 seconds the
     * sprite shows (int)(500 * 0.25 / 1) = 125. With time 0 the first call already sees runTime >=
     * 0 and sets endNum, so no division by zero happens.
     */
    public static Action changeNumAction(final GNumSprite gNumSprite, final int startNum, final int endNum, final float time) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            // The difference and the elapsed time belong to this one action instance, so each
            // sprite counts on its own; a shared instance would mix their timings.
            int cha = endNum - startNum;
            float runTime = 0;

            @Override
            public boolean act(float delta, Actor actor) {
                runTime += delta;
                if (runTime >= time) {
                    gNumSprite.setNum(endNum);
                    return true;
                } else {
                    // cha * runTime is a float product, so large ranges do not overflow int; the
                    // cast then truncates toward zero, and the exact endNum appears only on the
                    // final call.
                    gNumSprite.setNum((int) (startNum + cha * runTime / time));
                    return false;
                }
            }
        });
    }

    private Player player;

    /**
     * Draws the backdrop and a bottom bar whose group is placed at gameHeight. It holds three
     * buttons: a left upgrade button, a right continue button and a centred achievements button.
     */
    private void initBg() {
        MyImage image = new MyImage(getTextureAtlas("evaluation_bg").findRegion("bg"));
        addToLayer(image);

        Group bottomGroup = new Group();
        bottomGroup.setY(GMain.gameHeight());
        image = new MyImage(evaAtlas.findRegion("06"));
        image.setPosition(0, 0, 3);
        bottomGroup.addActor(image);
        // The corner mark on the upgrade button stays until achievement 42 is completed.
        if (!GAchieveData.getData(42).isCompleted()) {
            GUITools.addCornerMark(image, 5, 0, 0);
        }
        image.addClickListener(new MyImage.MyClickListener() {
            @Override
            public void click() {
                // The upgrade button only shows a locked toast below rank 2, even though the
                // tutorial copy of this button in initTeach opens UpgradeScreen directly.
                if (GPlayData.getRank() < 2) {
                    Toast.toastInfo(GStrRes.locked.get());
                } else {
                    setScreen(new UpgradeScreen(true,gameResult));
                }
            }
        });
        GParticleTools.addActorPaticle(image, "ui_all_chudong1", bottomGroup, 1f, 1, true);
        TextureRegion region;
        // The label of the right button follows the outcome and mode. The click handler below
        // ignores gameResult and routes by mode only: boss mode goes to the challenge screen, a
        // pending pass cutscene plays next, and anything else goes to role selection.
        if (gameResult == -1) {
            region = evaAtlas.findRegion("18");
        } else if (GMap.getGameMode() == GMap.MODE_RANK) {
            region = evaAtlas.findRegion("01");
        } else {
            region = getTextureAtlas("football").findRegion("xiayibu");
        }
        image = new MyImage(region);
        image.setPosition(GMain.gameWidth(), 0, 4);
        bottomGroup.addActor(image);

        image.addClickListener(new MyImage.MyClickListener() {
            @Override
            public void click() {
                if (GMap.getGameMode() == GMap.MODE_BOSS) {
                    setScreen(new ChanllegeScreen());
                } else if (GMap.isShowPassCG) {
                    setScreen(new PassCgScreen());
                } else {
                    setScreen(new SelectRolesScreen());
                }
            }
        });

        GParticleTools.addActorPaticle(image, "ui_all_chudong1", bottomGroup, 1f, 1, true);

        // 成就
        MyImage achi = new MyImage(evaAtlas.findRegion("chengjiu"));
        achi.setPosition(GMain.centerX(), 0, 7);
        achi.addClickListener(new MyImage.MyClickListener() {

            @Override
            public void click() {
                setScreen(new AchievementScreen());
            }
        });
        bottomGroup.addActor(achi);
        // The mark appears when at least one achievement is completed, so there is something to
        // look at.
        if (GAchieveData.getCompletedCount() > 0) {
            GUITools.addCornerMark(achi, 0, 5, -5);
        }
        addToLayer(bottomGroup);
    }

    private void addNewOnePlayer() {
    }

    /**
     * Shows a modal red-packet reward. A shape sprite is placed on the UI layer behind the packet,
     * the packet image grows from scale 0 to 1 over 0.5 seconds, and after a further 0.5 seconds
     * the info text and OK button appear. OK shows a toast and returns to the menu.
     */
    private void addRedPacket() {
        final GShapeSprite shapeSprite = GUITools.getShapeSprite();
        GStage.addToLayer(GLayer.ui, shapeSprite);

        final MyImage title = new MyImage(evaAtlas.findRegion("20"));
        title.setCenterPosition(GMain.centerX(), GMain.centerY() - 250);
        addToLayer(title);

        final MyImage image = new MyImage(evaAtlas.findRegion("21"));
        image.setCenterPosition(GMain.centerX(), GMain.centerY());
        // The origin is set to the centre so that the scale-up grows out from the middle and not
        // from the lower-left corner.
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);

        final MyImage info = new MyImage(evaAtlas.findRegion("22"));
        info.setCenterPosition(GMain.centerX(), image.getY() + image.getHeight() + 30);
        addToLayer(info);

        final MyImage ok = new MyImage(evaAtlas.findRegion("23"));
        ok.setCenterPosition(GMain.centerX(), info.getY() + info.getHeight() + 100);
        addToLayer(ok);
        // OK and info are hidden until the scale action finishes, so the reward cannot be taken
        // before the packet has fully appeared.
        ok.setVisible(false);
        info.setVisible(false);
        ok.addClickListener(new MyImage.MyClickListener() {
            @Override
            public void click() {
                Toast.ToastInfo(GStrRes.getRedPacket.get(), 2);
                // Only the packet and the overlay are removed here; the title, info and button
                // stay until the screen switch replaces them.
                image.remove();
                shapeSprite.remove();
                setScreen(new MenuScreen(true));

            }
        });
        image.setScale(0);
        addToLayer(image);

        SequenceAction action = Actions.sequence();

        action.addAction(Actions.scaleTo(1, 1, 0.5f));
        action.addAction(Actions.delay(0.5f));
        action.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

            @Override
            public boolean act(float delta, Actor actor) {
                ok.setVisible(true);
                info.setVisible(true);
                return true;
            }
        }));

        image.addAction(action);

    }

    private void initRankUp() {
        // Shows the rank-up popup only in rank mode and not when coming back from an upgrade. It
        // triggers when checkPassRank(2) holds or the stored level rank is above the freshly
        // computed rank ID. The stored ranks are then overwritten with the computed values, so the
        // comparison does not trigger again for the same rank.
        if (!isUpgrade && GMap.getGameMode() == GMap.MODE_RANK && (GPlayData.checkPassRank(2) || GPlayData.getGuanqiaUserRank() > CalculateRank.getRankID())) {
            // Pausing the UI group also holds back the tutorial and red-packet sequence from init
            // until the popup is touched and the group is resumed.
            GLayer.ui.getGroup().setPause(true);
            GPlayData.setPkUserRank(CalculateRank.getendLessRank());
            GPlayData.setGuanqiaUserRank(CalculateRank.getRankID());
            RankUpGroup rankUpGroup = new RankUpGroup();
            rankUpGroup.init(new GTouchListener() {
                @Override
                public void touch() {
                    GLayer.ui.getGroup().setPause(false);

                }
            });
            GStage.addToLayer(GLayer.top, rankUpGroup);
        }
    }
}
