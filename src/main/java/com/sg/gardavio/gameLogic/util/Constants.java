/*
 * Holds the numeric ids the game passes around for sales channels, image anchor points, planes,
 * wing and partner unlock types, purchase points, goods and tutorial steps. Each group forms its
 * own number space, so equal values in different groups are unrelated. Several groups are declared
 * out of numeric order, and some mix byte with int.
 */
package com.sg.gardavio.gameLogic.util;

/**
 * 游戏中用到的常量
 */
public class Constants {
	/** 渠道 */
	public final static int CHANNEL_360 = 0;
	public final static int CHANNEL_MM = 1;// 移动
	public final static int CHANNEL_DX = 2;// 电信
	public final static int CHANNEL_LT = 3;// 联通
	public final static int CHANNEL_YDJD = 4;
	public final static int CHANNEL_360WF = 5;
	public final static int CHANNEL_SGWF = 6;
	public final static int CHANNEL_WDJ = 7;
	public final static int CHANNEL_ANZHI =8;
	public final static int CHANNEL_BDDK =9;
	public final static int CHANNEL_PPSYDJD =10;
	public final static int CHANNEL_VIVO =11;
	public final static int CHANNEL_TENGXUN =12;
	public final static int CHANNEL_TEST =13;
	public final static int CHANNEL_NOTITTLE_MM =14;
	/**
	 * This id jumps to 100, outside the 0 to 14 run of the others; ReadServer treats a server
	 * channel of 0 as MM rather than comparing it with these constants.
	 */
	public final static int CHANNEL_360_QH =100;
	/** 游戏中的图片坐标的对齐格式 */

	public final static byte IMAGE_LEFT_TOP = 0;// 0
	/**
	 * Declared out of order: center is 2 and left-bottom is 3.
	 */
	public final static byte IMAGE_RIGHT_TOP = 1;// 1
	public final static byte IMAGE_LEFT_BOTTOM = 3;// 3
	public final static byte IMAGE_CENTER = 2;// 2

	public final static byte IMAGE_RIGHT_BOTTOM = 4;// 4
	public final static byte IMAGE_LEFT_CENTER = 5;// 5
	public final static byte IMAGE_RIGHT_CENTER = 6;// 6
	public final static byte IMAGE_BOTTOM_CENTER = 7;// 7
	public final static byte IMAGE_TOP_CENTER = 8;// 8

	/**
	 * This second anchor scheme reuses 0 to 8 with other meanings; for example center is 4 here
	 * but 2 above, so codes from the two sets cannot be mixed.
	 */
	public final static byte IMAGE_ALIGN_LEFT_TOP = 0;// 0
	public final static byte IMAGE_ALIGN_RIGHT_TOP = 1;// 1
	public final static byte IMAGE_ALIGN_BOTTOM_LEFT = 2;// 2
	public final static byte IMAGE_ALIGN_UP_LEFT = 3;// 3
	public final static byte IMAGE_ALIGN_CENTER = 4;// 4
	public final static byte IMAGE_ALIGN_LEFT_BOTTOM = 5;// 5
	public final static byte IMAGE_ALIGN_RIGHT_BOTTOM = 6;// 6
	public final static byte IMAGE_ALIGN_BOTTOM_RIGHT = 7;// 7
	public final static byte IMAGE_ALIGN_UP_RIGHT = 8;// 8

	/** 玩家的飞机 */
	public final static byte PLANE_CONAN = 0;
	/**
	 * Plane ids fill 0 to 7 across player and partner planes, but not in declaration order.
	 */
	public final static byte PLANE_BUMEI = 2;
	/** 宠物的飞机（机德的飞机） */
	public final static byte PLANE_JIDE = 3;
	public final static byte PLANE_YUANTAI = 1;
	
	public final static byte PLANE_LD5 = 4;
	public final static byte PLANE_LD6 = 5;
	public final static byte PLANE_LD7 = 6;
	public final static byte PLANE_LD8 = 7;
	
	/**翅膀的开启类型*/
	public final static byte WING_PLANE1 = 0;
	/**
	 * Wing and partner unlock types are separate zero-based sets.
	 */
	public final static byte WING_PLANE2 = 1;
	public final static byte WING_PLANE3 = 2;
	/**伙伴的开启类型*/
	public final static byte PARTNER_PLANE1 =0;
	public final static byte PARTNER_PLANE2 =1;
	public final static byte PARTNER_PLANE3 =2;
	public final static byte PARTNER_PLANE4 =3;
	
