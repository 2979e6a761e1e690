/*
 * Builds the view holder for the newbie task row and reports that row's layout id as its view
 * type, which is the same id NewbieTaskItemModel sets on itself.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

public class NewbieTaskItemCreator extends SingleTypeAdapter {
    @Override
    public long getViewType() {
        return R.layout.app_item_newbie_task;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new NewbieTaskViewHolder(itemView);
    }
}
