/*
 * Builds the modal purchase-confirmation popups for numbered pay points, laid out from parallel
 * per-index tables of atlas region names, info strings and particle effects. initSupply(int) is
 * the main entry: it refuses to open a second popup while one is up, records the pay index, then
 * puts a dim full-screen overlay and a group of background, content, buy and cancel images on the
 * UI layer, nudging positions per index. Buy routes either to a pay-way chooser or to
 * GMessage.send, cancel reports a failure through GMessage.sendFail, and both remove the overlay
 * and the group. initFreeGift and initSupply(GTouchListener) build simpler popups that grant
 * rewards or call a listener. The popups share the static atlases, the current Player animation
 * and the flags below.
 */
package com.sg.gardavio.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.gardavio.GMain;
import com.sg.gardavio.core.exSprite.GNumSprite;
import com.sg.gardavio.core.exSprite.GShapeSprite;
import com.sg.gardavio.core.util.GAssetsManager;
import com.sg.gardavio.core.util.GLayer;
import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSound;
import com.sg.gardavio.core.util.GStage;
import com.sg.gardavio.gameLogic.Listener.GTouchListener;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.game.GStrRes;
import com.sg.gardavio.gameLogic.scene.exActor.MyImage;
import com.sg.gardavio.gameLogic.scene.exActor.TurnPlate;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.CheckDay;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Toast;
import com.jallara.Player;
import com.jallara.State;

public class ConfirmSupply extends Group
{
   
    /**
     * Set at the start of initSupply(int) and cleared by each of its close handlers; while it is
     * true, further initSupply(int) calls return at once. initFreeGift and the listener overload
     * of initSupply neither read nor set it.
     */
    private static boolean isHaveConfirm;//界面存在标志
    
    /**
     * Reset to false on every popup build and read by isShowConfirm for the isSGWF case.
     */
    public static boolean isNoConfirm;//不显示二次确认界面标志
    /**
     * Holds the most recently created Player animation; addSpineRole and the index 0 and 17
     * layouts overwrite it. Cancel and luxury handlers free it, and the free-gift buy handler
     * removes it from the stage.
     */
    private static Player player;
    public static TextureAtlas supplyAtlas;
    private static TextureAtlas supplyBgAtlas;
    private static String[] SupplyCanelButtons = {"v5","14","14","14","14","82","82","82","82"
    	,"82","82","10","11","12"};//放弃购买界面按钮
    /**
     * SupplyContents, supplyBgs, supplyInfos and supplyParticle are read by the same pay index, so
     * a pay index must stay within 0 to 20 or the lookups throw. The channel-dependent entries are
     * chosen once, when the class is initialised, so the GMessage flags must already hold their
     * final values before this class is first used.
     */
    private static String[] SupplyContents = {"v7","15","14","23","16","11",GMessage.is360Channl?"122":"12",
    	"13","31","28","29","27","30","32","20","18","role","v1","17","e1","35"};
    private static String[] supplyBgs = {"v6","06","06","06","06","03","04","05","04","04","04","04"
    	,"04","04","03","03","role","v1","06","e1","06"};
    private static String[] supplyInfos = {"v6","06","06",GStrRes.point_reborn.get(),"06",GStrRes.point_super.get(),GStrRes.point_gold.get(),
    	(!GMessage.IS_BDDK&&!GMessage.is360Channl)?GStrRes.point_new.get():GStrRes.point_new_BD.get(),
    	"04","04","04","04","04","04",GStrRes.point_chanllenge.get(),GStrRes.point_goods.get(),"role","v1","06","e1",GStrRes.point_luckfootball.get()};
    
    private static String[] supplyParticle ={"ui_viprenwu_jide1","ui_dingzhi_fghudun","ui_dingzhi_fghudun"
    	,"ui_dingzhi_fghudun","ui_dingzhi_fgjinbi","ui_dingzhi_fgchaozhilibao","ui_dingzhi_fgzhiyuan"
    	,"","","","","","","","","","","","ui_dingzhi_fgjinbi","","",""};//特效内容
    /**
     * Recomputed on every initSupply(int): false for indices 5, 6 and 17 unless the channel is 1
     * or 3, true otherwise.
     */
    private static boolean isShowPrice=true;//是否显示价钱
    
