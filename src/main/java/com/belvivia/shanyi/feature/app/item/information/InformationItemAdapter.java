/*
 * Serves the single news-list layout. Every inflated view is wrapped in an
 * InformationItemViewHolder, whatever viewType is passed.
 */
package com.belvivia.shanyi.feature.app.item.information;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 资讯项适配器
 */
public class InformationItemAdapter extends ViewTypeAdapter {

    public InformationItemAdapter() {
        registerViewType(R.layout.app_item_chaka_information);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new InformationItemViewHolder(itemView);
    }

}
