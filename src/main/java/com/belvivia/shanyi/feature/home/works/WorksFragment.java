/*
 * Group fragment listing one user's works as pages. initItems builds the pages from the uid and
 * type arguments. onViewCreated selects the page given by the position argument. In order, the
 * pages are an optional regular-games WorksPageItem, a LitePageTab and a mini-games WorksPageItem.
 */
package com.belvivia.shanyi.feature.home.works;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.home.works.page.WorksPageItem;
import com.belvivia.shanyi.feature.lite.page.list.LitePageTab;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;

public class WorksFragment extends GroupFragment<WorksContract.Presenter>
        implements WorksContract.WorksView {

    public WorksFragment() {
        setTabListenerEnabled(true);
        getConfig().setTitleRes(R.string.homepage_publish_title_ta);
        getConfig().setLayoutId(R.layout.app_fragment_group_works);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The position indexes the page list from initItems, so its meaning shifts with isMine.
        // For example, 1 selects the LitePageTab when isMine is true but the mini-games page when
        // it is false.
        int position = getArgument(AppConstants.EXTRA_POSITION, 0);
        selectPage(position);

    }

    @Override
    protected void initItems() {
        setSwipeEnabled(false);
        int uid = getArgument(Constants.EXTRA_UID, 0);
        // When the uid matches the logged-in user, the title set in the constructor is replaced
        // with the own-profile title.
        if (uid == AccountManager.getInstance().getUserInfo().getUid()){
            setToolbarTitle(ResourceHelper.getStringOrEmpty(R.string.homepage_publish_title_my));
        }
        // The type extra defaults to true, so the regular-games page is added unless the caller
        // passes false.
        boolean isMine = getArgument(Constants.EXTRA_TYPE, true);
        if (isMine) {
            addItem(new WorksPageItem(false,uid));
        }
        addItem(new LitePageTab(uid));
        addItem(new WorksPageItem(true,uid));
    }
}