    /**
     * Reset to false on each popup build; set to true only after the luxury button has reopened
     * the popup as index 5.
     */
    public static boolean isLuxury = false;//奢华标志
    public static boolean isRebornSupply = false;
    /**
     * True unless isCaseA; picks between the corner "X" cancel layout and the layout with buy and
     * cancel buttons side by side under the background.
     */
    private static boolean isSHowX()
    {
    	if(GMessage.isCaseA)
    		return false;
    	else
    		return true;
    }
    
    /**
     * 判断当前渠道是否总是需要二次确认
     * @return 是否属于这些渠道
     */
    public static boolean isDXLTMMParent()
    {
		// True for channels 1 to 4 or when the isXiaoMi flag is set; isShowConfirm returns true
		// for all of these before any other test.
		if(GMessage.getChannel() == 3 || 
				GMessage.getChannel() == 1 ||
				GMessage.getChannel() ==2||
				GMessage.getChannel() == 4||GMessage.isXiaoMi)
			return true;
		else
			return false;
    }
    
    /**
     * 是否需要第二次短信二次确认
     * @return 是否需要确认
     */
    public static boolean isShowConfirm(int payIndex)
    {
    	// Tests run in order and the first match decides. Example: with isSGWF set, SIM id 0,
    	// isNoConfirm false and channel 5, the first three tests fail and the isSGWF test returns
    	// false.
    	if(isDXLTMMParent())
    		return true;
    	if(GMessage.isSGWF && GMain.dialog.getSimId() ==0  &&isNoConfirm)
    		return true;
    	if(GMessage.getChannel() == 4)
    		return false;
    	if(GMessage.isSGWF && GMain.dialog.getSimId() ==0)
    		return false;
    	if(GMessage.getChannel() == 6 && GMain.dialog.getSimId() ==0)
    		return true;
		return true;
		
    }
    
    /**
     * 是否需要弹出第一次短信二次确认界面
     * @param payIndex 计费点
     * @return 是否需要确认
     */
    public static boolean isShowConfirm1(int payIndex)
    {
    	return true;
    }
    
