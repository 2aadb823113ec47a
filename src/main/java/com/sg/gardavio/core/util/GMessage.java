/*
 * Holds the game's purchase state: it sets feature flags for each distribution channel, starts a
 * payment, and applies the result. send records payIndex, blocks further sends through isSending
 * and passes the id to GMain.dialog. The payment side later calls success() or fail(), which only
 * set sendST. The update service registered in the static block turns that flag into sendSuccess
 * or sendFail on the next update and then resets it. sendSuccess grants the goods for payIndex,
 * adds its price to cost, fires the one-shot DoUIThings callback and saves the record, while
 * sendFail resumes play where the purchase had paused it. The product tables are indexed by
 * payIndex, and isBuyed and cost are saved and loaded through writeMessageData and
 * readMessageData.
 */
package com.sg.gardavio.core.util;

import com.sg.gardavio.GMain;
import com.sg.gardavio.gameLogic.game.GAchieveData;
import com.sg.gardavio.gameLogic.game.GPlayData;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.mainScene.GPlayUI;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.GUITools;
import com.sg.gardavio.gameLogic.util.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GMessage {
	static {
		// 在更新循环中处理支付结果
		GStage.registerUpdateService("messageUpdate", new GStage.GUpdateService() {


			// Runs on every update. Reward and UI work therefore happens inside the update loop,
			// never inside the success() or fail() callbacks. Any value of sendST other than 0 or
			// 1, including SEED_ST_EMPTY, does nothing.
			@Override
			public boolean update(float delta) {
				switch(sendST) {
				case 0:
					sendFail();
					break;
				case 1:
					sendSuccess();
					break;
				}
				// The flag is reset after it is handled, so each result is applied exactly once.
				// Without this line, sendSuccess would grant the same reward again on every frame.
				sendST = SEED_ST_EMPTY;
				return false;
			}
		});
	}

	public static interface AndroidMessage {
		public void send();
	}
	public static interface changeUI{
		   public void successChange();
		   public void failChange();
	}
	/**
	 * Callback for the screen that started a purchase. sendSuccess and sendFail call it at most
	 * once and then drop it, so a screen must register again through setdThings before each
	 * purchase.
	 */
	public static interface DoUIThings{
		public void sendSuccess();
		public void sendFail();
	}
	/**
	 * One-time ownership flags, indexed by PP_ id. All 30 entries are written and read in a fixed
	 * order by writeMessageData and readMessageData, so changing the length changes the save
	 * format.
	 */
	public static boolean[] isBuyed = new boolean[30];
	/**
	 * When true, sendSuccess also shows Toast.ToastInfo. The same value is passed to
	 * GUITools.addSuccessToast.
	 */
	public static boolean isCaseA = true;
	/**
	 * Product being paid for. send sets it and sendSuccess reads it later to index PRICE_DOUBLE
	 * and PRICE_INT, which have 21 entries each, so it must stay within 0..20.
	 */
	public static int payIndex;//支付的索引
	private static AndroidMessage message;
	/**
	 * Written only by initMessageInfo(int), even when the id matches no case there.
	 */
	private static int channel;
	/**
	 * Ids accepted by initMessageInfo(int). An id that matches no case is still stored, but every
	 * flag keeps its current value.
	 */
	public static final int CHANNEL_MM = 1;
	public static final int CHANNEL_TEST = 13;
	public static final int CHANNEL_BDDK = 9;
	public static final int CHANNEL_TENGXUN = 12;
	public static final int CHANNEL_DX = 2;
	public static final int CHANNEL_LT = 3;
	public static final int CHANNEL_YDJD = 4;
	public static final int CHANNEL_360 = 0;
	public static final int CHANNEL_VIVO = 11;
	public static final int CHANNEL_MMWF = 18;
	public static final int CHANNEL_NOTITTLE_MM=14;
	public static final int CHANNEL_360WF = 5;
	public static final int CHANNEL_WDJ = 7;
	public static final int CHANNEL_360_QH = 100;
	public static final int CHANNEL_ANZHI = 8;
	public static final int CHANNEL_KUWO = 17;
	public static final int CHANNEL_SANXING = 19;
	public static final int CHANNEL_SGWF = 6;
	public static final int CHANNEL_PPSYDJD = 10;
	public static final int CHANNEL_YDXIAOMI = 15;  // 移动小米
	public static final int CHANNEL_WFXIAOMI = 16;
	public static final int CHANNEL_LIANXIANG = 101;
	public static final int CHANNEL_JINLI=23;
	public static boolean isJudgeAB = false;

	public static boolean is360Channl = false;

	private static DoUIThings dThings;
	/**
	 * Product ids used as payIndex and as indexes into the per-product tables. Ids 9 to 13 have no
	 * constant, but sendSuccess treats them like PP_BUYMAX and only shows the upgrade message.
	 */
	public static final byte PP_JIDE = 0;
	public static final byte PP_BOMB = 1;
	public static final byte PP_SHIERD = 2;
	public static final byte PP_REBORN = 3;
	public static final byte PP_MONEY = 4;
	public static final byte PP_SUPPY_SUPERGIFTS = 5;
	public static final byte PP_SUPPY_GOLDGIFTS = 6;
	public static final byte PP_NEWCOMEGIFTS = 7;
	public static final byte PP_BUYMAX = 8;
	public static final byte PP_CHANLLENGE_GIFTS = 14;
	public static final byte PP_GOODS_GIFTS = 15;
	public static final byte PP_ROLES_GIFTS = 16;
	public static final byte PP_VIP = 17;
	public static final byte PP_MONEY_GIFTS = 18;
	public static final byte PP_GETALL_CARDS = 19;
	public static final byte PP_LUCKY_FOOTBALL = 20;
    public static final byte PP_EXTREMEGIFTS = 21;

	/**
	 * Channel code per product index 0..20 (21 entries). Entries 5 and 19 hold the same code, so
	 * both products map to one charge point.
	 */
	public static final String[] PAYCODE_YDJD = { "001", "002", "003", "004", "005", "006",
			"007", "008", "010", "009","011", "012", "013", "014", "015", "016", "022",
			"021","019", "006", "020" };
	
	public static final String[] PAYCODE_LT = { "001", "002", "003", "004", "005", "006",
			"007", "008", "010", "009", "011", "012", "013", "014", "015", "016", "022",
			"021","019", "006", "020" };
	
	public static final String[] PAYCODE_BD = {"5511", "5512", "5513", "5514",
			"5515", "5521", "5523", "5524", "5526", "5525","5527", "5528", "5529", "5530",
			"5531", "5532", "5665", "5664","5535","5521", "5536" };
	/**5665计费点*/
	public static final String[] PAYCODE_SGMM_5665 = {
    	    "30000910566501",
    	    "30000910566502",
    	    "30000910566503",
    	    "30000910566504",
    	    "30000910566505",
    	    "30000910566506",
    	    "30000910566507",
    	    "30000910566508",
    	    "30000910566517",
    	    "30000910566516",
    	    "30000910566518",
    	    "30000910566519",
    	    "30000910566520",
    	    "30000910566521",
    	    "30000910566509",
    	    "30000910566510",
    	    "30000910566523",
    	    "30000910566522",
    	    "30000910566513",
    	    "30000910566515",
    	    "30000910566514"

    };
	
	/**
	 * Indexed by product id like the other code tables. Entries 5 and 19 are both "TOOL6".
	 */
	public static final String[] PAYCODE_DX = new String[]{"TOOL1","TOOL2","TOOL3","TOOL4","TOOL5","TOOL6",
			"TOOL7","TOOL8","TOOL10","TOOL9","TOOL11","TOOL12","TOOL13","TOOL14","TOOL15","TOOL16","TOOL22","TOOL21",
			"TOOL19","TOOL6","TOOL20"};
	/**
	 * Differs from PAYCODE_DX only at indexes 16 and 17.
	 */
	public static final String[] PAYCODE_DX_xm = new String[]{"TOOL1","TOOL2","TOOL3","TOOL4","TOOL5","TOOL6",
			"TOOL7","TOOL8","TOOL10","TOOL9","TOOL11","TOOL12","TOOL13","TOOL14","TOOL15","TOOL16","TOOL17","TOOL18",
			"TOOL19","TOOL6","TOOL20"};
	public static final String[] PAYCODE_YDJD_xm = new String[]{"001", "002", "003", "004", "005","006",
		"007", "008", "010", "009", "011", "012", "013", "014", "015", "016", "017",
		"018","019", "006", "020" };
	public static final String[] PAYCODE_LT_xm = new String[]{"001", "002", "003", "004", "005", "006",
		"007", "008", "010", "009", "011", "012", "013", "014", "015", "016", "017",
		"018","019", "006", "020" };
	
	public static int buyID;

	/**
	 * Running total of PRICE_DOUBLE for every successful purchase. It is saved after the isBuyed
	 * flags and restored by readMessageData.
	 */
	private static float cost;
	/**
	 * Checked only for PP_SUPPY_SUPERGIFTS. When it is set, sendSuccess and sendFail skip
	 * resumeGame and clear the flag, so it applies to one result only.
	 */
	public static boolean isLiJilibao = false;//标志礼包购买行为是否是立即礼包
	public static boolean isTongChang = false;
	public static boolean isBuyFromShop;
	public static float getCost() {
		return cost;
	}

	public static int getPayIndex() {
		return payIndex;
	}

	/**
	 * Both overloads store the same field. The byte version lets the byte PP_ constants be passed
	 * without a cast and widens them to int.
	 */
	public static void setPayIndex(int index) {
		payIndex = index;
	}

	public static void setPayIndex(byte index) {
		payIndex = index;
	}

	public static int getChannel() {
		return channel;
	}

	// 接收：支付成功, 失败信息.
	public static final int SEED_ST_EMPTY = -1, SEED_ST_FAIL = 0,
			SEED_ST_SUCCESS = 1;
	public static final byte BOSS_START_SCREEN = 2, RANK_START_SCREEN = 3,
			EVALUATE_SCREEN = 1, MAGIC_SCREEN = 0;
	/**
	 * Result handoff: -1 means idle, 0 means failed, 1 means succeeded. success() and fail() write
	 * it, and the update service consumes it and resets it to -1.
	 */
	public static int sendST = SEED_ST_EMPTY;

	public static boolean isShowPayCg= true;
	/**
	 * Copies 15 positional flags in argument order. isShowPay always mirrors isShowConfirm. It
	 * then clears isTest, isQHname and isLianTong, so a channel-specific flag set in the switch
	 * (such as isLianTong for CHANNEL_LT) must be assigned after this call. Flags set only in the
	 * switch, such as isSGWF, isXiaoMi or isShowTitle, are never reset here, so a second call with
	 * another channel keeps them.
	 */
	private static void initMessageInfo(boolean isShowConfirm,
	                                    boolean isshowExitDialog, boolean isShowWDJRank,
	                                    boolean isShowMoreGame, boolean isShowNotice,
	                                    boolean isShowCp, boolean isShowSP, boolean isAnzhi,
	                                    boolean isDx, boolean isShowNecomer, boolean isYDJD,
	                                    boolean isDuoku, boolean isHave360, boolean isvivo,
	                                    boolean isTengxun) {
		IS_SHOWCONFIRM = isShowConfirm;
		DIALOG_EXIT = isshowExitDialog;
		RANK_WDJ = isShowWDJRank;
		IS_MOREGAME = isShowMoreGame;
		IS_NOTICE = isShowNotice;
		IS_CP = isShowCp;
		IS_SP = isShowSP;
		IS_ANZHI = isAnzhi;
		is_Dx = isDx;
		isShowPay=isShowConfirm;
//		是否显示新手礼包
		isHaveNewcomer = isShowNecomer;
		is_YDJD = isYDJD;
		IS_BDDK = isDuoku;

		isHave360SDK = isHave360;

		isVivo = isvivo;
		GMessage.isTengxun = isTengxun;

		// Every channel passes through here, CHANNEL_TEST included, so after initMessageInfo
		// isTest is false and send takes the real payment branch unless isTest is set again later.
		isTest = false;
		isQHname = false;
		isLianTong=false;
	}

	public static boolean isShowPay=true;

	public static boolean IS_SHOWCONFIRM = true;
	public static boolean DIALOG_EXIT = false;
	public static boolean RANK_WDJ = false;
	public static boolean IS_MOREGAME = false;
	public static boolean IS_NOTICE = true;
	public static boolean IS_CP = true;
	public static boolean IS_SP = false;
	public static boolean IS_ANZHI = false;//安智开关
	/**
	 * Separate from isShowPay. initMessageInfo does not touch it.
	 */
	public static boolean IS_SHOWPAY = true;
	public static boolean is_Dx = false;
	public static boolean IS_BDDK = false;
	/*是否显示新手礼包*/
	public static boolean isHaveNewcomer = true;
	/**是否为宜动皆动*/
	public static boolean is_YDJD = false;
	public static boolean isHave360SDK = false;
	/**true为360完美渠道*/
	public static boolean is360WF = false;
	public static boolean isPPSYDJD = false;
	/**是否显示标题*/
	public static boolean isShowTitle = true;
	public static boolean isQHname = false;

	public static boolean isVivo = false;

	public static boolean isTengxun = false;

	public static boolean isTest = false;
	
	/**联通**/
	public static boolean isLianTong = false;

	/**是否是小米**/
	public static boolean isXiaoMi = false;

	public static boolean isSGWF = false;

	static float delay;

	public static  boolean isSanXing = false;

	/** 是否是挖哩**/
	public static boolean isWaLi=false;
	
	public static boolean isLianXiang =false;
	
	/**
	 * Stores the channel, then applies that channel's flag set and any extra flags. For example,
	 * CHANNEL_LT passes true only in positions 5, 6 and 10, which gives IS_NOTICE, IS_CP and
	 * isHaveNewcomer true and the rest false; it then sets isLianTong, which must come after the
	 * shared reset.
	 */
	public static void initMessageInfo(int channel) {
		GMessage.channel = channel;
		switch (channel) {
		case CHANNEL_DX:
			initMessageInfo(true, true, false, true, false, true, true, false,
					true, false, false, false, false, false, false);
			break;
		case CHANNEL_LT:// 沃商店
			initMessageInfo(false, false, false, false, true, true, false,
					false, false, true, false, false, false, false, false);
			isLianTong = true;
			break;
		case CHANNEL_TEST:
			initMessageInfo(true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
			System.out.println("测试的信息！！！！");
			break;
		case CHANNEL_YDJD://宜动皆动
			initMessageInfo(false, true, false, true, true, true, false, false,
					false, false, true, false, false, false, false);
			break;
		case CHANNEL_360://360SDK
			initMessageInfo(true, false, false, false, true, true, false,
					false, false, true, false, false, true, false, false);
			// The 13th argument has already set isHave360SDK; this line repeats the value after
			// the shared reset.
			isHave360SDK = true;
			isSGWF = true;
			break;
		case CHANNEL_360WF://360完美
			initMessageInfo(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			is360WF = true;
			break;
		case CHANNEL_SGWF:
			initMessageInfo(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			isSGWF = true;
			break;

		case CHANNEL_WDJ://豌豆荚
			initMessageInfo(false, false, true, false, true, true, false, false,
					false, true, false, false, false, false, false);
			isSGWF = true;
			break;
		case CHANNEL_ANZHI://安智
			initMessageInfo(false, true, false, false, true, true, false, true,
					false, true, false, false, false, false, false);
			isSGWF = true;
			break;
		case CHANNEL_MM:{
			initMessageInfo(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			break;
		}
		case CHANNEL_BDDK://百度多酷
			initMessageInfo(false, true, false, false, true, true, true, false,
					false, false, false, true, false, false, false);
			isSGWF = true;
			break;
		case CHANNEL_PPSYDJD:
			initMessageInfo(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			isPPSYDJD = true;
			break;
			//vivo渠道
		case CHANNEL_VIVO:
				initMessageInfo(false, false, false, false, true, true, false, false,
						false, true, false, false, false, true, false);
				break;
		case CHANNEL_TENGXUN://腾讯android市场
				initMessageInfo(false, false, false, false, true, true, false, false,
						false, true, false, false, false, false, true);
				isSGWF = true;
				break;
		case CHANNEL_MMWF:{
			initMessageInfo(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			isSGWF = true;
			break;
		}
		case CHANNEL_NOTITTLE_MM:{
			initMessageInfo(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			// The only place isShowTitle becomes false, and no other case sets it back.
			isShowTitle = false;
			break;
		}
		case CHANNEL_YDXIAOMI:
			initMessageInfo(false, true, false, true, true, true, false, false,
					false, false, true, false, false, false, false);
			isXiaoMi = true;
			isSGWF = true;
			break;
		case CHANNEL_WFXIAOMI:
			initMessageInfo(false, false, false, false, true, true, true, false,
					false, true, false, false, false, false, false);
			isXiaoMi = true;
			isSGWF = true;
			break;
		case CHANNEL_KUWO:
			initMessageInfo(false, false, false, false, true, true, true, false,
					false, true, false, false, false, false, false);
			isSGWF = true;
			break;
		case 	CHANNEL_SANXING:
			initMessageInfo(false, false, false, false, true, true, false, false,
					false, true, false, false, false, false, false);
			isSGWF = true;
			break;
		case CHANNEL_360_QH://360_QH
			initMessageInfo(true, false, false, false, true, true, false,	false, false, true, false, false, true, false, false);
			isQHname = true;
			isSGWF = true;
			break;
		case CHANNEL_LIANXIANG:
			initMessageInfo(false, true, false, false, true, true, false, false, false, true, false, false, false, false, false);
			isLianXiang = true;
			break;

		}
	}

	public static void setMessage(AndroidMessage androidMessage) {
		message = androidMessage;
	}

	/**
	 * Guards against overlapping purchases. send sets it and sendSuccess or sendFail clears it, so
	 * a send while a payment is pending is ignored with no callback.
	 */
	public static boolean isSending = false;
	/**
	 * In test mode this reports success immediately and does not set payIndex, so the reward uses
	 * whatever payIndex was left from before. Otherwise it records id as payIndex and hands it to
	 * GMain.dialog.sendMessage; the outcome arrives later through success() or fail().
	 */
	public static void send(int id) {
		if(!isSending){
			isSending = true;
			if(isTest){
				success();
				System.out.println("ceshi!!1");
			} else {
				payIndex = id;
				System.out.println("send 方法执行");
				GMain.dialog.sendMessage(id);
			}
		}
	}

	/**
	 * Only raises the flag. Prices, rewards and saving run on the next update through sendSuccess.
	 */
	public static void success() {
		sendST = SEED_ST_SUCCESS;//成功标志
	}

	public static void fail() {
		sendST = SEED_ST_FAIL;//失败标志
	}


	/**
	 * Order matters here: price totals, then the screen callback, then the goods for payIndex,
	 * then toasts, then the save. Example: with payIndex 6 (PP_SUPPY_GOLDGIFTS), cost grows by
	 * 29.0, addCost receives 29, and a dead plane is revived before bombs, shields, crystals and
	 * lives are added.
	 */
	public static void sendSuccess() {
		isSending = false;
		//短信支付成功
		String info = "";
		// An out-of-range payIndex throws here, before any reward and before isSending is… already
		// cleared above. For PP_NEWCOMEGIFTS (7) cost grows by 0.1 while addCost gets 0, because
		// PRICE_INT holds the whole-number amount.
		cost += PRICE_DOUBLE[payIndex];
		GPlayData.addCost(PRICE_INT[payIndex]);
		// Called before the goods are granted and cleared straight away, so the waiting screen is
		// notified exactly once.
		if(dThings != null){
			dThings.sendSuccess();
			dThings = null;
		}
		switch (payIndex) {
		case PP_JIDE:
			isBuyed[payIndex] = true;
			GPlayData.setLocked(3, false);
			GAchieveData.complete(33);
			info = "开启基德成功！";
			break;
		case PP_BOMB:
			GPlayData.setBomb(GPlayData.getBomb()+5);
			GPlayUI.getUI().resumeGame();
			info = "获得必杀X5！";
			break;
		case PP_SHIERD:
			info = "获得护盾X5！";
			GPlayUI.getUI().resumeGame();
			GPlayData.setShield(GPlayData.getShield()+5);
			break;
		case PP_REBORN:
			info = "原地复活，获得生命X2";
			GPlayData.setLife(2);
			GAchieveData.complete(32);
			break;
		case PP_MONEY:
			info = " 获得金币X10000";
			GPlayData.addCrystal(10000);
			break;
		case PP_SUPPY_SUPERGIFTS:
			info = "获得超值礼包！";
			// The condition covers only the next statement. One life is added only outside the UI
			// or while the plane is alive; the bombs, shields and crystals below are always
			// granted.
			if(!GPlayUI.getUI().isUI() || GScene.getUserPlane().isAlive())
			GPlayData.setLife(GPlayData.getLife()+1);
			GPlayData.setBomb(GPlayData.getBomb()+10);
			GPlayData.addShield(10);
			GPlayData.addCrystal(50000);	
			
			// The game is resumed only when the endless screen is not shown and this was not an
			// immediate gift. In the immediate-gift case the flag is cleared instead.
			if(!GPlayUI.getUI().isShowEndLess)
			{	if(!isLiJilibao)
				{
					System.out.println("立即礼包");
					GPlayUI.getUI().resumeGame();
				}
				else
				{
					isLiJilibao=false;
				}
			}
			break;
		case PP_SUPPY_GOLDGIFTS:
			info = "获得铃木财团支援！";
			GPlayData.addBuyNumber();
			// The dead plane is revived before the life bonus is computed.
			if(!GScene.getUserPlane().isAlive()){
				GScene.getUserPlane().reborn();//重生
				GScene.getUserPlane().resetShield();//重置护盾
				GSound.playMusic();
			}
			GPlayData.setBomb(GPlayData.getBomb()+15);
			GPlayData.setShield(GPlayData.getShield()+15);
			GPlayData.addCrystal(150000);
			// Checked after the revive attempt above: 3 lives if the plane is alive at this point,
			// otherwise 2.
			GPlayData.setLife(GPlayData.getLife()+(GScene.getUserPlane().isAlive() ? 3 : 2));
			break;
		case PP_NEWCOMEGIFTS:
			info = "获得新手礼包,金币X2888，必杀X1，护盾X1";
			GPlayData.setBomb(GPlayData.getBomb()+1);
			GPlayData.setShield(GPlayData.getShield()+1);
			GPlayData.addCrystal(2888);
			GPlayUI.getUI().resumeGame();
			isBuyed[PP_NEWCOMEGIFTS] = true;
			break;
		case PP_CHANLLENGE_GIFTS:
        	info = "获得挑战礼包！";
        	GPlayData.setBomb(GPlayData.getBomb()+8);
        	GPlayData.setShield(GPlayData.getShield()+8);
            break;
		case PP_GOODS_GIFTS:
			info = "获得道具礼包！";
			GPlayData.setBomb(GPlayData.getBomb()+15);
			GPlayData.setShield(GPlayData.getShield()+15);
			break;
		case PP_ROLES_GIFTS:
			info = "成功获得所有角色！";
			// Unlocks roles 0 to 3 and also marks PP_VIP as owned, so a later VIP purchase shows
			// as already bought.
			for (int i = 0; i < 4; i++) {
				GPlayData.setLocked(i, false);
			}
			isBuyed[PP_VIP] = true;
			isBuyed[payIndex] = true;
			break;
		case PP_VIP:
			info = "成功开启VIP！";
			isBuyed[payIndex] = true;
			GPlayData.setLocked(2, false);
			GPlayData.setLocked(1, false);
			break;
		case PP_MONEY_GIFTS:
			info = "成功获得金币X25000";
			GPlayData.addCrystal(25000);
			break;
		case PP_GETALL_CARDS:
			info = "获得所有道具！";
			break;
		case PP_LUCKY_FOOTBALL:
			info = "获得幸运足球x2";
			GPlayData.addFootballNum((byte)2);
			break;
		// Ids 8 to 13 only set the success message here. No game data changes in this method for
		// them.
		case PP_BUYMAX:
				info = "强化成功!";
			break;
		case 9:
				info = "强化成功!";
			break;
		case 10:
				info = "强化成功!";
			break;
		case 11:
				info = "强化成功!";
			break;
		case 12:
				info = "强化成功!";
			break;
		case 13:
				info = "强化成功!";
			break;
		}
		// When isCaseA is true the message is shown through Toast as well as the two GUITools
		// calls, so it can appear more than once.
		if(isCaseA)Toast.ToastInfo(info, 2.0f);
		GUITools.addSuccessToast(isCaseA, info, payIndex);
		GUITools.addToast(info);
		// Saves after every successful purchase, so the goods and the isBuyed flags persist even
		// if the game closes right away.
		GRecord.writeRecord(0); // 每一次操作, 都保存一下数据.
	}

	/**
	 * Resumes the game only for products whose purchase screen paused it, then shows the failure
	 * toast. When a callback is pending, a luxury super gift or a reborn supply reopens supply 3
	 * and returns early; on that path dThings.sendFail is not called and dThings stays set.
	 */
	public static void sendFail() {
		isSending = false;
		//短信支付失败
		switch(payIndex){
		case PP_BOMB:
			GPlayUI.getUI().resumeGame();
			break;
		case PP_SHIERD:
			GPlayUI.getUI().resumeGame();
			break;
		case PP_SUPPY_SUPERGIFTS:
			if(!GPlayUI.getUI().isShowEndLess){
				if(!isLiJilibao)
				{
					GPlayUI.getUI().resumeGame();
				}
				else
				{
					System.out.println("暂停取消");
					isLiJilibao=false;
				}
			}
			break;
		case PP_NEWCOMEGIFTS:
			GPlayUI.getUI().resumeGame();
			break;
		case PP_GOODS_GIFTS:
			GPlayUI.getUI().resumeGame();
			break;
			
		}
		Toast.toastInfo("购买失败！");
		if(dThings != null) {
			// The luxury check runs first. isRebornSupply is cleared only when its own branch is
			// taken, so it stays set if the luxury branch returns first.
			if(ConfirmSupply.isLuxury&&(payIndex==PP_SUPPY_SUPERGIFTS)){
				ConfirmSupply.initSupply(3);
				return;
			}
			
			if(ConfirmSupply.isRebornSupply){
				ConfirmSupply.initSupply(3);
				ConfirmSupply.isRebornSupply=false;
				return;
			}
			
			dThings.sendFail();
			dThings = null;
		}
		isSending = false;
	}

	public static void setbuyScreenID(int id) {
		buyID = id;
	}

	/**
	 * Case 1 has no break and falls into default, so every screen id gets the same reward: 1000
	 * crystals plus one bomb and one shield.
	 */
	public static void getOpenRankSuccess() {
		// 开启排行榜, 成功获得什么道具.
		switch (GMain.screenId) {
		case 1:

		default:
			GPlayData.addCrystal(1000);
			GPlayData.addBomb();
			GPlayData.addShield();
			GUITools.addToast("获得护盾X1,必杀X1,金币X1000");
			break;
		}
	}

	/**
	 * Shows the message only on screen 1; any other screen id does nothing.
	 */
	public static void getOpenRankFailure() {
		switch (GMain.screenId) {
		case 1:
			GUITools.addToast("尚未开启高级功能！");
			break;
		}
	}

	/**
	 * Instance method with the same result as isBuyed(int). There is no bounds check, so id must
	 * be within 0..29.
	 */
	public boolean getIsBuy(int id){
		return isBuyed[id];
	}

	/**
	 * Save layout: 30 booleans in index order, then cost as a float. readMessageData must read in
	 * exactly this order.
	 */
	public static void writeMessageData(DataOutputStream dos) throws IOException {
		for (int i = 0; i < isBuyed.length; i++) {
			dos.writeBoolean(isBuyed[i]);
		}
		dos.writeFloat(cost);
	}

	/**
	 * Overwrites every flag and cost in place. If the stream ends early, DataInputStream throws
	 * EOFException partway, leaving earlier flags already replaced.
	 */
	public static void readMessageData(DataInputStream dis) throws IOException {
		for (int i = 0; i < isBuyed.length; i++) {
			isBuyed[i] = dis.readBoolean();
		}
		cost = dis.readFloat();
	}
	public static boolean isBuyed(int id) {
		return isBuyed[id];
	}

	public static DoUIThings getdThings() {
		return dThings;
	}

	/**
	 * Replaces any pending callback without calling it, so an earlier screen is never told the
	 * outcome. The null assignment is overwritten on the next line.
	 */
	public static void setdThings(DoUIThings dThings) {
		if(GMessage.dThings != null) {
			GMessage.dThings = null;
		}
		GMessage.dThings = dThings;
	}
	
	public static final String[] BUY_INFO = new String[]{
		"开启高级功能,赠送必杀*1, 量子护盾*1, 金币*1000",
		"提前开启魔装机神",
		"获得必杀X5",
		"获得量子护盾X5",
		"玩家原地复活，并额外获得两条生命",
		"金币x10000",
		"金币转化回收功能升到满级5级",
		"僚机支援功能升到满级5级",
		"粒子光炮功能升到满级5级",
		"变身攻击功能升到满级5级",
		"量子护盾功能升到满级5级",
		"必杀功能升到满级5级",
		"金币5万必杀10护盾10生命1",
		"金币5万必杀10护盾10生命1",
		"金币5万必杀10护盾10生命1",
		"金币15万必杀15护盾15生命3",
		"金币2888必杀1护盾1",
		"金币X80000",
		"购买体力",
		"购买体力",
		"金币X4888必杀X2护盾X2",
		"金币30W必杀X30护盾X30生命X5"
	};

	/**vivo**/
	public static final String[] BUY_INFO_VIVO = new String[]{
		 "开启新战机和BOSS模式两大功能，\n仅需4.0元",
		 "开启新战机魔装机神，仅需4.0元",
		 "必杀道具x5，仅需2.0元",
		 "护盾道具x5，仅需2.0元",
		 "玩家复活并获得生命x2，仅需2.0元",
		 "获得金币x10000，仅需2.0元",
		 "金币转化功能直接提升到满级状态，仅需N.NN元", 
		 "僚机支援功能直接提升到满级状态，仅需N.NN元", 
		 "粒子光炮功能直接提升到满级状态，仅需N.NN元",
		 "变身攻击功能直接提升到满级状态，仅需N.NN元",
		 "量子护盾功能直接提升到满级状态，仅需N.NN元",
		 "必杀攻击功能直接提升到满级状态，仅需N.NN元",
		 "获得金币x30000，必杀道具x7，\n护盾道具x7，生命x，仅需10.0元",
		 "获得金币x30000，必杀道具x7，\n护盾道具x7，生命x1，仅需10.0元",
		 "获得金币x30000，必杀道具x7，\n护盾道具x7，生命x1，仅需10.0元",
		 "获得金币x50000，必杀道具x10，\n护盾道具x10，生命x1，仅需15.0元",
		 "获得金币x50000，必杀道具x10，\n护盾道具x10，生命x1，仅需15.0元",
		 "获得金币x50000，必杀道具x10，\n护盾道具x10，生命x1，仅需15.0元"};

	public static final String[] JD = new String[]{
		"001", "002", "003", "004", "005",
		"006", "007", "008", "010", "009",
		"011", "012", "013", "014", "015",
		"016", "022", "021", "019", "006", "020"
	};

	public static final String[] LT_NEW = new String[]{
		"001", "002", "003", "004", "005",
		"006", "007", "008", "010", "009",
		"011", "012", "013", "014", "015",
		"016", "022", "021", "019", "006", "020"
	};
	
	public static final String[] JD_new = new String[]{
		"001", "002", "003", "004", "005",
		"006", "007", "008", "010", "009",
		"011", "012", "013", "014", "015",
		"016", "020", "019", "017", "006", "018"
	};

	/**小米渠道计费代码**/
	public static final String[] JD_NewXiaoMi = new String[]{
			"001", "002", "003", "004", "005",
			"006", "007", "008", "010", "009",
			"011", "012", "013", "014", "015",
			"016", "017", "018", "019", "006", "020"
	};

	public static final String[] DX_NewXiaoMi = new String[]{
			"TOOL1", "TOOL2", "TOOL3", "TOOL4", "TOOL5",
			"TOOL6", "TOOL7", "TOOL8", "TOOL10", "TOOL9",
			"TOOL11", "TOOL12", "TOOL13", "TOOL14", "TOOL15",
			"TOOL16", "TOOL17", "TOOL18", "TOOL19", "TOOL6", "TOOL20"
	};

	public static final String[] LT_NewXiaoMi = new String[]{
			"001", "002", "003", "004", "005",
			"006", "007", "008", "010", "009",
			"011", "012", "013", "014", "015",
			"016", "017", "018", "019", "006", "020"
	};

	/**
	 * Ware id per product index. Index 19 maps to 6, the same as index 5, matching the repeated
	 * codes in the channel tables.
	 */
	public static final int[] lenovo_waresid = new int[]{1,2,3,4,5,6,7,8,10,
			9,11,12,13,14,15,16,20,19,17,6,18};
	/**
	 * Amounts in hundredths of the PRICE_DOUBLE values in the same order. For example, 800 at
	 * index 0 matches 8.0, and 10 at index 7 matches 0.1.
	 */
	public static final int[] lenovo_PRICE = new int[]{800, 200, 200, 200, 200,
			1500, 2900, 10, 600, 600, 600, 600, 600, 600, 500,
			1000, 1500, 600, 400, 1500, 100};
	
	public static final String[] BUY_NAME =new String[]{ "购买怪盗基德", "购买必杀", "购买护盾",
		"购买死亡复活", "2元金币礼包", "超值礼包", "铃木财团的支援", "新手礼包","升至满级-攻击强化","升至满级-金币回收","升至满级-暴走强化","升至满级-必杀强化","升至满级-护盾强化","升至满级-支援强化",
		"挑战礼包","道具大礼包","人物大礼包","开启VIP功能","4元金币礼包","超值礼包","幸运足球"
	};
	
	
	/**
	 * Same mapping as lenovo_waresid: product index to ware id, with index 19 repeating 6.
	 */
	public static final int[] BUY_AIBEI =new int[]{ 1,2,3,4,5,6,7,8,10,9,11,12,13,14,15,16,20,19,17,6,18
	};
	
	/**爱贝价格*/
	public static final float[] AIBEI_PRICE = new float[]{8f,2f,2f,2f,2f,15f,29f,0.1f,6f,6f,6f,6f,6f,6f,5f,10f,15f,6f,4f,15f,1f};
	
	public static final String[] BUY_NAME_VIVO = new String[]{"VIP","魔装机神","必杀X5","护盾X5",
		"死亡复活生命X2","金币X10000","升至满级（金币转化）", "升至满级（僚机支援）","升至满级（粒子光炮）","升至满级（变身攻击）",
		"升至满级（量子护盾）", "升至满级（必杀攻击）","超值礼包","超值礼包","超值礼包","土豪金礼包","金币2888必杀1护盾1","金币X4888必杀X2护盾X2","金币30W必杀X30护盾X30生命X5"};

	/**运营商各支付点*/
	public static final String[] payCode_mm = new String[]{"30000846404101",
		"30000846404102", "30000846404103", "30000846404104",
		"30000846404105", "30000846404106", "pacodenull",
		"pacodenull","pacodenull","pacodenull","pacodenull","pacodenull",
		"30000846404107", "30000846404107","30000846404107",
		"30000846404108", "30000846404109", "30000846404110",
		"30000846404111", "30000846404112","30000846404113","30000846404114",
		"30000846404115"
	};

	public static final int[] BUY_PRICE_INT = new int[]{
		4, 4, 2, 2, 2, 2, 2, 2,2,2,2,2,
		15,15,15,29,2,1,1,49
	};

	/**
	 * The table sendSuccess adds to cost. It has 21 entries, one per product index 0..20.
	 */
	public static final double[] PRICE_DOUBLE = new double[]{
		8.0, 2.0, 2.0, 2.0, 2.0, 15.0, 29.0,0.1,6.0,6.0,6.0,6.0,
		6.0, 6.0, 5.0,10.0,15.0,6.0,4.0,15.0,1.0
	};
	/**
	 * Same as PRICE_DOUBLE except at index 7 (1 instead of 0.1), 13 (2 instead of 6), 16 (20
	 * instead of 15) and 17 (12 instead of 6).
	 */
	public static final double[] PRICE_DOUBLE_BD = new double[]{
		8.0, 2.0, 2.0, 2.0, 2.0, 15.0, 29.0,1,6.0,6.0,6.0,6.0,
		6.0, 2.0, 5.0,10.0,20.0,12.0,4.0,15.0,1.0
	};

	/**
	 * The whole-number prices passed to GPlayData.addCost by sendSuccess. Index 7 is 0 because its
	 * real price of 0.1 has no integer form.
	 */
	public static final int[] PRICE_INT = new int[]{
		8, 2, 2, 2, 2, 15, 29, 0,6,6,6,6,
		6, 6, 5,10,15,6,4,15,1
	};

	/**
	 * Same as PRICE_INT except at index 16 (20) and 17 (12).
	 */
	public static final int[] WALI = new int[]{
		8, 2, 2, 2, 2, 15, 29, 0,6,6,6,6,
		6, 6, 5,10,20,12,4,15,1
	};
	
	/**
	 * Differs from PRICE_INT only at index 6 (30) and 7 (1).
	 */
	public static final int[] PRICE_INT_360 = new int[]{
		8, 2, 2, 2, 2, 15, 30, 1,6,6,6,6,
		6, 6, 5,10,15,6,4,15,1
	};

	public static final float[] PRICE_ANZHI = new float[]{
		8f, 2f, 2f, 2f, 2f, 15f, 29f, 0.1f,6f,6f,6f,6f,
		6f, 6f, 5f,10f,15f,6f,4f,15f,1f
	};

	public static final int[] PRICE = new int[]{
		8, 2, 2, 2, 2, 15, 29, 1,6,6,6,6,6,6,
		5, 10,15,6,4,15,1
	};

	/**
	 * PRICE_DOUBLE in string form, keeping "0.1" at index 7 where the integer tables hold 0 or 1.
	 */
	public static final String[] UC_PRICE = new String[]{
		"8", "2", "2", "2", "2", "15", "29","0.1","6","6","6","6","6","6","5","10","15","6","4","15","1"
	};
	
	/**小米代码**/
	public static final double[] PRICE_DOUBLE_XIAOMI = new double[]{
			8.0, 2.0, 2.0, 2.0, 2.0, 15.0, 29.0,0.1,6.0,6.0,6.0,6.0,
			6.0, 2.0, 5.0,10.0,15.0,6.0,4.0,15.0,1.0
	};
	public static final int[] PRICE_INT_XIAOMI = new int[]{
			8, 2, 2, 2, 2, 15, 29, 0,6,6,6,6,
			6, 6, 5,10,20,12,4,15,1
	};
	
	public static final int[] PRICE_INT_BD = new int[]{
		8, 2, 2, 2, 2, 15, 29, 1,6,6,6,6,
		6, 6, 5,10,15,6,4,15,1
	};
	
	public static final float[] PP_PRICE = new float[]{
		4f, 4f, 2f, 2f, 2f, 2f, 2f, 2f,2f,2f,2f,2f,
		15f, 15f,15f,29f,0.1f,1f,49f
	};

}
