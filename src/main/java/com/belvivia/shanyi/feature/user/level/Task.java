/*
 * One level task as Gson maps it: name, numeric progress and its display string, an experience
 * block, id, completion status and jump link. LevelItemConverter checks status to decide whether
 * the novice section shows, and wraps each task in a novice or daily row. TaskExp is the nested
 * experience block with a total, a description and a note.
 */
package com.belvivia.shanyi.feature.user.level;

import com.google.gson.annotations.SerializedName;

public class Task {


    /**
     * 任务描述
     */
    @SerializedName("task_name")
    private String taskName;
    /**
     * 当前进度
     */
    @SerializedName("progress")
    private int progress;
    /**
     * exp经验值
     */
    @SerializedName("exp")
    private TaskExp exp;
    /**
     * 任务id
     */
    @SerializedName("task_id")
    private int taskId;
    /**
     * 完成情况
     * 0为未完成
     */
    @SerializedName("status")
    private int status;
    /**
     * link跳转链接
     */
    @SerializedName("jump_link")
    private String jumpLink;

    /**
     * Text form of progress, kept as received and separate from the int progress.
     */
    @SerializedName("progress_str")
    private String progressStr;
    public TaskExp getExp() {
        return exp;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressStr() {
        return progressStr;
    }

    /**
     * LevelItemConverter treats 0 as unfinished; any other value counts as done when it decides
     * whether to hide the novice section.
     */
    public int getStatus() {
        return status;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setExp(TaskExp exp) {
        this.exp = exp;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressStr(String progressStr) {
        this.progressStr = progressStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Filled from the exp object of a task, using its total, desc and note keys.
     */
    public class TaskExp {
        @SerializedName("total")
        private int total;
        @SerializedName("desc")
        private String desc;
        /**
         * 备注
         */
        @SerializedName("note")
        private String note;

        public String getDesc() {
            return desc;
        }

        public String getNote() {
            return note;
        }

        /**
         * Integer total from the exp object; it is 0 when the key is absent.
         */
        public int getTotal() {
            return total;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
