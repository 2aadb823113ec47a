/*
 * Shows a numbered run of story lines as a modal overlay on the UI layer, with the game paused
 * until the run ends. The constructor maps its argument to a line count and a start index in
 * StoryData, then shows the first line in a left Talk panel. Each click either finishes the
 * current text animation or moves `status` to the next line. A new line reuses the panel of a
 * speaker seen before, or else opens a right panel or replaces the left one. Lines with a clue
 * value also pop an animated image. After the last line the panels disappear, and after 0.5 s the
 * game resumes and the group and its overlay remove themselves.
 */
package com.sg.gardavio.gameLogic.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.game.StoryData;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.Talk;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;

public class StoryDialog extends Group {

    /**
     * Half-alpha overlay added to the UI layer apart from this group, so endDialog has to remove
     * it itself.
     */
    private GShapeSprite shapeSprite;

    /**
     * dialog1 is the left panel (last Talk argument false); dialog2 is the right panel (true) and
     * stays null until a second speaker appears.
     */
    private Talk dialog1, dialog2;

    private int id;

    /**
     * Offset of the current line from `id`, so line data is `id + status`; -1 after endDialog
     * makes goNext and runDialog do nothing.
     */
    private int status = 0;

    /**
     * Seconds of accumulated `runtime` before clicks are accepted again: 0.7 for the first line,
     * 0.6 for every later one.
     */
    private float eachduration = 0.7f;

    /**
     * Set by the clue image actions; while true, act skips both this group's actions and the
     * click-unlock timer.
     */
    private boolean pause;

    private float runtime;

    /**
     * Role ids per panel, slot 0 for the left and slot 1 for the right; a role id is the icon name
     * without its last character, e.g. "abc1" gives "abc".
     */
    private String[] lastRole = new String[5];

    private int[] rolesNum = new int[]{3, 2, 2, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
            2, 2, 2, 2, 2, 2, 2, 2, 2, 2};

    /**
     * Line count; when `status` reaches it the dialog ends.
     */
    private int num;

    public StoryDialog(int id) {
        this.num = StoryData.getInfoLen(id);
        this.id = StoryData.getInfoId(id);
        init();
    }

