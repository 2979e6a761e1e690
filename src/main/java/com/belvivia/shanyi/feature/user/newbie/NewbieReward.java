/*
 * Gson-mapped response for the newbie reward page. The top level holds the user's nickname,
 * avatar, end time and growth value, plus four lists: coupons, daily tasks, bonus tiers and VIP
 * card options. Four nested classes describe the list entries, and Bonus2 entries hold their own
 * list of BonusItem. NewbieRewardDetailModel reads only these getters and turns each group into
 * rows of the page. Gson leaves a field at its default (null, 0) when its JSON key is absent.
 */
package com.belvivia.shanyi.feature.user.newbie;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.user.vip.VipCardOption;

import java.util.ArrayList;

/**
 * Extends PageResult so it can be the result type of NewbieRewardDetailModel, which is a
 * CollectionModel<NewbieReward>.
 */
public class NewbieReward extends PageResult {


    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    /**
     * Passed unchanged to NewbieInfoItem together with the avatar and nickname; the unit is not
     * interpreted here.
     */
    @SerializedName("end_time")
    private long endTime;

    @SerializedName("user_id")
    private int userId;

    /**
     * Read from key "group_value" and passed as the growth value to NewbieGrowUpItem, alongside
     * bonusImage and bonusList.
     */
    @SerializedName("group_value")
    private int groupValue;

    /**
     * Fed to the horizontal list through HorizontalItemModel.setRewards.
     */
    @SerializedName("coupon_list")
    private ArrayList<Coupon2> coupons;

    /**
     * Each element becomes one NewbieTaskItemModel row, in list order.
     */
    @SerializedName("daily_task_list")
    private ArrayList<DailyTask> dailyTasks;

    @SerializedName("bonus_list")
    private ArrayList<Bonus2> bonusList;

    @SerializedName("card_option")
    private ArrayList<VipCardOption> cardOptions;

    /**
     * Kept as a String and handed to HorizontalItemModel.setCoupon next to the coupon list.
     */
    @SerializedName("coupon_received")
    private String couponReceived;

    @SerializedName("bonus_image")
    private String bonusImage;

    public String getAvatar() {
        return avatar;
    }

    public String getBonusImage() {
        return bonusImage;
    }

    public ArrayList<Bonus2> getBonusList() {
        return bonusList;
    }

    public ArrayList<VipCardOption> getCardOptions() {
        return cardOptions;
    }

    public ArrayList<Coupon2> getCoupons() {
        return coupons;
    }

    public String getCouponReceived() {
        return couponReceived;
    }

    public ArrayList<DailyTask> getDailyTasks() {
        return dailyTasks;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGroupValue() {
        return groupValue;
    }

    public String getNickname() {
        return nickname;
    }


    public int getUserId() {
        return userId;
    }

    /**
     * One coupon in the horizontal list; every field is a String as received, including the ids.
     */
    public static class Coupon2 {

        @SerializedName("coupon_id")
        private String couponId;

        @SerializedName("cover")
        private String cover;

        @SerializedName("game_kernel")
        private String gameKernel;

        @SerializedName("game_id")
        private String gameId;

        @SerializedName("name")
        private String name;

        public String getCouponId() {
            return couponId;
        }

        public String getCover() {
            return cover;
        }

        public String getGameId() {
            return gameId;
        }

        public String getGameKernel() {
            return gameKernel;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One daily task row; status and value are ints kept exactly as the server sends them.
     */
    public static class DailyTask {

        @SerializedName("task_id")
        private int taskId;

        @SerializedName("jump_url")
        private String jumpUrl;

        @SerializedName("name")
        private String name;

        @SerializedName("desc")
        private String desc;

        @SerializedName("status")
        private int status;

        @SerializedName("value")
        private int value;

        public String getDesc() {
            return desc;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public int getTaskId() {
            return taskId;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * One bonus tier in the growth section. It is the only nested type with setters, so its fields
     * can be changed after parsing. Its own "bonus_list" key sits inside the outer "bonus_list"
     * array and maps to BonusItem entries.
     */
    public static class Bonus2 {
        @SerializedName("bonus_id")
        private int bonusId;

        @SerializedName("status")
        private int status;
        @SerializedName("value")
        private int value;

        @SerializedName("bonus_list")
        private ArrayList<BonusItem> items;

        public int getBonusId() {
            return bonusId;
        }

        public ArrayList<BonusItem> getItems() {
            return items;
        }

        public int getStatus() {
            return status;
        }

        public int getValue() {
            return value;
        }


        public void setBonusId(int bonusId) {
            this.bonusId = bonusId;
        }

        public void setItems(ArrayList<BonusItem> items) {
            this.items = items;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * One reward inside a Bonus2 tier: a count with a type code and a display name.
     */
    public static class BonusItem {
        @SerializedName("count")
        private int count;

        @SerializedName("type")
        private String type;

        @SerializedName("type_name")
        private String typeName;

        @SerializedName("name")
        private String name;

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
