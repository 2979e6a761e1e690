/*
 * Adapter with one registered item layout, the same one CircleTagModel assigns itself, and every
 * holder it creates is a CircleTagItemHolder.
 */
package com.belvivia.shanyi.feature.circle.tag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class CircleTagAdapter extends ViewTypeAdapter {

    public CircleTagAdapter() {
        registerViewType(R.layout.app_item_circle_tags_horizontal);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new CircleTagItemHolder(view);
    }
}
