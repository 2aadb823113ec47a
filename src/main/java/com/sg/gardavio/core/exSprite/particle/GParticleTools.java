/*
 * Registers named particle effects and creates sprites from them for scene2d groups. Four parallel
 * tables (directory, atlas, additive flag, and name/count pairs) are indexed by the same group
 * number. loadPartclesAtlas and loadParticles queue asset loads, and initParticles builds one
 * GParticleSystem per entry. It also fills particalMap, which maps each name to its path. Later,
 * getParticleSystem turns a name into a system through that map, and the addParticle family, plus
 * the action wrappers that run it later, create sprites from it.
 */
package com.sg.gardavio.core.exSprite.particle;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.core.action.exAction.GSimpleAction;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.gameLogic.flyer.bullet.PEffectGroup;

import java.util.HashMap;

public class GParticleTools {

    /**
     * Indexed in step with particleAtlas, particleAdditive and the outer index of particleDat, so
     * all four must keep the same length and order. Groups 0 and 1 use different directories but
     * the same atlas.
     */
    private static final String particleDir[] = { "p0", "p0_2", "p1", "p2" };
    private static final String particleAtlas[] = { "particleAtlas0", "particleAtlas0", "particleAtlas1", "particleAtlas2" };
    /**
     * Only the first group is flagged; initParticles passes the flag to setToAdditiveGroup for
     * every system in that group.
     */
    private static final boolean[] particleAdditive = { true, false, false, false };

