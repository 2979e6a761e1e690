/*
 * Dialog fragment that shows the badge collection in the larger rect layout, with an empty-state
 * message and icon, and renders its rows through BadgeAdapter.
 */
package com.belvivia.shanyi.feature.user.myhonor.badgefragment;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.myhonor.badge.BadgeAdapter;

public class BadgesPageFragment extends
        CollectionDialogFragment<BadgesPageContract.Presenter> implements
        BadgesPageContract.BadgesPageView {

    public BadgesPageFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_collection_rect_big);
        getDefaultState().setMessageRes(R.string.no_game_badge);
        getDefaultState().setIconRes(R.mipmap.app_img_new_user_empty);
        addCollectionType(BadgeAdapter.class);
    }

}
