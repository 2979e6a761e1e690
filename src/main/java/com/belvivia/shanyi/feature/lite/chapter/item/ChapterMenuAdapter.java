/*
 * Supplies the list with a single item layout, app_item_chapter, and builds a
 * ChapterMenuViewHolder for each view created from it.
 */
package com.belvivia.shanyi.feature.lite.chapter.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class ChapterMenuAdapter extends ViewTypeAdapter {
    /**
     * Registers the same layout id that ChapterMenuItemModel sets on itself.
     */
    public ChapterMenuAdapter() {
        registerViewType(R.layout.app_item_chapter);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ChapterMenuViewHolder(itemView);
    }
}
