/*
 * Lists the child-mode pages, each with an int code passed in intents and a display name.
 */
package com.belvivia.shanyi.feature.user.profile.child;

import androidx.annotation.Keep;

@Keep
public enum ChildType {
    UNKNOWN(0, "未知"),
    OPEN(1, "开启青少年模式"),
    CLOSE(2, "关闭青少年模式"),
    UPDATE(3, "修改青少年密码"),
    RESET(4, "重置青少年密码"),
    LOCK(5, "青少年模式锁定页");


    private int type;

    private String name;

    ChildType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public static ChildType get(int type) {
        ChildType[] types = values();
        for (ChildType child : types) {
            if (child.getType() == type) {
                return child;
            }
        }
        // A linear scan over values() with an UNKNOWN fallback, so get never returns null. For
        // example, get(7) or get(-1) both return UNKNOWN.
        return UNKNOWN;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

}
