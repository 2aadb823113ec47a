/*
 * Redeems activation codes: getActiveGifts turns the code into a group number through GSecretUtil,
 * refuses empty, rejected or already redeemed codes with a toast, and otherwise grants the reward
 * tied to that group's range. The group is then marked as redeemed and record 0 is saved.
 * getGiftsNum adds bombs, shields, crystals and lives to the play data and builds its toast text
 * from the nonzero amounts.
 */
package com.sg.gardavio.gameLogic.game;

import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.core.util.GRecord;
import com.sg.gardavio.core.util.GSecretUtil;
import com.sg.gardavio.gameLogic.util.Toast;

public class GActiveGiftsData {

	public static void getActiveGifts(String code) {
		int group;
		// Null and empty codes stop here with a prompt toast.
		if (code == null || code.equals("")) {
			Toast.toastInfo("请输入激活码！");
			return;
		}
		group = GSecretUtil.checkNum(code);
		// A negative group means the code was not accepted.
		if (group < 0) {
			Toast.toastInfo("激活码不正确！");
		} else if (GSecretUtil.isGiftGet(group)) {
			Toast.toastInfo("激活码已兑换！");
		} else {
			// Groups below 30 take the supply path; each later band of ten maps to a fixed bundle,
			// so group 45 gives 1 bomb, 0 shields, 2888 crystals and 1 life.
			if (group < 30) {
				addExstraSupply(group);
			} else if (group < 40) {
				getGiftsNum(1, 1, 1888, 0);
			} else if (group < 50) {
				getGiftsNum(1, 0, 2888, 1);
			} else if (group < 60) {
				getGiftsNum(1, 1, 4888, 0);
			} else if (group < 70) {
				getGiftsNum(2, 2, 0, 0);
			} else if (group < 80) {
				getGiftsNum(2, 2, 10000, 1);
			} else if (group < 90) {
				getGiftsNum(5, 5, 20000, 3);
			}

			GSecretUtil.setGiftGet(group);
			GRecord.writeRecord(0);
		}

	}

	/**
	 * Reports a payment success for the group's index; groups 8 to 13 also max upgrades 0 to 5.
	 */
	private static void addExstraSupply(int group) {
		GMessage.setPayIndex(group);
		GMessage.sendSuccess();

		if (group >= 8 && group <= 13) {
			GUpgradeData.getData(group - 8).levelMax();
		}
	}

	private static void getGoldGifts() {
		getGiftsNum(15, 15, 150000, 3);
	}

	private static void getSuperValueGift() {
		getGiftsNum(10, 10, 50000, 1);
	}

	private static void getDuihuanLibao() {
		getGiftsNum(1, 1, 4888, 0);
	}

	private static void getDuihuanLibao2() {
		getGiftsNum(0, 1, 2888, 0);
	}

	private static void getDuihuanLibao3() {
		getGiftsNum(1, 2, 8888, 0);
	}

	private static void getMaxLibao() {
		getGiftsNum(99, 99, 9999999, 0);
	}

	private static void getOpenLibao() {

	}

	private static void openRank() {

	}

	private static void getHollenGifts() {
		getGiftsNum(1, 1, 6666);
		Toast.toastInfo("兑换成功！获得必杀X1护盾X1宝石X6666");

	}

	private static void getUnmarriedGifts() {
		getGiftsNum(1, 1, 11111);
		Toast.toastInfo("兑换成功！获得必杀X1护盾X1宝石X11111");
	}

	private static void getWeiXinGifts() {
		getGiftsNum(2, 1, 5888);
		Toast.toastInfo("兑换成功！获得必杀X2护盾X1宝石X5888");

	}

	/**
	 * Amounts are added to current values, and a zero amount leaves its part out of the toast
	 * text.
	 */
	private static void getGiftsNum(int bomb, int shield, int crystal, int life) {
		GPlayData.setLife(GPlayData.getLife() + life);
		GPlayData.setBomb(GPlayData.getBomb() + bomb);
		GPlayData.setShield(GPlayData.getShield() + shield);
		GPlayData.addCrystal(crystal);
		String info = "兑换成功！获得";
		info += bomb == 0 ? "" : "获得必杀X" + bomb;
		info += shield == 0 ? "" : "获得护盾X" + shield;
		info += crystal == 0 ? "" : "获得金币X" + crystal;
		info += life == 0 ? "" : "获得生命X" + life;
		Toast.toastInfo(info);
	}

	/**
	 * Same as the four-argument form with no lives.
	 */
	private static void getGiftsNum(int bomb, int shield, int crystal) {
		getGiftsNum(bomb, shield, crystal, 0);
	}
}
