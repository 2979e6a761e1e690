/*
 * Supplies holders for supplement rows: the layout resource id doubles as the view type, matching
 * the id SupplementItemModel sets, and each created row view is wrapped in a SupplementItemHolder.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

public class SupplementItemCreator extends SingleTypeAdapter {

    @Override
    public long getViewType() {
        return R.layout.app_item_supplement;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new SupplementItemHolder(itemView);
    }

}
