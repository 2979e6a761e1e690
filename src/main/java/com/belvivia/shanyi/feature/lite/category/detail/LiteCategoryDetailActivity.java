/*
 * Opens one book category and picks which fragment shows it from the name, id, order, sex and
 * total intent extras. A positive sex or a small category goes to a single
 * LiteCategoryPageFragment, while other categories go to the tabbed LiteCategoryDetailFragment,
 * and the toolbar title follows the name or the sex.
 */
package com.belvivia.shanyi.feature.lite.category.detail;

import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.lite.category.detail.page.LiteCategoryPageContract;
import com.belvivia.shanyi.feature.lite.category.detail.page.LiteCategoryPageFragment;
import com.belvivia.shanyi.route.AppNavigator;

/**
 * 书籍分类详情的 {@link Activity}
 *
 */
public class LiteCategoryDetailActivity extends PassiveActivity<Contracts.Presenter> {

    public LiteCategoryDetailActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_lite_category_detail);
        getPageConfig().setMenuRes(R.menu.app_search);
        getPageConfig().setTitleRes(R.string.classification);
        // Each extra is registered under the same key that addFragmentToTransaction reads back.
        registerIntentParam(new PageRoute("name", "name", String.class));
        registerIntentParam(new PageRoute("id", "id", int.class));
        registerIntentParam(new PageRoute("order", "order", int.class));
        registerIntentParam(new PageRoute("sex", "sex", int.class));
        registerIntentParam(new PageRoute("total", "total", int.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transation) {
        // Missing int extras read as 0, which sends a request with no sex, id or total to the
        // tabbed fragment unless order is 2.
        String subtitle = getIntent().getStringExtra("name");
        int sex = getIntent().getIntExtra("sex", 0);
        int id = getIntent().getIntExtra("id", 0);
        int order = getIntent().getIntExtra("order", 0);
        int total = getIntent().getIntExtra("total", 0);

        if (!TextUtils.isEmpty(subtitle)) {
            setToolbarTitle(subtitle);

        }
        PassiveFragment<LiteCategoryPageContract.Presenter> fragmenrt;
        // sex is checked first, so it wins over id and total; 1 and 2 replace the name title with
        // a fixed label, while any other positive value keeps the name and only sex is passed on.
        if (sex > 0) {
            if(sex == 1){
                setToolbarTitle("女生");
            }else if(sex == 2){
                setToolbarTitle("男生");
            }
            fragmenrt = new LiteCategoryPageFragment();
            fragmenrt.putIntArg("sex", sex);
            setFragment(fragmenrt);
        } else {
            // Id 0 with order 2 gets a single page fragment with id and order, even when total is
            // above 10.
            if(id == 0 && order == 2){
                fragmenrt = new LiteCategoryPageFragment();
                fragmenrt.putIntArg("id", id);
                fragmenrt.putIntArg("order", order);
                setFragment(fragmenrt);

            }else if( total > 0 && total <= 10){
                fragmenrt = new LiteCategoryPageFragment();
                fragmenrt.putIntArg("id", id);
                fragmenrt.putIntArg("order", order);
                fragmenrt.putIntArg("sex", sex);
                setFragment(fragmenrt);
            }else{
                LiteCategoryDetailFragment detailFragment = new LiteCategoryDetailFragment();
                detailFragment.putIntArg("id", id);
                detailFragment.putIntArg("order", order);
                setFragment(detailFragment);

            }

        }
        super.addFragmentToTransaction(transation);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            ((AppNavigator) getRouter()).openLiteSearch();
        }
        return super.onMenuItemClick(item);
    }
}
