/*
 * Gson-mapped channel entry holding an id, rank, title, tag id and an integer edit flag.
 * ChannelModel matches channels by id alone, while the edit flag decides whether a channel can be
 * dragged, removed or shows an action icon.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import com.google.gson.annotations.SerializedName;

/**
 * @desc：频道
 */
public class Channel {

    @SerializedName("id")
    private int channelId;

    @SerializedName("rank")
    private int rank;

    /**
     * Filled from "is_edit", or from "is_force" when the JSON uses that key instead.
     */
    @SerializedName(value = "is_edit", alternate = "is_force")
    private int edit;

    @SerializedName("title")
    private String title;

    @SerializedName("tag_id")
    private int tagId;

    /**
     * Only the value 1 counts as editable; 0 or any other number reads as fixed.
     */
    public boolean isEdit() {
        return edit == 1;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getRank() {
        return rank;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
