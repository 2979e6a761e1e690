/*
 * Shows the paged honor list in a collection dialog fragment, configured entirely in its instance
 * initializer.
 */
package com.belvivia.shanyi.feature.user.myhonor.honorfragment;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.myhonor.honor.HonorAdapter;

public class HonorsPageFragment extends CollectionDialogFragment<HonorsPageContract.Presenter> implements HonorsPageContract.View2 {

    {
        // 数据为空时显示
        getDefaultState().setMessageRes(R.string.no_game_honor);
        getDefaultState().setIconRes(R.mipmap.app_img_gift_empty);
        // HonorAdapter supplies the view type used by the HonorItem rows built by
        // HonorsPageItemBuilder.
        addCollectionType(HonorAdapter.class);
        getAppConfig().setLayoutId(R.layout.app_fragment_collection_rect_big);
    }

}
