/*
 * Registers two item layouts as view types for tag image cells. Whichever type is asked for, it
 * builds the same TagImageViewHolder, which looks up the same view ids in either layout.
 */
package com.belvivia.shanyi.feature.game.tag.image;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class TagImageAdapter extends ViewTypeAdapter {

    public TagImageAdapter() {
        super();
        registerViewType(R.layout.app_item_game_tag_image);
        registerViewType(R.layout.app_item_game_tag_image_large);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new TagImageViewHolder(itemView);
    }
}
