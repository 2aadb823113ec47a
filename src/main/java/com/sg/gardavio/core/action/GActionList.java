/*
 * Turns one script command, a name plus a comma-separated argument string, into a scene2d Action.
 * parseAction splits the arguments into the shared curOrder array, reads them by position through
 * the small get* helpers, and dispatches on the name either to libGDX's Actions factories or to
 * the builders below. Those builders wrap game behaviour (shooting, animations, effects, sound,
 * music, tutorials, dialogs) in Actions.run or GSimpleAction, and the ones that drive a flyer cast
 * the actor they run on to Flyer, or to Boss for bossAI. GActionScript calls parseAction once per
 * ordinary script line and drops a null result.
 */
package com.sg.gardavio.core.action;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.gardavio.core.action.exAction.GArcMoveByAction;
import com.sg.gardavio.core.action.exAction.GArcMoveToAction;
import com.sg.gardavio.core.action.exAction.GOriginAction;
import com.sg.gardavio.core.action.exAction.GRemoveFlyerAction;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.exSprite.particle.GParticleTools;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.core.util.GTools;
import com.sg.gardavio.gameLogic.flyer.base.Flyer;
import com.sg.gardavio.gameLogic.flyer.base.Shooter;
import com.sg.gardavio.gameLogic.flyer.plane.Boss;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.game.GMath;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.exActor.Talk;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.IntroduceGoods;
import com.sg.gardavio.gameLogic.util.ScriptDialog;
import com.sg.gardavio.gameLogic.util.ScriptTeach;

public class GActionList {

    /**
     * Table indexed by a script's interpolation argument: index 0 is null (no easing) and 1 onward
     * are libGDX presets in the order written, so "1" is linear and "5" is pow2Out; an index past
     * the last entry throws ArrayIndexOutOfBoundsException.
     */
    public static Interpolation[] list = { null, Interpolation.linear,
            Interpolation.fade,
            Interpolation.pow2, Interpolation.pow2In, Interpolation.pow2Out,
            Interpolation.pow3, Interpolation.pow3In, Interpolation.pow3Out,
            Interpolation.pow4, Interpolation.pow4In, Interpolation.pow4Out,
            Interpolation.pow5, Interpolation.pow5In, Interpolation.pow5Out,
            Interpolation.sine, Interpolation.sineIn, Interpolation.sineOut,
            Interpolation.exp10, Interpolation.exp10In, Interpolation.exp10Out,
            Interpolation.exp5, Interpolation.exp5In, Interpolation.exp5Out,
            Interpolation.circle, Interpolation.circleIn, Interpolation.circleOut,
            Interpolation.elastic, Interpolation.elasticIn, Interpolation.elasticOut,
            Interpolation.swing, Interpolation.swingIn, Interpolation.swingOut,
            Interpolation.bounce, Interpolation.bounceIn, Interpolation.bounceOut,
    };

    /**
     * Arguments of the command parseAction is handling; it is set at the start of each parseAction
     * call and read by every get* helper, so the helpers only make sense inside that call, and a
     * nested or concurrent parse would overwrite it.
     */
    private static String[] curOrder;

    /**
     * 根据序号获得对应的插值效果，负数为无插值
     *
     * @param i 句中的第几个
     */
    private static Interpolation getInterpolation(int i) {
        // A negative value and 0 both give null, which the Actions factories accept as no
        // interpolation; e.g. "-1" gives null and "3" gives pow2.
        int n = Integer.parseInt(curOrder[i]);
        return n < 0 ? null : list[n];
    }

    /**
     * 根据序号获得是否可以接触(触屏)
     *
     * @param i 句中的第几个
     */
    private static Touchable getTouchable(int i) {
        // Index 0 is enabled, 1 disabled, 2 childrenOnly; negatives map to disabled, and 3 or more
        // throws ArrayIndexOutOfBoundsException.
        Touchable[] list = {Touchable.enabled, Touchable.disabled, Touchable.childrenOnly};
        int n = Integer.parseInt(curOrder[i]);
        return n < 0 ? Touchable.disabled : list[n];
    }

    /**
     * 根据数字获得颜色，负数为白色，否则为红色
     *
     * @param i 句中的第几个
     */
    private static Color getColor(int i) {
        int n = Integer.parseInt(curOrder[i]);
        // Only the sign matters: "-1" gives white, while "0" or "7" both give red.
        return n < 0 ? Color.WHITE : Color.RED;
    }

