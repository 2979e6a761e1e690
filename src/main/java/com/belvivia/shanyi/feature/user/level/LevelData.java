/*
 * Response body for the level screen, mapped by Gson: user info, level progress, the novice and
 * daily task lists, and a privilege flag. LevelItemConverter reads it to build the page rows, and
 * shows the novice list only while a task in it is unfinished. Fields whose key is missing stay
 * null or false.
 */
package com.belvivia.shanyi.feature.user.level;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.api2.UserInfo;

import java.util.List;

public class LevelData extends PageResult {


    /**
     * User data, passed to the level value row together with levelInfo.
     */
    @SerializedName("user_info")
    private UserInfo userInfo;
    /**
     * 等级信息
     */
    @SerializedName("level_info")
    private LevelInfo levelInfo;
    //新手任务
    @SerializedName("new_task")
    private List<Task> newTask;
    /**
     * 日常任务
     */
    @SerializedName("daily_task")
    private List<Task> dailyTask;

    /**
     * 特权等级标签
     */
    @SerializedName("privilege_hot")
    private boolean privilegeHot;


    public List<Task> getDailyTask() {
        return dailyTask;
    }

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public List<Task> getNewTask() {
        return newTask;
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Copied into the level value row as its privilege visibility.
     */
    public boolean isPrivilegeHot() {
        return privilegeHot;
    }

    public void setDailyTask(List<Task> dailyTask) {
        this.dailyTask = dailyTask;
    }

    public void setLevelInfo(LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }


    public void setNewTask(List<Task> newTask) {
        this.newTask = newTask;
    }

    public void setPrivilegeHot(boolean privilegeHot) {
        this.privilegeHot = privilegeHot;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
