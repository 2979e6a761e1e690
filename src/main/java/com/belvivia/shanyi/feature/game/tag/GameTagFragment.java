/*
 * Shows the tag's games with two filter dropdowns, one for update status and one for sort order.
 * createPresenter turns the fragment arguments into a GameTagQuery. The presenter then calls
 * showSortFilter and showStatusFilter to fill the spinners. Each spinner's listener closes the
 * other spinner when it opens, and sends the picked index back to the presenter, which reloads the
 * list. Both spinners are closed when the page pauses or when the activity's app bar is tapped.
 */
package com.belvivia.shanyi.feature.game.tag;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.SpinnerView;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class GameTagFragment extends CollectionDialogFragment<GameTagContract.Presenter>
        implements GameTagContract.View2 {

    private SpinnerView sortSpinner;

    private SpinnerView statusSpinner;

    public GameTagFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_game_tag);
        // The message and icon set here form the default state, used when the list holds no games.
        getDefaultState().setMessageRes(R.string.no_related_game);
        getDefaultState().setIconRes(R.mipmap.app_img_find_empty);
        addCollectionType(GameAdapter.class);
    }

    @Override
    public GameTagContract.Presenter createPresenter() {
        GameTagPresenter presenter = new GameTagPresenter();
        // A missing argument falls back to 0 for the numbers and to "" for the name.
        int type = getArgument(GameConstants.TAG_STYLE_EXTRA, 0);
        int id = getArgument(GameConstants.TAG_ID_EXTRA, 0);
        String keyword = getArgument(GameConstants.TAG_NAME_EXTRA, "");
        int sort = getArgument(GameConstants.TAG_SORT_EXTRA, 0);
        GameTagQuery query = new GameTagQuery();
        query.setId(id);
        query.setType(type);
        query.setSort(sort);
        query.setKeyword(keyword);
        // tagIds starts as the opened tag id alone, so id 15 gives "15". The presenter may later
        // append a selected main tag id to it.
        query.setTagIds(id + "");
        presenter.setModel(query);
        return presenter;
    }


    /**
     * Null checks are needed because the activity can call this before initView has run.
     */
    public void dismissSpinners() {
        if (sortSpinner != null) {
            sortSpinner.dismiss();
        }
        if (statusSpinner != null) {
            statusSpinner.dismiss();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Both fields stay null until this runs, and the show methods below use them without a
        // null check.
        sortSpinner = findView(R.id.filter_tag_sort_spinner);
        statusSpinner = findView(R.id.filter_tag_status_spinner);
    }

    @Override
    public void showStatusFilter(List<String> names, int index) {
        statusSpinner.setTitle("更新状态");
        statusSpinner.setData(names, index);
        statusSpinner.setOnSpinnerListener(new SpinnerView.SpinnerListener() {
            @Override
            public void onOpen() {
                Analytics.trackEvent("action_tag_filter_status");
                // Opening one list closes the other, so at most one dropdown is shown at a time.
                sortSpinner.dismiss();
            }

            @Override
            public void onItemSelected(int index) {
                Analytics.trackEvent("action_tag_filter_update_status");
                // The index is a position in the names list. The presenter maps it back to an
                // option id.
                getPresenter().selectStatus(index);
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open dropdown so it does not stay on screen over a paused page.
        dismissSpinners();
    }

    @Override
    public void showSortFilter(List<String> names, int index) {
        sortSpinner.setTitle("综合推荐");
        sortSpinner.setData(names, index);
        sortSpinner.setOnSpinnerListener(new SpinnerView.SpinnerListener() {
            @Override
            public void onOpen() {
                Analytics.trackEvent("action_tag_filter_sorting");
                statusSpinner.dismiss();
            }

            @Override
            public void onItemSelected(int index) {
                // Unlike the status listener, no analytics event is sent here for a sort choice.
                getPresenter().selectSort(index);
            }

        });
    }
}
