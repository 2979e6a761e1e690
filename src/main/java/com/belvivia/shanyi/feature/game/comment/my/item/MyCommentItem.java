/*
 * Holds one comment and its featured flag for a list row. The layout id set here is the one
 * MyCommentItemFactory reports as its view type, which links the row to MyCommentViewHolder.
 */
package com.belvivia.shanyi.feature.game.comment.my.item;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.base.LinkedItem;
import com.belvivia.shanyi.feature.game.comment.Comment;

/**
 * 我的评论 item。<br>
 *
 */

public class MyCommentItem extends LinkedItem {

    private Comment comment;

    private boolean featured;

    public MyCommentItem(Comment comment,boolean featured) {
        setLayoutId(R.layout.app_item_game_comment_my);
        this.comment = comment;
        this.featured = featured;
    }

    public Comment getComment() {
        return comment;
    }

    public boolean isFeatured(){
        return featured;
    }

}
