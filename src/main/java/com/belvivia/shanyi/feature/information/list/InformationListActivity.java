/*
 * Hosts the information list screen: sets the layout, title and search menu, adds
 * InformationListFragment, and opens search from the menu.
 */
package com.belvivia.shanyi.feature.information.list;

import com.belvivia.arch.core.Contracts;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.analytics.Analytics;

public class InformationListActivity extends PassiveActivity<Contracts.Presenter> {

    public InformationListActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
        getPageConfig().setTitleRes(R.string.information);
        getPageConfig().setMenuRes(R.menu.app_big_search);

        // Declares an int route parameter named id; InformationListModel.initCateId reads a param
        // with that key as the starting category, defaulting to 0.
        registerIntentParam(new PageRoute("id", "id", int.class));
    }


    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before calling super, so it is in place when the base class fills
        // the transaction.
        setFragment(new InformationListFragment());
        super.addFragmentToTransaction(transaction);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.search) {
            ((AppNavigator) getRouter()).openSearch();
            Analytics.trackEvent("information_search");
        }
        return super.onMenuItemClick(item);
    }
}
