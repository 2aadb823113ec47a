/*
 * Builds the challenge (boss) stage-select screen: a horizontally flung map of up to twelve stage
 * icons across four pages, a top frame showing the red-packet count with a button that opens the
 * turntable, a notice overlay, and the confirm/back bar that leads into role selection or back to
 * the menu. The init method fixes the build order, and several later steps read values stored by
 * earlier ones: selectedRank, the two particle sprites, the arrows, and the Y positions of the
 * notice buttons. A player's stage click writes the chosen rank to GPlayData. Two one-time
 * tutorials (ids 17 and 16) replay the notice and map interactions as guided touches, and the
 * first ends by loading the boss game scene directly.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.gameLogic.game.GData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.FlingGroup;
import com.sg.gardavio.gameLogic.scene.exActor.LeftAndRightArrows;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.Tip;
import com.sg.gardavio.gameLogic.scene.exActor.TurnPlate;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CommonBgGroup;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Teach;

public class ChanllegeScreen extends BaseScreen {
    private TextureAtlas chanllengeAtlas, footAtlas;
    private Group proFrame, bgGroup;
    /**
     * Set in init and cleared in dispose, so it refers to the live screen only while it is shown.
     */
    public static ChanllegeScreen me;
    public static final int PAGE_NUM = 4;


    /**
     * Top-left positions of the stage icons, three per page; entry i is stage i, which is shown as
     * rank i + 1.
     */
    private short[][] position = {{2, 306}, {80, 546}, {271, 377}, {487, 419}, {701, 434}, {633, 544},
            {1037, 542}, {962, 306}, {1227, 377}, {1442, 424}, {1662, 285}, {1583, 573}};
    /**
     * Anchor points for each stage's lock, name, red-packet label and the highlight particles;
     * these are offset from the icon positions in position.
     */
    private short[][] lockPos = {{72, 204}, {140, 448}, {343, 275}, {542, 318}, {781, 180}, {757, 440},
            {1112, 442}, {1028, 205}, {1304, 276}, {1504, 315}, {1732, 175}, {1710, 440}, {1710, 440}};

    private short[][] shadePos = {{70, 525}, {271, 357}, {469, 401}, {698, 445}, {601, 555}, {950, 324}, {1026, 554},
            {1231, 365}, {1432, 397}, {1658, 304}, {1565, 613}};
    private int[][] offsetPos = {};

    /**
     * Each entry is x, y and a rotation in degrees for one connector segment drawn between stage
     * icons.
     */
    private short[][] linePos = {{47, 383, 59}, {290, 452, -54}, {465, 204, 44}, {663, 328, -46}, {770, 350, 93},
            {947, 505, 343}, {1020, 378, 253}, {1220, 178, 13}, {1404, 235, 13}, {1618, 256, -40}, {1707, 345, 60}};
    /**
     * Atlas region names for the stage titles, indexed by stage; stage 0 uses "38" and each later
     * stage counts down by one.
     */
    private int[] nameReigons = {38, 37, 36, 35, 34, 33, 32, 31, 30, 29, 28, 27, 26};

    private GParticleSprite sprite;
    /**
     * 1-based, so stage index i is selected when selectedRank == i + 1.
     */
    private int selectedRank; // 选择的关卡
    private GParticleSprite sprite2;
    LeftAndRightArrows arrows;

    private int redNum = 20;

    /**
     * The order matters: initMap needs chanllengeAtlas and selectedRank, and initEvent must run
     * before initSecTeach, because initSecTeach reads lijiY immediately. The teach chain reads
     * xiabuY only later, on a touch.
     */
    @Override
    public void init() {
        super.init();
        chanllengeAtlas = getTextureAtlas("chanllege");
        footAtlas = getTextureAtlas("football");
        selectedRank = GPlayData.getBossRank();

        initBottomBg();
        initMap();
        initProFrame();

        initBg();
        GSound.initMusic("bgm.ogg");
        GSound.playMusic();
        me = this;
        initArrow();
        initEvent();
        initTeach();
        initSecTeach();
    }

    Group notice;
    float teachY;

    /**
     * Builds a dimmed modal with two buttons; their centre Ys are saved so the tutorials can place
     * touch targets exactly over them.
     */
    private void initEvent() {
        notice = new Group();
        addToLayer(notice);
        GShapeSprite shapeSprite = GUITools.getShapeSprite(0.6f);
        notice.addActor(shapeSprite);
        MyImage bg = new MyImage(footAtlas.findRegion("47"));
        bg.setCenterPosition(GMain.centerX(), GMain.centerY() - 60);
        notice.addActor(bg);
        float x = bg.getX();
        float y = bg.getY();
        MyImage zhijie = new MyImage(footAtlas.findRegion("zjdh"));
        // Places the direct button 60 units inside the panel's top edge and the next button 50
        // units above that edge, both measured from bg's bottom y.
        zhijie.setCenterPosition(bg.getCenterX(), bg.getHeight() + y - 60);
        notice.addActor(zhijie);
        lijiY = zhijie.getCenterY();
        MyImage xiayibu = new MyImage(footAtlas.findRegion("xiayibu"));
        xiayibu.setCenterPosition(bg.getCenterX(), bg.getHeight() + y + 50);
        xiabuY = xiayibu.getCenterY();
        notice.addActor(xiayibu);
        xiayibu.addClickListener(new MyImage.MyClickListener() {
            @Override
            public void click() {
                notice.remove();
            }
        });
        zhijie.addClickListener(new MyImage.MyClickListener() {
            @Override
            public void click() {
                // Closes the overlay before starting the turntable, so the two never show
                // together.
                notice.remove();
                TurnPlate group = new TurnPlate();
                group.init();
            }
        });
    }

    private void initArrow() {
        // Both arrow images come from the challenge atlas; the arrows are later synced to the
        // fling page by each lock's change callback.
        arrows = new LeftAndRightArrows(getTextureAtlas("chanllege").findRegion("40"), getTextureAtlas("chanllege").findRegion("41"), 3);
        arrows.setY(GMain.centerY());
        arrows.init();
        addToLayer(arrows);
    }

    @Override
    public void run() {
        super.run();
        Tip.runTip(0);
    }

    @Override
    public void dispose() {
        super.dispose();
        me = null;
    }

    /**
     * Tiles one background image six times, from one screen width to the left through four to the
     * right, so flinging across the pages never reveals an empty edge.
     */
    private void initBottomBg() {
        bgGroup = new Group();
        TextureAtlas bgaAtlas = getTextureAtlas("chanllege_bg");
        for (int i = -1; i < 5; i++) {
            MyImage image = new MyImage(bgaAtlas.findRegion("bg"));
            image.setPosition(GMain.gameWidth() * i, 0);
            bgGroup.addActor(image);
        }
        addToLayer(bgGroup);
    }

    private void initBg() {

        CommonBgGroup group = new CommonBgGroup(
                chanllengeAtlas.findRegion("25"), null, null, new CommonBgGroup.BgClickListener() {
            @Override
            public void sure() {
                if (GMessage.isXiaoMi) {
                    GMap.setGameMode((byte) 1);
                    setScreen(new SelectRolesScreen());
                } else {
                    ConfirmSupply.initSupply(14);
                    GMessage.setdThings(new GMessage.DoUIThings() {
                        @Override
                        public void sendSuccess() {
                            GMap.setGameMode((byte) 1);
                            setScreen(new SelectRolesScreen());
                        }

                        @Override
                        public void sendFail() {
                            GMap.setGameMode((byte) 1);
                            setScreen(new SelectRolesScreen());
                        }
                    });
                }
            }

            @Override
            public void back() {
                // Frees the boss animation before leaving for the menu.
                GData.unloadAnimation(GData.bossAnimation);
                setScreen(new MenuScreen());
            }
        });
        addToLayer(group);
    }

    private void initMap() {
        // Four pages, each one game width wide; the page index is derived from the stored rank at
        // three stages per page, e.g. rank 7 gives (7 - 1) / 3 = page 2.
        final FlingGroup flingGroup = new FlingGroup(true, GMain.gameWidth(), PAGE_NUM);
        flingGroup.setHeight(500);
        flingGroup.setWidth(8000);
        flingGroup.setMoveListener();
        flingGroup.setIndex((GPlayData.getBossRank() - 1) / 3);

        sprite = GParticleTools.addParticle("ui_jvqing_dangqian", flingGroup,
                lockPos[selectedRank][0], lockPos[selectedRank][0], true);
        sprite2 = GParticleTools.addParticle("ui_tiaozhan_xuanzhong", flingGroup,
                lockPos[selectedRank][0], lockPos[selectedRank][0], true);

        // getMaxRank must not exceed 12, since each stage indexes position, lockPos and
        // nameReigons.
        for (int i = 0; i < GPlayData.getMaxRank(); i++) {
            short x = position[i][0];
            short y = position[i][1];
            short lx = lockPos[i][0];
            short ly = lockPos[i][1];
            String path = "" + (i + 13);
            MyImage lock = new MyImage(chanllengeAtlas.findRegion("01"));
            lock.setPosition(lx, ly, 3);
            lock.setTouchable(Touchable.disabled);
            lock.setVisible(false);
            flingGroup.addActor(initInfo(i, true));

            // Stage i counts as unlocked when checkPassRank(i + 2) is true, e.g. stage 0 checks 2;
            // the same test gates the dimming and the click in initInfo.
            if (!GPlayData.checkPassRank(i + 2)) {
                lock.setVisible(true);
            }
            flingGroup.addActor(lock);
            // Every lock registers this callback, so the arrow visibility keeps following
            // whichever page the fling group is on.
            lock.setChangething(new MyImage.ChangeSomething() {
                @Override
                public void doSomething(float delta) {
                    arrows.setArrowVisble(flingGroup.getIndex());
                }
            });
        }
        linkLine(flingGroup);
        // Added after all icons and lines, so scene2d draws this highlight above them.
        flingGroup.addActor(sprite2);
        addToLayer(flingGroup);
    }

    /**
     * Returns one stage's actors grouped together: icon, title, red-packet label and an optional
     * killed badge. Each call also recomputes the highlight position if this is the selected
     * stage. Pass canClick false to get a non-interactive copy, as the tutorial does.
     */
    private Group initInfo(final int id, boolean canClick) {
        final Group group = new Group();
        // Shifts every child of the group 15 units down relative to its listed coordinates.
        group.setY(-15);
        String path = "" + (id + 13);
        final int x = position[id][0];
        final int y = position[id][1];
        final MyImage image = new MyImage(chanllengeAtlas.findRegion(path));
        image.setPosition(x, y, 3);
        group.addActor(image);

        if (!GPlayData.checkPassRank(id + 2)) {
            image.setColor(0.1f, 0.1f, 0.1f, 0.8f);
        }
        // selectedRank is 1-based, so stage 4 (rank 5) is the one whose highlight is lowered by
        // 100 units.
        if (id == selectedRank - 1) {
            sprite.setPosition(image.getCenterX(), image.getCenterY());
            sprite2.setPosition(image.getCenterX(), image.getCenterY());
            if (id == 4) {
                sprite.setY(sprite.getY() - 100);
                sprite2.setY(sprite2.getY() - 100);
            }
        }
        if (canClick) {
            image.addClickListener(new MyImage.MyClickListener() {
                @Override
                public void click() {
                    // Clicks on locked stages are ignored; an unlocked stage becomes the selection
                    // and is saved as the boss rank right away.
                    if (GPlayData.checkPassRank(id + 2)) {
                        selectedRank = id + 1;
                        GPlayData.setBossRank(selectedRank);
                        sprite.setPosition(image.getCenterX(), image.getCenterY());
                        sprite2.setPosition(image.getCenterX(), image.getCenterY());
                        if (id == 4) {
                            sprite.setY(sprite.getY() - 100);
                            sprite2.setY(sprite2.getY() - 100);
                        }
                    }
                }
            });
        }
        // Reapplies the dark tint on each callback while the stage stays locked, overriding any
        // colour set elsewhere.
        image.setChangething(new MyImage.ChangeSomething() {
            @Override
            public void doSomething(float delta) {
                if (!GPlayData.checkPassRank(id + 2)) {
                    image.setColor(0.1f, 0.1f, 0.1f, 0.8f);
                }
            }
        });
        // name
        MyImage name = new MyImage(chanllengeAtlas.findRegion(nameReigons[id] + ""));
        name.setPosition(lockPos[id][0] - 40, lockPos[id][1] + 40);
        // image was just added to group, so its parent is group and all these labels move with the
        // stage.
        image.getParent().addActor(name);

        // red package
        MyImage red = new MyImage(chanllengeAtlas.findRegion("45"));
        // The red icon is placed twice: first relative to the title, then its x is reset from the
        // centred label. For example, with lockPos[0] = (72, 204) the label x is 102 - width / 2
        // and the icon sits 85 units to its right.
        red.setPosition(lockPos[id][0] + 82, name.getY() + name.getHeight());
        image.getParent().addActor(red);
        Label label = GUITools.createLabel("获得红包    X??", Color.WHITE, 1);
        label.setPosition(lockPos[id][0] + 30 - label.getWidth() / 2, red.getY());
        red.setX(label.getX() + 85);
        image.getParent().addActor(label);

        // A positive difficulty value for this boss marks it as already defeated.
        if (GPlayData.getBossDiff(id) > 0) {
            MyImage killed = new MyImage(chanllengeAtlas.findRegion("yijisha"));
            killed.setPosition(image.getCenterX(), image.getCenterY());
            group.addActor(killed);
        }
        return group;
    }

    private void linkLine(final Group group) {
        for (int i = 0; i < linePos.length; i++) {

            TextureRegion region = chanllengeAtlas.findRegion("26");
            MyImage image = new MyImage(region);
            // Setting the origin at the centre makes each segment rotate about its middle rather
            // than its corner.
            image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
            image.setPosition(linePos[i][0], linePos[i][1], 3);
            image.setRotation(linePos[i][2]);
            group.addActor(image);
        }
    }

    private void initProFrame() {
        // Removes any earlier frame first, so calling this again replaces the frame instead of
        // stacking a second one.
        if (proFrame != null) {
            proFrame.remove();
        }
        proFrame = new Group();
        MyImage bgImage = new MyImage(footAtlas.findRegion("43"));
        bgImage.setPosition(0, GMain.gameHeight() - 80, 3);
        proFrame.addActor(bgImage);

        addToLayer(proFrame);

        final MyImage image = new MyImage(footAtlas.findRegion("44"));
        image.setPosition(bgImage.getX() + 320, bgImage.getY() + 150);
        teachY = image.getY();
        proFrame.addActor(image);
        GParticleTools.addActorPaticle(image, "ui_tiaozhanmoshi_anniu", proFrame, 1, 1, true);
        image.addClickListener(new MyImage.MyClickListener() {
            @Override
            public void click() {
                TurnPlate group = new TurnPlate();
                group.init();
            }
        });
        final Label redNum = GUITools.createLabel("X" + GPlayData.getRedPacketNum(), Color.WHITE, 1);
        redNum.setPosition(bgImage.getX() + 400, bgImage.getCenterY() - 20);
        proFrame.addActor(redNum);

        // Rewrites the count from GPlayData on each callback, so changes made by the turntable
        // show without rebuilding the frame.
        image.setChangething(new MyImage.ChangeSomething() {
            @Override
            public void doSomething(float delta) {
                redNum.setText("X" + GPlayData.getRedPacketNum());
            }
        });
    }

    Teach teach;

    private void initTeach() {
        // Runs only until tutorial 17 is recorded; its first dialog leads to a second one, whose
        // touch hands over to addTouchArea.
        if (!GPlayData.isTeached(17)) {
            teach = new Teach();
            teach.init(17, 3);
            teach.showDialog(GStrRes.teach_CHANLLEGE1.get(), new Teach.TeachListener() {
                @Override
                public void touch(int id) {
                    teach.showDialog(GStrRes.teach_CHANLLEGE1_1.get(), 4, new Teach.TeachListener() {
                        @Override
                        public void touch(int id) {
                            addTouchArea();
                        }

                        @Override
                        public void start() {
                            teach.setSoundName("huodongjiao2.ogg");
                        }

                    });
                }

                @Override
                public void start() {
                    teach.setSoundName("huodongjiao.ogg");
                }
            });
            addToLayer(teach);
        }
    }

    private float xiabuY;
    private float lijiY;

    private void addTouchArea() {
        // A separate copy of the notice's next button, placed at the saved Y, so the guided touch
        // lands where the real button sits.
        MyImage xiayibu = new MyImage(footAtlas.findRegion("xiayibu"));
        xiayibu.setCenterPosition(GMain.centerX(), xiabuY);
        teach.setTouchActor(xiayibu, new Teach.TeachListener() {
            @Override
            public void touch(int id) {
                if (notice != null) {
                    notice.remove();
                }
                // Dismisses the notice, then guides the player to a non-clickable copy of the
                // first stage before moving on to the start button.
                Group actor = initInfo(0, false);
                teach.setTouchActor(actor, 115, 200, new Teach.TeachListener() {
                    @Override
                    public void touch(int id) {
                        addTeachTouch();
                    }

                    @Override
                    public void start() {
                    }
                });
            }

            @Override
            public void start() {

            }
        });
    }

    private void addTeachTouch() {
        MyImage image = new MyImage(getTextureAtlas("tools").findRegion("19"));
        // Placed from the game width and height, with alignment mode 4, to mark the start control
        // near the screen edge.
        image.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);
        teach.setTouchActor(image, new Teach.TeachListener() {

            @Override
            public void touch(int id) {
                // Ends the tutorial and skips role selection, going straight to a boss-mode game
                // whose rank and UI resources are loaded on the load screen.
                teach.endTeach();
                GMap.setGameMode(GMap.MODE_BOSS);
                setScreen(new LoadScreen(new GMainScene(), new LoadScreen.LoadAssetsInterface() {
                    @Override
                    public void loadAssets() {
                        GMap.initRank();
                        GPlayUI.loadRes();
                    }
                }));
            }

            @Override
            public void start() {
            }
        });
    }

    private void initSecTeach() {
        // Runs only after tutorial 17 and before 16, pointing at the direct button through a copy
        // placed at lijiY. The local teach shadows the field, so it does not disturb the first
        // tutorial's instance.
        if (GPlayData.isTeached(17) && !GPlayData.isTeached(16)) {
            final Teach teach = new Teach();
            teach.init(16, 1);
            MyImage image = new MyImage(footAtlas.findRegion("zjdh"));
            image.setCenterPosition(GMain.centerX(), lijiY);
            teach.setTouchActor(image, new Teach.TeachListener() {
                @Override
                public void touch(int id) {
                    TurnPlate group = new TurnPlate();
                    group.init();
                    addToLayer(group);
                    if (notice != null) {
                        notice.remove();
                    }
                    teach.endTeach();

                }

                @Override
                public void start() {

                }
            });
            addToLayer(teach);
        }
    }

}
