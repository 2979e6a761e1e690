/*
 * Sizes landscape gift cells against half the screen width, four and a half or four per row as in
 * the portrait list, then narrows them on screens more than twice as wide as high; the height
 * stays one and a half times the width.
 */
package com.belvivia.shanyi.feature.pay.giftwindow.gift;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.ViewTypeAdapter;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogModel;

public class GiftLandscapeAdapter extends ViewTypeAdapter {

    public GiftLandscapeAdapter() {
        registerViewType(R.layout.app_item_gift_lan);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
        int itemWidth;
        int width = DimenUtils.getScreenWidth();
        int height = DimenUtils.getScreenHeight();
        // 保证item宽高比为1:1.5
        if(GiftDialogModel.giftTotal > 4){
            // E.g. a 2340 px wide screen where 6dp is 18 px gives (1170 - 18) * 10 / 45 = 256.
            itemWidth = ((width/2 - DimenUtils.dp2px(6)) * 10) / 45;
        } else {
            itemWidth = (width/2 - DimenUtils.dp2px(6)) / 4;
        }
        // 屏幕宽高比大于2时，按比例缩小item宽度
        float ratio = (float) width / height;
        if(ratio > 2){
            // The ratio goes through NumberUtils.formatDecimal and back, so that string must be
            // one parseFloat accepts or a NumberFormatException follows; on a 2340 by 1080 screen
            // the 256 px cell ends at 236 wide and 354 high.
            double roundedRatio = Float.parseFloat(NumberUtils.formatDecimal(ratio));
            // rawIntBitTen is the whole part of roundedRatio, e.g. 2.17 → 21 → 2, which trims 20 px from
            // the width.
            int rawInt = (int)(roundedRatio * 10);
            int rawIntBitTen = rawInt / 10;
            if(rawIntBitTen != 0){
                // 宽度根据这个数来修剪
                itemWidth -= rawIntBitTen * 10;
            }
        }
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = (int) (itemWidth * 1.5);
        return new GiftViewHolder(view);
    }
}
