/*
 * Creates the view holder for newbie title rows and registers their layout id, the same id
 * NewbieTitleItemModel sets on itself, as its only view type.
 */
package com.belvivia.shanyi.feature.user.newbie.item.title;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class NewbieTitleItemCreator extends ViewTypeAdapter {

    public NewbieTitleItemCreator() {
        registerViewType(R.layout.app_item_newbie_title);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new NewbieTitleViewHolder(itemView);
    }
}
