/*
 * Adapter that registers one layout as its view type and wraps every inflated item view in a
 * HeadFrameWearItemViewHolder, whatever view type is passed in.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.wear;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * @desc 头像框佩戴
 */
public class HeadFrameWearFragment extends ViewTypeAdapter {

    public HeadFrameWearFragment() {
        registerViewType(R.layout.app_fragment_head_frame_wear);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new HeadFrameWearItemViewHolder(itemView);
    }
}
