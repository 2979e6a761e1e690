/*
 * Registers six text item layouts as view types and builds the same TextViewViewHolder for each,
 * which adapts by checking which views and text view kinds the layout holds.
 */
package com.belvivia.shanyi.feature.app.item.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TextViewItemAdapter extends ViewTypeAdapter {

    public TextViewItemAdapter() {
        registerViewType(R.layout.app_item_textview);
        registerViewType(R.layout.app_item_textview_two);
        registerViewType(R.layout.app_item_textview_left);
        registerViewType(R.layout.app_item_textview_rank_tip);
        registerViewType(R.layout.app_item_textview_check_able);
        registerViewType(R.layout.app_item_textview_url);
    }

    /**
     * viewType is ignored; one holder class serves all six layouts.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new TextViewViewHolder(view);
    }

}
