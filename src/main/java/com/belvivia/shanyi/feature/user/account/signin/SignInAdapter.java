/*
 * Single-type list adapter that wraps every inflated row view in a SignInViewHolder and reports
 * one fixed view type for all rows.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;

public class SignInAdapter extends SingleTypeAdapter {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new SignInViewHolder(view);
    }

    @Override
    public long getViewType() {
        // layout resource id of the sign-in item
        return 2131493334L;
    }
}
