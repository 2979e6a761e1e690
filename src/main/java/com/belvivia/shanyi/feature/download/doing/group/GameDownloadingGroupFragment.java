/*
 * Hosts two download-task pages in a pager that cannot be swiped, so pages change only through two
 * tab labels or selectTab. The first page is built with false and the second, under the mini-game
 * tab, with true. Tab clicks and selectTab keep both labels' selected state in step with the pager
 * position. The presenter drives the two badges through showRedPoint and hideRedPoint, and both
 * badges start hidden once data is initialised.
 */
package com.belvivia.shanyi.feature.download.doing.group;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.view.BadgeView;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.download.doing.DownloadingPage;

/**
 * 正在下载主页面
 */
public class GameDownloadingGroupFragment extends
        GroupDialogFragment<GameDownloadingGroupContract.Presenter>
        implements GameDownloadingGroupContract.GameDownloadingGroupView {

    @BindView(R.id.pager)
    EnableViewPager pager;

    @BindView(R.id.tab_game)
    TextView tabGame;
    @BindView(R.id.tab_mini_game)
    TextView tabMiniGame;

    @BindView(R.id.red_point)
    BadgeView redPoint;
    @BindView(R.id.mini_red_point)
    BadgeView miniRedPoint;

    public GameDownloadingGroupFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_group_game_downloading);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only the game tab is marked selected here, which matches the pager starting on page 0.
        tabGame.setSelected(true);
        ViewUtils.setVisible(redPoint, false);
        ViewUtils.setVisible(miniRedPoint, false);
    }

    @OnClick(R.id.tab_game)
    void onTabGameClick() {
        // Both labels are set on each click so exactly one tab shows as selected.
        tabGame.setSelected(true);
        tabMiniGame.setSelected(false);
        selectPage(0);
    }

    @OnClick(R.id.tab_mini_game)
    void onTabMiniGameClick() {
        tabGame.setSelected(false);
        tabMiniGame.setSelected(true);
        selectPage(1);
    }

    @Override
    protected void initItems() {
        // Without this the user could swipe between pages and leave the tab labels out of step
        // with the page.
        pager.setScrollable(false);
        addItem(new DownloadingPage(false));
        addItem(new DownloadingPage(true));
    }

    @Override
    public void showRedPoint(int count, boolean isMini) {
        // Zero or a negative count gives empty badge text, but the badge is still made visible.
        // For example, count 3 shows "3" and count 0 shows a badge with no text.
        String content = count > 0 ? ("" + count) : "";
        if (isMini) {
            ViewUtils.setText(miniRedPoint, content);
            ViewUtils.setVisible(miniRedPoint, true);
        } else {
            ViewUtils.setText(redPoint, content);
            ViewUtils.setVisible(redPoint, true);
        }
    }

    @Override
    public void selectTab(int position) {
        // Clamps position to the two existing pages. For example, -2 becomes 0 and 5 becomes 1,
        // and the tab labels follow the clamped value.
        position = position < 0 ? 0 : position;
        position = position > 1 ? 1 : position;
        selectPage(position);
        if (position == 0) {
            tabGame.setSelected(true);
            tabMiniGame.setSelected(false);
        } else {
            tabGame.setSelected(false);
            tabMiniGame.setSelected(true);
        }
    }

    @Override
    public void hideRedPoint(boolean isMini) {
        // Only the badge for the given tab is hidden; its text is left as it was.
        if (isMini) {
            ViewUtils.setVisible(miniRedPoint, false);
        } else {
            ViewUtils.setVisible(redPoint, false);
        }
    }
}
