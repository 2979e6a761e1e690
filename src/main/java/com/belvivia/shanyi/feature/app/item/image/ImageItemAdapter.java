/*
 * Maps seven image-item layouts onto one holder class. The constructor registers each layout as a
 * view type. Whichever layout is inflated, onCreateViewHolder wraps it in an ImageViewHolder,
 * whose findView lookups then run against that layout.
 */
package com.belvivia.shanyi.feature.app.item.image;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

/**
 * 图片/标题或子标题的列表适配器
 */
public class ImageItemAdapter extends ViewTypeAdapter {

    public ImageItemAdapter() {
        registerViewType(R.layout.app_item_image);
        registerViewType(R.layout.app_item_image_3_ratio);
        registerViewType(R.layout.app_item_image_3_ratio_2);
        registerViewType(R.layout.app_item_image_263_ratio);
        registerViewType(R.layout.app_item_image_3_content_ratio);
        registerViewType(R.layout.app_item_image_huongdong_chaka);
        registerViewType(R.layout.app_item_image_single_banner);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        // viewType is not consulted here. Layout differences are handled inside ImageViewHolder,
        // e.g. loadImage picks a placeholder from the model's layout id.
        return new ImageViewHolder(itemView);
    }

}
