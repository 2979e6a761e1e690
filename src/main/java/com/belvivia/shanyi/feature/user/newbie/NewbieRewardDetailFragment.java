/*
 * List fragment for the newbie reward detail page. It registers one view factory for each row type
 * the model produces and sets the empty-state icon and message. Loading and row building happen in
 * the presenter and model, which talk to it through NewbieRewardDetailContract.View.
 */
package com.belvivia.shanyi.feature.user.newbie;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemAdapter;
import com.belvivia.shanyi.feature.user.newbie.item.daily.growup.NewbieGrowUpAdapter;
import com.belvivia.shanyi.feature.user.newbie.item.daily.task.NewbieTaskItemCreator;
import com.belvivia.shanyi.feature.user.newbie.item.title.NewbieTitleItemCreator;
import com.belvivia.shanyi.feature.user.newbie.item.user.NewbieInfoAdapter;
import com.belvivia.shanyi.feature.user.newbie.item.vip.NewbieVipAdapter;

public class NewbieRewardDetailFragment extends CollectionDialogFragment<NewbieRewardDetailContract.Presenter> implements NewbieRewardDetailContract.View {

    public NewbieRewardDetailFragment() {
        // The default state uses the generic no-data icon and the homepage empty title, not a
        // page-specific message.
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getDefaultState().setMessageRes(R.string.homepage_empty_title);

        // One view holder factory is registered for each row type NewbieRewardDetailModel adds: user info,
        // section titles, column header, horizontal coupons, growth value, daily tasks and VIP
        // cards.
        addCollectionType(NewbieInfoAdapter.class);
        addCollectionType(NewbieTitleItemCreator.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(HorizontalItemAdapter.class);
        addCollectionType(NewbieGrowUpAdapter.class);
        addCollectionType(NewbieTaskItemCreator.class);
        addCollectionType(NewbieVipAdapter.class);
    }
}