    /**
     * 将字符串转为数字
     *
     * @param i 句中的第几个
     */
    private static int getInt(int i) {
        return Integer.parseInt(curOrder[i]);
    }

    private static String getString(int i) {
        return curOrder[i];
    }

    /**
     * 将字符串转为boolean值，匹配 0 or 1，或者用parseBoolean
     *
     * @param i 句中的第几个
     */
    private static boolean getBool(int i) {
        // Anything other than the exact strings "0" and "1" goes to Boolean.parseBoolean, so among
        // those only a case-insensitive "true" yields true.
        return curOrder[i].equals("0") ? true : (curOrder[i].equals("1") ? false : Boolean.parseBoolean(curOrder[i]));
    }

    /**
     * 获得浮点数
     *
     * @param i 句中的第几个
     */
    private static float getFloat(int i) {
        return Float.parseFloat(curOrder[i]);
    }


    static public Action parseAction(String[] order) {
        Action a = null;
        // order[0] is the command name and order[1] its argument string, as split by
        // GActionScript.spliteOrder; each command reads its arguments at fixed positions.
        String ch = order[0];
        // 将字符串内的','逗号分隔开,得到各个参数
        String str = order[1];
        curOrder = GTools.splitString(str, ",");

        // Example: name "moveTo" with "100,200,0.5,5" builds Actions.moveTo(100, 200, 0.5f,
        // pow2Out); the size, scale and move branches share this value, value, duration,
        // interpolation layout, and the rotate, color and alpha branches use one value, duration,
        // interpolation.
        if (ch.equals("sizeTo")) {
            float w = getFloat(0);
            float h = getFloat(1);
            float duration = getFloat(2);
            Interpolation i = getInterpolation(3);

            a = Actions.sizeTo(w, h, duration, i);
        } else if (ch.equals("sizeBy")) {
            float w = getFloat(0);
            float h = getFloat(1);
            float duration = getFloat(2);
            Interpolation i = getInterpolation(3);

            a = Actions.sizeBy(w, h, duration, i);
        } else if (ch.equals("moveTo")) {
            float x = getFloat(0);
            float y = getFloat(1);
            float duration = getFloat(2);
            Interpolation i = getInterpolation(3);
            a = Actions.moveTo(x, y, duration, i);
        } else if (ch.equals("moveBy")) {
            float x = getFloat(0);
            float y = getFloat(1);
            float duration = getFloat(2);
            Interpolation i = getInterpolation(3);

            a = Actions.moveBy(x, y, duration, i);
        } else if (ch.equals("arcMoveTo")) {
            // Arc moves take (x, y), then px and py, which go to the arc action, then duration at
            // position 4 and interpolation at position 5.
            float x = getFloat(0);
            float y = getFloat(1);
            float px = getFloat(2);
            float py = getFloat(3);
            float duration = getFloat(4);
            Interpolation i = getInterpolation(5);

            a = GArcMoveToAction.arcMoveTo(x, y, px, py, duration, i);
        } else if (ch.equals("arcMoveBy")) {
            float x = getFloat(0);
            float y = getFloat(1);
            float px = getFloat(2);
            float py = getFloat(3);
            float duration = getFloat(4);
            Interpolation i = getInterpolation(5);

            a = GArcMoveByAction.arcMoveBy(x, y, px, py, duration, i);
        } else if (ch.equals("scaleTo")) {
            float sX = getFloat(0);
            float sY = getFloat(1);
            float duration = getFloat(2);
            Interpolation i = getInterpolation(3);

            a = Actions.scaleTo(sX, sY, duration, i);
        } else if (ch.equals("scaleBy")) {
            float sX = getFloat(0);
            float sY = getFloat(1);
            float duration = getFloat(2);
            Interpolation i = getInterpolation(3);

            a = Actions.scaleBy(sX, sY, duration, i);
        } else if (ch.equals("rotateTo")) {
            float rotation = getFloat(0);
            float duration = getFloat(1);
            Interpolation i = getInterpolation(2);

            a = Actions.rotateTo(rotation, duration, i);
        } else if (ch.equals("rotateBy")) {        // 幅值 和 执行时间
            float amountX = getFloat(0);
            float duration = getFloat(1);
            Interpolation i = getInterpolation(2);

            a = Actions.rotateBy(amountX, duration, i);
        } else if (ch.equals("color")) {        // 颜色 和 执行时间
            Color c = getColor(0);
            float duration = getFloat(1);
            Interpolation i = getInterpolation(2);

            a = Actions.color(c, duration, i);
        } else if (ch.equals("alpha")) {        // 透明度 和 执行时间
            float a2 = getFloat(0);                // alpha
            float duration = getFloat(1);
            Interpolation i = getInterpolation(2);

            a = Actions.alpha(a2, duration, i);
        } else if (ch.equals("delay")) {        // delay时间
            float duration = getFloat(0);

            a = Actions.delay(duration);
        } else if (ch.equals("touchable")) {    // Touchable类型
            Touchable t = getTouchable(0);

            a = Actions.touchable(t);
        } else if (ch.equals("visible")) {        // boolean值
            boolean visible = getBool(0);

            a = Actions.visible(visible);
        } else if (ch.equals("originTo")) {
            // originTo takes a point (x, y), while originToAnchor below takes one integer anchor
            // code.
            a = GOriginAction.originAtPoint(
                    getFloat(0),
                    getFloat(1)
            );
        } else if (ch.equals("originToAnchor")) {
            a = GOriginAction.originAtAnchor(
                    getInt(0)
            );
        } else if (ch.equals("shoot")) {
            int shooterIndex = getInt(0);
            // The shooter ids come from GMath.toIntArray starting at position 1, whereas shootAll
            // and stopAll pass no ids on.
            int[] shooterIds = GMath.toIntArray(curOrder, 1);
            a = shoot(shooterIds);
        } else if (ch.equals("shootAll")) {
            int[] shooterIds = GMath.toIntArray(curOrder);
            a = shootAll();
        } else if (ch.equals("stop")) {
            int shooterIndex = getInt(0);
            int[] shooterIds = GMath.toIntArray(curOrder, 1);

            a = stop(shooterIds);
        } else if (ch.equals("stopAll")) {
            int[] shooterIds = GMath.toIntArray(curOrder);
            a = stopAll();
        } else if (ch.equals("checkHp")) {
            int hpCount = getInt(0);

            a = checkHp(hpCount);
        } else if (ch.equals("changeAnimation")) {
            int aniIndex = getInt(0);
            String animationKey = getString(1);
            int loop = getInt(2);

            // The third argument is narrowed to a byte play mode, so values outside -128..127
            // wrap; e.g. 300 becomes 44.
            a = changeAnimation(animationKey, (byte) loop);
        } else if (ch.equals("nextAnimation")) {
            int aniIndex = getInt(0);
            String animationKey = getString(1);

            a = nextAnimation(animationKey);
        } else if (ch.equals("bossAI")) {
            String aiString = getString(0);

            a = bossAI(aiString);
        } else if (ch.equals("changeHit")) {
            int mapIndex = getInt(0);
            int[] mapArray = GMath.toIntArray(curOrder, 1);

            a = changeHit(mapIndex, mapArray);
        } else if (ch.equals("addEffect")) {
            String dbName = getString(0);
            // Offsets are integers added to the flyer's position when the effect fires; the fourth
            // argument becomes the particle's loop flag.
            int offX = getInt(1);
            int offY = getInt(2);
            boolean autoBorn = getBool(3);

            a = addEffect(dbName, offX, offY, autoBorn);
        } else if (ch.equals("addFollowEffect")) {
            String dbName = getString(0);
            int offX = getInt(1);
            int offY = getInt(2);

            a = addFollowEffect(dbName, offX, offY);
        } else if (ch.equals("fireEffect")) {
            String dbName = getString(0);
            int aniID = getInt(1);
            // Fire effect ids start at position 2, after the effect name and a numeric argument.
            int[] fireID = GMath.toIntArray(curOrder, 2);

            a = addFireEffect(dbName, aniID, fireID);
        } else if (ch.equals("userBullet")) {
            boolean start = getBool(0);

            a = userBullet(start);
        } else if (ch.equals("moveShooter")) {
            int shooterIndex = getInt(0);
            int id = getInt(1);
            int transX = getInt(2);
            int transY = getInt(3);

            a = moveShooter(id, transX, transY);
        } else if (ch.equals("finish")) {
            boolean remove = getBool(0);

            a = finish(remove);
        } else if (ch.equals("sound")) {
            String soundKey = getString(0);
            a = soundAction(soundKey);
        } else if (ch.equals("music")) {
            String musicKey = getString(0);
            // The music command reads a key and then two flags: loop, then pause.
            boolean loop = getBool(1);
            boolean pause = getBool(2);
            a = musicAction(musicKey, loop, pause);
        } else if (ch.equals("teach")) {
            int teachID = getInt(0);
            a = teach(teachID);
        } else if (ch.equals("talk")) {
            String message = getString(0);
            // All three talk arguments are passed on as raw strings: message text, a head or
            // anchor string, and a direction string.
            String anchorID = getString(1);
            String showDirection = getString(2);
            a = talk(message, anchorID, showDirection);
        } else if (ch.equals("pause")) {
        }

        // An unrecognised name leaves a null, which GActionScript skips instead of adding it to
        // its sequence.
        return a;
    }


