/*
 * Turns one page of comments into list rows, one MyCommentItem per comment, in page order.
 */
package com.belvivia.shanyi.feature.game.comment.my;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.my.item.MyCommentItem;
import com.belvivia.shanyi.analytics.TrackEvent;

import java.util.List;

/**
 * 我的互动评论数据.<br>
 *
 */
public class MyCommentCollection extends CollectionModel<PagedList<Comment>> {

    @Override
    protected void bindData(PagedList<Comment> pagedList, List<CollectionItem> list) {
        for (Comment comment : pagedList.getList()) {

            // Type 3 or 4 marks the row as featured, while type 1 gives false. The item presenter
            // later passes this flag when it opens the comment detail.
            boolean featured = comment.getType() == 4 || comment.getType() == 3;

            MyCommentItem item = new MyCommentItem(comment, featured);
            // MyCommentItemPresenter.onCancel tracks this event's name when the row's delete
            // button is tapped.
            item.setPrimary(TrackEvent.withName("action_my_comment_list_delete"));

            list.add(item);
        }
    }

}
