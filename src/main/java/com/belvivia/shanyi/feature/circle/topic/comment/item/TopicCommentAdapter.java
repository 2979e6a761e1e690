/*
 * Registers three comment layouts as view types and backs each of them with the same
 * TopicCommentViewHolder, so the layout id decides which views that holder finds.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 话题评论适配器。
 */
public class TopicCommentAdapter extends ViewTypeAdapter {

    public TopicCommentAdapter() {
        registerViewType(R.layout.app_item_topic_comment);
        registerViewType(R.layout.app_item_topic_comment_2);
        registerViewType(R.layout.app_item_topic_comment_detail);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new TopicCommentViewHolder(itemView);
    }
}
