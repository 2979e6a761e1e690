/*
 * Page of game comments parsed by Gson, with separate paged regular and hot lists; paging
 * continues only on the regular list's own more flag.
 */
package com.belvivia.shanyi.feature.game.comment;

import com.google.gson.annotations.SerializedName;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.shanyi.feature.app.PagedList;

import java.util.List;

public class CommentListData extends PageResult {
    /**
     * comment_list
     */
    @SerializedName("comment_list")
    private PagedList<Comment> comments;
    /**
     * hot_comment
     */
    @SerializedName("hot_comment")
    private PagedList<Comment> hotComments;

    @Override
    public boolean getMore() {
        // A missing comment_list means no further pages, whatever the hot list says.
        return comments != null && comments.getMore();
    }

    /**
     * Like getHotComments, uses the toList fallback when comment_list is absent.
     */
    public List<Comment> getComments() {
        return PagedList.toList(comments);
    }

    public List<Comment> getHotComments() {
        return PagedList.toList(hotComments);
    }
}
