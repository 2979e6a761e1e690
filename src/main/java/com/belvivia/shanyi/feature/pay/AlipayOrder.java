/*
 * Maps a JSON response whose "orderString" member is an object into AlipayOrder. Gson reads that
 * object's fields into the nested AlipayOrderString, matching each one by the name given in
 * @SerializedName.
 */
package com.belvivia.shanyi.feature.pay;

import com.google.gson.annotations.SerializedName;

/**
 * order是一个{@link AlipayOrderString}对象
 *
 */
public class AlipayOrder {

    @SerializedName("orderString")
    private AlipayOrderString orderString;

    public AlipayOrderString getOrderString() {
        return orderString;
    }

    /**
     * Inner class that Gson fills from the "orderString" object. Every field is kept as a String
     * and is read only through its getter, so nothing here converts or checks the values.
     */
    class AlipayOrderString {

        @SerializedName("appId")
        private String appId;
        @SerializedName("bargainorId")
        private String bargainorId;
        @SerializedName("tokenId")
        private String tokenId;
        @SerializedName("pubAcc")
        private String pubAcc;
        @SerializedName("nonce")
        private String nonce;
        @SerializedName("timestamp")
        private String timestamp;
        @SerializedName("sign")
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getBargainorId() {
            return bargainorId;
        }

        public String getNonce() {
            return nonce;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTokenId() {
            return tokenId;
        }

    }

}
