/*
 * Gson-mapped account detail returned by getAccountDetail, extending PageResult. SignInPresenter
 * stores it in SignInCollection and copies its available flag to the user info. SignInCollection
 * hands the whole object to the four header items and copies the same flag to AccountManager. The
 * remaining fields are plain values read by those items, and the accessors add no logic.
 */
package com.belvivia.shanyi.feature.user.account;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;

import java.util.List;

public class SignInInfo extends PageResult {

    @SerializedName("available")
    private boolean available;

    /**
     * Nested object mapped as LevelUpResult. It is null when the key is absent.
     */
    @SerializedName("exp_promote")
    private LevelUpResult expPromote;

    /**
     * Int fields such as this one default to 0 when their key is missing from the JSON.
     */
    @SerializedName("duration")
    private int duration;

    @SerializedName("bonus")
    private int bonus;

    /**
     * List of strings kept as sent. It is null, not empty, when the key is missing.
     */
    @SerializedName("uncheck_list")
    private List<String> uncheckList;

    @SerializedName("monthly_total")
    private int monthlyTotal;

    @SerializedName("replenish_card")
    private int replenishCard;

    @SerializedName("weekly_replenish_card")
    private int weeklyReplenishCard;

    /**
     * Ranks are typed as String, unlike the int counters, and this class does not parse them.
     */
    @SerializedName("monthly_rank")
    private String monthlyRank;

    @SerializedName("total")
    private int total;

    @SerializedName("global_rank")
    private String globalRank;

    /**
     * Raw String. No parsing or time conversion happens in this class.
     */
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * The JSON key is_notify maps to a field named notify, which gives the getter isNotify.
     */
    @SerializedName("is_notify")
    private boolean notify;

    @SerializedName("star_amount")
    private int starAmount;

    /**
     * Each SignInStatus entry carries a status, a trigger and its own bonus list. The list is null
     * when the key is absent.
     */
    @SerializedName("monthly_bonus")
    private List<SignInStatus> monthlyBonus;

    /**
     * The is_ prefix of these JSON keys is dropped from both field names, which gives the getters
     * isDailyBonusAvailable and isCardUserDailyBonusAvailable.
     */
    @SerializedName("is_daily_bonus_available")
    private boolean dailyBonusAvailable;

    @SerializedName("is_card_user_daily_bonus_available")
    private boolean cardUserDailyBonusAvailable;


    public boolean isCardUserDailyBonusAvailable() {
        return cardUserDailyBonusAvailable;
    }

    public void setCardUserDailyBonusAvailable(boolean cardUserDailyBonusAvailable) {
        this.cardUserDailyBonusAvailable = cardUserDailyBonusAvailable;
    }

    public boolean isDailyBonusAvailable() {
        return dailyBonusAvailable;
    }

    public void setDailyBonusAvailable(boolean dailyBonusAvailable) {
        this.dailyBonusAvailable = dailyBonusAvailable;
    }

    public List<SignInStatus> getMonthlyBonus() {
        return monthlyBonus;
    }

    public void setMonthlyBonus(List<SignInStatus> monthlyBonus) {
        this.monthlyBonus = monthlyBonus;
    }

    public int getStarAmount() {
        return starAmount;
    }

    public void setStarAmount(int starAmount) {
        this.starAmount = starAmount;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getBonus() {
        return bonus;
    }

    public int getDuration() {
        return duration;
    }

    public LevelUpResult getExpPromote() {
        return expPromote;
    }

    public String getGlobalRank() {
        return globalRank;
    }

    public String getMonthlyRank() {
        return monthlyRank;
    }

    public int getMonthlyTotal() {
        return monthlyTotal;
    }

    public int getReplenishCard() {
        return replenishCard;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getTotal() {
        return total;
    }

    public List<String> getUncheckList() {
        return uncheckList;
    }

    public int getWeeklyReplenishCard() {
        return weeklyReplenishCard;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpPromote(LevelUpResult expPromote) {
        this.expPromote = expPromote;
    }

    public void setGlobalRank(String globalRank) {
        this.globalRank = globalRank;
    }

    public void setMonthlyRank(String monthlyRank) {
        this.monthlyRank = monthlyRank;
    }

    public void setMonthlyTotal(int monthlyTotal) {
        this.monthlyTotal = monthlyTotal;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setReplenishCard(int replenishCard) {
        this.replenishCard = replenishCard;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUncheckList(List<String> uncheckList) {
        this.uncheckList = uncheckList;
    }

    public void setWeeklyReplenishCard(int weeklyReplenishCard) {
        this.weeklyReplenishCard = weeklyReplenishCard;
    }
}
