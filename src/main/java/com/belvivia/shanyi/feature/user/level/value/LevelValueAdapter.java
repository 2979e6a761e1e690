package com.belvivia.shanyi.feature.user.level.value;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.shanyi.R;

public class LevelValueAdapter extends ViewTypeAdapter {

    public LevelValueAdapter() {
        registerViewType(R.layout.app_item_level_value);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView,
                                            int viewType) {
        return new LevelValueViewHolder(itemView);
    }
}