    /**
     * 是否需要显示支付方式
     * @return 是否显示支付方式界面
     */
    public static boolean isShowPayWay(int payIndex)
    {
    	// All parts must hold: channel 23 or 8 or one of the two flags, pay index 6, and fewer
    	// than 3 purchases. With channel 8 and index 6, a purchase count of 2 gives true, but a
    	// count of 3 gives false, so the buy button falls back to GMessage.send.
    	if((GMessage.getChannel() == 23 || 
    			GMessage.getChannel() == 8 ||
    			GMessage.isWaLi ||GMessage.isLianXiang)
    			&& payIndex == 6 
    			&& GPlayData.getBuyNumber()<3)
		{

			return true;
		}
    		
    	else
    		return false;
    }
    /**
     *初始化
     */
    public static void initSupply(int payIndex)
    {
    	// Re-entry guard: a popup is already open, so this call does nothing.
    	if(isHaveConfirm)
    		return;
    	isHaveConfirm = true;
    	// Stored before any early return, so the pay index is set on every path below.
    	GMessage.setPayIndex(payIndex);
    	
    	//未购买时播放提示音乐
    	if(payIndex == 17 && !GMessage.isBuyed(17))
    	{
    		GSound.stopSound();
            GSound.playOggSound("bumeixuanzeN");
    	}
    		
    	if(!isShowConfirm1(payIndex))
    	{
    		if(isShowPayWay(payIndex))
    		{
    			GUITools.judgePayWay(GMessage.isCaseA, GPlayData.getSMSPay());
    		}
    		else
    		{
    			GMessage.send(payIndex);
    			isHaveConfirm = false;
    			isNoConfirm = false;
    		}
    		return;
    	}
    	if(payIndex == 6 ||
				payIndex == 5 ||
				payIndex == 17)
		{
			isShowPrice = false;
			if(GMessage.getChannel() == 3 || GMessage.getChannel() == 1)
			 isShowPrice = true;
		}
		else
		{
			isShowPrice = true;
		}		
    	
    	isNoConfirm = false;
    	isLuxury = false;
    	// Loaded again on each build because every close handler sets supplyAtlas to null.
    	supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
    	supplyBgAtlas = GAssetsManager.getTextureAtlas("ui/supply_bg.pack");
    	final Group group = new Group();
    	final GShapeSprite shapeSprite = new GShapeSprite();
    	// The 60% black overlay spans the whole game area and sits on the UI layer apart from the
    	// group, so each close path has to remove both.
    	shapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
    	shapeSprite.setColor(0.0f, 0.0f, 0.0f, 0.6f);
    	GStage.addToLayer(GLayer.ui, shapeSprite);
    	// Index 16 moves the background down 80 units and index 0 moves it down 30, before
    	// anything is aligned to it.
    	final MyImage bg = new MyImage(supplyBgAtlas.findRegion(supplyBgs[payIndex]));
    	bg.setCenterPosition(GMain.centerX(),GMain.centerY());
    	group.addActor(bg);
    	if(payIndex == 16)
    	{
    		bg.setY(bg.getY()-80);
    	}
    	if(payIndex == 0)
    	{
    		bg.setY(bg.getY()-30);
    	}
    	
		// addRoleTalk and addSpineRole attach to bg.getParent(), so bg must already be in the
		// group at this point.
		String roleName = getRoles(payIndex);
		if(!roleName.equals(""))
    	{
    		addRoleTalk(payIndex,bg, roleName);
    	}
		if(payIndex == 7 || payIndex == 5 || payIndex == 6)
		{
			addSpineRole(payIndex,bg,false);
		}
    	MyImage content;
    	// When the content name equals the background name, the content is loaded from the
    	// background atlas and hidden further down. For example, index 17 has "v1" in both tables,
    	// so its content is invisible but still positioned.
    	if(SupplyContents[payIndex].equals(supplyBgs[payIndex]))
    	{
    		content = new MyImage(supplyBgAtlas.findRegion(SupplyContents[payIndex]));
    	}
    	else
    	{
    		content = new MyImage(supplyAtlas.findRegion(SupplyContents[payIndex]));
    	}
    	content.alignActor(bg, 4, 0);
    	content.setCenterPosition(bg.getCenterX()-11,bg.getCenterY()-5);
    	if(payIndex == 1 || payIndex == 2)
    	{
    		content.setX(content.getX()-50);
    	}
    	// Empty particle names mean no effect; the particle is attached before the content itself
    	// joins the group.
    	if(!supplyParticle[payIndex].equals(""))
    	{
    		GUITools.addActorPaticle(content,supplyParticle[payIndex],
    			group, 1, 1);
    	}
    	group.addActor(content);
    	if(SupplyContents[payIndex].equals(supplyBgs[payIndex]))
    	{
    		content.setVisible(false);
    	}
    	// With isSHowX true the region is swapped and the button is aligned above the background
    	// at x 240; otherwise it sits 190 units left of the background centre, on its top edge.
    	final MyImage buy = new MyImage(supplyAtlas.findRegion("01"));
    	buy.setAlign(2);
    	if(isSHowX())//根据情况确定位置
    	{
    		if(!GMessage.isCaseA)
    		{
    			buy.setRegion(supplyAtlas.findRegion("huoqu"));
    			System.out.println("获取111");
    			buy.setPosition(240, bg.getY()+bg.getHeight()+10,2);
    		}
    		else
    		{
    			System.out.println("获取222");
    			buy.setPosition(bg.getCenterX()-190, bg.getY()+bg.getHeight());
    		}
    	}
    	else
    	{
    		System.out.println("获取333");
    		buy.setPosition(bg.getCenterX()-190, bg.getY()+bg.getHeight());
    	}
    	// Index 3 skips this emphasis here and applies it further down only when isShowConfirm(1)
    	// is false.
    	if(payIndex != 3)
    	{
    		buy.standOut(1.2f);
    	}
    	group.addActor(buy);
    	buy.addClickListener(new MyImage.MyClickListener()
    	{
			@Override
			public void click() 
			{
				// The guard is cleared before routing the payment, so a new popup can open from
				// whatever the payment flow triggers.
				isHaveConfirm =false;
				group.remove();
				shapeSprite.remove();
				System.out.println("payIndex+++"+payIndex);
				System.out.println("GPlayData.getBuyNumber():"+GPlayData.getBuyNumber());
				if(isShowPayWay(payIndex))
				{
					GUITools.judgePayWay(GMessage.isCaseA, GPlayData.getSMSPay());
					System.out.println("金立界面！！！");
				}
				else
				{
					GMessage.send(payIndex);
					System.out.println("支付！！！");
				}
				// Set to null only after the payment has been routed; later builds load the atlas
				// again.
				supplyAtlas = null;
		    	if(payIndex == 17)
		    	{
		    		GSound.stopSound();
		    	}
			}
		});
    	MyImage canel;
    	if(isSHowX())//根据情况确定位置
    	{
    		canel = new MyImage(supplyAtlas.findRegion("X"));
    		canel.setPosition(bg.getX()+bg.getWidth()-50,
    			bg.getY()+5);
    	}
    	else
    	{
    		canel = new MyImage(supplyAtlas.findRegion("02"));
    		canel.setPosition(bg.getCenterX()+70, bg.getY()+bg.getHeight());
    	}
    	group.addActor(canel);
    	canel.addClickListener(new MyImage.MyClickListener()
    	{
			@Override
			public void click() 
			{
				// For index 17 when it is already bought, cancel acts as a close button. It grants
				// the daily VIP reward if one is pending (888 crystals plus 10 red packets), saves
				// with writeRecord(0), and does not report a failure.
				boolean isFailShow = true;
				if(payIndex == 17 && GMessage.isBuyed(17))//vip额外奖励
				{
					if(CheckDay.isVipAward())
					{
						GPlayData.addCrystal(888);//888颗金币
						GPlayData.setRedPacketNum(GPlayData.getRedPacketNum()+10);//10个红包
						Toast.ToastInfo("获得金币X888，红包X10", 2.0f);
						CheckDay.setVipAward(false);
						GRecord.writeRecord(0);
					}
					
					isFailShow = false;
				}
				GSound.stopSound();
				group.remove();
				shapeSprite.remove();
				supplyAtlas = null;
				isHaveConfirm =false;
				if(player != null)
    			{
        			player.free();
    			}
		    	if(payIndex == 17 && !GMessage.isBuyed(17))
		    	{
		    		GSound.stopSound();
		    	}
		    	if(isFailShow)
					GMessage.sendFail();
			}
		});
    	GStage.addToLayer(GLayer.ui, group);
    	// Indices 7, 14 and 15 add a gift image at the left of the background with a particle
    	// effect; index 7 shifts the content right 50 units, the others shift it down 20.
    	if(payIndex == 14 || payIndex == 15 || payIndex == 7)
    	{
    		if(payIndex == 7)
    			content.setX(content.getX()+50);
    		else
    			content.setY(content.getY()-20);
    		MyImage gift = new MyImage(supplyAtlas.findRegion("26"));
    		gift.setCenterPosition(bg.getX()+gift.getWidth()/2+20, bg.getCenterY());
    		GUITools.addActorPaticle("ui_dingzhi_fgjinbi",  group, gift.getCenterX()+64,
    				gift.getCenterY()-10, 1, 1,true);
    		group.addActor(gift);
    	}
    	if(payIndex == 18 || payIndex == 4)
    	{
    		content.setY(content.getY()-5);
    	}
    	MyImage priceBg = new MyImage(supplyAtlas.findRegion("34"));
    	priceBg.setPosition(bg.getX()+bg.getWidth()-30, bg.getY()+bg.getHeight()-30, 4);
    	if(isShowPrice)
    		group.addActor(priceBg);
    	int price ;
    	// The price comes from a per-index table picked by channel flags and SIM id; when isWaLi
    	// is set, the WALI table overrides either choice. A price of 0 is replaced by a fixed text
    	// that depends on is360Channl.
    	if(GMessage.IS_BDDK && GMain.dialog.getSimId()!=0)//百度打款
    	{
    		price = GMessage.PRICE_INT_BD[payIndex];
    	}
    	else
    	{
    		price = GMessage.PRICE_INT[payIndex];
    	}
    	if(GMessage.isWaLi)
    	{
    		price = GMessage.WALI[payIndex];	 
    	}
    	// The price text is drawn with glyphs from region "33" using the given character set; it
    	// is added to the group only when isShowPrice is true.
    	GNumSprite numSprite = new GNumSprite(supplyAtlas.findRegion("33"), "￥"+price+".oo", ".oi￥", -5, 4);
    	if(price == 0)
    	{
    		numSprite.setNum(GMessage.is360Channl? "￥1.00":"￥0.1");	
    	}
    	numSprite.setPosition(priceBg.getCenterX(), priceBg.getCenterY());
    	if(isShowPrice)
    		group.addActor(numSprite);
    	// Index 16 raises the corner cancel button 115 units on its lowered background.
    	if(payIndex == 16 && isSHowX())
    	{
    		canel.setY(canel.getY()+115);
    	}
    	if(payIndex == 0 )
    	{
    		// The Player is inserted behind the content. The content moves −60 and then +100, a
    		// net rise of 40 units.
    		player = Player.createPlayer("jide", true, State.idel);
    		player.setPosition(bg.getCenterX()+20, bg.getCenterY()-20);
    		player.setScale(0.6f);
    		content.setY(content.getY()-60);
    		group.addActorBefore(content,player);
    		content.setY(content.getY()+100);
    	}
    	// Index 17 has two layouts: an already-bought view with a single exit button, and, on
    	// channels other than 1, a purchase view with a swapped background.
    	if(payIndex == 17)
    	{
    		if(isSHowX())//根据情况确定位置
        	{
        		canel.setY(canel.getY()-85);
        	}
    		
    		content.setY(bg.getY()+bg.getHeight()-content.getHeight()-30);
    		final boolean isBuyed = GMessage.isBuyed(payIndex);
    		player = Player.createPlayer("bumei", true, State.idel);
    		player.setPosition(bg.getX()+330, bg.getY()+120);
    		player.setScale(0.6f);
    		
    		MyImage tiImage = new MyImage(supplyAtlas.findRegion("v2"));
    		tiImage.setPosition(bg.getCenterX(), bg.getY(),7);
    		// Re-adding canel moves it to the end of the group's children, so it draws above
    		// everything added earlier.
    		group.addActor(canel);
    		group.addActor(tiImage);
    		group.addActor(player);
    		if(isBuyed)
    		{
    			GUITools.addActorPaticle("ui_viprenwu_vip1",
    	    			group, bg.getCenterX()-10,
    	    			bg.getCenterY()-30, 1, 1,
    	    			true);
    			// Region "v4" is used while the daily VIP reward can still be claimed and "v5"
    			// once it has been taken; the button is recentred above the background.
    			canel.setRegion(supplyAtlas.findRegion(CheckDay.isVipAward()?"v4":"v5"));//vip领取以后变灰
        		canel.setCenterPosition(bg.getCenterX(),bg.getY() + bg.getHeight()+canel.getHeight()/2);
        		
        		buy.setVisible(false);//vip领取以后只有一个退出的按钮
    			priceBg.setVisible(false);
    			numSprite.setVisible(false);
    			
    		}
    		else if(GMessage.getChannel() != 1)
    		{
    			// The background is swapped and recentred, so the buy button, price and cancel
    			// positions are recomputed from its new bounds.
    			bg.setRegion(supplyBgAtlas.findRegion(GMessage.isWaLi?"09":"v2"));
    			bg.setCenterPosition(GMain.centerX(), GMain.centerY());
    			tiImage.setVisible(false);
    			player.setVisible(false);
    			buy.setY(bg.getY()+bg.getHeight());
    			priceBg.setPosition(bg.getX()+bg.getWidth()-30, bg.getY()+bg.getHeight()-35, 4);
    			numSprite.setPosition(priceBg.getCenterX(), priceBg.getCenterY());
    			
    			if(isSHowX())//根据情况确定位置
        		{
    				canel.setY(bg.getY()+10);
        		}
    			else
    			{
    				canel.setY(buy.getY());
    			}
    		}
    		
    	}
    	// Index 3 adds a luxury button (shown only when isCaseA is false) that closes this popup
    	// and reopens it as index 5.
    	if(payIndex == 3)//重生
    	{
    		MyImage luxury = new MyImage(supplyAtlas.findRegion("36"));
    		if(isSHowX())
    		{
    			luxury.setPosition(bg.getCenterX()+20, bg.getY()+bg.getHeight());
    		}
    		else
    		{
    			luxury.setCenterPosition(canel.getCenterX(), canel.getY()+canel.getHeight()+50);
    		}
    		if(!GMessage.isCaseA)
    			group.addActor(luxury);
    		// When no second confirmation is needed, the buy button is emphasised and recentred
    		// and the luxury button is hidden.
    		if(!isShowConfirm(1))
    		{
    			buy.standOut(1.2f);
    			System.out.println("死亡！！！1");
    			if(GMessage.isCaseA)
    			{
    				buy.setX(GMain.centerX()-190);
    			}
    			else
    			{
    				buy.setX(GMain.centerX()-buy.getWidth()/2);
    			}
    			luxury.setVisible(false);
    		}
    		luxury.standOut(1.2f);
    		luxury.addClickListener(new MyImage.MyClickListener()
        	{
	    		@Override
	    		public void click() 
	    		{
	    			group.remove();
	    			shapeSprite.remove();
	    			supplyAtlas = null;
	    			if(player != null)
	    			{
	        			player.free();
	    			}
	    			// The guard must be cleared before initSupply(5), or the re-entry check would
	    			// return at once. isLuxury is set after the call because initSupply resets it.
	    			isHaveConfirm =false;
	    			initSupply(5);
	    			isLuxury = true;
	    		}
        	});
    	}
    	// Index 7 opened while the play UI is active swaps the cancel button's image depending on
    	// isSHowX.
    	if(GPlayUI.getUI().isUI() && payIndex == 7)
    	{
    		if(isSHowX())
    		{
    			canel.setRegion(supplyAtlas.findRegion("X"));
    		}
    		else
    		{
    			canel.setRegion(supplyAtlas.findRegion("dq"));
    		}
    	}
    	if(payIndex == 7)
    	{
        	// Re-adding the content moves it to the front of the group, above the gift image,
        	// after shifting it by (−64, +27).
        	content.setPosition(content.getX()-64,content.getY()+27);
        	group.addActor(content);
    	}
    }
    /**
     * Maps pay indices 3, 14, 15, 18 and 20 to a role image name; any other index yields "", which
     * means no role talk is added.
     */
    private static String getRoles(int supply)
    {
    	String roleName = "";
    	if(supply == 15)
    		roleName = "24";
    	else if(supply == 14)
    		roleName = "22";
    	else if(supply == 18)
    		roleName = "25";
    	else if(supply == 3)//重生
    		roleName = "bumei1";
    	else if(supply == 20)
    		roleName = "bumei1";

    	return roleName;
    }
    /**
     * Replaces the shared player with a new animation placed behind the actor, and adds a speech
     * bubble and label beside it. Requires supplyBgAtlas to be loaded and the actor to have a
     * parent; isFree picks the free-text string instead of supplyInfos[supply].
     */
    private static void addSpineRole(int supply,Actor actor,boolean isFree)
    {
		player = Player.createPlayer("yuanzi", true, State.idel);
		player.setPosition(actor.getX()+actor.getWidth()-120, actor.getY()-50);
		actor.getParent().addActorBefore(actor, player);
		MyImage image = new MyImage(supplyBgAtlas.findRegion("40"));
		image.setPosition(player.getX()-50, player.getCenterY()-15,6);
		
		Label label = GUITools.getLabel(isFree?GStrRes.point_free.get():supplyInfos[supply], Color.WHITE, 1, image.getWidth()-50);
		GUITools.setLabelBG(label, image,10,0);
		player.getParent().addActor(image);
		player.getParent().addActor(label);
    }
    /**
     * Indices 3 and 20 take the role image from another atlas, and index 3 also plays a sound. The
     * role is placed behind bg with a speech bubble, which is shifted right 150 units for index 18
     * and 50 units for indices 3 and 20.
     */
    private static void addRoleTalk(int payIndex,Actor bg, String roleName)
    {
		MyImage role;
    	if(payIndex==3)
    	{
    		role = new MyImage(GAssetsManager.getTextureAtlas("ui/juqing.pack").findRegion(roleName));
     		GSound.playSound("reborn.ogg");
    	}
    	else if(payIndex==20)
    	{
    		role = new MyImage(GAssetsManager.getTextureAtlas("ui/juqing.pack").findRegion(roleName));
    	}
    	else
    	{
    		role = new MyImage(supplyAtlas.findRegion(roleName));
    	}
		role.alignActor(bg, 8, -30);
		bg.getParent().addActorBefore(bg, role);
		MyImage image = new MyImage(supplyBgAtlas.findRegion("40"));
		image.setPosition(role.getX()-30, role.getCenterY(),6);
		if(payIndex == 18)
		{
			image.setX(image.getX()+150);
		}
		if(payIndex == 3 || payIndex==20)
		{
			image.setX(image.getX()+50);
		}
	
		Label label = GUITools.getLabel(supplyInfos[payIndex], Color.WHITE, 1, image.getWidth()-50);
		
		if(payIndex==20)
		{
			// For index 20 the label text is replaced when TurnPlate.isHuafei() is true.
			if(TurnPlate.isHuafei())
				label.setText(GStrRes.point_luckfootball_hf.get());
		}
		GUITools.setLabelBG(label, image,10,0);
		// Index 18 keeps the role image but hides its speech bubble and label.
		if(payIndex == 18)
		{
			image.setVisible(false);
			label.setVisible(false);
		}
		role.getParent().addActor(image);
		role.getParent().addActor(label);
    }
    
