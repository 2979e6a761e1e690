/*
 * Turns each page of comments into list rows. A transparent divider leads the first page, then
 * comes one comment item per entry, always marked checked and never hot.
 */
package com.belvivia.shanyi.feature.game.comment.good;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.item.divider.DividerItemModel;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;

import java.util.List;

public class GoodCommentConverter extends CollectionModel<PagedList<Comment>> {

    @Override
    protected void bindData(PagedList<Comment> data, List<CollectionItem> list) {
        if (isFirstPage()) {
            list.add(DividerItemModel.TRANSPARENT);
        }
        // Later pages append only comment items, so the divider appears once, at the top of the
        // list.
        for (Comment comment : data.getList()) {
            CommentItem item = new CommentItem(comment);
            item.setChecked(true);
            item.setHot(false);
            list.add(item);
        }
    }
}
