/*
 * Collection screen for a game's weekly contribution ranking. The constructor fixes the title,
 * layout and empty state, and registers adapters for tag, game and time filter rows. The header
 * texts and the send button are looked up in initView, and their values arrive through the View2
 * methods the presenter calls. Tapping send starts the presenter's gift flow.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.tag.TagItemAdapter;
import com.belvivia.shanyi.feature.chart.time.TimeFilterAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;

public class GameContributionFragment extends CollectionDialogFragment<GameContributionContract.Presenter>
        implements GameContributionContract.View2, View.OnClickListener {

    private TextView weekRankView;
    private TextView weekContributionView;
    private TextView gameNameView;
    private TextView sendView;

    public GameContributionFragment(){
        getAppConfig().setTitleRes(R.string.week_contribution_ranks);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_contribution_rank);
        getDefaultState().setMessageRes(R.string.wait_work);
        getDefaultState().setIconRes(R.mipmap.app_img_no_data);
        getDefaultState().setTitleRes(R.string.contribution_rank_empty);

        // These three adapters cover the time filter, tag and game rows that GameContributionModel
        // adds to the list.
        addCollectionType(TagItemAdapter.class);
        addCollectionType(GameAdapter.class);
        addCollectionType(TimeFilterAdapter.class);
    }

    @Override
    public void initData(Bundle data) {
        super.initData(data);
        // Relies on initView having already found sendView; the listener is attached here, after
        // super.initData.
        ViewUtils.setOnClickListener(sendView, this);
    }

    @Override
    public void initView() {
        super.initView();
        sendView = findView(R.id.send);
        gameNameView = findView(R.id.game_name);
        weekRankView = findView(R.id.week_rank);
        weekContributionView = findView(R.id.week_contribution);
    }

    @Override
    public void showWeekContribution(int weekContribution) {
        String contributionText = "周贡献值: "+ NumberUtils.formatNumber(weekContribution);
        ViewUtils.setText(weekContributionView, contributionText);
    }

    @Override
    public void showWeekRank(int rank) {
        // The rank is passed as the format argument of the week_rank string resource.
        ViewUtils.setText(weekRankView, getString(R.string.week_rank, rank));
    }

    @Override
    public void showGameName(String gameName) {
        ViewUtils.setText(gameNameView, gameName);
    }

    @Override
    public void onClick(View view) {
        // No id check is needed, because in this class only sendView gets this listener.
        getPresenter().onGiftClick();
    }
}
