/*
 * Shows the circles the user manages, with a white collection layout and an empty-state message.
 * Rows are drawn by CircleAdapter.
 */
package com.belvivia.shanyi.feature.circle.mycircle.manage;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.circle.item.CircleAdapter;

public class CircleTagManageFragment extends CollectionFragment<CircleTagManageContract.Presenter> implements CircleTagManageContract.View2 {

    public CircleTagManageFragment() {
        getConfig().setTitleRes(R.string.my_circle);
        // This message is set on the fragment; CircleTagManageItemBuilder adds its own empty item
        // with different texts.
        getEmptyState().setMessageRes(R.string.empty_circle);
        getConfig().setLayoutId(R.layout.app_fragment_collection_white);
        addCollectionType(CircleAdapter.class);
    }
}
