/*
 * Dialog fragment for the downloaded group that shows a regular and a mini download tab in a pager
 * with swiping turned off.
 */
package com.belvivia.shanyi.feature.download.done.group;

import butterknife.BindView;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.download.done.GameDownloadTab;

public class GameDownloadedGroupFragment extends
        GroupDialogFragment<GameDownloadedGroupContract.Presenter> implements
        GameDownloadedGroupContract.View {

    @BindView(R.id.pager)
    EnableViewPager pager;

    public GameDownloadedGroupFragment() {
        setTabTextEnhanced(true);
        setTabListenerEnabled(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_group_game_download);
        setPagerId(R.id.pager_5);
    }

    @Override
    protected void initItems() {
        pager.setScrollable(false);
        // The order fixes the page indexes, regular at 0 and mini at 1, which is what the
        // presenter's selectPage with the requested type relies on.
        addItem(new GameDownloadTab(false));
        addItem(new GameDownloadTab(true));
    }
}
