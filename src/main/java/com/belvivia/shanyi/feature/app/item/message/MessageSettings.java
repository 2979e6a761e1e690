/*
 * Gson model that holds one MessageNotice per key: c0, c5, c6, c8 and c10, the same keys as
 * MessageDetail. A key missing from the JSON leaves its notice null, so callers must null-check
 * each getNoticeN result.
 */
package com.belvivia.shanyi.feature.app.item.message;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageSettings implements Serializable {

    /**
     * Gson matches by annotation, so declaring the fields in a different order than the keys makes
     * no difference.
     */
    @SerializedName("c5")
    private MessageNotice notice5;
    @SerializedName("c6")
    private MessageNotice notice6;
    @SerializedName("c8")
    private MessageNotice notice8;
    @SerializedName("c0")
    private MessageNotice notice0;
    @SerializedName("c10")
    private MessageNotice notice10;

    public MessageNotice getNotice6() {
        return notice6;
    }

    public MessageNotice getNotice10() {
        return notice10;
    }

    public MessageNotice getNotice5() {
        return notice5;
    }

    public MessageNotice getNotice0() {
        return notice0;
    }

    public MessageNotice getNotice8() {
        return notice8;
    }

    public void setNotice6(MessageNotice notice6) {
        this.notice6 = notice6;
    }

    public void setNotice10(MessageNotice notice10) {
        this.notice10 = notice10;
    }

    public void setNotice5(MessageNotice notice5) {
        this.notice5 = notice5;
    }

    public void setNotice0(MessageNotice notice0) {
        this.notice0 = notice0;
    }

    public void setNotice8(MessageNotice notice8) {
        this.notice8 = notice8;
    }
}
