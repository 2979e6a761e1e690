/*
 * Gson model of a chapter coupon that maps snake_case JSON keys to fields; two coupons count as
 * equal when they share a chapter name.
 */
package com.belvivia.shanyi.feature.pay;

import com.google.gson.annotations.SerializedName;

public class ChapterCouponInfo {

    @SerializedName(value = "chapter_name")
    private String chapterName;
    @SerializedName(value = "coupon_id")
    private int couponId;
    @SerializedName(value = "over_at")
    private long overAt;
    @SerializedName(value = "chapter_uuid")
    private String chapterUuid;
    @SerializedName(value = "uid")
    private int uid;

    public String getChapterUuid() {
        return chapterUuid;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getOverAt() {
        return overAt;
    }

    public int getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object obj) {
        // The other object must be a ChapterCouponInfo with a non-null chapter name for the cast
        // and the comparison to go through. When the names differ, the result falls back to Object
        // identity.
        if (obj != null &&
                ((ChapterCouponInfo) obj).getChapterName().equals(getChapterName())) {
            return true;
        }
        return super.equals(obj);
    }

    public void setChapterUuid(String chapterUuid) {
        this.chapterUuid = chapterUuid;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setOverAt(long overAt) {
        this.overAt = overAt;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
