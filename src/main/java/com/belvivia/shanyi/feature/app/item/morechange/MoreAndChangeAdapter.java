/*
 * Registers the more-and-change row layout and returns a MoreAndChangeViewHolder for every view
 * type, since onCreateViewHolder ignores viewType.
 */
package com.belvivia.shanyi.feature.app.item.morechange;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class MoreAndChangeAdapter extends
        ViewTypeAdapter {

    public MoreAndChangeAdapter() {
        registerViewType(R.layout.app_item_more_change);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new MoreAndChangeViewHolder(itemView);
    }

}
