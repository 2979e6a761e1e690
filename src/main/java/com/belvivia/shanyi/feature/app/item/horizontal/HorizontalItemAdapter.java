/*
 * Registers five horizontally scrolling row layouts and creates a HorizontalItemViewHolder for
 * each. The holder looks up the child with id collection in every one of them and uses it as its
 * list.
 */
package com.belvivia.shanyi.feature.app.item.horizontal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class HorizontalItemAdapter extends ViewTypeAdapter {

    public HorizontalItemAdapter() {
        registerViewType(R.layout.app_view_recycleview);
        registerViewType(R.layout.app_view_circle_tags);
        registerViewType(R.layout.app_view_horizontal_item_mini);
        registerViewType(R.layout.app_view_horizontal_new_user_reward);
        registerViewType(R.layout.app_view_recycleview_newbie);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new HorizontalItemViewHolder(itemView);
    }

}