    /**
     * <p>
     * 粒子数据格式: <粒子文件名，最大数量, ...>
     */
    private final static Object[][] particleDat = {
        // 1
        {
            "baozha4_BX", 5,
            "bianbaoshi", 50,
            "chibaoshi",1,
            "dijiKH1",1,
            "dijiKH2",3,
            "fuwuqi_daodanJZ",5,
            "fuwuqi_genzongdan", 10,
            "fuwuqi_genzongdanJZ", 10,
            "hudun", 1,
            "hudunbaopo", 1,
            "liaoji1JZ", 1,
            "liaoji1KH", 1,
            "liaoji2JZ", 1,
            "liaoji2KH", 1,
            "liaoji3JZ", 1,
            "liaoji3KH", 1,
            "FWQ_zuqiu", 1,
            "xitieshi", 1,
            "zhiyuanji", 1,
            "zhuji1baozou_p1", 1,
            "zhuji1baozou_p2", 1,
            "zhuji1baozou_p3", 1,
            "zhuji1BZJZ", 1,
            "zhuji1BZKH", 1,
            "zhuji1JZ", 1,
            "zhuji1KH", 1,
            "zhuji2baozou_p1", 1,
            "zhuji2baozou_p2", 1,
            "zhuji2baozou_p3", 1,
            "zhuji2BZJZ", 1,
            "zhuji2BZKH", 1,
            "zhuji2JZ", 1,
            "zhuji2KH", 1,
            "zhuji3baozou_p1", 1,
            "zhuji3baozou_p2", 1,
            "zhuji3baozou_p3", 1,
            "zhuji3BZJZ", 1,
            "zhuji3BZKH", 1,
            "zhuji3JZ", 1,
            "zhuji3KH", 1,
            "zhuji4baozou_p1", 1,
            "zhuji4baozou_p2", 1,
            "zhuji4baozou_p3",1,
            "zhuji4BZJZ", 1,
            "zhuji4BZKH", 1,
            "zhuji4JZ", 1,
            "zhuji4KH", 1,
            "ZJ_zd13JZ", 5,
            "ZJ_zd14JZ", 5,
            "ZJ_zd15JZ", 5,
            "ZJ_zd16JZ", 5,
            "fuwuqi_daodan", 5,
            "boss1_stand1",5,
            "boss1_stand2",5,
            "boss1ef02", 5,
            "boss1ef03", 5,
            "boss1ef04", 5,
            "boss2_stand1", 5,
            "boss2_stand2", 5,
            "boss2ef02", 5,
            "boss2ef03", 5,
            "boss2ef04", 5,
            "boss3_stand1", 5,
            "boss3_stand2", 5,
            "boss3ef01", 1,
            "boss3ef02", 5,
            "boss3ef03", 5,
            "boss3ef04", 5,
            "boss5_stand1", 5,
            "boss5_stand2", 5,
            "boss5ef02", 5,
            "boss5ef03", 5,
            "boss5ef04", 5,
            "boss4_stand1", 5,
            "boss4_stand2", 5,
            "boss4ef02", 5,
            "boss4ef03", 5,
            "boss4ef04", 5,
            "UI_daoju_huoliJia1", 5,
            "UI_daoju_huoliMAX", 5,
           
            "boss10_stand1",1,
            "boss10_stand2",1,
            "boss10ef01",1,
            "boss10ef02",1,
            "boss10ef03",1,
            "boss10ef04",1,
            
            "boss11_stand1",1,
            "boss11_stand2",1,
            "boss11ef01",1,
            "boss11ef02",1,
            "boss11ef03",1,
            "boss11ef04",1,
            
            "boss12_stand1",1,
            "boss12_stand2",1,
            "boss12ef01",1,
            "boss12ef02",1,
            "boss12ef03",1,
            
            
            "boss5_stand1",1,
            "boss5_stand2",1,
            "boss5ef01",1,
            "boss5ef02",1,
            "boss5ef03",1,
            "boss5ef04",1,
            
            "boss6_stand1",1,
            "boss6_stand2",1,
            "boss6ef01",1,
            "boss6ef02",1,
            "boss6ef03",1,
            "boss6ef04",1,
            
            
            "boss7_stand1",1,
            "boss7_stand2",1,
            "boss7ef02",1,
            "boss7ef03",1,
            "boss7ef04",1,
            
            "boss8_stand1",1,
            "boss8_stand2",1,
            "boss8ef01",1,
            "boss8ef02",1,
            "boss8ef03",1,
            "boss8ef04",1,
            
            "boss9_stand1",1,
            "boss9_stand2",1,
            "boss9ef01",1,
            "boss9ef02",1,
            "boss9ef03",1,
            "boss9ef04",1,
            
            "dixiaozidan", 20,
            "UI_daoju_hudun", 3,
            "UI_daoju_bisha", 3,
            "ditu_huaban", 1,
            "fly", 1,
        },
        // 2
        {
            "loading",1,
            "ui_all_biaoti",1,
            "ui_all_caituanzhiyuan",1,
            "ui_all_caituanzhiyuan1",1,
            "ui_all_chudong1",1,
            "ui_all_chudong2",1,
            "ui_all_fanhui",1,
            "ui_all_jinbi",1,
            "ui_bangzhu_fanhui",1,
            "ui_chengjiu_lingqv",1,
            "ui_dingzhi_fgchaozhilibao",1,
            "ui_dingzhi_fgdaojulb",1,
            "ui_dingzhi_fghudun",1,
            "ui_dingzhi_fgjinbi",1,
            "ui_dingzhi_fgxinshoulibao",1,
            "ui_dingzhi_fgzhiyuan",1,
            "UI_Guanka_vs1",1,
            "ui_huodongz_biankuang1",1,
            "ui_jvqing_dangqian",1,
            "ui_jvqing_jiesuo",1,
            "ui_keyan_baoshi",1,
            "ui_keyan_baozou",1,
            "ui_keyan_bisha",1,
            "ui_keyan_gongji",1,
            "ui_keyan_hudun",1,
            "ui_keyan_liaoji",1,
            "ui_keyan_manji",1,
            "ui_keyan_shengji",1,
            "ui_keyan_xingji",1,
            "ui_meiridenglu_libao",1,
            "ui_meiridenglu_lingqv",1,
            "ui_shangcheng_baoxiang",1,
            "ui_shangcheng_goumai",1,
            "ui_tiaozhan_L",1,
            "ui_tiaozhan_R",1,
            "ui_tiaozhanmoshi_anniu",1,
            "ui_tongji_fanpai1",1,
            "ui_tongji_paihang",1,
            "ui_tongji_vip",1,
            "ui_viprenwu_jide1",1,
            "ui_viprenwu_mai",1,
            "ui_viprenwu_vip1",1,
            "ui_zanting_bisha",1,
            "ui_zanting_chaozhi",1,
            "ui_zanting_hudun",1,
            "ui_zanting_huizhu",1,
            "ui_zanting_jixv",1,
            "ui_zhandou_bisha",1,
            "ui_zhandou_hudun",1,
            "ui_zhandou_touxiang",1,
            "ui_zhandou_zanting",1,
            "ui_zhentantuan_anniu",1,
            "ui_zhentantuan_kuanghuaban",1,
            "ui_zhentantuan_L",1,
            "ui_zhentantuan_R",1,
            "ui_zhentantuan_renwu",1,
            "ui_zhucaidan_jvqing",1,
            "ui_zhucaidan_suduxian",1,
            "ui_juqingduihua_xiansuo",1,
            "xingyunzuqiu1",1,
            "xingyunzuqiu2",1,
            "xingyunzuqiu3",1,
            "xingyunzuqiu4",1,
            "ui_dingzhi_goumai",1,
            "ui_chengjiu",1,
            "ui_tongji_daoju",1,
            "ui_tongji_daojuvip",1,
            "ui_tiaozhan_xuanzhong",1,
            "VIPflash",1,
        },
        // 3
        {
            "baozha1",5,
            "baozha2",1,
            "baozha3",1,
            "bishajia1",1,
            "daoshu",1,
            "defenshuangbei",1,
            "dianjikaishi",1,
            "hudunjia1",1,
            "huolitisheng",100,
            "kaishi",2,
            "shengmingjia1",1,
            "shijianwancheng",1,
            "boss1ef01",1,
            "boss7ef01",1,
            "hitPoint",1,
            "baozha5_BX",1,
            "UI_shengjiy",1,
        },
        // 4
        {
            "baozoutishi",1,
            "ui_jiazai_huoba",2,
            "juqingmoshi",1,
            "jinggao",1,
            "jiaoxuequan",1,
        }
    };

