/*
 * Builds list rows for update records. Two row layouts are registered as view types, and both are
 * bound by the same view holder, so both are read through the same set of view ids.
 */
package com.belvivia.shanyi.feature.download.updates.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class UpdateRecordAdapter extends ViewTypeAdapter {

    public UpdateRecordAdapter() {
        registerViewType(R.layout.app_item_game_record_update);
        registerViewType(R.layout.app_item_game_mini_record_update);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new UpdateRecordViewHolder(view);
    }

}
