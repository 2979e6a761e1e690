/*
 * Builds a dialog-style group screen whose non-swipeable pager holds three pages in a fixed order:
 * a GameRecordGroup built with false, a LiteRecordPageTab, then a GameRecordGroup built with true.
 * The constructor sets the configuration before any view exists. initItems touches the bound
 * pager, so it needs the bindings to be in place first.
 */
package com.belvivia.shanyi.feature.main.chase.record;

import butterknife.BindView;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.record.GameRecordGroup;
import com.belvivia.shanyi.feature.lite.page.record.LiteRecordPageTab;

/**
 * 最近玩游戏
 */
public class GameRecordFragment extends GroupDialogFragment<GameRecordContract.Presenter> implements GameRecordContract.GameRecordView {

    @BindView(R.id.pager)
    EnableViewPager pager;

    /**
     * The layout and pager ids are set here, before the view is created, so the base class has
     * them when it inflates.
     */
    public GameRecordFragment() {
        setTabTextEnhanced(true);
        setTabListenerEnabled(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_group_game_record);
        setPagerId(R.id.pager_4);
    }

    @Override
    protected void initItems() {
        // Swiping is turned off, so the user cannot drag between the three pages.
        pager.setScrollable(false);
        // The order of these calls fixes the page indexes 0, 1 and 2 that the presenter passes on
        // when a page is selected.
        addItem(new GameRecordGroup(false));
        addItem(new LiteRecordPageTab());
        addItem(new GameRecordGroup(true));
    }

}
