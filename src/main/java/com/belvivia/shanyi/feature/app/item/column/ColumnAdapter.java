/*
 * Registers eleven column layouts as view types and binds all of them with the same
 * ColumnViewHolder. A model chooses its layout with setLayoutId. Views are looked up by id in
 * whichever layout is inflated, and only some setters check that the tabs, icon or action view
 * exist.
 */
package com.belvivia.shanyi.feature.app.item.column;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class ColumnAdapter extends ViewTypeAdapter {

    public ColumnAdapter() {
        registerViewType(R.layout.app_item_column);
        registerViewType(R.layout.app_item_column_action);
        registerViewType(R.layout.app_item_column_action_switch);
        registerViewType(R.layout.app_item_column_right_text);
        registerViewType(R.layout.app_item_column_unpaddingtop);
        registerViewType(R.layout.app_item_column_prompt_text);
        registerViewType(R.layout.app_item_column_center);
        registerViewType(R.layout.app_item_column_center_untop);
        registerViewType(R.layout.app_item_column_no_divider);
        registerViewType(R.layout.app_item_column_round_top);
        registerViewType(R.layout.app_item_column_chapter_menu);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int type) {
        // type is not read, so every layout goes through the same holder and presenter logic.
        return new ColumnViewHolder(itemView);
    }
}
