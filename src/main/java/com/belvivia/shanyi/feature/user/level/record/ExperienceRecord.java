/*
 * Gson-mapped entry of the experience history, read from the create_at, task_name and exp fields;
 * all three stay strings and are shown as they arrive, without parsing.
 */
package com.belvivia.shanyi.feature.user.level.record;

import com.google.gson.annotations.SerializedName;

public class ExperienceRecord {

    @SerializedName("create_at")
    private String createAt;

    @SerializedName("task_name")
    private String taskName;

    @SerializedName("exp")
    private String exp;

    public String getCreateAt() {
        return createAt;
    }


    public String getExp() {
        return exp;
    }

    public String getTaskName() {
        return taskName;
    }
}
