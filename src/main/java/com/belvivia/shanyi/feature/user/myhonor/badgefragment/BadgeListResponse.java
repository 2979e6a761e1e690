/*
 * Gson model of the badge fragment response: a list of records, each mapping the JSON keys
 * get_rank, badge_id, end_at and is_end to a rank, an id, an end time and an ended flag.
 */
package com.belvivia.shanyi.feature.user.myhonor.badgefragment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BadgeListResponse {

    @SerializedName("list")
    private ArrayList<BadgeRecord> list;

    public ArrayList<BadgeRecord> getList() {
        return list;
    }

    public class BadgeRecord{

        @SerializedName("get_rank")
        private int rank;
        /**
         * Numeric here while Badge ids are strings, so the item presenter compares the two as
         * strings.
         */
        @SerializedName("badge_id")
        private int badgeId;
        @SerializedName("end_at")
        private String endAt;
        @SerializedName("is_end")
        private boolean ended;

        public int getBadgeId() {
            return badgeId;
        }

        public String getEndAt() {
            return endAt;
        }

        public int getRank() {
            return rank;
        }

        public boolean isEnded() {
            return ended;
        }
    }
}
