/*
 * Gson-mapped detail response that extends PageResult and pairs the article's metadata with one
 * page of its comments. The presenter keeps the bean only from page 1 and maps every page to
 * getCommentList, so the metadata fields are read from the first page alone.
 */
package com.belvivia.shanyi.feature.information;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.comment.Comment;

public class InformationDetailBean extends PageResult {

    @SerializedName("title")
    private String title;

    @SerializedName("pub_time")
    private String pubTime;

    @SerializedName("page_url")
    private String pageUrl;

    @SerializedName("share_url")
    private String shareUrl;

    @SerializedName("share_image")
    private String shareImage;

    /**
     * May be null; the model adds a game row, and the presenter allows appointments, only when it
     * is present.
     */
    @SerializedName("work")
    private Game work;

    @SerializedName("comment_list")
    private PagedList<Comment> commentList;

    public PagedList<Comment> getCommentList() {
        return commentList;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public Game getWork() {
        return work;
    }


    public String getPubTime() {
        return pubTime;
    }


    public String getShareImage() {
        return shareImage;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

}
