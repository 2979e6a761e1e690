/*
 * Adapter that registers the novice task layout as its view type in the constructor and builds a
 * NoviceViewHolder for each row it creates.
 */
package com.belvivia.shanyi.feature.user.level.novice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class NoviceAdapter extends ViewTypeAdapter {

    public NoviceAdapter() {
        registerViewType(R.layout.app_item_novice);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new NoviceViewHolder(itemView);
    }
}
