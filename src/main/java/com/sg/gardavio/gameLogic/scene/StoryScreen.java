/*
 * Builds the story-mode level-select screen: a horizontally flung map of level nodes joined by
 * connector images, drawn over a tiled tabletop, plus a frame showing the current level's title,
 * the player character and boss sliding in, and a VS banner. init runs the builders in a fixed
 * order, and the order matters because initMap hands the bgGroup from initBottomBg to the
 * FlingGroup. If tutorial step 2 or 22 is unfinished, a 2.5 s delayed action with UI touch
 * disabled starts the guides. Confirming on the background, or finishing a guide, loads GMainScene
 * through LoadScreen, and back returns to MenuScreen.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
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
import com.sg.gardavio.core.exSprite.particle.GParticleSprite;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.game.GData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.FlingGroup;
import com.sg.gardavio.gameLogic.scene.exActor.LeftAndRightArrows;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.util.BaseScreen;
import com.sg.gardavio.gameLogic.util.CommonBgGroup;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Teach;
import com.jallara.Player;
import com.jallara.State;

public class StoryScreen extends BaseScreen {
    
    /**
     * Atlas "story", which holds most regions used here; init loads it before any builder reads
     * it.
     */
    private TextureAtlas storyaAtlas;
    private Group bgGroup;
    private FlingGroup flingGroup;
    private Player player;
    /**
     * 1-based level used to index rankName and bossNames at selectId-1; for example, rank 0 is
     * clamped to 1 and selects "04" and "17".
     */
    private int selectId;
    private final int PAGE_NUM = 4;
    /**
     * Node position per level, where index i is level i+1 and x is shifted by -137 when placed;
     * the 13 entries are one more than the 12 connectors, because addExpect reads index
     * getMaxRank() for the next level.
     */
    private int[][] storyPos = new int[][]{
            {111,714},{296,551},{393,730},{582,544},{717,715},
            {864,600},{1085,533},{1155,700},{1379,728},{1530,544},
            {1738,582},{1833,761},{2150,750}
    };
    /**
     * Position of the numbered dot and current-level particle for each node, also shifted by -137
     * in x.
     */
    private int[][] rankPos = new int[][]{
            {205,594},{387,452},{492,610},{682,427},{811,593},
            {981,484},{1162,428},{1253,601},{1459,624},{1620,445},
            {1824,473},{1903,639},{-1200,-2000}
    };
    /**
     * Connector i as x, y and rotation in degrees; each is rotated about its own centre, and
     * addExpect reuses entry getMaxRank()-1.
     */
    private int[][] linePos = new int[][]{
            {281,537,-43},{434,590,57},{623,572,-50},{778,522,+50},{919,620,-50},
            {1081,504,-50},{1196,574,50},{1337,681,29},{1579,580,-51},{1697,520,49},
            {1953,566,49},{2100,700,-20}
    };
    /**
     * Title region drawn in the frame for selectId; it has 13 entries while bossNames has 12.
     */
    private String[] rankName = new String[]{
            "04","05","06","07","08","09","10","11","12","13","15","15","15"
    };
    /**
     * Boss portrait region per selectId; selectId must not exceed 12 for this lookup.
     */
    private String[] bossNames = new String[]{
            "17","21","22","20","18","19","17","21","22","20","18","23"
    };

    private LeftAndRightArrows arrows;
    /**
     * Parallel to decPos; both must stay the same length because initBottomBg indexes them
     * together.
     */
    private String[] decRegion = new String[]{
            "guanqia-zs1","guanqia-zs2","guanqia-zs3"
    };
    private int[][] decPos = {
            {0,360},{850,578},{1210,360}
    };
    private final String[] selectSounds = new String[]{
            "chooseke.ogg","guangyanxuan.ogg","baozoubu.ogg","jidexuan.ogg","","","","","",""
    };
    /**
     * When true, init starts "bgm.ogg" before building the screen.
     */
    private boolean eva;

    public StoryScreen(){

    }

    public StoryScreen(boolean isEv){
        eva = isEv;
    }

    @Override
    public void init() {
        super.init();
        if(eva){
            GSound.initMusic("bgm.ogg");
            GSound.playMusic();
        }
        this.storyaAtlas = getTextureAtlas("story");
        this.selectId = GPlayData.getRank();
        // Rank 0 becomes 1, so that selectId-1 is a valid array index.
        this.selectId = Math.max(1,this.selectId);

        // 初始化地图
        initBottomBg();
        // initBottomBg must run before initMap, which passes bgGroup into the FlingGroup.
        initBg();
        initFrame();
        initMap();
        // The guide chain runs unless both step 2 and step 22 are recorded as taught.
        if (!(GPlayData.isTeached(2) && GPlayData.isTeached(22))){
            // UI touches are blocked so that nothing can be tapped while the map animations play
            // before the guide appears.
            GLayer.ui.getGroup().setTouchable(Touchable.disabled);
            GLayer.ui.getGroup().addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
                float time;
                @Override
                public boolean act(float delta, Actor actor) {
                    // Delta is accumulated until it exceeds 2.5 s; the first-run guide and the
                    // step-22 guide are then created and touch is restored. Returning true ends
                    // this action.
                    if(time>2.5f){
                        iniFirstInTeach();
                        initTeach();
                        GLayer.ui.getGroup().setTouchable(Touchable.enabled);
                        return true;
                    }
                    time+=delta;
                    return false;
                }
            }));
        }
        initArrow();
    }

    private void initArrow() {
        // arrows
        arrows = new LeftAndRightArrows(getTextureAtlas("chanllege").findRegion("40"),getTextureAtlas("chanllege").findRegion("41"),4);
        arrows.setY(GMain.centerY());
        arrows.init();
        addToLayer(arrows);

    }

    /**
     * Step-22 guide, shown only after step 2 is done. Its dialog leads to a highlighted image
     * "20"; touching that opens the free-gift dialog, and when that dialog reports a touch the
     * tools image is highlighted, and touching it loads the main scene.
     */
    private void initTeach() {
        if (GPlayData.isTeached(2) && !GPlayData.isTeached(22)) {
            final Teach teach = new Teach();
            teach.init(22, 4);
            teach.showDialog(GStrRes.teach_STORY_2.get(), new Teach.TeachListener() {
                @Override
                public void start() {
                    teach.setSoundName("linqu.ogg");

                }

                @Override
                public void touch(int id) {
                    final MyImage imageTools = new MyImage(getTextureAtlas("tools").findRegion("19"));
                    imageTools.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);

                    final MyImage img = new MyImage(GAssetsManager.getTextureAtlas("ui/tools.pack").findRegion("20"));
                    img.setPosition(GMain.centerX(), GMain.gameHeight(), 7);
                    // Touch is enabled here so that the highlighted image can receive the guided
                    // tap.
                    GLayer.ui.getGroup().setTouchable(Touchable.enabled);
                    teach.setTouchActor(img, new Teach.TeachListener() {

                        @Override
                        public void start() {

                        }
                        @Override
                        public void touch(int id) {
                            ConfirmSupply.initFreeGift(new GTouchListener() {
                                @Override
                                public void touch() {
                                    teach.setTouchActor(imageTools, new Teach.TeachListener() {

                                        @Override
                                        public void start() {
                                        }
                                        @Override
                                        public void touch(int id) {
                                            // The screen switch is requested before endTeach, the
                                            // same order used by the first-run guide.
                                            setScreen(new LoadScreen(new GMainScene(), new LoadScreen.LoadAssetsInterface() {
                                                @Override
                                                public void loadAssets() {
                                                    GMap.initRank();
                                                    GPlayUI.loadRes();
                                                }
                                            }));
                                            teach.endTeach();
                                        }
                                    });
                                }
                            });

                        }
                    });
                }
            });
            GStage.addToLayer(GLayer.top, teach);
        }
    }

    @Override
    public void run() {
        super.run();
        // Each frame, arrow visibility is refreshed from the FlingGroup's current page index.
        arrows.setArrowVisble(flingGroup.getIndex()); //设置箭头显示与否
    }

    /**
     * 第一次进入游戏引导
     */
    private void iniFirstInTeach() {
        // Step-2 guide: a dialog, then a particle on the tools image, then a tap on that image
        // that loads the main scene and ends the guide.
        if (!GPlayData.isTeached(2)) {
            final Teach teach = new Teach();
            teach.init(2, 1);
            final MyImage image = new MyImage(getTextureAtlas("tools").findRegion("19"));
            image.setPosition(GMain.gameWidth(), GMain.gameHeight(), 4);
            teach.showDialog(GStrRes.teach_STORY_1.get(), new Teach.TeachListener() {

                @Override
                public void start() {
                    teach.setSoundName("ali2.ogg");
                }
                @Override
                public void touch(int id) {
                    GUITools.addActorPaticle(image, "ui_all_chudong1", teach, 1.0f, 1.0f);
                    teach.setTouchActor(image, new Teach.TeachListener() {

                        @Override
                        public void start() {
                        }
                        @Override
                        public void touch(int id) {
                            setScreen(new LoadScreen(new GMainScene(), new LoadScreen.LoadAssetsInterface() {
                                @Override
                                public void loadAssets() {
                                    GMap.initRank();
                                    GPlayUI.loadRes();
                                }
                            }));
                            GLayer.ui.getGroup().setTouchable(Touchable.enabled);
                            teach.endTeach();

                        }
                    });
                }
            });
            GStage.addToLayer(GLayer.top, teach);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Boss animations loaded for the game are released after the base screen disposes its own
        // resources.
        GData.unloadAnimation(GData.bossAnimation);
    }

    private void initBottomBg() {
        bgGroup = new Group();
        // Three tabletop tiles are laid side by side from x=100 with their top edges at
        // gameHeight; for a tile width W they sit at 100, 100+W and 100+2W.
        for (int i = 0; i <3; i++) {
            MyImage imageBg = new MyImage(storyaAtlas.findRegion("guanqia-zhuomian1"));
            imageBg.setPosition(100+i*imageBg.getWidth(),GMain.gameHeight()-imageBg.getHeight());
            bgGroup.addActor(imageBg);
        }
        MyImage bgAdge = new MyImage(storyaAtlas.findRegion("guanqia-zhuomian0"));
        // The edge piece covers the left side at -137, the same shift applied to every map
        // coordinate.
        bgAdge.setPosition(-137,GMain.gameHeight()-bgAdge.getHeight());
        bgGroup.addActor(bgAdge);
        addToLayer(bgGroup);
        // Decorations join bgGroup, so they take part in whatever the FlingGroup does with that
        // group.
        for (int i = 0; i < decRegion.length; i++) {
            MyImage dec = new MyImage(storyaAtlas.findRegion(decRegion[i]));
            dec.setPosition(decPos[i][0],decPos[i][1]);
            bgGroup.addActor(dec);
        }
    }

    private void initBg() {
        // Region "01" background; sure() loads the gameplay scene with its rank and UI resources,
        // and back() returns to the menu.
        addToLayer(new CommonBgGroup(storyaAtlas.findRegion("01"), null, null, new CommonBgGroup.BgClickListener() {
            @Override
            public void sure() {
                setScreen(new LoadScreen(new GMainScene(),new LoadScreen.LoadAssetsInterface() {
                    @Override
                    public void loadAssets() {
                        GMap.initRank();
                        GPlayUI.loadRes();
                    }
                }));
            }

            @Override
            public void back() {
                setScreen(new MenuScreen());
            }
        }));
    }

    /**
     * 初始化地图
     */
    private void initMap(){
        flingGroup = new FlingGroup(true,GMain.gameWidth(),4,bgGroup);
        // The starting page is (rank-1)/3 in integer math; for example, rank 7 gives page 2 and
        // rank 1 gives page 0.
        flingGroup.setIndex((GPlayData.getRank()-1)/3);
        // One node is created per level up to the max rank, read from storyPos, so the max rank
        // must not exceed 13 here.
        for (int i = 0; i < GPlayData.getMaxRank(); i++) {
            int px = storyPos[i][0];
            int py = storyPos[i][1];
            MyImage image = new MyImage(storyaAtlas.findRegion("guanqia-"+(i+1)));
            image.setPosition(px-137,py, 3);
            flingGroup.addActor(image);

            //关卡已解锁时
            if(GPlayData.checkPassRank(i + 1)){
                addRank(i, flingGroup, image);
            }else{
                image.setColor(0.1f, 0.1f, 0.1f, 0.8f);
                image.setTouchable(Touchable.disabled);
            }
        }

        // All 12 connectors are drawn whatever the lock state.
        linkLine(flingGroup);

        // An empty Actor still reports hits inside its bounds, so this strip gives touches across
        // the map area a target that bubbles up to flingGroup.
        Actor act = new Actor();
        act.setBounds(0, 370, 1920, 390);
        flingGroup.addActor(act);

        flingGroup.setMoveListener();
        addToLayer(flingGroup);
        // Runs after the map is on the layer and marks the level after the highest unlocked one.
        addExpect(flingGroup);
    }

    private void addRedPackNum() {
    }

    /**
     * For a max rank of 5, for example, region "25" goes at storyPos[5] and a connector copy at
     * linePos[4]. The max rank must be between 1 and 12, or the array lookups fail.
     */
    private void addExpect(Group group) {
        int i = GPlayData.getMaxRank();
        int px = storyPos[i][0];
        int py = storyPos[i][1];
        final MyImage tt = new MyImage(storyaAtlas.findRegion("25"));
        tt.setPosition(px-137,py, 3);
        group.addActor(tt);
        TextureRegion region = getTextureAtlas("chanllege").findRegion("26");
        MyImage image = new MyImage(region);
        image.setTouchable(Touchable.disabled);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setPosition(linePos[i-1][0]-137,linePos[i-1][1], 3);
        image.setRotation(linePos[i-1][2]);

        group.addActor(image);
    }

    /**
     * The id is 0-based: it indexes rankPos and is shown as id+1. The current-level particle is
     * created hidden, and only the current level's animation ever reveals it.
     */
    private void addRank(int id, Group group, Actor actor) {
        final GParticleSprite sprite = GParticleTools.addParticle("ui_jvqing_dangqian", group, rankPos[id][0] - 137, rankPos[id][1], true);
        sprite.setVisible(false);
        // Re-adding an actor that already has a parent moves it to the end of the child list, so
        // the node draws above the particle added just before it.
        group.addActor(actor);
        MyImage bg = new MyImage(storyaAtlas.findRegion("guanqia-yuandian"));
        bg.setPosition(rankPos[id][0]-137, rankPos[id][1], 3);
        group.addActor(bg);

        final GNumSprite num = new GNumSprite(storyaAtlas.findRegion("guanqia-shuzi"),id+1,-5,(byte) 5);
        num.setPosition(bg.getCenterX(),bg.getCenterY());
        group.addActor(num);

        // This action only reveals the particle; it is attached solely in the current-level
        // branch, so other levels keep the particle hidden.
        Action showSprite = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                sprite.setVisible(true);
                return true;
            }
        });

        // The current level is id == rank-1; for example, rank 3 is node index 2.
        if(id ==(GPlayData.getRank()-1)){
            GParticleTools.addActorPaticle(bg, "ui_jvqing_jiesuo", group, 1.0f, 1.0f, false);
            bg.setColor(Color.DARK_GRAY);
            float t = 0.5f;
            // The dot is hidden, then after 0.2 s becomes visible and tints from dark grey to
            // white over 0.2 s.
            Action act = Actions.sequence(Actions.delay(0.2f), Actions.visible(true), Actions.color(Color.WHITE, 0.2f));
            bg.setVisible(false);
            bg.addAction(act);
            // The number starts 40 px lower and fully transparent. After 0.5 s the two actions on
            // it run side by side: it fades in while rising 40 px over 0.2 s, and then the
            // particle is shown.
            num.setPosition(num.getX(), num.getY() - 40);
            num.setColor(1, 1, 1, 0);
            Action action = Actions.sequence(Actions.delay(t), Actions.fadeIn(0.2f));
            Action action1 = Actions.sequence(Actions.delay(t), Actions.moveBy(0, 40, 0.2f), showSprite);
            num.addAction(action);
            num.addAction(action1);
        }
    }

    private void initFrame() {
        // The frame region is "16" above rank 6 and "03" otherwise; it is chosen from the raw
        // rank, not from selectId.
        MyImage bg = new MyImage(storyaAtlas.findRegion(GPlayData.getRank()>6?"16":"03"));
        bg.setCenterPosition(GMain.gameWidth()/2,215);
        addToLayer(bg);
        MyImage tImage = new MyImage(storyaAtlas.findRegion(rankName[selectId-1]));
        tImage.setPosition(bg.getX()+15,bg.getY()+20);
        addToLayer(tImage);

        // The player starts 304 px right of 375 and transparent. After 0.5 s it fades in while
        // moving 300 px left over 0.3 s, ending at x=379.
        player = Player.createPlayer("chuangguan-kenan", true, State.idel);
        player.setPosition(375, bg.getY() + 195);
        player.setScale(0.8f);
        addToLayer(player);
        player.setX(player.getX()+304);
        player.setColor(1, 1, 1, 0);
        SequenceAction action = Actions.sequence();
        action.addAction(Actions.delay(0.5f));
        action.addAction(Actions.parallel(Actions.fadeIn(0.3f), Actions.moveBy(-300,0,0.3f)));
        player.addAction(action);

        // The boss mirrors the player: it starts 300 px left of its anchor and slides back right
        // while fading in.
        MyImage boss = new MyImage(storyaAtlas.findRegion(bossNames[selectId-1]));
        boss.setPosition(12, bg.getY()+bg.getHeight()-18,3);
        addToLayer(boss);
        boss.setX(boss.getX()-300);
        boss.setColor(1, 1, 1, 0);
        SequenceAction action1 = Actions.sequence();
        action1.addAction(Actions.delay(0.5f));
        action1.addAction(Actions.parallel(Actions.fadeIn(0.3f), Actions.moveBy(300,0,0.3f)));
        action1.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {

                return true;
            }
        }));
        boss.addAction(action1);


        // The VS banner is built last, so it draws above the frame, title, player and boss.
        initVSImage();

    }

    /**
     * Every connector is made untouchable so that taps and drags pass through to the nodes and the
     * map.
     */
    private void linkLine(Group group) {
        TextureAtlas textureAtlas = getTextureAtlas("chanllege");
        for (int i = 0; i < linePos.length; i++) {
            TextureRegion region = textureAtlas.findRegion("26");
            MyImage image = new MyImage(region);
            image.setTouchable(Touchable.disabled);
            image.setOrigin(image.getWidth()/2, image.getHeight()/2);
            image.setPosition(linePos[i][0]-137,linePos[i][1], 3);
            image.setRotation(linePos[i][2]);

            group.addActor(image);
        }
    }

    private void initVSImage() {
        MyImage image = new MyImage(storyaAtlas.findRegion("VSword"));
        // The image is added to the layer before getAction is called, so image.getParent() below
        // is evaluated after the add.
        addToLayer(image);
        // With the origin at the centre, the scale from 2 down to 1 shrinks the banner around its
        // middle.
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setColor(1,1,1,0);
        image.setScale(2);
        SequenceAction action = Actions.sequence();
        // After 1 s the banner scales to 1 while fading in over 0.3 s, then the "UI_Guanka_vs1"
        // particle action runs.
        action.addAction(Actions.delay(1));
        action.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f)));
        action.addAction(GParticleTools.getAction("UI_Guanka_vs1", image, image.getParent(), false));
        image.addAction(action);

        image.setCenterPosition(GMain.centerX(),305);
    }
}
