/*
 * Coupon record that Gson fills from JSON through the @SerializedName keys, with Lombok's @Data
 * supplying the accessors not written out here. A few helpers derive values from the raw fields,
 * such as the integer discount and a type check. It can also travel through an Android Parcel, but
 * only id, title and coupon type are written. Every other field comes back at its default after
 * unparcelling.
 */
package com.belvivia.shanyi.feature.app.item.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;

import lombok.Data;

@Data
public class Coupon implements Parcelable {

    /**
     * 优惠券类型
     */
    @SerializedName("coupon_type")
    private int couponType;
    /**
     * 优惠券内容
     */
    @SerializedName("app_content")
    private String appContent;
    @SerializedName("content")
    private String content;
    @SerializedName("cut_money")
    private String cutMoney;
    /**
     * 优惠券的使用范围
     */
    @SerializedName("use_range")
    private int useRange;
    /**
     * 优惠券分类
     */
    @SerializedName("classify")
    private String classify;
    /**
     * 优惠券游戏
     */
    @SerializedName("game_id")
    private String gameId;
    /**
     * 领取条件等级
     */
    @SerializedName("level")
    private int level;
    /**
     * 优惠券使用平台
     */
    @SerializedName("use_source")
    private int useSource;
    @SerializedName("effect_time")
    private int effectTime;
    @SerializedName("limit_time")
    private int limitTime;
    /**
     * 是否是永久优惠券
     */
    @SerializedName("pass_time")
    private int passTime;
    /**
     * 优惠券开始时间
     */
    @SerializedName("start_time")
    private String startTime;
    /**
     * 优惠券有效期
     */
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("begin_time")
    private int beginTime;
    /**
     * 跳转到app页面的链接
     */
    @SerializedName("app_jump_url")
    private String appJumpUrl;
    @SerializedName("jump_url")
    private String jumpUrl;
    /**
     * 排序
     */
    @SerializedName("rank")
    private int rank;
    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private String createTime;
    /**
     * 优惠券最后的变动时间
     */
    @SerializedName("change_time")
    private String changeTime;
    /**
     * 优惠券状态
     */
    @SerializedName("status")
    private int status;
    /**
     * 领取状态
     */
    @SerializedName("is_received")
    private int isReceived;
    /**
     * 优惠券使用条件
     */
    @SerializedName("requirement")
    private String requirement;
    /**
     * 是否即将过期
     */
    @SerializedName("is_expiring")
    private boolean isExpiring;
    /**
     * 优惠券Id
     */
    @SerializedName("id")
    private int id;
    /**
     * 优惠券名称
     */
    @SerializedName("title")
    private String title;
    /**
     * 优惠额
     */
    @SerializedName("discount")
    private String discount;
    /**
     * 来源
     */
    @SerializedName("source")
    private int source;

    public Coupon() {
    }

    public String getTitle() {
        return title;
    }

    public int getUseRange() {
        return useRange;
    }

    public int getUseSource() {
        return useSource;
    }

    public boolean isExpiring() {
        return isExpiring;
    }

    /**
     * True only for coupon type 3. Elsewhere, types 1 and 2 get an amount block, and any other
     * type gets the limitFreeView label instead.
     */
    public boolean isCouponTypeThree() {
        return couponType == 3;
    }

    /**
     * 优惠额的整数值，为空或非数字时为 0
     */
    public int getDiscountValue() {
        if (StringUtils2.isEmpty(discount)) {
            return 0;
        }
        // Integer.parseInt is reached only after NumberUtils.isInteger accepts the text. For
        // example, "10" passing that check yields 10.
        if (NumberUtils.isInteger(discount)) {
            return Integer.parseInt(discount);
        }
        return 0;
    }

    /**
     * Reads the same three fields that writeToParcel writes, in the same order: id, title,
     * couponType. The two methods must change together or the values shift. All other fields keep
     * their Java defaults of 0, false or null.
     */
    protected Coupon(Parcel in) {
        id = in.readInt();
        title = in.readString();
        couponType = in.readInt();
    }

    /**
     * Parcelable factory that Android uses to rebuild single coupons and arrays of them from a
     * Parcel.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(couponType);
    }
}
