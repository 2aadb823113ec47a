package com.sg.gardavio.gameLogic.util;

import java.util.Random;

/** 数学算法类
 * */
public final class GameMath {

	static Random rnd = new Random();
	
	/** 将num四舍五入到baseNum的整数倍, 保留符号
	 * */
	public static int fac(int num, int baseNum) {

		int numAbs = Math.abs(num);
		int beishu = numAbs / baseNum;
		int moshu = numAbs % baseNum;
		beishu = beishu + (moshu >= baseNum/2 ? 1 : 0); //大于等于baseNum/2,则加1
		return (num > 0 ? 1 : -1) * (beishu * baseNum);
	}

	public static void changeString(String str, char[][] outPut) {
		int strLen = str.length();
		int tempLen = strLen;
		char c;
		for (int i = 0; i < strLen; i++) {
			if (str.charAt(i) == '#') {
				tempLen -= 2;
			}
		}
		outPut[0] = new char[tempLen];
		outPut[1] = new char[tempLen];
		tempLen = 0;
		char col = 'A';
		for (int i = 0; i < strLen; i++) {
			c = str.charAt(i);
			if (c == '#') {
				col = str.charAt(++i);
				continue;
			}
			outPut[0][tempLen] = c;
			outPut[1][tempLen] = col;
			tempLen++;
		}
	}

	/** 点是否在圆内
	 * @param x 圆心x坐标
	 * @param y 圆心y坐标
	 * @param r 圆半径
	 * @param px 给定点坐标
	 * @param py 给定点坐标*/
	public static boolean inCircle(float x, float y, float r, float px,
			float py) {
		return (distance(x, y, px, py) <= r * r);
	}

	/** 点是否在矩形内
	 * @param area lt xy wh */
	public static boolean inArea(int[] area, int[] ponit) {
		return ponit[0] > area[0] && ponit[0] < area[0] + area[2]
				&& ponit[1] > area[1] && ponit[1] < area[1] + area[3];
	}

	/** 点是否在矩形内
	 * @param x 矩形左下角x坐标
	 * @param y 矩形左下角y坐标
	 * @param w 矩形宽度
	 * @param h 矩形高度
	 * @param px 给定点x坐标
	 * @param py 给定点y坐标*/
	public static boolean inArea(float x, float y, float w, float h, float px,
			float py) {
		return (px > x && px < x + w && py > y && py < y + h);
	}

	/** 矩形与圆是否相交(检测四个角点与中心点)
	 * @param rect 矩形(int[]{x,y,w,h})
	 * @param circle 圆用int[]{x,y,r}表示
	 * @return true 有点在圆内, false 没有点在圆内*/
	public static boolean rectAndCircle(int[] rect, int[] circle) {
		int[][] point = { { rect[0], rect[1] },
				{ rect[0] + rect[2], rect[1] },
				{ rect[0], rect[1] + rect[3] },
				{ rect[0] + rect[2], rect[1] + rect[3] },
				{ rect[0] + rect[2] / 2, rect[1] + rect[3] / 2 } };
		double distance;
		for (int i = 0; i < point.length; i++) {
			distance = (circle[0] - point[i][0]) * (circle[0] - point[i][0])
					+ (circle[1] - point[i][1]) * (circle[1] - point[i][1]);
			if (distance < circle[2] * circle[2]) {
				return true;
			}
		}
		return false;
	}

	/** 判断象限
	 * @return byte 1,2,3,4分别为四个象限*/
	static byte getQD(int x1, int y1, int x2, int y2) {
		return (byte) (x2 > x1 ? (y2 > y1 ? 4
				: 1) : (y2 > y1 ? 3 : 2));
	}

	/** 取两点间的距离
	 * @param x 点1坐标
	 * @param y 点1坐标
	 * @param x2 点2坐标
	 * @param y2 点2坐标
	 * @return float 两点间的距离的平方*/
	static float distance(float x, float y, float x2, float y2) {
		return (x - x2) * (x - x2) + (y - y2) * (y - y2);
	}

	/** 获取随机值，第一位为0，最后一位为n
	 * @return 随机值,第一位为0，最后一位为n*/
	public static int getRandom(int n) {
		return (n == 0 ? 0 : Math.abs(rnd.nextInt()) % (n + 1));
	}

	/** 获取随机值，第一位为n，最后一位为m
	 * @return 第一位为n，最后一位为m*/
	public static int getRandom(int n, int m) {
		if (n == m) {
			return n;
		}

		if (n > m) {
			int temp = n;
			n = m;
			m = temp;
		}
		return n+(Math.abs(rnd.nextInt()) % (m - n + 1));
	}

	/** 指定概率
	 * @return true or false*/
	public static boolean percent(int per) {
		int rnd = getRandom(0, 99);
		return rnd < per ? true : false;
	}

