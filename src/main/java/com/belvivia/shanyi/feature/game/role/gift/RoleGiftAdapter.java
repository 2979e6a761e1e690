/*
 * Recycler adapter that registers two item layouts and builds the same RoleGiftItemViewHolder for
 * both, so each layout must carry the view ids that holder finds in onCreateView.
 */
package com.belvivia.shanyi.feature.game.role.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class RoleGiftAdapter extends ViewTypeAdapter {
    public RoleGiftAdapter() {
        registerViewType(R.layout.app_item_role_gift);
        registerViewType(R.layout.app_item_role_my_gift);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new RoleGiftItemViewHolder(view);
    }
}
