/*
 * Registers the single circle-tag item layout and turns each inflated view of it into a
 * SenderCircleTagViewHolder, which carries the tag item presenter's calls to that row.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 输入标签的适配器<br>
 */
public class SenderCircleTagAdapter extends ViewTypeAdapter {

    public SenderCircleTagAdapter() {
        registerViewType(R.layout.app_item_circle_tag);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int i) {
        return new SenderCircleTagViewHolder(view);
    }

}
