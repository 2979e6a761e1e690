/*
 * Hosts the collection sub-tabs in a pager whose page changes are reported to
 * GameCollectionPresenter.
 */
package com.belvivia.shanyi.feature.main.chase.collection;

import butterknife.BindView;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.collecting.GameCollectingTab;
import com.belvivia.shanyi.feature.lite.page.collect.LiteCollectPageTab;

public class GameCollectionFragment extends GroupDialogFragment<GameCollectionContract.Presenter> implements GameCollectionContract.View2 {

    /**
     * Layout, pager id and tab options are set in the constructor so they apply before the base
     * class builds the view.
     */
    public GameCollectionFragment() {
        setTabTextEnhanced(true);
        setTabListenerEnabled(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_group_game_record);
        setPagerId(R.id.pager_5);
    }

    @BindView(R.id.pager)
    EnableViewPager pager;

    @Override
    protected void initItems() {
        // Swipe scrolling is turned off on the pager.
        pager.setScrollable(false);

        // Tab order defines the index GameCollectionPresenter passes to
        // ChaseFragment.setCollectionIndex: 0, 1 and 2 in this order.
        addItem(new GameCollectingTab(false));
        addItem(new LiteCollectPageTab(0, 1));
        addItem(new GameCollectingTab(true));

    }
}