    public static Action parseUIAction(Action action) {

        // The given action is returned unchanged.
        return action;
    }

    // 动作
    private static Action soundAction(final String soundName) {
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                // GSound resolves the sound key each time the action runs, not when it is built.
                GSound.playSound(soundName);
            }
        });
    }

    private static Action musicAction(final String musicName, final boolean isLooping, final boolean isPause) {
        // The music is looked up when the action is built, so a key that resolves to null makes
        // the action do nothing when it runs.
        final Music music = GAssetsManager.getMusic(musicName);
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                if (music != null) {
                    // Looping is set on every run before the branch; isPause true pauses only
                    // music that is playing and otherwise does nothing, while isPause false always
                    // calls play.
                    music.setLooping(isLooping);
                    if (isPause && music.isPlaying()) {
                        music.pause();
                    } else if (!isPause) {
                        music.play();
                    }
                }
            }
        });
    }


    public static Action finish(boolean remove) {
        // Builds a marker step that prints a log line when it is reached.
        Action finish = Actions.run(new Runnable() {
            @Override
            public void run() {
                System.out.println("************action finish*************");
            }
        });

        if (remove) {
            Action removeFlyer = GRemoveFlyerAction.removeFlyer();
            // With remove set, the flyer removal runs first and the log line after it, in one
            // sequence.
            finish = Actions.sequence(removeFlyer, finish);
        }

        return finish;
    }


    public static Action shoot(final int... shooter) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                // The actor must be a Flyer, or the cast throws ClassCastException when the step
                // runs.
                Flyer flyer = (Flyer) actor;
                flyer.startShoot(shooter);
                return true;
            }
        });
    }

    private static Action shootAll() {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                // While GMap.canRush is set, the step finishes without starting any shooter and
                // without casting the actor.
                if (!GMap.canRush) {
                    Flyer flyer = (Flyer) actor;
                    flyer.startShoot();
                }

                return true;
            }
        });
    }


    private static Action stop(final int... shooter) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Flyer flyer = (Flyer) actor;
                // Counterpart of shoot: the same kind of id list goes to stopShoot.
                flyer.stopShoot(shooter);
                return true;
            }
        });
    }

    private static Action stopAll() {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Flyer flyer = (Flyer) actor;
                flyer.stopShoot();
                return true;
            }
        });
    }

    private static Action userBullet(final boolean isStart) {
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                // Acts on the scene's UserPlane instead of the actor the action is attached to, so
                // the step can sit in any actor's script; starting both enables shooting and calls
                // startShoot, while stopping only clears canShoot.
                UserPlane role = GScene.getUserPlane();
                if (isStart) {
                    role.setCanShoot(true);
                    role.startShoot();
                } else {
                    role.setCanShoot(false);
                }
            }
        });
    }

    private static Action moveShooter(final int id, final int transX, final int transY) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Flyer flyer = (Flyer) actor;
                // The shooter is found by the script's id and moved by the integer offsets each
                // time this step runs; e.g. 10,-5 shifts it 10 along x and -5 along y.
                Shooter shooter = flyer.getShooter(id);
                shooter.translate(transX, transY);
                return true;
            }
        });
    }


    /**
     * 是否进入下一阶段
     */
    private static Action checkHp(final int value) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Flyer flyer = (Flyer) actor;
                // The other flyer builders return true from act straight away; this one returns
                // the flyer's own checkHp(value) result, so the flyer decides whether the step is
                // done each time it is acted.
                return flyer.checkHp(value);
            }
        });
    }

    /**
     * 改变动画，沿用当前动画包和颜色
     */
    public static Action changeAnimation(final String name, final byte playMode) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Flyer flyer = (Flyer) actor;

                // The flyer's current animation pack and colour are kept, and only the animation
                // name and play mode change.
                flyer.changeAnimation(flyer.getAnimationPack(), name, playMode, flyer.getAnimationColor());

                return true;
            }
        });
    }


    /**
     * 改变即将播放的动画
     */
    private static Action nextAnimation(final String name) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Flyer flyer = (Flyer) actor;
                // Only records the name on the flyer; the animation that is playing is not touched
                // here.
                flyer.setNextAnimation(name);

                return true;
            }
        });
    }

    /**
     * 改变当前AI
     *
     * @param ai：ai 字符串
     */
    private static Action bossAI(final String ai) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                // The actor must be a Boss, a narrower type than the Flyer the other builders
                // expect.
                Boss boss = (Boss) actor;
                boss.changeAI(ai);

                return true;
            }
        });
    }

    private static Action changeHit(final int part, final int[] hitArea) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                return true;
            }
        });
    }

    private static Action addEffect(final String name, final int x, final int y, final boolean loop) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Flyer flyer = (Flyer) actor;
                //send out initial particle
                Group group = GScene.getPEffectFG();
                // The particle goes into the scene's foreground effect group at the flyer's
                // position plus (x, y) at this moment, so it does not move with the flyer
                // afterwards; e.g. a flyer at (50, 80) with offsets 0,-20 spawns it at (50, 60).
                GParticleTools.addParticle(name, group, flyer.getX() + x, flyer.getY() + y, loop);
                return true;
            }
        });
    }

    private static Action addFollowEffect(final String name, final int x, final int y) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Flyer flyer = (Flyer) actor;
                // The literal name "Null" removes the flyer's follow particle; any other name
                // initialises one by that name and sets its offset relative to the flyer.
                if (name.equals("Null"))
                    flyer.removePartical();
                else {
                    flyer.initPartical(name);
                    flyer.setParticalPosition(x, y);
                }

                return true;
            }
        });
    }

    private static Action addFireEffect(final String name, final int part, final int... id) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Flyer flyer = (Flyer) actor;
                //send out fire particles
                flyer.setFireEffect(name, id);

                return true;
            }
        });
    }

    private static Action talk(final String info, final String head, final String direction) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            Talk talk;
            float time;

            @Override
            public boolean act(float delta, Actor actor) {
                // The dialog is shown only while GPlayData.getPlayCount() is 1 or less, so later
                // plays skip it; the step completes either way.
                if (GPlayData.getPlayCount() <= 1) {
                    ScriptDialog dialog = new ScriptDialog(info, head, direction);
                    GStage.addToLayer(GLayer.ui, dialog);
                }
                return true;
            }
        });
    }

    //教学
    private static Action teach(final int teachID) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                // Nothing happens once GPlayData marks the id as taught. Ids above 20 show a goods
                // introduction without pausing; 20 and below pause the game, show the shape mask
                // and add a ScriptTeach, e.g. 21 takes the first branch and 20 the second.
                if (!GPlayData.isTeached(teachID)) {
                    if (teachID > 20) {
                        IntroduceGoods dialog = new IntroduceGoods(teachID);
                        dialog.init();
                        GStage.addToLayer(GLayer.ui, dialog);
                    } else {
                        GScene.pauseGame(true);
                        GPlayUI.gShapeMask.setVisible(true);
                        ScriptTeach teach1 = new ScriptTeach(teachID);
                        GStage.addToLayer(GLayer.ui, teach1);
                    }
                }

                return true;
            }
        });
    }

    private static Action showInfo(final int teachID) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                // Same as the branch of teach for ids of 20 and below, with no split on the id
                // value.
                if (!GPlayData.isTeached(teachID)) {
                    GScene.pauseGame(true);
                    GPlayUI.gShapeMask.setVisible(true);
                    ScriptTeach teach1 = new ScriptTeach(teachID);
                    GStage.addToLayer(GLayer.ui, teach1);
                }

                return true;
            }
        });
    }

    private static void pauseGame(final float delay, final boolean pause) {

    }
}
