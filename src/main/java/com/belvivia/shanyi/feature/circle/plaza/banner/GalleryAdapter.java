/*
 * Recycler adapter that registers the plain and role gallery layouts as view types and backs each
 * one with the same GalleryItemHolder.
 */
package com.belvivia.shanyi.feature.circle.plaza.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class GalleryAdapter extends ViewTypeAdapter {
    public GalleryAdapter() {
        registerViewType(R.layout.app_item_gallery);
        registerViewType(R.layout.app_item_gallery_role);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new GalleryItemHolder(view);
    }
}
