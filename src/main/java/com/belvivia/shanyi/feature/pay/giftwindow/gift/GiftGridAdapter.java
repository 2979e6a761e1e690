/*
 * Sets each gift cell's width so that four and a half cells fit the screen width less 32dp; the
 * height is left as the layout gives it.
 */
package com.belvivia.shanyi.feature.pay.giftwindow.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;

public class GiftGridAdapter extends ViewTypeAdapter {

    public GiftGridAdapter() {
        registerViewType(R.layout.app_item_gift);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        // 按一行4.5个item计算宽度
        view.getLayoutParams().width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(32) ) * 10 / 45;
        return new GiftViewHolder(view);
    }
}