    /**
     * Maps a bare effect name to its path, built as directory + "/" + name + ".px". A name put
     * twice keeps the path written last, as usual for HashMap.put.
     */
    public static HashMap<String, String> particalMap = new HashMap<String, String>();

    /**
     * Prepares the three loading effects zairu1 to zairu3 from loading.pack, apart from the main
     * tables.
     */
    public static void initLoadingPartical() {
        GAssetsManager.getTextureAtlas("loading.pack");
        for (int i = 1; i <= 3; i++) {
            String name = "zairu" + i;
            GAssetsManager.loadParticleEffectAsTextureAtlas("loading/" + name + ".px", "loading.pack");
            // Runs inside the loop, so each effect's load request finishes before the
            // GParticleSystem below is built from the same path.
            GAssetsManager.finishLoading();
            // Skips names already registered, so calling this method again adds no second map
            // entry or system for the same effect.
            if (getParticleSystem(name) == null) {
                particalMap.put(name, "loading/" + name + ".px");
                // Capacity 1 for both counts. setAutoFree(false) is applied only to these loading
                // effects.
                new GParticleSystem("loading/" + name + ".px", "loading.pack", 1, 1).setAutoFree(false);
            }
        }
    }

    /**
     * Queues one atlas per table row, named by adding ".pack"; loadParticles and initParticles
     * pair each particle group with this same atlas name.
     */
    public static void loadPartclesAtlas() {
        for(int i = 0; i < particleAtlas.length; i++) {
            String atlasName = particleAtlas[i] + ".pack";
            GAssetsManager.loadTextureAtlas(atlasName);
        }
    }

    /**
     * Queues every effect file with its group's atlas, for example row 2, "huolitisheng" becomes
     * "p1/huolitisheng.px" in "particleAtlas1.pack".
     */
    public static void loadParticles() {
        for (int i = 0; i < particleDir.length; i++) {
            String dir = particleDir[i];
            Object[] list = particleDat[i];
            String atlasName = particleAtlas[i] + ".pack";
            // Steps by 2 because each list alternates name and count; the count is not needed for
            // loading and is skipped.
            for (int j = 0; j < list.length; j += 2) {
                String name = list[j].toString();
                GAssetsManager.loadParticleEffectAsTextureAtlas(dir + "/" + name + ".px", atlasName);
            }
        }
    }

