/*
 * Registers two item layouts and uses the layout id as the view type: the topic-detail layout gets
 * a TopicDetailItemViewHolder, and every other view type gets the plain TopicViewHolder.
 */
package com.belvivia.shanyi.feature.circle.topic.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TopicAdapter extends ViewTypeAdapter {

    public TopicAdapter() {
        registerViewType(R.layout.app_item_topic);
        registerViewType(R.layout.app_item_topic_detail);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        if (viewType == R.layout.app_item_topic_detail) {
            return new TopicDetailItemViewHolder(itemView);
        }
        return new TopicViewHolder(itemView);
    }

}