    /**
     * Builds the free-gift popup on the top layer with an 80% overlay and no re-entry guard. Buy
     * grants 888 crystals and one shield, unpauses the game, removes the player and calls the
     * listener; cancel only reports a failure and never calls the listener.
     */
    public static void initFreeGift(final GTouchListener listener)
    {
    	supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
    	supplyBgAtlas = GAssetsManager.getTextureAtlas("ui/supply_bg.pack");
    	final Group group = new Group();
    	final GShapeSprite shapeSprite = new GShapeSprite();
    	shapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
    	shapeSprite.setColor(0.0f, 0.0f, 0.0f, 0.8f);
    	GStage.addToLayer(GLayer.ui, shapeSprite);
    	final MyImage bg = new MyImage(supplyBgAtlas.findRegion("07"));
    	bg.setCenterPosition(GMain.centerX(),GMain.centerY());
    	group.addActor(bg);
    
    	MyImage content;
    
    	content = new MyImage(supplyAtlas.findRegion("19"));

    	content.alignActor(bg, 4, 0);
    	content.setCenterPosition(bg.getCenterX(),bg.getCenterY()-10);
    	group.addActor(content);
   
    	MyImage buy =new MyImage(supplyAtlas.findRegion("39"));
    	buy.setPosition(bg.getCenterX()-buy.getWidth()/2, bg.getY()+bg.getHeight());
    	buy.standOut(1.2f);
    	group.addActor(buy);
    	group.addActor(GUITools.addArrow(buy.getCenterX(),buy.getCenterY(),group));
    
    	// With isFree true the label shows the free-text string, so the index 0 argument is not
    	// used for text.
    	addSpineRole(0,bg,true);

    	buy.addClickListener(new MyImage.MyClickListener()
    	{
			@Override
			public void click() 
			{
				group.remove();
				shapeSprite.remove();
				
				GPlayData.addCrystal(888);//888颗金币
				GPlayData.addShield();
				Toast.ToastInfo("获得金币X888,护盾X1",1.0f);
				
				GScene.pauseGame(false);
				
				supplyAtlas = null;
				if(player != null)
    			{
        			player.remove();
    			}
				listener.touch();
			}
		});
    	
    	MyImage canel = new MyImage(supplyAtlas.findRegion("crjj"));
    	canel.setPosition(bg.getCenterX()+70, bg.getY()+bg.getHeight());
    	canel.addClickListener(new MyImage.MyClickListener()
    	{
			@Override
			public void click() 
			{
				group.remove();
				shapeSprite.remove();
				supplyAtlas = null;
				GMessage.sendFail();
			}
		});
    	GStage.addToLayer(GLayer.top, group);
    
    	MyImage priceBg = new MyImage(supplyAtlas.findRegion("34"));
    	priceBg.setPosition(bg.getX()+bg.getWidth()-30, bg.getY()+bg.getHeight()-30, 4);

    }

