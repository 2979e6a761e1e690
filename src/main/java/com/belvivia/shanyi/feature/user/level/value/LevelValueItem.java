package com.belvivia.shanyi.feature.user.level.value;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.user.level.LevelInfo;

public class LevelValueItem extends LinkedItem {

    /**
     * 是否显示特权小红点
     */
    private boolean privilegeVisible;

    /**
     * 用户信息
     */
    private UserInfo user;

    /**
     * 用户经验等级信息
     */
    private LevelInfo level;

    public LevelValueItem() {
        setLayoutId(R.layout.app_item_level_value);
    }

    public LevelInfo getLevel() {
        return level;
    }

    public UserInfo getUser() {
        return user;
    }

    public boolean isPrivilegeVisible() {
        return privilegeVisible;
    }

    public void setLevel(LevelInfo level) {
        this.level = level;
    }

    public void setPrivilegeVisible(boolean privilegeVisible) {
        this.privilegeVisible = privilegeVisible;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
