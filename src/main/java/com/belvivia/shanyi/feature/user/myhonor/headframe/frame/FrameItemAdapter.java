/*
 * Recycler adapter for the head-frame list: it registers the single app_item_head_frame layout as
 * its view type and wraps every inflated view in a FrameViewHolder.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.frame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 头像框
 */
public class FrameItemAdapter extends ViewTypeAdapter {

    public FrameItemAdapter() {

        registerViewType(R.layout.app_item_head_frame);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            View view, int viewType) {
        return new FrameViewHolder(view);
    }



}
