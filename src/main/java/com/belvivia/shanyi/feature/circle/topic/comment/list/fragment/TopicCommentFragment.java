/*
 * Dialog fragment that shows one topic's comment list. Its constructor picks the layout, sets the
 * empty-state icon and message, and registers the item adapters the list can render.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list.fragment;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentAdapter;

public class TopicCommentFragment extends
        CollectionDialogFragment<TopicCommentContract.Presenter> implements TopicCommentContract.CommentListView {
    public TopicCommentFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_game_inner_comment);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getDefaultState().setMessage("还没有话题评论哦~");
        // Dividers are registered next to comment items because TopicCommentModel.bindData puts a
        // divider after each comment.
        addCollectionType(DividerAdapter.class);
        addCollectionType(TopicCommentAdapter.class);
    }

}
