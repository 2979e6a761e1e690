/*
 * A collection fragment that lists a user's followed tags. Its instance initializer sets the
 * layout, the default empty message and icon, and registers the item adapter when the fragment is
 * constructed.
 */
package com.belvivia.shanyi.feature.home.circle;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.home.circle.item.HomeCircleItemAdapter;

public class HomeCircleFragment extends CollectionFragment<HomeCircleContract.Presenter> implements
        HomeCircleContract.View2 {

    {
        getConfig().setLayoutId(R.layout.app_fragment_home_circle);
        getDefaultState().setMessageRes(R.string.my_circle_attention_empty);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);

        addCollectionType(HomeCircleItemAdapter.class);
    }

}
