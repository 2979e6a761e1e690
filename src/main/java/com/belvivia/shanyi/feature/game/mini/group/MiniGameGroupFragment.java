/*
 * Shows the mini-game group screen as two tabs, game_new and game_hot, both built from the same id
 * argument, under a toolbar titled by the name argument. The constructor sets the title, layout
 * and pager id before any view exists. After the base view creation, onViewCreated selects the tab
 * given by the type argument. The search button forwards to the presenter.
 */
package com.belvivia.shanyi.feature.game.mini.group;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.mini.page.MiniGamePageGroup;

/**
 * 小游戏
 */
public class MiniGameGroupFragment extends
        GroupDialogFragment<MiniGameGroupContract.Presenter> implements MiniGameGroupContract.MiniGameGroupView {

    @BindView(R.id.pager)
    EnableViewPager pager;

    public MiniGameGroupFragment() {
        setTabListenerEnabled(true);
        getAppConfig().setTitleRes(R.string.all);
        getAppConfig().setLayoutId(R.layout.app_fragment_group_mini_game);
        setPagerId(R.id.pager_1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // type defaults to 0, the first tab added (game_new), and 1 picks game_hot. The cast
        // requires the argument to be stored as an Integer.
        selectPage((Integer) getArgument("type", 0));
    }

    @Override
    protected void initItems() {
        setToolbarTitle(getArgument("name", ResourceHelper.getStringOrEmpty(R.string.all)));
        // Swiping is turned off, so page changes come from code such as the selectPage call in
        // onViewCreated.
        pager.setScrollable(false);
        addItem(new MiniGamePageGroup(R.string.game_new, getArgument("id", "")));
        addItem(new MiniGamePageGroup(R.string.game_hot, getArgument("id", "")));
    }

    @OnClick(R.id.more_search)
    void searchClicked() {
        getPresenter().search();
    }
}
