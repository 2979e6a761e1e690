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
    private UserProfile userProfile;


    /**
     * @return the userProfile
     */
    public UserProfile getUserProfile() {
        return userProfile;
    }
    
    
    public String getName() {
        return name;
    }


    public UserInfo getUserInfo() {
        // Returns null before the first successful load.
        return userProfile == null ? null : userProfile.getUserInfo();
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
        if (userProfile == null) {
            return false;
        }
        int relation = userProfile.getRelationStatus();
        return relation == 1 || relation == 3;
    }

    /**
     * 是否是作者主页 如果是作者主页需要显示第二套UI
     */
    public boolean isAuthor() {
        return userProfile.isPageTypeTwo();
    }

    public boolean isSelf() {
        return AccountManager.isCurrentUserIdString(getUserId());
    }

    public void setData(UserProfile data) {
        userProfile = data;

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
