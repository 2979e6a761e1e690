/*
 * Holds the target id and page size for the comment dialog and turns each loaded page of comments
 * into list items. readArguments takes the id from the "id" argument. bindData wraps every comment
 * in a CommentItem marked pinned and checked, using the other-comment item layout.
 */
package com.belvivia.shanyi.feature.game.comment.dialog;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionModel;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.item.CommentItem;

import java.util.List;

/**
 * 评论列表数据
 */
public class CommentListModel extends CollectionModel<PagedList<Comment>> {
    private int targetId;
    /**
     * Defaults to 3. It is sent as the size argument when posting and is passed on to the editor
     * screen.
     */
    private int pageSize = 3;

    public int getPageSize() {
        return pageSize;
    }

    public int getTargetId() {
        return targetId;
    }

    void readArguments() {
        // Without params the id keeps its previous value, which is 0 at first.
        if (hasParams()) {
            targetId = getParams().getInt("id");
        }
    }

    @Override
    protected void bindData(PagedList<Comment> data, List<CollectionItem> items) {
        List<Comment> commentList = data.getList();
        for (Comment comment : commentList) {
            CommentItem item = new CommentItem(comment);
            item.setPinned(true);
            item.setChecked(true);
            item.setLayoutId(R.layout.app_item_other_comment);
            items.add(item);
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
