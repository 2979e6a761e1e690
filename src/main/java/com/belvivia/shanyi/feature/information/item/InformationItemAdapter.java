/*
 * Maps information rows to views: four layout ids are registered as view types, and every type is
 * bound by the same InformationViewHolder.
 */
package com.belvivia.shanyi.feature.information.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class InformationItemAdapter extends ViewTypeAdapter {

    public InformationItemAdapter() {
        registerViewType(R.layout.app_item_information_text);
        registerViewType(R.layout.app_item_information_image);
        registerViewType(R.layout.app_item_information_simple);
        registerViewType(R.layout.app_item_information_simple_text);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new InformationViewHolder(itemView);
    }


}
