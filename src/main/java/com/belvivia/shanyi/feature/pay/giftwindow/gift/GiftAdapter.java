/*
 * Sizes each gift cell from the screen width: four and a half cells per row when
 * GiftDialogModel.giftTotal is above 4, four otherwise, with the height one and a half times the
 * width.
 */
package com.belvivia.shanyi.feature.pay.giftwindow.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogModel;

public class GiftAdapter extends ViewTypeAdapter {

    public GiftAdapter() {
        registerViewType(R.layout.app_item_gift);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        int itemWidth;
        // 保证item宽高比为1:1.5
       if(GiftDialogModel.giftTotal > 4){
           // Multiplying by 10 before dividing by 45 divides by 4.5 in integers; e.g. a 1080 px
           // screen where 6dp is 18 px gives 1062 * 10 / 45 = 236 wide and 354 high.
           itemWidth = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(6)) * 10 / 45;
       } else {
           itemWidth = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(6)) / 4;
       }
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = (int) (itemWidth * 1.5);
        return new GiftViewHolder(view);
    }
}
