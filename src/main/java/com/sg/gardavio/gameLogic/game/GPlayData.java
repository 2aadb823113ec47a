/*
 * Keeps the player's whole game state in static fields shared across the game: coins (crystal),
 * score, lives, shields, bombs, unlock and tutorial flags, upgrade-driven combat stats and PK
 * match data. The update methods recompute the upgrade-driven fields from GUpgradeData, and
 * updatePlayData calls all six. The attack, burst and rate getters then read those cached values.
 * During a stage, per-stage counters gather values; resetRankData zeroes them and updateRankData
 * adds them to lifetime totals, which runs the achievement checks. Each write method and its read
 * partner must keep the same field order and types, because the streams hold raw values with no
 * tags.
 */
package com.sg.gardavio.gameLogic.game;

import com.sg.gardavio.core.util.GMessage;
import com.sg.gardavio.gameLogic.flyer.plane.Boss;
import com.sg.gardavio.gameLogic.flyer.plane.UserPlane;
import com.sg.gardavio.gameLogic.scene.ConfirmSupply;
import com.sg.gardavio.gameLogic.scene.mainScene.GMap;
import com.sg.gardavio.gameLogic.scene.mainScene.GScene;
import com.sg.gardavio.gameLogic.util.CalculateRank;
import com.sg.gardavio.gameLogic.util.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GPlayData {

    /**
     * Written as the first byte by writePlayData; readPlayData stores the byte it finds into
     * saveVersion instead, so getVersion reports the loaded save's version.
     */
    public static final byte VERSION = 5;

    public static final int PLANE_NUM = 4;

    /**
     * Base damage scaled by a percentage bonus in getAttack and getWingAttack: a bonus of 50 gives
     * (50 + 100) * 100 / 100 = 150.
     */
    public static final int ATTACK = 100;

    /**
     * Base burst length; updateBurstTime adds one per upgrade level and getBurstTime scales the
     * result by 0.7.
     */
    public static final int BURST_TIME = 3;

    public static final int BOMB_TIME = 1;

    /**
     * Base bomb damage; with bombPower 100, getBombAttack gives (100 + 100) * 5000 / 100 = 10000.
     */
    public static final int BOMB_ATTACK = 5000;

    /**
     * Upper bound for level, enforced by levelUp and setLevel; isMaxLevel tests for equality with
     * it.
     */
    public static final int MAX_LEVEL = 4;

    /**
     * Base shield capacity; updateShieldMax adds the shield upgrade level, so level 2 gives 7.
     */
    public static final int SHIELD_MAX = 5;
    /**
     * Counter raised by addBuyNumber and saved near the end of writePlayData.
     */
    private static int judgeBuyNumber;

    public static void addBuyNumber() {
        judgeBuyNumber++;
    }

    public static int getBuyNumber() {
        return judgeBuyNumber;
    }

    public static boolean isSMSPay = true;// 是否有销售业务

    public static void setSMSPay(boolean isSMS) {
        isSMSPay = isSMS;
    }

    public static boolean getSMSPay() {
        return isSMSPay;
    }

    /**
     * Clamps a negative running total to zero and stores the clamped value, so a negative total is
     * lost on the first read.
     */
    public static int getCurMoney() {
        curMoney = Math.max(curMoney, 0);
        return curMoney;

    }

    public static void setCurMoney(int curMoney) {
        GPlayData.curMoney = curMoney;
    }

    public static void addCurMoney(int curMoney) {
        GPlayData.curMoney += curMoney;
    }

    public static int getCurKillNum() {
        return curKillNum;
    }

    public static void addCurKillNum() {
        curKillNum++;
    }

    public static void setCurKillNum(int curKillNum) {
        GPlayData.curKillNum = curKillNum;
    }

    public static int getCurRedNum() {
        return curRedNum;
    }

    public static void setCurRedNum(int curRedNum) {
        GPlayData.curRedNum = curRedNum;
    }

    public static void addCurRedNum(int curRedNum) {
        GPlayData.curRedNum += curRedNum;
    }

    public static boolean isFirstRebon() {
        return isFirstRebon;
    }

    public static void setFirstRebon(boolean isFirstRebon) {
        GPlayData.isFirstRebon = isFirstRebon;
    }

    /**
     * Like getCurMoney, this writes the zero back when the count has gone negative.
     */
    public static int getRedPacketNum() {
        if (redPacketNum < 0) {
            redPacketNum = 0;
        }
        return redPacketNum;
    }

    public static void addRedPacket(int redPacketNum) {
        GPlayData.redPacketNum += redPacketNum;
    }

    public static void addRedPacket() {
        redPacketNum++;
    }

    public static void setRedPacketNum(int redPacketNum) {
        GPlayData.redPacketNum = redPacketNum;
    }

    public static boolean getFirstDraw() {
        return firstDraw;
    }

    public static void setFirstDraw(boolean firstDraw) {
        GPlayData.firstDraw = firstDraw;
    }

    /**
     * Furthest story stage reached, 1-based; rankUp wraps it within 1..MAX_RANK, and it is saved
     * as a single byte.
     */
    private static int rank = 1;

    private static int bossRank = 1;

    /**
     * Lives outside PK mode; the life accessors switch to tempLife while GMap is in MODE_PK.
     */
    private static int life = 1;

    private static int killNum;

    private static int shield = 0;

    private static int bomb = 0;

    private static int crystal;

    /**
     * Leftover thousandths of a crystal carried between addCrystalWithRate and
     * addCrystal1000WithRate calls. Each call adds a remainder below 1000 and subtracts 1000 once
     * when the total reaches 1000, so for non-negative input it stays in 0..999.
     */
    private static int crystal1000;

    /**
     * Lifetime sum of everything passed to addCrystal; reduceCrystal does not lower it.
     */
    private static int totalCrystal;

    /**
     * Selected plane index; addBombUse uses it to index bombUse and getPlanePer uses it to weight
     * the PK win rate.
     */
    private static int curPlane;

    private static int redPacketNum = 10;

    private static int shieldMax = SHIELD_MAX;

    /**
     * Level that toStartLevel restores, derived from the power upgrade by getStartLevel(int).
     */
    private static int startLevel;

    /**
     * Percentage attack bonus from the power upgrade, read by getAttack.
     */
    private static int power = 0;

    private static int wingNum;

    private static int wingPower = 0;

    private static int burstTime = BURST_TIME;

    private static int bombPower = 100;

    /**
     * Percentage coin bonus from the crystal upgrade (0 to 100 in steps of 20), applied in
     * addCrystalWithRate.
     */
    private static int crystalRate = 0;

    private static int level;

    private static byte saveVersion = 1;

    private static boolean isFirstRebon;

    /**
     * Life count used in place of life while in PK mode.
     */
    private static int tempLife;

    private static Boss boss;

    /**
     * Unlock flags; the static block below locks indexes 1..9 at class load, and readPlayData
     * overwrites all ten.
     */
    private static boolean[] isLocked = new boolean[10];

    private static boolean[] isTeached = new boolean[40];

    /**
     * Difficulty byte per boss, saved whole by writePlayData and again from index 12 by
     * writePlayDateEx.
     */
    private static byte[] bossDiff = new byte[80];

    private static byte[] isFirstRank = new byte[bossDiff.length];

    /**
     * Per-plane bomb counters, indexed by curPlane and capped at 127 so they fit a signed byte.
     */
    private static byte[] bombUse = new byte[10];

    private static boolean firstDraw;

    static {
        // Static initializers run in textual order, so isLocked already exists here; index 0 stays
        // unlocked.
        for (int i = 1; i < isLocked.length; i++) {
            isLocked[i] = true;
        }
    }

    private static boolean isMMGift;

    private static int lastDate;

    private static int lastDayOfYear;

    private static int lastYear;

    private static boolean isShowedCg;

    private static boolean isGoGamed;

    private static int diamond;

    public static int getExpliotlevelmax() {
        return expliotLevelMax;
    }

    /**
     * Logs the flag to standard output on every call.
     */
    public static boolean isGotMMGift() {
        System.out.println("GPlayData.isGotMMGift()" + isMMGift);

        return isMMGift;
    }

    public static void setGotMMGift(boolean isGot) {
        GPlayData.isMMGift = isGot;
        System.out.println("GPlayData.setGotMMGift()" + isMMGift);
    }

    public static void setLastdayOfYear(int day) {
        GPlayData.lastDayOfYear = day;
    }

    public static int getLastDayofYear() {
        return GPlayData.lastDayOfYear;
    }

    public static void setLastYear(int day) {
        GPlayData.lastYear = day;
    }

    public static int getLastdYear() {
        return GPlayData.lastYear;
    }

    public static void setDate(int day) {
        GPlayData.lastDate = day;
    }

    public static int getDate() {
        return GPlayData.lastDate;
    }

    /**
     * Number of passes through all story stages, starting at 1; rankUp raises it on each wrap, and
     * checkPassRank treats any value above 1 as every stage passed.
     */
    private static byte playCount = 1;

    public static int getPlayCount() {
        return playCount;
    }

    public static void setPlayCount(byte playCount) {
        GPlayData.playCount = playCount;
    }

    public static void addPlayCount() {
        playCount++;
    }

    public static int getVersion() {
        return GPlayData.saveVersion;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an id outside 0..9.
     */
    public static boolean isLocked(int id) {
        return isLocked[id];
    }

    public static void setLocked(int id, boolean lock) {
        isLocked[id] = lock;
    }

    public static int getIsLockedLen() {
        return GPlayData.isLocked.length;
    }

    private static int userId = 5001;

    public static int getUserId() {
        return userId;
    }

    public static void setUserId(int userId) {
        GPlayData.userId = userId;
    }

    private static String userName = "";

    public static String getUserName() {
        return userName;
    }

    /**
     * A null name and an empty name both count as having no name.
     */
    public static boolean isHaveName() {
        return userName != null && !userName.equals("");
    }

    public static void setUserName(String userName) {
        GPlayData.userName = userName;
    }
    
    /**
     * 是否静音
     */
    private static boolean isSilence;
    
    public static boolean isSilence(){
    	return isSilence;
    }
    
    public static void setSilence(boolean _isSilence){
    	isSilence = _isSilence;
    }
    
    private static boolean isGotgift2;
    
    /**
     * Reads isGot360Gift, which setGot360Gifts sets. The second and third gift flags are separate
     * fields, and of the three only isGot360Gift3 is written, by writePKData.
     */
    public static boolean isGot360Gifts() {
        return isGot360Gift;
    }

    public static void setIsGot360Gifts2(boolean isGot) {
        GPlayData.isGotgift2 = isGot;
    }
    
    public static boolean getIsGot360Gifts2() {
        return isGotgift2;
    }

    private static boolean isGot360Gift3;

    public static void setIsGotifts3(boolean isGot) {
        GPlayData.isGot360Gift3 = isGot;
    }
    
    public static boolean getIsGotGifts3() {
        return isGot360Gift3;
    }

    private static boolean isGot360Gift;

    public static void setGot360Gifts(boolean isGot) {
        GPlayData.isGot360Gift = isGot;
    }
    
    public static int getRank() {
        return rank;
    }

    public static void setRank(int rank) {
        GPlayData.rank = rank;
    }

    public static void setCurrentRank(int rank) {
        GPlayData.currentRank = rank;
    }

    public static int getCurrentRank() {
        return currentRank;
    }

    /**
     * True in rank mode when the stage being played differs from the furthest stage reached; for
     * example rank 5 with currentRank 3 is a replay.
     */
    public static boolean isReplay() {
        return currentRank != rank && GMap.getGameMode() == GMap.MODE_RANK;
    }

    public static int getBossRank() {
        return bossRank;
    }

    public static void setBossRank(int bossRank) {
        GPlayData.bossRank = bossRank;
    }

    /**
     * With MAX_RANK 12, going from rank 12 to 13 exceeds the limit, so rank resets to 1 and
     * playCount goes up by one. This keeps rank within 1..12.
     */
    public static void rankUp() {
        rank++;
        if (rank > getMaxRank()) {
            rank = 1;
            addPlayCount();
        }
    }

    public static boolean isTeached(int teachId) {
        return isTeached[teachId];
    }

    public static int getIsTeachedLenth() {
        return GPlayData.isTeached.length;
    }

    public static void setTeached(int teachId, boolean isTeach) {
        System.out.println("GPlayData.setTeached()" + ":" + teachId);
        isTeached[teachId] = isTeach;
    }

    /**
     * With power 100 this gives (100 + 100) * 100 / 100 = 200.
     */
    public static int getAttack() {
        return (power + 100) * (ATTACK) / 100;
    }

    /**
     * Builds a new GExploitData on each call and adds its attack bonus for the current exploit
     * level to wingPower. For example, wingPower 100 plus a bonus of 10 gives 210.
     */
    public static int getWingAttack() {
        return (wingPower + 100 + new GExploitData(expliotLevel)
                .getAttackAddtion(expliotLevel)) * (ATTACK) / 100;
    }

    public static int getBombAttack() {
        return (GPlayData.bombPower + 100) * (GPlayData.BOMB_ATTACK) / 100;
    }

    private static int score;

    private static int curScore;

    public static int getScore() {
        return score;
    }

    public static void setScore(int score) {
        GPlayData.score = score;
    }

    /**
     * Percentage score bonus: 10 when GMessage reports item 17 as bought, plus the endless-mode
     * bonus. addScore and addUserScore both use it.
     */
    private static int scorePer() {
        int per = 0;
        if (GMessage.isBuyed(17)) {
            per += 10;
        }
        per += EndLessData.getScorePer();
        return per;

    }

    private static int moneyPer() {
        int per = 0;
        if (GMessage.isBuyed(17)) {
            per += 10;
        }
        per += EndLessData.getCyrecalPer();
        return per;

    }

    /**
     * Scales the delta by (100 + bonus) / 100 in float and truncates the result. For example, a
     * bonus of 10 turns 1000 into 1100. Negative deltas are allowed and the total is floored at 0.
     * Every call re-runs all the threshold checks. Achievements 47 and 50 need strictly more than
     * 50000 and 100000, while the others use at-least comparisons.
     */
    public static void addScore(int score) {
        float per = scorePer();
        GPlayData.score = (int) (GPlayData.score + score * (100.0f + per) / 100.0f);

        if (GPlayData.score < 0) {
            GPlayData.score = 0;
        }
        if (GPlayData.score >= 5000) {
            GAchieveData.complete(43);
        }
        if (GPlayData.score >= 10000) {
            GAchieveData.complete(44);
        }
        if (GPlayData.score >= 20000) {
            GAchieveData.complete(45);
        }
        if (GPlayData.score >= 30000) {
            GAchieveData.complete(46);
        }
        if (GPlayData.score > 50000) {
            GAchieveData.complete(47);
        }
        if (GPlayData.score >= 60000) {
            GAchieveData.complete(48);
        }
        if (GPlayData.score >= 80000) {
            GAchieveData.complete(49);
        }
        if (GPlayData.score > 100000) {
            GAchieveData.complete(50);
        }
    }

    public static int getCrystal() {
        return crystal;
    }

    public static void setCrystal(int crystal) {
        GPlayData.crystal = crystal;
    }

    /**
     * Subtracts with no floor and leaves totalCrystal unchanged; lackCrystal is the check that
     * reports a shortfall.
     */
    public static void reduceCrystal(int crystal) {
        GPlayData.crystal -= crystal;
    }

    /**
     * Raises both the balance and the lifetime total. The achievement thresholds test the current
     * balance, so spending can delay them.
     */
    public static void addCrystal(int crystal) {
        GPlayData.crystal += crystal;
        totalCrystal += crystal;
        if (GPlayData.crystal >= 5000) {
            GAchieveData.complete(0);
        }
        if (GPlayData.crystal >= 10000) {
            GAchieveData.complete(1);
        }
        if (GPlayData.crystal >= 25000) {
            GAchieveData.complete(2);
        }
        if (GPlayData.crystal >= 50000) {
            GAchieveData.complete(3);
        }
        if (GPlayData.crystal >= 75000) {
            GAchieveData.complete(4);
        }
        if (GPlayData.crystal >= 100000) {
            GAchieveData.complete(5);
        }
        if (GPlayData.crystal >= 150000) {
            GAchieveData.complete(6);
        }
        if (GPlayData.crystal >= 200000) {
            GAchieveData.complete(7);
        }

    }

    /**
     * Adds the upgrade rate plus the exploit coin bonus as a percentage, using thousandths. With a
     * rate of 40, a bonus of 5 and 30 coins: 45 * 30 * 10 = 13500, which adds 13 coins and carries
     * 500. The moneyPer bonus then scales the total: with 10, 110 * 43 / 100 = 47. The result goes
     * to the balance, the stage total and UserPlane.crystalCount.
     */
    public static void addCrystalWithRate(int crystal) {
        int crystal1000Tem = (crystalRate + new GExploitData(expliotLevel)
                .getResycalAddtion(expliotLevel))
                * crystal * 10;
        crystal += crystal1000Tem / 1000;
        GPlayData.crystal1000 += crystal1000Tem % 1000;
        if (GPlayData.crystal1000 >= 1000) {
            // Only one carry per call is needed, since the stored remainder and the new one are
            // each below 1000; the carried coin is also scaled by moneyPer below.
            crystal1000 -= 1000;
            crystal++;
        }

        int per = moneyPer();
        crystal = (per + 100) * crystal / 100;
        addCrystal(crystal);
        // 一次关卡中添加的金币
        addCurMoney(crystal);
        UserPlane.crystalCount += crystal;
    }

    /**
     * The input is in thousandths of a crystal: 2500 adds 2 coins now and carries 500 into
     * crystal1000.
     */
    public static void addCrystal1000WithRate(int crystal) {
        addCrystal(crystal / 1000);
        crystal1000 += crystal % 1000;
        if (crystal1000 >= 1000) {
            addCrystal(1);
            crystal1000 -= 1000;
        }
    }

    public static int getTempLife() {
        return tempLife;
    }

    public static void setTempLife(int tempLife) {
        GPlayData.tempLife = tempLife;
    }

    public static void reduceTempLife() {
        tempLife--;
    }

    /**
     * PK matches use tempLife so they never spend the story lives in life; setLife, addLife and
     * reduceLife follow the same mode switch.
     */
    public static int getLife() {

        if (GMap.getGameMode() == GMap.MODE_PK) {
            return tempLife;
        } else {
            return life;
        }
    }

    public static void setLife(int life) {
        if (GMap.getGameMode() == GMap.MODE_PK) {
            tempLife = life;
        } else {
            GPlayData.life = life;
        }
    }

    public static int addLife() {
        if (GMap.getGameMode() == GMap.MODE_PK) {
            tempLife++;
            return tempLife;
        } else {
            life++;
            return life;
        }
    }

    public static int reduceLife() {
        if (GMap.getGameMode() == GMap.MODE_PK) {
            tempLife--;
            return tempLife;
        } else {
            life--;
            return life;
        }
    }

    public static int getShield() {
        return shield;
    }

    /**
     * Needs GScene.getUserPlane() to return a plane, because the shield visual is refreshed right
     * away; the same holds for both addShield variants.
     */
    public static void setShield(int shield) {
        GPlayData.shield = shield;
        GScene.getUserPlane().updateShieldEffect();
    }

    public static void addShield(int num) {
        GPlayData.shield += num;
        GScene.getUserPlane().updateShieldEffect();
    }

    public static int addShield() {
        shield++;
        GScene.getUserPlane().updateShieldEffect();
        return shield;

    }

    /**
     * Tells each entry in GInitTreeMission.exploitDatas about the shield use before decrementing.
     * No lower bound is applied.
     */
    public static int reduceShield() {
        for (int i = 0; i < GInitTreeMission.exploitDatas.size(); i++) {
            GInitTreeMission.exploitDatas.get(i).addShieldNum();
        }
        shield--;
        return shield;
    }

    public static int getBomb() {
        return bomb;
    }

    public static int addBomb() {
        bomb++;
        return bomb;
    }

    public static void addBomb(int num) {
        GPlayData.bomb += num;

    }

    public static void setBomb(int bomb) {
        GPlayData.bomb = bomb;
    }

    public static int getCurPlane() {
        return curPlane;
    }

    public static void setCurPlane(int curPlane) {
        GPlayData.curPlane = curPlane;
    }

    public static int getLevel() {
        return level;
    }

    public static boolean isMaxLevel() {
        return level == MAX_LEVEL;
    }

    /**
     * Resets level to the start level set by updatePower and notifies GUserData so the user's
     * state is refreshed.
     */
    public static void toStartLevel() {
        level = startLevel;
        GUserData.updateUser();
    }

    /**
     * Increments only below MAX_LEVEL and notifies GUserData only when the level actually changes;
     * it returns the resulting level either way.
     */
    public static int levelUp() {
        if (level < MAX_LEVEL) {
            level++;
            GUserData.updateUser();
        }
        return level;
    }

    /**
     * Clamps only from above, so negative input is stored as given; GUserData is notified only
     * when the stored level changes.
     */
    public static void setLevel(int level) {
        int min = Math.min(level, MAX_LEVEL);
        if (GPlayData.level != min) {
            GPlayData.level = min;
            GUserData.updateUser();
        }
    }

    public static int getTotalCrystal() {
        return totalCrystal;
    }

    public static void setTotalCrystal(int totalCrystal) {
        GPlayData.totalCrystal = totalCrystal;
    }
    
    public static int getStartLevel() {
        return startLevel;
    }

    public static int getPower() {
        return power;
    }

    /**
     * Clamps the upgrade level to 0..5 and halves it rounding up, so levels 0..5 map to 0, 1, 1,
     * 2, 2, 3.
     */
    public static int getStartLevel(int level) {
        level = Math.max(0, Math.min(5, level));

        return (level + 1) / 2;
    }

    /**
     * Clamps to 0..5 and gives 50 per completed pair of levels: levels 0..5 map to 0, 0, 50, 50,
     * 100, 100.
     */
    public static int getPower(int level) {
        level = Math.max(0, Math.min(5, level));
        int v = 0;
        if (level > 5) {
            v = 20 * level;
        } else {
            v = (level / 2) * (50);
        }
        return v;
    }

    private static int expliotExp;

    public static int getExpliotExp() {
        return expliotExp;
    }

    public static void setExpliotExp(int expliotExp) {
        GPlayData.expliotExp = expliotExp;
    }

    /**
     * Starts at 1; addExpliotLevel caps it at expliotLevelMax (25), while setExpliotLevel and
     * readVersion4Data store values as given.
     */
    private static int expliotLevel = 1;

    private static final int expliotLevelMax = 25;

    public static int getExpliotLevel() {
        return expliotLevel;
    }

    public static void setExpliotLevel(int expliotLevel) {
        GPlayData.expliotLevel = expliotLevel;
    }

    public static void addExpliotLevel() {
        expliotLevel++;
        expliotLevel = Math.min(expliotLevelMax, expliotLevel);
    }

    public static int getCurScore() {
        return curScore;
    }

    public static void setCurScore(int curScore) {
        GPlayData.curScore = curScore;
    }

    /**
     * 升太阳能
     */
    public static void updatePower() {
        // startLevel and power both come from the same T_POWER level; level 3, for example, gives
        // startLevel 2 and power 50.
        GUpgradeData data = GUpgradeData
                .getData(GUpgradeData.T_POWER);
        int level = data.getLevel();
        GPlayData.startLevel = getStartLevel(level);
        GPlayData.power = getPower(level);
    }

    public static int getMaxRank() {
        return MAX_RANK;
    }

    /**
     * Scales the stored length by 0.7: a burstTime of 5 returns 3.5.
     */
    public static float getBurstTime() {
        return burstTime * 0.7f;
    }

    public static void updateBurstTime() {
        GUpgradeData data = GUpgradeData
                .getData(GUpgradeData.T_BURST);
        int level = data.getLevel();

        // Adds one per upgrade level to the base, so level 2 gives 3 + 2 = 5.
        GPlayData.burstTime = BURST_TIME + level * 1;
    }

    /**
     * Returns 0 when no user plane exists yet, so it is usable outside a stage.
     */
    public static float getCurBurstTime() {
        UserPlane role = GScene.getUserPlane();
        if (role == null) {
            return 0;
        }
        return role.getBurstTime();

    }

    public static int getBombPower() {
        return bombPower;
    }

    public static void updateBombPower() {
        GUpgradeData data = GUpgradeData
                .getData(GUpgradeData.T_BOMB);
        int level = data.getLevel();

        // Level 3 gives 160, which getBombAttack turns into (160 + 100) * 5000 / 100 = 13000.
        GPlayData.bombPower = 100 + level * (20);
    }

    public static int getCrystalRate() {
        return crystalRate;
    }

    public static void updateCrystalRate() {
        GUpgradeData data = GUpgradeData
                .getData(GUpgradeData.T_CRYSTAL);
        int level = data.getLevel();

        GPlayData.crystalRate = getCrystalRate(level);
    }

    /**
     * Clamps to 0..5 and gives 20 percent per level, so the rate ranges from 0 to 100.
     */
    public static int getCrystalRate(int level) {
        level = Math.max(0, Math.min(5, level));
        return level * 20;

    }

    public static void setWingNum(int num) {
        wingNum = num;
    }

    public static int getWingNum() {
        return wingNum;
    }

    public static int getWingPower() {
        return wingPower;
    }

    /**
     * Clamps to 0..5 and gives two wings per pair of levels, rounding up: levels 0..5 map to 0, 2,
     * 2, 4, 4, 6.
     */
    public static int getWingNum(int level) {

        level = Math.max(0, Math.min(5, level));
        int v = ((level + 1) / 2) * 2;
        v = Math.min(6, v);
        return v;
    }

    public static int getWingPower(int level) {
        level = Math.max(0, Math.min(5, level));
        int v = 0;
        if (level > 5) {
            v = 20 * level;
        } else {
            v = (level / 2) * (50);
        }
        return v;
    }

    /**
     * Refreshes the wing count and wing power from the wing upgrade level; getWingAttack reads
     * wingPower afterwards.
     */
    public static void updateWing() {
        GUpgradeData data = GUpgradeData
                .getData(GUpgradeData.T_WING);
        int level = data.getLevel();
        level = Math.min(5, level);
        GPlayData.wingNum = getWingNum(level);
        GPlayData.wingPower = getWingPower(level);
    }

    public static int getKillNum() {
        return killNum;
    }

    public static void setKillNum(int killNum) {
        GPlayData.killNum = killNum;
    }

    public static void addKillNum() {
        addKillNum(1);
    }

    /**
     * Adds num and then checks the kill achievements 17..22 at each 500-kill step up to 3000;
     * every call re-runs every check.
     */
    public static void addKillNum(int num) {
        killNum += num;
        if (killNum >= 500) {
            GAchieveData.complete(17);
        }
        if (killNum >= 1000) {
            GAchieveData.complete(18);
        }
        if (killNum >= 1500) {
            GAchieveData.complete(19);
        }
        if (killNum >= 2000) {
            GAchieveData.complete(20);
        }
        if (killNum >= 2500) {
            GAchieveData.complete(21);
        }
        if (killNum >= 3000) {
            GAchieveData.complete(22);
        }
    }

    public static int getShieldMax() {
        return shieldMax;
    }

    public static void updateShieldMax() {
        GUpgradeData data = GUpgradeData
                .getData(GUpgradeData.T_SHIELD);
        int level = data.getLevel();

        shieldMax = SHIELD_MAX + level;
    }

    public static void setBoss(Boss boss) {
        GPlayData.boss = boss;
    }

    public static Boss getBoss() {
        return GPlayData.boss;
    }

    public static byte getBossDiff(int bossId) {
        return bossDiff[bossId];
    }

    public static int getDiffNum() {
        return bossDiff.length;
    }

    /**
     * Number of story stages: rankUp wraps after it, and setBossDiff scans this many bossDiff
     * entries.
     */
    private final static int MAX_RANK = 12;

    /**
     * Stores diff narrowed to a byte; bossId must be within 0..79, and the scan covers indexes
     * 0..11.
     */
    public static void setBossDiff(int bossId, int diff) {
        bossDiff[bossId] = (byte) (diff);
        byte min = bossDiff[0];
        for (int i = 0; i < MAX_RANK; i++) {
            min = (byte) Math.min(bossDiff[i], min);
        }
        for (int i = 0; i < min; i++) {
        }
        if (diff == 3) {
            switch (bossId) {
            default:
                break;
            }
        }
    }

    public static void setIsFirstRank(int bossId) {
        GPlayData.isFirstRank[bossId] = 1;
    }

    public static byte getIsFirstRank(int bossId) {
        return isFirstRank[bossId];
    }

    public static void checkBossDiff(int num) {
    }

    public static void addBombUse() {
        // The 127 cap keeps the byte from wrapping negative; curPlane must be within 0..9 to index
        // bombUse.
        if (bombUse[curPlane] < 127) {
            bombUse[curPlane]++;
        }
        for (int i = 0; i < 7; i++) {
            if (bombUse[i] < 3) {
                break;
            }
        }

    }

    private static int highScore;

    public static int getHighScore() {
        return highScore;
    }

    public static void setHighScore(int highScore) {
        GPlayData.highScore = highScore;
    }

    private static short headId;

    public static short getHeadId() {
        // Clamps the stored id down to 8 on read and keeps the clamped value; negative ids are
        // returned as they are.
        if (headId > 8) {
            headId = 8;
        }
        return headId;
    }

    public static void setHeadId(int headId) {
        GPlayData.headId = (short) headId;
    }

    private static byte roomId;

    public static byte getRoomId() {
        return roomId;
    }

    public static void setRoomId(byte roomId) {
        GPlayData.roomId = roomId;
    }

    /**
     * Room rewards indexed by roomId, so roomId must be within 0..3 for getRoomAward.
     */
    private static int[] roomAward = { 750, 1500, 4500, 15000 };

    public static int getRoomAward() {
        return roomAward[roomId];
    }

    private static int userScore;

    public static int getUserScore() {
        return userScore;
    }

    public static void setUserScore(int userScore) {
        GPlayData.userScore = userScore;
    }

    /**
     * Applies the same percentage bonus as addScore, but to the per-stage score and without
     * achievement checks; the result is floored at 0.
     */
    public static void addUserScore(int userScore) {
        float per = scorePer();
        GPlayData.userScore = (int) (GPlayData.userScore + userScore * (100.0f + per) / 100.0f);

        if (GPlayData.userScore < 0) {
            GPlayData.userScore = 0;
        }

    }

    public static void resetUserScore() {
        GPlayData.userScore = 0;
    }

    /**
     * Streak counters: each increment method resets the opposite counter, so at most one of the
     * two is non-zero. Both are saved in the PK block.
     */
    private static int contiouWins;
    private static int contioudefeats;

    public static void addContiusWins() {
        GPlayData.contiouWins++;
        GPlayData.contioudefeats = 0;
    }

    public static void addcontioudefeats() {
        GPlayData.contioudefeats++;
        GPlayData.contiouWins = 0;
    }

    /**
     * 当前 玩家 在匹配时候 的胜率
     */
    public static float getPerWinings() {
        // Sums six factors and floors the total at 0, with no upper bound. For example, room 0
        // (40), no spending (-5), no streak (0), userScore 5000 (-50), min parts level 1 (0) and
        // plane 0 (-10) give -25, which is raised to 0.
        float per = 0.0f;
        per += getRoomsBasePer();
        per += getConsumePer();
        per += getContinusPer();
        per += getScorePer();
        per += getStrenthPer();
        per += getPlanePer();
        if(per<0){
            per =0 ;  
        }
        // The log lines below call each helper a second time; they only print and change no state.
        System.out.println("总胜利率" + per);
        System.out.println("基础胜率" + getRoomsBasePer());
        System.out.println("消费" + getConsumePer());
        System.out.println("getContinusPer()" + getContinusPer());
        System.out.println("getScorePer()" + getScorePer());
        System.out.println("getPlanePer(）" + getPlanePer());
        System.out.println("getStrenthPer(）" + getStrenthPer());

        return per;
    }

    private static float getRoomsBasePer() {
        // Lower rooms give a higher base: roomId 0 gives 40 and roomId 3 gives 10.
        return (4 - roomId) * 10;
    }

    // 消费记录
    private static float getConsumePer() {
        // Bands on GMessage.getCost(), not on this class's cost field: 0 or less gives -5, 1..4
        // gives 5, 5..30 gives 10 and above 30 gives 30.
        float f = 30;
        if (!(GMessage.getCost() > 0)) {
            f = -5;
        } else if (!(GMessage.getCost() > 4)) {
            f = 5;
        } else if (!(GMessage.getCost() > 30)) {
            f = 10;
        }
        return f;

    }

    // 连胜或连败记录
    private static float getContinusPer() {
        // Only streaks above 2 count, and they push toward balance: 3 wins give -20 and 4 losses
        // give +30.
        if (contiouWins > 2) {
            return -(contiouWins - 1) * 10;
        } else if (contioudefeats > 2) {
            return +(contioudefeats - 1) * 10;
        } else {
            return 0;
        }

    }

    private static float getScorePer() {
        // Bands on the per-stage userScore: below 10000 gives -50, below 33000 gives -20, below
        // 100000 gives 10, below 150000 gives 15, and 150000 or more gives 30.
        if (userScore < 10000) {
            return -50;
        } else if (userScore >= 10000 && userScore < 33000) {
            return -20;

        } else if (userScore >= 33000 && userScore < 100000) {
            return 10;

        } else if (userScore >= 100000 && userScore < 150000) {
            return 15;

        } else {
            return 30;
        }

    }

    private static float getStrenthPer() {

        // Uses the lowest upgrade level across parts: 6 gives 15, 3 gives 6, and 1 or less gives
        // 0.
        if (GUpgradeData.getMinPartsLevel() > 5) {
            return ((GUpgradeData.getMinPartsLevel()) * 2.5f);
        } else if (GUpgradeData.getMinPartsLevel() > 1) {
            return ((GUpgradeData.getMinPartsLevel()) * 2);

        } else {
            return 0;
        }

    }

    private static float getBombNumPer() {
        return 0;
    }

    private static float getPlanePer() {

        // Plane 0 gives -10, planes 1 and 2 give 0, and higher planes give three times their
        // index, so plane 3 gives 9.
        if (curPlane == 0) {
            return -10;
        } else if (curPlane > 2) {
            return +(curPlane * 3);

        } else {
            return 0;
        }

    }
    
    private static int pkRank = 1;

    private static boolean isAgain;

    public static void setIsAgain(boolean isAain) {
        GPlayData.isAgain = isAain;
    }

    public static boolean getIsAgain() {
        return isAgain;
    }

    /**
     * Reads fields in exactly the order and widths that writePlayData uses; rank, curPlane and
     * playCount come back as signed bytes. EndLessData's block sits in the middle, so both classes
     * must keep their layouts in step.
     */
    public static void readPlayData(DataInputStream dis) throws IOException {
        GPlayData.saveVersion = dis.readByte();
        GPlayData.rank = dis.readByte();
        GPlayData.life = dis.readInt();
        GPlayData.curPlane = dis.readByte();
        GPlayData.killNum = dis.readInt();
        GPlayData.shield = dis.readInt();
        GPlayData.crystal = dis.readInt();
        GPlayData.totalCrystal = dis.readInt();
        GPlayData.score = dis.readInt();
        GPlayData.bomb = dis.readInt();
        GPlayData.playCount = dis.readByte();
        GPlayData.footballNum = dis.readByte();
        GPlayData.redPacketNum = (dis.readInt());
        GPlayData.firstDraw = (dis.readBoolean());
        GPlayData.isFirstRebon = dis.readBoolean();

        // DataInputStream.read may fill fewer bytes than requested and returns the count read;
        // here that count is not checked.
        dis.read(bossDiff, 0, bossDiff.length);// 难度
        dis.read(bombUse, 0, bombUse.length);
        for (int i = 0; i < isLocked.length; i++) {
            isLocked[i] = dis.readBoolean();
        }

        for (int i = 0; i < GPlayData.isTeached.length; i++) {
            GPlayData.isTeached[i] = dis.readBoolean();
        }

        setUserNumber(dis.readUTF());
        setTurnCount(dis.readInt());

        launchCount = dis.readInt();
        hfFootballNum = dis.readByte();
        userName = dis.readUTF();
        isDiamendDraw = dis.readBoolean();
        isGoldDraw = dis.readBoolean();
        cost = dis.readInt();
        headId = dis.readShort();
        highScore = dis.readInt();
        EndLessData.readPlayData(dis);
        
        judgeBuyNumber = dis.readInt();
        isSMSPay = dis.readBoolean();
    }

    /**
     * Writes a tail covering bossDiff from index 12 (68 bytes), isLocked 4..9 and bombUse 4..9.
     * These entries are also in the main block, so reading this block after readPlayData
     * overwrites them.
     */
    public static void writePlayDateEx(DataOutputStream dos) throws IOException {
        dos.write(bossDiff, 12, bossDiff.length - 12);
        for (int i = 4; i < isLocked.length; i++) {
            dos.writeBoolean(isLocked[i]);
        }

        dos.write(bombUse, 4, 6);
    }

    public static void readPlayDataEx(DataInputStream dis) throws IOException {
        // Must mirror writePlayDateEx: 68 difficulty bytes, six booleans and six bytes, in that
        // order.
        dis.read(bossDiff, 12, bossDiff.length - 12);
        for (int i = 4; i < isLocked.length; i++) {
            isLocked[i] = dis.readBoolean();
        }

        dis.read(bombUse, 4, 6);
    }

    /**
     * rank, curPlane and playCount are narrowed to single bytes, and headId to a short;
     * readPlayData reads them back at those widths.
     */
    public static void writePlayData(DataOutputStream dos) throws IOException {
        dos.writeByte(VERSION);
        dos.writeByte(rank);
        dos.writeInt(life);
        dos.writeByte(curPlane);
        dos.writeInt(killNum);
        dos.writeInt(shield);
        dos.writeInt(crystal);
        dos.writeInt(totalCrystal);
        dos.writeInt(score);
        dos.writeInt(bomb);
        dos.writeByte(playCount);
        dos.writeByte(footballNum);
        dos.writeInt(redPacketNum);
        dos.writeBoolean(firstDraw);
        dos.writeBoolean(isFirstRebon);
        dos.write(bossDiff, 0, bossDiff.length);// 难度
        dos.write(bombUse, 0, bombUse.length);
        for (int i = 0; i < isLocked.length; i++) {
            dos.writeBoolean(isLocked[i]);
        }

        for (int i = 0; i < isTeached.length; i++) {
            dos.writeBoolean(isTeached[i]);
        }
        dos.writeUTF(getUserNumber());
        dos.writeInt(getTurnCount());

        dos.writeInt(launchCount);
        dos.writeByte(hfFootballNum);
        dos.writeUTF(userName);
        dos.writeBoolean(isDiamendDraw);
        dos.writeBoolean(isGoldDraw);
        dos.writeInt(cost);
        dos.writeShort(headId);
        dos.writeInt(highScore);
        EndLessData.writePlayData(dos);
        dos.writeInt(judgeBuyNumber);
        dos.writeBoolean(isSMSPay);
    }

    /**
     * headId and highScore are also in the main block, so whichever read runs last decides their
     * values.
     */
    public static void writePKData(DataOutputStream dos) throws IOException {
        dos.writeInt(lastDayOfYear);
        dos.writeShort(headId);
        dos.writeInt(highScore);
        dos.writeInt(contiouWins);
        dos.writeInt(contioudefeats);
        dos.writeBoolean(isGot360Gift3);
    }

    public static void readPKData(DataInputStream dis) throws IOException {
        lastDayOfYear = dis.readInt();
        headId = dis.readShort();
        highScore = dis.readInt();
        contiouWins = dis.readInt();
        contioudefeats = dis.readInt();
        isGot360Gift3 = dis.readBoolean();
    }

    /**
     * expliotLevel is narrowed to a short; readVersion4Data reads it back at that width.
     */
    public static void writeVersion4Data(DataOutputStream dos)
            throws IOException {
        dos.writeInt(expliotExp);
        dos.writeShort(expliotLevel);
    }

    public static void readVersion4Data(DataInputStream dis) throws IOException {
        expliotExp = dis.readInt();
        expliotLevel = dis.readShort();
    }

    /**
     * Recomputes every cached upgrade stat; this must run after loading or upgrading, because the
     * attack, burst, shield and rate getters read the cached fields. Each step reads its own
     * upgrade type, so their order does not matter.
     */
    public static void updatePlayData() {
        updateCrystalRate();
        updateWing();
        updatePower();
        updateBurstTime();
        updateShieldMax();
        updateBombPower();
    }

    private static int launchCount;

    private static int turnCount;

    /**
     * Only checks the balance and never deducts. When coins are short it opens supply dialog 4 in
     * the DXLTMM parent case or 5 otherwise, and shows a two-second toast instead when
     * GMessage.isCaseA is set. It returns true when short.
     */
    public static boolean lackCrystal(int needCrystal) {
        if (crystal < needCrystal) {
            if(ConfirmSupply.isDXLTMMParent()){
                 if(!GMessage.isCaseA){
                     ConfirmSupply.initSupply(4);
                 }else{
                     Toast.ToastInfo("金币不足喽！", 2.0f);
                 }
                
            }else{
            if (!GMessage.isCaseA) {
                ConfirmSupply.initSupply(5);
            } else if (!GMessage.isCaseA) {
                ConfirmSupply.initSupply(5);
            } else {
                Toast.ToastInfo("金币不足喽！", 2.0f);
            }
            }
        }

        return (crystal < needCrystal);
    }

    public static boolean isGoGamed() {
        return isGoGamed;
    }

    public static void setGoGamed(boolean isGoGamed) {
        GPlayData.isGoGamed = isGoGamed;
    }

    public static boolean isShowedCg() {
        return isShowedCg;
    }

    public static void setShowedCg(boolean isShowedCg) {
        GPlayData.isShowedCg = isShowedCg;
    }

    public static int getDiamond() {
        return diamond;
    }

    public static void setDiamond(int diamond) {
        GPlayData.diamond = diamond;
    }

    public static boolean checkPassRank(int rank) {
        // Any pass after the first counts every stage as cleared; during the first pass, stages up
        // to the furthest reached count.
        return playCount > 1 || GPlayData.rank >= rank;
    }

    private static byte footballNum;

    private static byte hfFootballNum;

    public static byte getFootballNum() {
        // The flag chooses between the two counters, and the count shown is capped at 7 while the
        // stored value may be larger.
        if (isShowHuafeiNum) {
            return (byte) Math.min(hfFootballNum, 7);
        } else {
            return (byte) Math.min(footballNum, 7);
        }

    }

    public static void setFootballNum(byte footballNum) {
        GPlayData.footballNum = footballNum;
    }

    public static void addFootballNum(byte num) {
        // Adds to whichever counter the flag selects and floors it at 0 after narrowing back to a
        // byte.
        if (isShowHuafeiNum) {
            hfFootballNum += num;
            hfFootballNum = (byte) Math.max(0, hfFootballNum);
        } else {
            footballNum += num;
            footballNum = (byte) Math.max(0, footballNum);
        }

    }

    // 福袋抽奖
    private static byte luckyDrawNum;

    public static byte getLuckyDrawNum() {
        return luckyDrawNum;
    }

    public static void setLuckyDrawNum(byte luckyDrawNum) {
        GPlayData.luckyDrawNum = luckyDrawNum;
    }

    /**
     * These initializers call CalculateRank while this class is being initialized.
     */
    private static int pkUserRank = CalculateRank.getendLessRank();
    private static int currentRank = 1;
    private static int storyUserRank = CalculateRank.getRankID();

    public static boolean isFirstRank() {
        // True only on stage 1 of the first pass while GMap reports game mode 0.
        return rank == 1 && playCount == 1
                && GMap.getGameMode() == 0;
    }

    private static String userNumber = "";// 保存玩家手机号码

    public static String getUserNumber() {
        return userNumber;
    }

    public static void setUserNumber(String userNumber) {
        GPlayData.userNumber = userNumber;
    }

    public static int getTurnCount() {
        return turnCount;
    }

    public static void setTurnCount(int rankCount) {
        GPlayData.turnCount = rankCount;
    }

    public static void addTurnCount() {
        GPlayData.turnCount++;
    }

    private static int curKillNum;// 本次关卡杀敌数目

    private static int curRedNum;// 本次关卡收取红包数目

    private static int curMoney;// 本次关卡收取金币数目

    /**
     * Call at the start of a stage so the per-stage counters begin from zero.
     */
    public static void resetRankData() {
        userScore = 0;
        curKillNum = 0;
        curMoney = 0;
        curRedNum = 0;
        curScore = 0;

    }

    /**
     * Adds the stage totals into lifetime values through the achievement-checking methods.
     * userScore goes through addScore, which applies scorePer to it; curMoney goes through
     * addCrystal with no rate.
     */
    public static void updateRankData() {
        addScore(userScore);
        addCrystal(curMoney);
        addRedPacket(curRedNum);
        addKillNum(curKillNum);
    }

    private static boolean isShowedNotice;

    public static boolean isShowedNotice() {
        return isShowedNotice;
    }

    public static void setShowedNotice(boolean isShowedNotice) {
        GPlayData.isShowedNotice = isShowedNotice;
    }

    public static int getLuanchCount() {
        return launchCount;
    }

    public static void addLaunchCount() {
        launchCount++;
        // Capped at 10000 so the count stops growing after that many launches.
        launchCount = Math.min(launchCount, 10000);
    }

    public static void setLuanchCount(int count) {
        launchCount = count;
    }

    public static byte getHfFootballNum() {
        return hfFootballNum;
    }

    public static void setHfFootballNum(byte hfFootballNum) {
        GPlayData.hfFootballNum = hfFootballNum;
    }

    private static boolean isShowHuafeiNum;

    public static boolean isShowHuafeiNum() {
        return isShowHuafeiNum;
    }

    public static void setShowHuafeiNum(boolean isShowHuafeiNum) {
        GPlayData.isShowHuafeiNum = isShowHuafeiNum;
    }

    private static boolean isDiamendDraw;

    private static boolean isGoldDraw;

    public static boolean isGoldDraw() {
        return GPlayData.isGoldDraw;
    }

    public static void setGoldDraw(boolean isGoldDraw) {
        GPlayData.isGoldDraw = isGoldDraw;
    }

    public static boolean isDiamendDraw() {
        return GPlayData.isDiamendDraw;
    }

    public static void setDiamendDraw(boolean isDiamendDraw) {
        GPlayData.isDiamendDraw = isDiamendDraw;
    }

    private static int cost;// 每日消费记录

    public static int getCost() {
        return cost;
    }

    public static void addCost(int cost) {
        GPlayData.cost += cost;
    }

    public static void setCost(int cost) {
        GPlayData.cost = cost;
    }

    /**
     * Clears the daily draw flags and this class's spending total together; this cost field is
     * separate from the GMessage.getCost() value used in getConsumePer.
     */
    public static void restDailyDraw() {
        isDiamendDraw = false;
        isGoldDraw = false;
        cost = 0;

    }

    /**
     * Returns storyUserRank, which is set at class load from CalculateRank.getRankID().
     */
    public static int getGuanqiaUserRank() {
        return storyUserRank;
    }

    public static void setGuanqiaUserRank(int pkRank) {
        GPlayData.storyUserRank = pkRank;
    }

    public static int getPkUserRank() {
        return pkUserRank;
    }

    public static void setPkUserRank(int pkUserRank) {
        GPlayData.pkUserRank = pkUserRank;
    }

}
