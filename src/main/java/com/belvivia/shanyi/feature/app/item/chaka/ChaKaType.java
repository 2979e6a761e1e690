/*
 * Maps the string type codes of chaka rows to constants with a display name; @Keep stops shrinking
 * tools from renaming or removing them.
 */
package com.belvivia.shanyi.feature.app.item.chaka;

import androidx.annotation.Keep;

@Keep
public enum ChaKaType {
    UNKNOWN("0", "未知"),
    CALENDAR("1", "日历"),
    ACTIVITY("2", "活动"),
    VISIT("3", "人气"),
    CONTRIBUTE("4", "贡献榜"),
    CUSTOM_GAME("5", "自定义作品"),
    CUSTOM_CONTENT("6", "自定义内容"),
    NEWS("7", "资讯"),
    TOPIC("8", "话题"),
    CIRCLE("9", "圈子"),
    RANK("10", "贡献、人气榜"),
    GUESS_LIKE("11", "猜你喜欢"),
    MAIN_ROLE("12", "作品角色"),
    APPOINTMENT("13", "作品预约"),
    MINI_GAME("14", "小剧场");

    private String type;
    private String name;

    ChaKaType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public static ChaKaType get(String type) {
        for (ChaKaType value : values()) {
            // Codes are compared as strings, so "11" gives GUESS_LIKE while "011", "15" or null
            // fall through to UNKNOWN.
            if (value.getType().equals(type)) {
                return value;
            }
        }
        return UNKNOWN;
    }


    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
