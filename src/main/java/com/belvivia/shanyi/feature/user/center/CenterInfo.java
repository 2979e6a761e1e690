/*
 * Gson model for the user center response, holding collection, comment, follow, qz, topic,
 * unclaimed-badge and exchangeable-star totals, two maker links, a fuli string and three boolean
 * flags. There are no setters, so Gson fills the fields by reflection, and a key missing from the
 * JSON leaves 0, false or null. CenterPresenter.refreshCenterInfo reads each getter once and
 * spreads the values over the view, UiState, AccountManager and shared preferences.
 */
package com.belvivia.shanyi.feature.user.center;

import com.google.gson.annotations.SerializedName;

/**
 * 用户登录中心信息
 */
public class CenterInfo {

    @SerializedName("collection_total")
    private int collectionTotal;
    @SerializedName("comment_total")
    private int commentTotal;
    /**
     * The presenter treats any value above 0 as having exchangeable stars, and that flag is what
     * openMyStar is later given.
     */
    @SerializedName("time_exchange_star")
    private int timeExchangeStar;

    @SerializedName("follow_total")
    private int followTotal;

    @SerializedName("fuli")
    private String fuli;

    @SerializedName("maker_uri")
    private String makerUri;
    @SerializedName("qd_maker_uri")
    private String qdMakerUri;

    @SerializedName("qz_total")
    private int qzTotal;

    @SerializedName("topic_total")
    private int topicTotal;

    //徽章或头像框未领取数量
    @SerializedName("wait_receive_badge")
    private int waitReceiveBadge;

    public int getCollectionTotal() {
        return collectionTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public int getTimeExchangeStar() {
        return timeExchangeStar;
    }

    public int getFollowTotal() {
        return followTotal;
    }

    public String getFuli() {
        return fuli;
    }

    public String getMakerUri() {
        return makerUri;
    }

    public String getQdMakerUri() {
        return qdMakerUri;
    }

    public int getQzTotal() {
        return qzTotal;
    }

    public int getWaitReceiveBadge() {
        return waitReceiveBadge;
    }

    public int getTopicTotal() {
        return topicTotal;
    }

    @SerializedName("available_coupon")
    private boolean availableCoupon;

    public boolean isAvailableCoupon() {
        return availableCoupon;
    }

    /**
     * When true, the presenter marks UiState hidden and shows the level badge. When false, it
     * clears both.
     */
    @SerializedName("available_privilege")
    private boolean availablePrivilege;

    public boolean isAvailablePrivilege() {
        return availablePrivilege;
    }

    /**
     * The presenter saves this value as the key_account_cancel_control preference on every
     * successful center load.
     */
    @SerializedName("account_cancel")
    private boolean accountCancel;

    public boolean isAccountCancel() {
        return accountCancel;
    }
}
