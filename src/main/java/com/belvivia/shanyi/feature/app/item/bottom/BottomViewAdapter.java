/*
 * Adapter for the collection footer: it registers only app_item_bottom_view, so onCreateViewHolder
 * returns a BottomViewViewHolder for every view type it receives.
 */
package com.belvivia.shanyi.feature.app.item.bottom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class BottomViewAdapter extends ViewTypeAdapter {
    public BottomViewAdapter() {
        registerViewType(R.layout.app_item_bottom_view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new BottomViewViewHolder(view);
    }
}
