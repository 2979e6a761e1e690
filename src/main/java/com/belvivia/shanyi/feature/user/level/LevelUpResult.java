/*
 * Result of one experience gain as Gson maps it: the task name, the experience earned, whether the
 * level went up, the resulting level and the privilege prizes unlocked. LevelUpDialog shows a
 * dialog when upGrade is true, and otherwise a toast built from taskName and exp. It implements
 * Serializable.
 */
package com.belvivia.shanyi.feature.user.level;

import com.google.gson.annotations.SerializedName;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeLevel;

import java.io.Serializable;
import java.util.List;

public class LevelUpResult implements Serializable {

    @SerializedName("task_name")
    private String taskName;

    @SerializedName("exp")
    private int exp;

    @SerializedName("upGrade")
    private boolean upGrade;

    @SerializedName("level")
    private int level;

    @SerializedName("privilege")
    private List<PrivilegeLevel.Prize> privilege;

    public int getExp() {
        return exp;
    }

    public int getLevel() {
        return level;
    }

    /**
     * An empty list makes the dialog hide its prompt and send the button to the level page.
     */
    public List<PrivilegeLevel.Prize> getPrivilege() {
        return privilege;
    }

    public String getTaskName() {
        return taskName;
    }

    public boolean isUpGrade() {
        return upGrade;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPrivilege(List<PrivilegeLevel.Prize> privilege) {
        this.privilege = privilege;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setUpGrade(boolean upGrade) {
        this.upGrade = upGrade;
    }
}
