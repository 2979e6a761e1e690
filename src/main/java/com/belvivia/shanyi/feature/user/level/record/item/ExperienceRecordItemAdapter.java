/*
 * Registers the experience record row layout and creates an ExperienceRecordViewHolder for every
 * row it inflates, matching the layout set by ExperienceRecordItem.
 */
package com.belvivia.shanyi.feature.user.level.record.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class ExperienceRecordItemAdapter extends ViewTypeAdapter {

    public ExperienceRecordItemAdapter() {
        registerViewType(R.layout.app_item_exp_record);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ExperienceRecordViewHolder(itemView);
    }

}