	/** 开平方根
	 * @param v 要开平方根的数
	 * @return long 开方数*/
	public static final long sqrt(long v) {
		long r, c, l;
		c = 0;
		if (v > 0) {
			l = v * 10000L;
			r = l;
			do {
				c = r;
				r = (l / c + c) / 2;
			} while (r < c);
		}
		return c;
	}
	/** 求幂 */
	static int square(int base, int exponent) {
		int pro = 1;
		for (int i = 0; i < exponent; i++) {
			pro *= base;
		}
		return pro;
	}
	
	public static boolean hit(float x1,float y1,float w1,float h1,float x2, float y2, float w2, float h2)
	{    
	   	return !(x1>=x2+w2 || x2>=x1+w1 || y1>=y2+h2 || y2>=y1+h1);    
	}   
	
	/** 转换公式 */
	public static int conversionRatio(int vaule, int ratio) {
		return Math.max(0, vaule * ratio / 100);
	}
	
	/** 简单公式
	 * @param base基础数值
	 * @param up每单位增加值
	 * @param level当前级别 */
	public static int simpleFormula(int base, int up, int level){
		return (up * level + base);
	}

	/** 限定值范围[0,100] */
	public static byte limit(int value) {
		return (byte) Math.max(0, Math.min(value, 100));
	}

	public static int getDigitCounter(int num) {
		int digitCounter = 0;
		while (num > 0 ) {
			num /= 10;
			digitCounter++;
		}
		return digitCounter;
	}

	/** 获取方向角
	 * @param sx 线段起点坐标
	 * @param sy 线段起点坐标
	 * @param ex 线段终点坐标
	 * @param ey 线段终点坐标
	 * @return float 方向角*/
	public static float getLineAngle(float sx, float sy,float ex, float ey) {
		double a = Math.atan((ey - sy) / 1.0f / (ex - sx));
		a=Math.toDegrees(a);
		if (ex < sx) {
		    a +=180;				
		}
		return (float) a;
	}
	
	/**   转换到360度以内
	 * @param a 方向角
	 */
	public static float toAngle(double a) {
		return (float) ((a + 3600) % 360);
	}

	/** 数组内元素随机排序
	 * @param array 要随机排序的数组，排序后数组与原数组相同
	 * @return int[] 排序后数组，与原数组相同。*/
	public static int[] randomSort(int[] array) {
		int[] temp = array;
		int rnd1, rnd2, a;
		int times = 10;									//前后排序交换次数
		do {
			rnd1 = getRandom(temp.length - 1);
			a = temp[rnd1];
			rnd2 = (rnd1 + getRandom(1, temp.length - 1)) % temp.length;
			temp[rnd1] = temp[rnd2];
			temp[rnd2] = a;
		} while ((--times) > 0);
		return temp;
	}
	
	/**叉积
	 * @param x1 第一个向量x坐标
	 * @param y1 第一个向量y坐标
	 * @param x2 第二个向量x坐标
	 * @param y2 第二个向量y坐标
	 * @return 结果：0=共线，-1右边1左边
	 */
	public static byte getCrossProduct(float x1,float y1,float x2,float y2)
	{   
	   float v=x1*y2-y1*x2;
	   return (byte)(v==0?(0):(v>0?-1:1));
	}
	
	/**先检测两线段包围盒是否重叠, 重叠时计算方向向量叉积
	 * @param x1 直线一的起点
	 * @param y1 直线一的起点
	 * @param x2 直线一的终点
	 * @param y2 直线一的终点
	 * @param x3 直线二的起点
	 * @param y3 直线二的起点
	 * @param x4 直线二的终点
	 * @param y4 直线二的终点
	 * @return 始终为false
	 */
	public static boolean checkSegment(float x1,float y1,float x2,float y2,float x3,float y3,float x4,float y4 )
	{             //先检测对角线
	    if(checkDiagonal(x1,y1,x2,y2,x3,y3,x4,y4)){
	        float v1x=x2-x1;
	        float v1y=y2-y1;
	        float v2x=x4-x3;
	        float v2y=y4-y3;
	        getCrossProduct(v1x,v1y,v2x,v2y);
	    }
	    
	    return false;
	}

	/**判断对角线
	 * @param x1 直线一的起点
	 * @param y1 直线一的起点
	 * @param x2 直线一的终点
	 * @param y2 直线一的终点
	 * @param x3 直线二的起点
	 * @param y3 直线二的起点
	 * @param x4 直线二的终点
	 * @param y4 直线二的终点
	 * @return 相交与否逻辑*/
	public static boolean checkDiagonal(float x1,float y1,float x2,float y2,float x3,float y3,float x4,float y4 )
	{
	    float nx1=x1<=x2?x1:x2;
	    float ny1=y1<=y2?y1:y2;
	    float nw1=Math.abs(x1-x2);
	    float nh1=Math.abs(y1-y2);
	    float nx2=x3<=x4?x3:x4;
	    float ny2=y3<=y4?y3:y4;
	    float nw2=Math.abs(x3-x4);
	    float nh2=Math.abs(y3-y4);
	    
	    return hit(nx1, ny1, nw1, nh1,nx2, ny2, nw2, nh2);
	}
}
