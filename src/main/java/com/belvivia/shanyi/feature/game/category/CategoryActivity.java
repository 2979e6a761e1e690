/*
 * Opens the game category screen. It sets the layout, search menu and title, and declares the
 * intent parameters that CategoryFragment later reads as arguments. It hosts a CategoryFragment
 * and sends search-menu clicks to the search page.
 */
package com.belvivia.shanyi.feature.game.category;

import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.analytics.Analytics;

public class CategoryActivity extends PassiveActivity<Contracts.Presenter> {

    public CategoryActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_category);
        getPageConfig().setMenuRes(R.menu.app_search);
        getPageConfig().setTitleRes(R.string.classification);

        // Each registration pairs an extra key with a parameter name and type: "id", "type" and
        // "is_newbie" as int, and "name" as String.
        registerIntentParam(new PageRoute(GameConstants.TAG_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute(GameConstants.TAG_STYLE_EXTRA, "type", int.class));
        registerIntentParam(new PageRoute(GameConstants.TAG_NAME_EXTRA, "name", String.class));
        registerIntentParam(new PageRoute(GameConstants.TAG_NEWBIE_EXTRA, "is_newbie", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new CategoryFragment());
        super.addFragmentToTransaction(transaction);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            ((AppNavigator) getRouter()).openSearch();
            Analytics.trackEvent("game_tag_search");
        }
        return super.onMenuItemClick(item);
    }
}
