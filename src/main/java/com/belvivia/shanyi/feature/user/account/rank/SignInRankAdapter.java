/*
 * Adapter for the sign-in ranking list. Every row uses the app_item_signin_rank layout, whose id
 * also serves as the view type, and each row is wrapped in a SignInRankItemHolder.
 */
package com.belvivia.shanyi.feature.user.account.rank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

public class SignInRankAdapter extends SingleTypeAdapter {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new SignInRankItemHolder(itemView);
    }

    @Override
    public long getViewType() {
        return R.layout.app_item_signin_rank;
    }
}
