package com.belvivia.shanyi.feature.home;

import android.view.View;

import com.belvivia.arch.app.group.GroupModel;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.home.model.UserProfile;

public class HomeModel extends GroupModel<View> {
    /**
     * Stays "0" and "" until loadArguments finds params.
     */
    private String userId = "0";
    private String name = "";
    private UserProfile data3;


    /**
     * @return the data3
     */
    public UserProfile getData3() {
        return data3;
    }
    
    
    public String getName() {
        return name;
    }


    public UserInfo getUserInfo() {
        // Returns null before the first successful load.
        return data3 == null ? null : data3.getUserInfo();
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 加载uid
     */
    public void loadArguments() {
        if (hasParams()) {
            userId = getParams().getString(Constants.EXTRA_UID);
            name = getParams().getString(Constants.EXTRA_NICKNAME);
        } 
    }


    /**
     * 是否是特殊角色 如果是special则关注了需要弹窗了
     */
    public boolean isSpecialRole() {
        // Relation 1 or 3 makes a follow-button tap ask for confirmation. Returns false before
        // the profile has loaded.
        if (data3 == null) {
            return false;
        }
        int relation = data3.getRelationStatus();
        return relation == 1 || relation == 3;
    }

    /**
     * 是否是作者主页 如果是作者主页需要显示第二套UI
     */
    public boolean isAuthor() {
        return data3.isPageTypeTwo();
    }

    public boolean isSelf() {
        return AccountManager.isCurrentUserIdString(getUserId());
    }

    public void setData(UserProfile data) {
        data3 = data;

    }


    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
