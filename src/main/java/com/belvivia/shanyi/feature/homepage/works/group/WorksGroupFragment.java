/*
 * Shows a user's published works as pages in a view pager with a tab bar. Pages are built from the
 * arguments: user id, whether the works page is shown, and the starting tab. WorksGroupActivity
 * supplies these arguments. The title switches to the own-works wording when the id matches the
 * signed-in account.
 */
package com.belvivia.shanyi.feature.homepage.works.group;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belvivia.arch.app.group.GroupFragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.account.UserManager;
import com.belvivia.shanyi.feature.app.AppArguments;
import com.belvivia.shanyi.feature.homepage.works.WorksRequest;
import com.belvivia.shanyi.feature.user.UserArguments;

public class WorksGroupFragment extends
        GroupFragment<WorksGroupContract.Presenter> implements WorksGroupContract.WorksGroupView {

    /**
     * Bound by WorksGroupFragment_ViewBinding.
     */
    @BindView(R.id.pager)
    EnableViewPager pager;

    public WorksGroupFragment() {
        setToolbarEnabled(true);
        // Title for someone else's works; onCreatePages replaces it when the page belongs to the
        // signed-in user.
        getConfig().setTitleRes(R.string.homepage_publish_title_ta);
        getConfig().setLayoutId(R.layout.app_fragment_group_works);
        setViewPagerId(R.id.pager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing tab index opens the first page.
        setCurrentPage(getArgument(AppArguments.TAB_INDEX, 0));
    }

    @Override
    protected void onCreatePages() {

        // Swiping is off, so pages change only by selecting a tab.
        pager.setScrollable(false);

        // A missing id gives 0, which the account check and both requests then receive.
        int userId = getArgument(UserArguments.USER_ID, 0);
        if (userId == UserManager.getInstance().getAccount().getUserId()) {
            setTitle(R.string.homepage_publish_title_my);
        }

        // The tab bar is only shown when the works page is added as well.
        boolean miniGame = getArgument(UserArguments.SHOW_WORKS, true);
        // With the flag on there are two pages: index 0 is the false request and index 1 the true
        // request. With it off, the true request is the only page.
        if (miniGame) {
            addPage(new WorksRequest(false, userId));
        }
        ViewUtils.setVisible(getTabLayout(), miniGame);
        addPage(new WorksRequest(true, userId));
    }
}