    /**
     * Builds the systems from the same tables and in the same order as loadParticles. The instance
     * is not kept here; getParticleSystem later finds it through
     * GParticleSystem.getGParticleSystem using the stored path.
     */
    public static void initParticles() {
        for (int i = 0; i < particleDir.length; i++) {
            String dir = particleDir[i];
            Object[] list = particleDat[i];
            String atlasName = particleAtlas[i] + ".pack";
            boolean isAdditive = particleAdditive[i];

            for (int j = 0; j < list.length; j += 2) {
                String name = list[j].toString();
                // The count must be an Integer or the cast throws; the table literals are
                // autoboxed ints. Example: row 0, "bianbaoshi", 50 gives path "p0/bianbaoshi.px",
                // both counts 50, and additive true.
                int max = (Integer) list[j + 1];
                String path = dir + "/" + name + ".px";
                particalMap.put(name, path);
                GParticleSystem ps = new GParticleSystem(path, atlasName, max, max);
                ps.setToAdditiveGroup(isAdditive);
            }
        }
    }

    /**
     * Returns null when the name was never registered, without asking GParticleSystem.
     */
    public static GParticleSystem getParticleSystem(String name) {
        String key = particalMap.get(name);
        return key == null ? null : GParticleSystem.getGParticleSystem(key);
    }

    /**
     * Returns null in three cases: an unknown name (reported on System.err), a null group
     * (reported on System.out), or the throttle below. Callers must check the result.
     */
    public static GParticleSprite addParticle(String name, Group group, float x, float y, boolean loop, boolean maxLimit) {
        GParticleSprite sprite = null;
        GParticleSystem ps = getParticleSystem(name);
        if (ps != null) {
            if (group == null) {
                System.out.println("group========null");
            } else {
                // With maxLimit set and the system's peak above its max, this call is dropped and
                // peak is reset to 0, so the next call creates again. Example: max 5, peak 6 gives
                // no sprite and peak 0.
                if (maxLimit && ps.peak > ps.max) {
                    ps.peak = 0;
                } else {
                    sprite = ps.create(group, x, y);
                    sprite.setLoop(loop);

                    // Sprites in a PEffectGroup get transform and additive turned off, and their
                    // emitters are placed at x, y directly.
                    if (group instanceof PEffectGroup) {
                        sprite.setTransform(false);
                        sprite.setAdditive(false);
                        sprite.setEmittersPosition(x, y);
                    }

                }
            }
        } else {
            System.err.println("can't find partical " + name + "!!");
        }
        return sprite;
    }

    /**
     * Passes maxLimit false, so the peak check never drops a sprite on this path.
     */
    public static GParticleSprite addParticle(String name, Group group, float x, float y, boolean loop) {
        return addParticle(name, group, x, y, loop, false);
    }
    
    /**
     * The particle is added when the action runs, not when it is built. Name, group, position and
     * loop are fixed at creation, and the actor passed to act is ignored.
     */
    public static GSimpleAction addParticleAction(final String name,final Group group,final float x,final float y,final boolean loop){
    	GSimpleAction action = GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GParticleTools.addParticle(name, group, x, y, loop);
				return true;
			}
		});
    	return action;
    }
    
    /**
     * Centres the sprite on the actor: an actor at (100, 40) sized 60 by 20 gives (130, 50). There
     * is no null check, so an unregistered partString makes particleSystem null and the create
     * call throws NullPointerException.
     */
    public static GParticleSprite addActorPaticle(Actor actor,String partString,Group group,float scaleX,float scaleY,boolean isLoop){
    	GParticleSystem particleSystem = GParticleTools.getParticleSystem(partString);
        GParticleSprite particleSprite = particleSystem.create(group, actor.getX()+actor.getWidth()/2, actor.getY()+actor.getHeight()/2);
        particleSprite.setLoop(isLoop);
        particleSprite.setScaleX(scaleX);
        particleSprite.setScaleY(scaleY);
        group.addActor(particleSprite);
        return particleSprite;
    }
    
    /**
     * Reads the captured actor's position only when the action runs, so the particle follows where
     * that actor is then. The scale is fixed at 1 by 1, and the owner actor passed to act is not
     * used.
     */
    public static Action getAction(final String particle,final Actor actor,final Group group,final boolean isLoop){
    	return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor owner) {
				addActorPaticle(actor, particle, group, 1,1, isLoop);
				return true;
			}
		});
    }
}
