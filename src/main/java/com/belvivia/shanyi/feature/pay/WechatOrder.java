/*
 * Maps a JSON response whose "orderString" member is an object into WechatOrder. Gson reads that
 * object's lower-case keys appid, prepayid, partnerid, package, noncestr, timestamp and sign into
 * the nested WechatOrderString.
 */
package com.belvivia.shanyi.feature.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信的order是一个{@link WechatOrderString}对象
 *
 */
public class WechatOrder
{

    @SerializedName("orderString")
    private WechatOrderString orderString;

    public WechatOrderString getOrderString() {
        return orderString;
    }

    /**
     * Inner class that Gson fills from the "orderString" object; every value stays a String.
     */
    class WechatOrderString
    {
        @SerializedName("appid")
        private String appId;

        @SerializedName("prepayid")
        private String prepayId;

        @SerializedName("partnerid")
        private String partnerId;

        /**
         * "package" is a Java keyword, so the field is named pkg and is exposed through
         * getPackage.
         */
        @SerializedName("package")
        private String pkg;

        @SerializedName("noncestr")
        private String nonceStr;

        @SerializedName("timestamp")
        private String timestamp;

        @SerializedName("sign")
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPackage() {
            return pkg;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

    }

}
