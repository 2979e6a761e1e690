/*
 * Registers the three topic-card layouts (with image, without image, hot) and serves all of them
 * with one TopicInfoViewHolder class. That holder's showImage does nothing when the inflated
 * layout has no image view.
 */
package com.belvivia.shanyi.feature.circle.topic.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TopicInfoAdapter extends ViewTypeAdapter {

    public TopicInfoAdapter() {
        registerViewType(R.layout.app_item_topic_info_image);
        registerViewType(R.layout.app_item_topic_info_no_image);
        registerViewType(R.layout.app_item_topic_info_hot);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new TopicInfoViewHolder(view);
    }
}
