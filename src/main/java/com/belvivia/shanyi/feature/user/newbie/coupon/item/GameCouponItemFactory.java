/*
 * Creates a GameCouponViewHolder for each coupon row. Its view type is the app_item_game_coupon
 * layout id, the same layout that GameCouponItem sets on itself.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.SingleTypeAdapter;
import com.belvivia.shanyi.R;

public class GameCouponItemFactory extends SingleTypeAdapter {

    @Override
    public long getViewType() {
        return R.layout.app_item_game_coupon;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new GameCouponViewHolder(itemView);
    }

}
