/*
 * Adapter item that creates a TopicReplyViewHolder for each row and uses the reply row layout id
 * as its view type.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

public class TopicReplyAdapterItem extends SingleTypeAdapter {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new TopicReplyViewHolder(view);
    }

    @Override
    public long getViewType() {
        return R.layout.app_item_topic_comment_reply;
    }
}
