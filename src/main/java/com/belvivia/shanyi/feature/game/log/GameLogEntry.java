/*
 * One dated entry in a game's change log, filled by Gson from the JSON fields date and info, and
 * marked Serializable.
 */
package com.belvivia.shanyi.feature.game.log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 游戏上新 改动日志
 *
 */
public class GameLogEntry implements Serializable {

    /**
     * 日期
     */
    @SerializedName(value = "date")
    private String date;
    /**
     * 信息
     */
    @SerializedName(value = "info")
    private String info;

    public String getDate() {
        return date;
    }

    public String getInfo() {
        return info;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
