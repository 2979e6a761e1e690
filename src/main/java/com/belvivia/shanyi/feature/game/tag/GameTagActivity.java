/*
 * Hosts one GameTagFragment that lists the games of a tag. The constructor sets the layout, search
 * menu and title, and registers the three intent extras that the fragment later reads as
 * arguments. While the activity is created, it listens on EventBus2 for the SearchEvent that the
 * presenter posts, and shows that keyword as the toolbar title. A tap on the app bar closes the
 * fragment's filter lists. The search menu item opens the search page and logs an analytics event.
 */
package com.belvivia.shanyi.feature.game.tag;

import com.belvivia.arch.core.Contracts;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.analytics.Analytics;

public class GameTagActivity extends PassiveActivity<Contracts.Presenter> {

    private GameTagFragment fragment;

    public GameTagActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
        getPageConfig().setMenuRes(R.menu.app_search);
        getPageConfig().setTitleRes(R.string.tag);
        // GameTagFragment.createPresenter reads these same three extra keys, so a key renamed here
        // must also be renamed there.
        registerIntentParam(new PageRoute(GameConstants.TAG_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute(GameConstants.TAG_STYLE_EXTRA, "type", int.class));
        registerIntentParam(new PageRoute(GameConstants.TAG_NAME_EXTRA, "name", String.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction ft) {
        fragment = new GameTagFragment();
        setFragment(fragment);
        super.addFragmentToTransaction(ft);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister call in onDestroy, so onEvent is reachable
        // only between the two calls.
        EventBus2.register(this);
        ViewUtils.setClickListener(findViewById(R.id.appbar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set only in addFragmentToTransaction, so a click before that finds
                // it null.
                if (fragment != null) {
                    fragment.dismissSpinners();
                }
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.unregister(this);
    }


    /**
     * The presenter posts this event each time its view is bound and again after the first tag
     * fetch, so the title follows the query keyword.
     */
    public void onEvent(SearchEvent event) {
        setToolbarTitle("" + event.getKeyword());
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.search) {
            ((AppNavigator) getRouter()).openSearch();
            Analytics.trackEvent("game_tag_search");

        }
        // Super still runs for the search item too, so base menu handling is never skipped.
        return super.onMenuItemClick(menuItem);
    }
}
