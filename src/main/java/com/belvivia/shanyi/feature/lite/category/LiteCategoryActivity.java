/*
 * Hosts the book category list in a LiteCategoryFragment under a classification title, with a
 * search menu item that opens the lite search page.
 */
package com.belvivia.shanyi.feature.lite.category;

import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.route.AppNavigator;

/**
 * 书籍分类的 {@link Activity}
 *
 */
public class LiteCategoryActivity extends PassiveActivity<Contracts.Presenter> {

    public LiteCategoryActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_lite_category);
        getPageConfig().setMenuRes(R.menu.app_search);
        getPageConfig().setTitleRes(R.string.classification);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transation) {
        // The fragment is handed over before super runs, since super is what receives the
        // transaction.
        setFragment(new LiteCategoryFragment());
        super.addFragmentToTransaction(transation);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The search item opens search through the router cast to AppNavigator; every click,
        // search or not, still goes on to super.
        if (item.getItemId() == R.id.search) {
            ((AppNavigator) getRouter()).openLiteSearch();
        }
        return super.onMenuItemClick(item);
    }
}
