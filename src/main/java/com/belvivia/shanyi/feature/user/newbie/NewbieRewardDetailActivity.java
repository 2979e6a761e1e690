/*
 * Screen that hosts the newbie reward detail list. The constructor sets the layout, title and
 * menu. The screen adds a NewbieRewardDetailFragment when the base activity builds its fragment
 * transaction. The description menu item opens a help page on the CDN host.
 */
package com.belvivia.shanyi.feature.user.newbie;

import com.belvivia.arch.core.Contracts;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.route.AppNavigator;

/**
 * 页面名称：新用户优惠详情
 * <p>
 */
public class NewbieRewardDetailActivity extends PassiveActivity<Contracts.Presenter> {

    public NewbieRewardDetailActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_new_user_reward_detail);
        getPageConfig().setTitleRes(R.string.newbie_reward_title);
        getPageConfig().setMenuRes(R.menu.app_menu_description);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment must be set before the super call so the base transaction has a fragment to
        // add.
        setFragment(new NewbieRewardDetailFragment());
        super.addFragmentToTransaction(transaction);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the description item opens the help URL, built from the CDN host. Every click still
        // falls through to super.
        if (item.getItemId() == R.id.description) {
            ((AppNavigator) getRouter()).openUrl(Environment2.getInstance().getCdnHost() + "/html/help_user_newbie.html");
        }
        return super.onMenuItemClick(item);
    }
}