    public void init() {
        shapeSprite = GUITools.getShapeSprite(0.5f);
        GStage.addToLayer(GLayer.ui, shapeSprite);
        setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
        // Stays paused until the final action of endDialog.
        GScene.pauseGame(true);
        StoryData data = StoryData.getData(id + status);
        String info = data.getInfo();
        String speaker = data.getIcon();
        dialog1 = new Talk(speaker, info, false);
        lastRole[0] = speaker.substring(0, speaker.length() - 1);
        addActor(dialog1);
        // Stays untouchable until runDialog has counted past eachduration, so an early click
        // cannot skip a line before it is shown.
        setTouchable(Touchable.disabled);

        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                goNext();
            }
        });
        // -1 means no clue, 100 means the red packet image, and any other value is a clue image
        // number.
        int clue = data.getClue();
        if (clue != -1) {
            if (clue == 100) {
                addRedPacket();
            } else {
                addClue(clue);
            }
        }
    }

    private void goNext() {
        // Each click locks input again; runDialog unlocks it once runtime passes eachduration
        // after the reset below.
        setTouchable(Touchable.disabled);
        if (status != -1) {
            // The first click on a still-animating panel only completes its text, and a later
            // click advances. With num = 3: status 0→1 and 1→2 call addAnother, and 2→3 calls
            // endDialog.
            if (dialog2 != null && !dialog2.isFinish()) {
                dialog2.finishAction();
                return;
            } else if (!dialog1.isFinish()) {
                dialog1.finishAction();
                return;
            }
            status++;
            eachduration = 0.6f;
            runtime = 0;
            if (status >= num) {
                endDialog();
            } else {
                addAnother();
            }
        }
    }

    private void endDialog() {
        status = -1;
        dialog1.disAapear();
        if (dialog2 != null) {
            dialog2.disAapear();
        }
        // Lets the last step of any clue image action remove that image.
        isRemoveClue = true;
        // The 0.5 s delay gives the panels' disappear animations time to play before the group is
        // removed.
        addAction(Actions.sequence(Actions.delay(0.5f),
                GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

                    @Override
                    public boolean act(float delta, Actor actor) {
                        GScene.pauseGame(false);
                        GSound.resumeSound();
                        remove();
                        shapeSprite.remove();
                        return true;
                    }
                })));
    }

    @Override
    public void act(float delta) {

        if (!pause) {
            super.act(delta);
            runDialog(delta);
        }
    }

    /**
     * Counts time only while the dialog runs; `runtime` is reset by goNext for each line.
     */
    private void runDialog(float delta) {
        if (status == -1) {
            return;
        }
        runtime += delta;
        if (runtime > eachduration) {
            setTouchable(Touchable.enabled);
        }
    }

    /**
     * False while a clue image is shown; the image's last action checks it every frame and stays
     * alive until endDialog sets it.
     */
    private boolean isRemoveClue;

    private void addAnother() {
        // Stops the previous line's sound before the next line starts.
        GSound.stopSound();
        StoryData data = StoryData.getData(id + status);
        String info = data.getInfo();
        String speaker = data.getIcon();
        String roleId = speaker.substring(0, speaker.length() - 1);

        int clue = data.getClue();
        if (clue != -1) {
            if (clue == 100) {
                addRedPacket();
            } else {
                addClue(clue);
            }
        }
        // A speaker already in a panel gets their text updated there. A new speaker opens the
        // right panel if none exists, otherwise replaces the left panel; lastRole[1] is then left
        // as it was.
        if (justRole(roleId) == 0) {
            dialog1.changeInfo(info, speaker);
        } else if (justRole(roleId) == 1) {
            dialog2.changeInfo(info, speaker);
        } else if (justRole(roleId) == -1) {
            if (dialog2 == null) {
                dialog2 = new Talk(speaker, info, true);
                addActor(dialog2);
                lastRole[1] = speaker.substring(0, speaker.length() - 1);

            } else {
                dialog1.remove();
                dialog1 = new Talk(speaker, info, false);
                lastRole[0] = speaker.substring(0, speaker.length() - 1);
                addActor(dialog1);
            }
        }

    }

    private void addClue(int id) {
        isRemoveClue = false;
        String clue;
        // Pads to two digits: clue 7 gives "xiansuo07" and clue 12 gives "xiansuo12".
        if (id < 10) {
            clue = "xiansuo0" + id;
        } else {
            clue = "xiansuo" + id;
        }
        GSound.playSound("clue.ogg");
        final MyImage image = new MyImage(GAssetsManager.getTextureAtlas("ui/juqing.pack").findRegion(clue));
        image.setCenterPosition(GMain.centerX(), GMain.centerY());
        image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
        image.setScale(0);
        GStage.addToLayer(GLayer.ui, image);
        // The image scales up at screen centre for 0.5 s and is held for 1 s. It then pauses the
        // dialog while it shrinks to half size and moves to (0, 0) over 0.5 s, unpauses, and waits
        // for isRemoveClue.
        SequenceAction sequence = Actions.sequence();
        sequence.addAction(Actions.scaleTo(1, 1, 0.5f));
        sequence.addAction(Actions.delay(1));
        sequence.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

            @Override
            public boolean act(float delta, Actor actor) {
                pause = true;
                return true;
            }
        }));
        sequence.addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.5f), Actions
                .moveTo(0, 0, 0.5f)));
        sequence.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {


            @Override
            public boolean act(float delta, Actor actor) {
                pause = false;
                return true;
            }
        }));
        sequence.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

            @Override
            public boolean act(float delta, Actor actor) {

                if (isRemoveClue) {
                    image.remove();
                    return true;
                }
                return false;
            }
        }));
        image.addAction(sequence);
    }

    private void addRedPacket() {
        // Unlike addClue, this pauses at once and unpauses after the 1.5 s grow-and-hold, before
        // the shrink and move.
        pause = true;
        isRemoveClue = false;
        String clue;

        clue = "hongbao";

        GSound.playSound("clue.ogg");
        final MyImage image = new MyImage(GAssetsManager.getTextureAtlas("ui/juqing.pack").findRegion(clue));
        image.setCenterPosition(GMain.centerX(), GMain.centerY());
        image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
        image.setScale(0);
        GStage.addToLayer(GLayer.ui, image);
        SequenceAction sequence = Actions.sequence();
        sequence.addAction(Actions.scaleTo(1, 1, 0.5f));
        sequence.addAction(Actions.delay(1));
        sequence.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

            @Override
            public boolean act(float delta, Actor actor) {
                pause = false;
                return true;
            }
        }));

        sequence.addAction(Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.5f), Actions
                .moveTo(0, 0, 0.5f)));
        sequence.addAction(GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {


            @Override
            public boolean act(float delta, Actor actor) {
                if (isRemoveClue) {
                    image.remove();
                    return true;
                }
                return false;
            }
        }));
        image.addAction(sequence);
    }

    /**
     * Scans the slots in order and returns the first slot holding roleid, or -1 once it reaches an
     * empty slot or the end of the array.
     */
    private int justRole(String roleid) {
        for (int i = 0; i < lastRole.length; i++) {
            if (lastRole[i] == null)
                return -1;
            if (lastRole[i].equals(roleid)) {
                return i;
            }
        }
        return -1;
    }

}
