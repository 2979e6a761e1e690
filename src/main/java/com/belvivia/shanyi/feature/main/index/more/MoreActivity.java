/*
 * Hosts a MoreFragment on a page whose toolbar title can be replaced by an intent extra. Clicks on
 * the search view become a CloseEvent on the event bus, and MorePresenter answers that event by
 * opening search. The constructor registers every intent extra the page accepts before anything is
 * shown.
 */
package com.belvivia.shanyi.feature.main.index.more;

import com.belvivia.arch.core.Contracts;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.game.GameConstants;

public class MoreActivity extends PassiveActivity<Contracts.Presenter> {

    public MoreActivity() {
        getPageConfig().setTitleRes(R.string.title);
        getPageConfig().setLayoutId(R.layout.app_activity_more);
        // The channel, module id, module type and game type extras use the same keys that
        // MoreModel.loadArguments reads.
        registerIntentParam(new PageRoute(GameConstants.CHANNEL_ID_EXTRA, GameConstants.CHANNEL_ID_EXTRA, int.class));
        registerIntentParam(new PageRoute(GameConstants.MODULE_ID_EXTRA, GameConstants.MODULE_ID_EXTRA, int.class));
        registerIntentParam(new PageRoute(GameConstants.MODULE_TYPE_EXTRA, GameConstants.MODULE_TYPE_EXTRA, int.class));
        registerIntentParam(new PageRoute(GameConstants.GAME_TYPE_EXTRA, GameConstants.GAME_TYPE_EXTRA, boolean.class));
        registerIntentParam(new PageRoute(AppConstants.EXTRA_TITLE, AppConstants.EXTRA_TITLE, String.class));

    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // A missing or empty title extra skips setToolbarTitle, so the toolbar title is not
        // changed.
        String title = getIntent().getStringExtra(AppConstants.EXTRA_TITLE);
        if (!StringUtils2.isEmpty(title)) {
            setToolbarTitle(title);
        }
        setFragment(new MoreFragment());
        super.addFragmentToTransaction(transaction);
    }

    @OnClick(R.id.more_search)
    void searchClicked() {
        EventBus2.post(new CloseEvent());
    }
}
