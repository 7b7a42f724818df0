/*
 * Wraps one private SharedPreferences file with typed getters and setters for the player's score,
 * login time, music and AI speed settings, gift and first-pay flags, and play counters. Every
 * setter opens an editor, writes one key and calls commit, so the change is written synchronously
 * before the method returns. Getters supply a default when a key has never been written, so a
 * fresh install starts with a score of 1500, music on, AI speed 2, and the new-user, weekend and
 * first-pay flags true. addScores and the good-deal methods read the current value and then write
 * back a changed one.
 */
package com.garrino.game.extensions;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    /**
     * Name of the preferences file; renaming it would open a different, empty file and every
     * stored value would fall back to its default.
     */
    private static final String GAME_PREFS = "belviTorGamellpoker";
    private static final String SCORES = "humanScore";
    private static final String LOGIN_TIME = "login_time";
    private static final String MUSIC_ON = "musicOn";
    private static final String SPEED_AI = "speedAI";
    private static final String SHORT_CUT = "shortcut";
    private static final String GAME_TIMES = "gameTimes";
    private static final String GOOD_DEAL_TIMES = "good_deal_times";
    private static final String FIRST_PAY = "first_pay";

    private static final String WEEKEND_GIFT_20150508 = "weekend_gift_20150508";
    private static final String MARKET = "market";
    private static final String NEW_USER_GIFT = "new_user_gift";
    private static final String HAS_LOGINED = "has_logined";

    /**
     * Opened once in the constructor and shared by every getter and setter of this instance.
     */
    private SharedPreferences prefs;

    public Prefs(Context context) {
        prefs = context.getSharedPreferences(GAME_PREFS, Context.MODE_PRIVATE);
    }

    public Prefs(Context context, String market) {
        this(context);
    }

    public void setMarket(String market) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MARKET, market);
        // commit writes synchronously and returns whether the write succeeded; that result is
        // ignored here.
        editor.commit();
    }

    /**
     * Reads true until the new-user gift has been taken.
     */
    public boolean getNewUserGift() {
        return prefs.getBoolean(NEW_USER_GIFT, true);
    }

    public void setNewUserGift(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(NEW_USER_GIFT, value);
        editor.commit();
    }

    public boolean getHasLogined() {
        return prefs.getBoolean(HAS_LOGINED, false);
    }

    public void setHasLogined(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(HAS_LOGINED, value);
        editor.commit();
    }

    public void setScores(int scores) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SCORES, scores);
        editor.commit();
    }

    public void addScores(int addedScores) {
        SharedPreferences.Editor editor = prefs.edit();
        // Adds to the stored score, or to 1500 if none is stored, so adding 200 on a fresh install
        // stores 1700; there is no bound, so very large sums wrap around as int overflow.
        editor.putInt(SCORES, getHumanScores() + addedScores);
        editor.commit();
    }

    public int getHumanScores() {
        // A player with no saved score starts at 1500.
        return prefs.getInt(SCORES, 1500);
    }

    public void saveLoginTime(String strDate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LOGIN_TIME, strDate);
        editor.commit();
    }

    public String getLoginTime() {
        // Returns a fixed fallback date string when no login time has been saved yet.
        return prefs.getString(LOGIN_TIME, "2017-12-26");
    }

    public boolean getMusicOn() {
        return prefs.getBoolean(MUSIC_ON, true);
    }

    public void setMusic(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(MUSIC_ON, value);
        editor.commit();
    }

    public int getSpeedAi() {
        // Defaults to 2 until setSpeedAi stores another value.
        return prefs.getInt(SPEED_AI, 2);
    }

    public void setSpeedAi(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SPEED_AI, value);
        editor.commit();
    }

    public boolean getShortcut() {
        return prefs.getBoolean(SHORT_CUT, false);
    }

    public void setShortCut(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHORT_CUT, value);
        editor.commit();
    }

    public int getGameTimes() {
        return prefs.getInt(GAME_TIMES, 0);
    }

    public void setGameTimes(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(GAME_TIMES, value);
        editor.commit();
    }

    public int getGoodDealTimes() {
        return prefs.getInt(GOOD_DEAL_TIMES, 0);
    }

    public void reduceGoodDealTimes() {
        SharedPreferences.Editor editor = prefs.edit();
        // Decrements and clamps at zero, so a stored 3 becomes 2, while a stored 1 or 0 both end
        // as 0.
        int goodDeal = getGoodDealTimes();
        if (--goodDeal <= 0)
            goodDeal = 0;
        editor.putInt(GOOD_DEAL_TIMES, goodDeal);
        editor.commit();
    }

    public void addGoodDealTimes(int goodDeal) {
        SharedPreferences.Editor editor = prefs.edit();
        // Adds without clamping, so a negative argument can take the count below zero, unlike
        // reduceGoodDealTimes.
        editor.putInt(GOOD_DEAL_TIMES, getGoodDealTimes() + goodDeal);
        editor.commit();
    }

    public boolean getFirstPay() {
        // Reads true until setFirstPay stores false.
        return prefs.getBoolean(FIRST_PAY, true);
    }

    public void setFirstPay(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FIRST_PAY, value);
        editor.commit();
    }

    public boolean getWeekendGift20150508() {
        return prefs.getBoolean(WEEKEND_GIFT_20150508, true);
    }

    public void setWeekendGift20150508(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(WEEKEND_GIFT_20150508, value);
        editor.commit();
    }
}
