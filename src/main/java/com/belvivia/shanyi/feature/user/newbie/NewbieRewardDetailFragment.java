package com.belvivia.shanyi.feature.user.newbie;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnItemPresenter;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemPresenter;
import com.belvivia.shanyi.feature.user.newbie.item.daily.growup.NewbieGrowUpItemPresenter;
import com.belvivia.shanyi.feature.user.newbie.item.daily.task.NewbieTaskItemPresenter;
import com.belvivia.shanyi.feature.user.newbie.item.title.NewbieTitleItemPresenter;
import com.belvivia.shanyi.feature.user.newbie.item.user.NewbieInfoItemPresenter;
import com.belvivia.shanyi.feature.user.newbie.item.vip.NewbieVipItemPresenter;

public class NewbieRewardDetailFragment extends CollectionDialogFragment<NewbieRewardDetailContract.Presenter> implements NewbieRewardDetailContract.View {

    /**
     * The empty state uses the no-data image with the homepage empty title.
     */
    public NewbieRewardDetailFragment() {
        getDefaultState().setEmptyImage(R.mipmap.app_img_no_data);
        getDefaultState().setEmptyMessage(R.string.homepage_empty_title);

        // One presenter is registered for each row type NewbieRewardDetailModel adds: user info,
        // section titles, column header, horizontal coupons, growth value, daily tasks and VIP
        // cards.
        addCollectionType(NewbieInfoItemPresenter.class);
        addCollectionType(NewbieTitleItemPresenter.class);
        addCollectionType(ColumnItemPresenter.class);
        addCollectionType(HorizontalItemPresenter.class);
        addCollectionType(NewbieGrowUpItemPresenter.class);
        addCollectionType(NewbieTaskItemPresenter.class);
        addCollectionType(NewbieVipItemPresenter.class);
    }
}
