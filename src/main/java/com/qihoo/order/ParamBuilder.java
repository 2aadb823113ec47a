package com.qihoo.order;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map for an order request by mode, encoding ids and times through
 * RadixCodec. Short fields are filled with random characters from its extended table.
 */
public class ParamBuilder {

	/**
	 * 将时间字符串转换为时间戳（精确到秒）
	 * @return 失败时为0
	 */
	public static long parseDateSeconds(String dateText) {
		long seconds = 0;
		try {
			// Parsed in the default time zone; dividing by 1000 truncates to whole seconds. A
			// parse failure prints the trace and leaves 0.
			seconds = new SimpleDateFormat("yyyy-MM-dd").parse(dateText).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return seconds;
	}
	
	/**
	 * 返回当前时间 yyyyMMddHHmmss基本格式
	 */
	private static String currentTimestamp(){
		Date date = new Date();
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}
	
	/**
	 * 产生指定长度的随机extended字符串
	 */
	public static String randomExtendedString(int size) {
		String result = "";
		for (int i = 0; i != size; i++) {
			// Math.random() is in [0,1), so the cast yields an index from 0 to length-1.
			result += ((char[]) RadixCodec.charTables.get("extended"))[(int) (((char[]) RadixCodec.charTables
					.get("extended")).length * Math.random())];
		}
		return result;
	}
	
	/**
	 * 根据传入参数产生对应的参数map
	 * @param mode 模式
	 * @param param mode所对应的参数
	 */
	public static Map buildParams(String mode, String param) {
		String extUserId;
		Map map = new HashMap();
		map.put("mode", mode);
		if ("ss".equals(mode)) {
			// 时间参数：(当前时间 - 2011-01-01) % (5*365*86400)，单位为秒
			long time = (System.currentTimeMillis()/1000 - parseDateSeconds("2011-01-01")) % (5*365*86400);
			String channelid;
			if(param.length() >= 0){
				channelid = RadixCodec.convert(param,"basic" ,"dec_custom" , 3);
				// "100" plus the last three converted characters; for example "12345" gives
				// "100345" and leaves "12" as extUserId.
				map.put("channelid", ("100"+channelid.substring(channelid.length() - 3)));
				extUserId = channelid.substring(0,channelid.length() - 3);
			}
			else{
				// 使用100001作为无渠道的号码
				map.put("channelid", "100001");
				extUserId = "";
			}
			String orderExtend = RadixCodec.convert(extUserId,"dec_custom","extended",-1) +"_" ;
			orderExtend += RadixCodec.convert(time + "","decimal","extended",-1) ;
			// Values of 16 or more characters stay as they are; shorter ones gain exactly the
			// missing count.
			if(orderExtend.length() < 16){
				//不满16位 随机产生不够的位
				orderExtend += randomExtendedString(16-orderExtend.length());
			}
			map.put("cpDefine", orderExtend);
		} else if ("wo".equals(mode)) {
				String orderExtend = RadixCodec.convert(param,"basic","extended",-1);
				if(orderExtend.length() < 16){
					// 不满16位时左侧以0填充
					orderExtend = RadixCodec.padLeft(orderExtend,16,'0');
				}
				orderExtend += RadixCodec.convert(currentTimestamp(),"decimal","extended",-1) ;
				// The timestamp is appended after the 16-character prefix, then random characters
				// fill up to 24.
				if(orderExtend.length() < 24){
					orderExtend += randomExtendedString(24-orderExtend.length());
				}
				map.put("orderid", orderExtend);
		} else if("lt".equals(mode)){
			// 直接把参数作为channelid
			map.put("channelid", param);
		}
		// Unknown modes return a map holding only "mode".
		return map;
	}
}