	/** 开启关卡条件 */
	public final static byte PP_OPENRANK = 0;
	/**
	 * Purchase-point ids run 0 to 6 and 12 to 21; 7 to 11 are not defined here.
	 */
	public final static byte PP_MAGICPLANE = 1;
	public final static byte PP_BOMB = 2;
	public final static byte PP_SHIERD = 3;
	public final static byte PP_REBORN = 4;
	public final static byte PP_MONEY = 5;
	public final static byte PP_BUYMAX = 6;
	public final static byte PP_PAUSE_SUPERGIFTS = 13;

	public final static byte PP_SUPPY_SUPERGIFTS = 12;
	public final static byte PP_MONEY_SUPERGIFTS = 14;
	public final static byte PP_GIFTS = 15;
	public final static byte PP_NEWCOMEGIFTS = 16;
	public final static byte PP_MONEYGIFT = 17;
	public final static byte PP_MAXENERGY = 18;
	public final static byte PP_RECYCALENERGY = 19;
	public final static byte PP_ENJOYGIFTS = 20;
	public final static byte PP_EXTREMEGIFTS = 21;
	
	/** 
	 * 商品的类型
	 */
	public final static byte GOODS_WINGS = 0;
	public final static byte GOODS_POWER = 1;
	public final static byte GOODS_POWERMAX = 2;
	/**
	 * Goods ids skip 3.
	 */
	public final static byte GOODS_LIFE = 4;
	public final static byte GOODS_SHIELD = 5;
	
	/**
	 * Gem ids reuse 0 to 2, so context, not value, tells a gem id from a goods id.
	 */
	public final static byte GOODS_GEM_S = 0;
	public final static byte GOODS_GEM_M = 1;
	public final static byte GOODS_GEM_L = 2;
	
	 
	/** 教学的开启条件 */
 
	public final static byte TEACH_BISHA =5;
	/**
	 * Tutorial ids together cover every value from 0 to 39 exactly once, declared out of order, so
	 * a new step needs 40 or above to avoid a clash.
	 */
	public final static byte TEACH_HUDUN = 4;
	public final static byte TEACH_BISH2 = 7;
	public final static byte TEACH_HUDUN2 = 6;
	public final static byte TEACH_EVALUATION1 = 8;
	public final static byte TEACH_EVALUATION2 = 9;
	public final static byte TEACH_EVALUATION3 = 20;
	public final static byte TEACH_UPGRADE1 = 10;
	public final static byte TEACH_UPGRADE2 = 11;
	public final static byte TEACH_UPGRADE3 = 12;
	
	public final static byte TEACH_MENU1=14;
	public final static byte TEACH_MENU2=19;
	public final static byte TEACH_DAILY_3=13;
	public final static byte TEACH_ENVENT1=15;
	public final static byte TEACH_CHANLLENGE1=16;
	public final static byte TEACH_CHANLLENGE2=17;
	
	public final static byte TEACH_STORY1=2;
	

	public final static byte TEACH_INTRO_ROLE = 23;
	public final static byte TEACH_INTRO_GOODS = 24;
	
	
	public final static byte TEACH_STORY2=22;
	/**
	 * From here some tutorial ids are int rather than byte, so they need a cast wherever a byte is
	 * expected.
	 */
	public final static int TEACH_STORY3=28;
	public final static int TEACH_TOUCHGIFTS=26;
	public final static int TEACH_TURNCARD1=25;
	public final static int TEACH_PAUSE=27;
	
	public final static byte TEACH_FOOTBALL1=18;
	public final static byte TEACH_FOOTBALL2=21;
	public final static int TEACH_FOOTBALL3=29;
	
	public final static byte TEACH_JIDE1=0;
	public final static byte TEACH_JIDE2=1;
	public final static byte TEACH_JIDE4=3;
	
	/**无尽模式*/
	public final static int TEACH_MENU_ENDLESS=30;
	/**
	 * Endless-mode tutorial ids run contiguously from 30 to 37.
	 */
	public final static int TEACH_SELECT_ENDLESS=31;
	public final static int TEACH_SUPPLGOOD_1=32;
	public final static int TEACH_EVA_ENDLESS=33;
	public final static int TEACH_PLAY_ENDLESS=34;
	public final static int TEACH_CHARGE_ENDLESS=35;
	public final static int TEACH_EVENT_ENDLESS=36;
	public final static int TEACH_CHARGEACCOUNT_ENDLESS=37;
	//第一次进入每日任务界面
	public final static int TEACH_DAILY_1=38;
	//第一次完成每日任务
	public final static int TEACH_DAILY_2=39;
}
