/*
 * Gson model for one poll in a vote response: title, description, type, start and end times, and a
 * list of options. Each option carries its own vote count, image and sort value. GameVoteModel and
 * GameVotePresenter sum the option counts into a total and use the type to choose between text
 * rows and picture rows. PollOption also holds a selected flag that GameVoteModel writes from the
 * response's closed state.
 */
package com.belvivia.shanyi.feature.game.vote;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GamePoll {
    @SerializedName(value = "id")
    private int id;

    /**
     * 投票内容
     */
    @SerializedName(value = "poll_title")
    private String title;

    /**
     * 详情描述
     */
    @SerializedName(value = "poll_desc")
    private String desc;

    /**
     * 投票类型
     */
    @SerializedName(value = "poll_type")
    private int type;

    /**
     * 投票开始时间
     */
    @SerializedName(value = "start_time")
    private String startTime;

    /**
     * 投票结束时间
     */
    @SerializedName(value = "end_time")
    private String endTime;

    /**
     * This field has no SerializedName, so Gson matches it by its field name. GameVoteModel never
     * reads it and works out totals from the option counts instead.
     */
    private int count;

    /**
     * 投票选项集合
     */
    @SerializedName(value = "options")
    private List<PollOption> options;

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    /**
     * GameVoteModel.bindData and GameVotePresenter.bindVote loop over this list directly, so a
     * response with a poll is expected to carry it.
     */
    public List<PollOption> getOptions() {
        return options;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A value of 1 makes GameVoteModel build text option rows. Any other value gives picture
     * options.
     */
    public int getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOptions(List<PollOption> options) {
        this.options = options;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * GameVotePresenter.bindVote writes fresh instances into existing rows by list index.
     * onEvent(VoteIdEvent) collects them into a list for the preview page.
     */
    public class PollOption implements Serializable {

        /**
         * poll 选项id
         */
        @SerializedName(value = "id")
        private int id;

        /**
         * 投票id
         */
        @SerializedName(value = "poll_id")
        public int pollId;

        /**
         * 选项内容
         */
        @SerializedName(value = "option_title")
        public String title;

        /**
         * 选项描述
         */
        @SerializedName(value = "option_desc")
        public String desc;

        /**
         * Read from option_sort, but rows are built in the list's own order, not sorted by this
         * field.
         */
        @SerializedName(value = "option_sort")
        public int sort;

        /**
         * 票数
         */
        @SerializedName(value = "option_count")
        public int count;

        /**
         * 图片链接
         */
        @SerializedName(value = "option_img")
        public String imageUrl;

        /**
         * This flag has no SerializedName, so Gson matches it by name. In the non-portrait picture
         * layout, GameVoteModel.bindData overwrites it with the response's closed state.
         */
        private boolean selected;

        public PollOption() {
        }

        /**
         * Summed over all options to give the poll's total vote count.
         */
        public int getCount() {
            return count;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getPollId() {
            return pollId;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * GameVoteModel.bindData calls this with GameVoteResponse.isClosed for each picture option
         * it builds as a cell.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setPollId(int pollId) {
            this.pollId = pollId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
