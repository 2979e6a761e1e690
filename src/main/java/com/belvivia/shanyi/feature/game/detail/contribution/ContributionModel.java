/*
 * Holds one page of contribution ranking data, read by Gson through the SerializedName keys: a
 * paged fans list with its more flag, one my_rank entry and a list of gift records.
 * ContributionListBuilder reads all three on the first page to build the podium, rows and barrage,
 * and reads only the fans page on later pages. The barrage code reads each GiftRecord's avatar,
 * nickname, gift name and count.
 */
package com.belvivia.shanyi.feature.game.detail.contribution;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.user.myhonor.Badge;

import java.util.ArrayList;

public class ContributionModel extends PageResult {

    /**
     * Null when the response has no fans key; the builder then adds no podium or rows and leaves
     * the more flag unset.
     */
    @SerializedName("fans")
    private FansPage fans;
    /**
     * Copied into ContributionListBuilder.myRank on the first page only; later pages do not
     * replace it.
     */
    @SerializedName("my_rank")
    private FanUser myRank;

    /**
     * Passed unchanged to BarrageGiftList, whose presenter plays the records one after another.
     */
    @SerializedName("reward_list")
    private ArrayList<GiftRecord> rewardList;

    public FansPage getFans() {
        return fans;
    }

    public FanUser getMyRank() {
        return myRank;
    }

    public ArrayList<GiftRecord> getRewardList() {
        return rewardList;
    }

    public void setFans(FansPage fans) {
        this.fans = fans;
    }

    public void setMyRank(FanUser myRank) {
        this.myRank = myRank;
    }

    public void setRewardList(ArrayList<GiftRecord> rewardList) {
        this.rewardList = rewardList;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing ContributionModel
     * instance. users holds the page's ranked fans in order, and hasMore is what the builder
     * passes to setMore.
     */
    public class FansPage {
        @SerializedName("list")
        private ArrayList<FanUser> users;
        @SerializedName("more")
        private boolean hasMore;

        public ArrayList<FanUser> getUsers() {
            return users;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setUsers(ArrayList<FanUser> users) {
            this.users = users;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    /**
     * Static, unlike the other two nested types, so the builder can create placeholder podium
     * users with new ContributionModel.FanUser() without an enclosing model.
     */
    public static class FanUser {
        @SerializedName("uid")
        private String userId;
        /**
         * Read from sort and used as a 1-based position; placeholders use 1 to 3 for the three
         * podium slots.
         */
        @SerializedName("sort")
        private int rank;
        @SerializedName("nickname")
        private String nickname;
        /**
         * Placeholders store "-" here instead of an image address.
         */
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("card_level")
        private int cardLevel;
        @SerializedName("is_card_vip")
        private boolean cardVip;
        @SerializedName("fans_value")
        private int fansValue;
        @SerializedName("fans_value_cha")
        private int fansValueDelta;
        @SerializedName("badge_list")
        private ArrayList<Badge> badges;
        @SerializedName("is_year_card_vip")
        private boolean yearCardVip;

        public ArrayList<Badge> getBadges() {
            return badges;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCardLevel() {
            return cardLevel;
        }

        public int getFansValue() {
            return fansValue;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRank() {
            return rank;
        }

        public int getFansValueDelta() {
            return fansValueDelta;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isYearCardVip() {
            return yearCardVip;
        }

        public boolean isCardVip() {
            return cardVip;
        }

        public void setBadges(ArrayList<Badge> badges) {
            this.badges = badges;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCardLevel(int cardLevel) {
            this.cardLevel = cardLevel;
        }

        public void setFansValue(int fansValue) {
            this.fansValue = fansValue;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setFansValueDelta(int fansValueDelta) {
            this.fansValueDelta = fansValueDelta;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setYearCardVip(boolean yearCardVip) {
            this.yearCardVip = yearCardVip;
        }

        public void setCardVip(boolean cardVip) {
            this.cardVip = cardVip;
        }
    }

    /**
     * Also a non-static inner class. Each record is one gift event, which the view holder renders
     * as the nickname, the fixed 送出 text, the gift name, × and giftNum.
     */
    public class GiftRecord {

        @SerializedName("uid")
        private String userId;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("gift_id")
        private String giftId;
        @SerializedName("gift_name")
        private String giftName;
        /**
         * Kept as a String, so it is shown exactly as received instead of being formatted as a
         * number.
         */
        @SerializedName("gift_num")
        private String giftNum;

        public String getAvatar() {
            return avatar;
        }

        public String getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftNum() {
            return giftNum;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftNum(String giftNum) {
            this.giftNum = giftNum;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
