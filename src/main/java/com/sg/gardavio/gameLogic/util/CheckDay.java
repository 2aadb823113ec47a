/*
 * Keeps the last login date and the daily-reward flags in static fields, persists them through
 * writeDaysData and readDaysData, and decides whether today continues a login streak. saveToday
 * stamps the current date and checkLoginGift compares the clock against that stamp. checkLoginGift
 * must therefore run before saveToday on a given day, or it only ever sees today.
 */
package com.sg.gardavio.gameLogic.util;

import com.sg.gardavio.core.util.GRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class CheckDay {
	private static int lastYear, lastDayOfYear, lastDate, continuedDays;//上次登陆的日期//连续登陆的天数
	/**
	 * isShowDaily is not persisted, so it starts true on every launch until checkLoginGift or
	 * saveToday sees today's date.
	 */
	private static boolean isShowDaily=true, isVipAward = true;
	 

	/**
	 * 获取登陆连续的天数
	 * 
	 * @return
	 */
	public static int getContinuedDays() {
		return continuedDays;
	}

	/**
	 * 设置连续登陆的天数
	 * 
	 * @param continuedDays
	 */
	public static void setContinuedDays(int continuedDays) {
		CheckDay.continuedDays = continuedDays;
	}

	/** 判断今天是否是连续登陆 */
	public static boolean checkLoginGift() {
		int year = lastYear;
		int dayOfYear = lastDayOfYear;
		int day = lastDate;
		Calendar now = Calendar.getInstance();
		int nowYear = now.get(Calendar.YEAR);
		int toDayOfYear = now.get(Calendar.DAY_OF_YEAR);
		now.get(Calendar.DATE);
		System.out.println("today:" + toDayOfYear);
		System.out.println("toyear:" + nowYear);
		boolean isconLog = false;
		// Example: a last login on day 40 and today on day 41 of the same year gives true; a
		// stored day of 0 is skipped by the same-day test below.
		if (nowYear == year) {// 同年
			// 同一年第一天比相差1或者相同
			if (toDayOfYear == dayOfYear + 1) {// 如果今天在同年里比上次登陆日期大1 表明连续登陆
				isconLog = true;
			} else if (toDayOfYear == dayOfYear && dayOfYear != 0) {
				isShowDaily = false;
			}
		} else if (nowYear == year + 1 && toDayOfYear == 1 && day == 31
				&& dayOfYear >= 365) {
			// January 1 continues the streak only if the saved date was day 31 of its month and
			// day 365 or later of the previous year, which matches December 31 in both common and
			// leap years.
			isconLog = true;
		}

		return isconLog;
	}

	public static boolean isVipAward() {
		return isVipAward;
	}

	public static void setVipAward(boolean isVipAward) {
		CheckDay.isVipAward = isVipAward;
	}

	public static boolean isShowDaily() {
		return isShowDaily;
	}

	public static void setShowDaily(boolean isShowDaily) {
		CheckDay.isShowDaily = isShowDaily;
	}

	/**
	 * 更新时间
	 */
	public static void saveToday() {
		Calendar now = Calendar.getInstance();
		setLastYear(now.get(Calendar.YEAR));
		setLastDayOfYear(now.get(Calendar.DAY_OF_YEAR));
		setLastDate(now.get(Calendar.DATE));
		isShowDaily = false;
		isVipAward = true;
		GRecord.writeRecord(0);
	}

	/**
	 * 写入时间信息
	 * 
	 * @param dos
	 * @throws java.io.IOException
	 */
	public static void writeDaysData(DataOutputStream dos) throws IOException {
		dos.writeInt(lastYear);
		dos.writeInt(lastDayOfYear);
		dos.writeInt(lastDate);
		// The streak count is written as a single byte, so only values from -128 to 127 survive
		// the round trip; readDaysData must read the fields in this exact order.
		dos.writeByte(continuedDays);
		dos.writeBoolean(isVipAward);
	}

	/**
	 * 读取时间信息
	 * 
	 * @param dis
	 * @throws java.io.IOException
	 */
	public static void readDaysData(DataInputStream dis) throws IOException {
		lastYear = dis.readInt();
		lastDayOfYear = dis.readInt();
		lastDate = dis.readInt();
		continuedDays = dis.readByte();
		isVipAward = dis.readBoolean();
	}

	 

	public static int getLastDayOfYear() {
		return lastDayOfYear;
	}

	public static void setLastDayOfYear(int lastDayOfYear) {
		CheckDay.lastDayOfYear = lastDayOfYear;
	}

	public static int getLastDate() {
		return lastDate;
	}

	public static void setLastDate(int lastDate) {
		CheckDay.lastDate = lastDate;
	}

	public static int getLastYear() {
		return lastYear;
	}

	public static void setLastYear(int lastYear) {
		CheckDay.lastYear = lastYear;
	}
}