    /**
     * 初始化免费复活界面
     * @param touchListener 点击按钮后的回调
     */
	public static void initSupply(GTouchListener touchListener)
	{
		// The pay index is fixed at 3 so the reborn tables and role talk line up with this popup.
		GMessage.setPayIndex(3);
		supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
		supplyBgAtlas = GAssetsManager.getTextureAtlas("ui/supply_bg.pack");
		final Group group = new Group();
		final GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
		shapeSprite.setColor(0.0f, 0.0f, 0.0f, 0.8f);
		GStage.addToLayer(GLayer.ui, shapeSprite);
		final MyImage bg = new MyImage(supplyBgAtlas.findRegion(supplyBgs[3]));
		bg.setCenterPosition(GMain.centerX(),GMain.centerY());
		group.addActor(bg);
		
		String roleName = getRoles(3);
		if(!roleName.equals(""))
    	{
    		addRoleTalk(3,bg, roleName);
    	}
		
		MyImage content;
		content = new MyImage(supplyAtlas.findRegion("44"));
		content.alignActor(bg, 4, 0);
		content.setCenterPosition(bg.getCenterX(),bg.getCenterY()-10);
		if(!supplyParticle[3].equals(""))
    	{
    		GUITools.addActorPaticle(content,supplyParticle[3],
    			group, 1, 1);
    	}
		group.addActor(content);
    	if(SupplyContents[3].equals(supplyBgs[3]))
    	{
    		content.setVisible(false);
    	}
		final MyImage buy = new MyImage(supplyAtlas.findRegion("mianfeifuhuo"));	
		buy.setCenterPosition(bg.getCenterX(), bg.getY()+bg.getHeight()+buy.getHeight()/2);
		buy.standOut(1.2f);
		group.addActor(buy);
		buy.addClickListener(new MyImage.MyClickListener()
		{
			@Override
			public void click() 
			{
				group.remove();
				shapeSprite.remove();	
				supplyAtlas = null;	
				touchListener.touch();
			}
		});
		GStage.addToLayer(GLayer.ui, group);
	
		MyImage priceBg = new MyImage(supplyAtlas.findRegion("34"));
		priceBg.setPosition(bg.getX()+bg.getWidth()-30, bg.getY()+bg.getHeight()-30, 4);
	    
	    GNumSprite numSprite = new GNumSprite(supplyAtlas.findRegion("33"), "￥"+GMessage.PRICE_INT[3]+".oo", ".oi￥", -5, 4);
	    numSprite.setPosition(priceBg.getCenterX(), priceBg.getCenterY());
	    
	}
}
