/*
 * Configures the coupon list screen entirely in its constructor. It sets the title and layout,
 * sets the empty-state title, message and icon, and registers GameCouponItemFactory as the row
 * type that builds holders for coupon items.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.newbie.coupon.item.GameCouponItemFactory;

/**
 * Description: 领券中心
 */
public class GameCouponFragment extends CollectionDialogFragment<GameCouponContract.Presenter> implements GameCouponContract.View2 {
    public GameCouponFragment() {
        getAppConfig().setTitleRes(R.string.new_user_coupon);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_coupon);

        getDefaultState().setTitleRes(R.string.my_attention_empty_title);
        getDefaultState().setMessageRes(R.string.my_attention_empty_message);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);

        addCollectionType(GameCouponItemFactory.class);
    }
}
