/*
 * Adapter for the horizontal lite game rows. It registers three layouts, one plain and two record
 * variants, and creates the same LiteReadHorItemViewHolder for each, relying on its optional
 * bindings.
 */
package com.belvivia.shanyi.feature.lite.horizontalitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class LiteReadHorAdapter extends ViewTypeAdapter {

    public LiteReadHorAdapter() {
        registerViewType(R.layout.app_item_horizontal_lite);
        registerViewType(R.layout.app_item_horizontal_lite_record);
        registerViewType(R.layout.app_item_horizontal_lite_record_2);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new LiteReadHorItemViewHolder(itemView);
    }
}
