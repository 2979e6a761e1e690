/*
 * Search categories, each with a numeric code and a display name; get maps a numeric code back to
 * a constant.
 */
package com.belvivia.shanyi.feature.search;

import androidx.annotation.Keep;

@Keep
public enum SearchType {
    GAME(1, "作品"),
    MINI(2, "轻读"),
    USER(3, "用户"),
    CIRCLE(4, "圈子"),
    TOPIC(5, "话题"),
    NEWS(6, "资讯"),
    LITE(7, "轻读"),
    ;

    private int type;
    private String name;

    SearchType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Linear scan over values(). An unknown code such as 9 falls back to GAME, so this never
     * returns null.
     */
    public static SearchType get(int type) {
        SearchType[] types = values();
        for (SearchType searchType : types) {
            if (searchType.getType() == type) {
                return searchType;
            }
        }
        return GAME;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
