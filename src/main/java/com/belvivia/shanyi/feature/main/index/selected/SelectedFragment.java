/*
 * Shows the selected index feed as a collection list and passes its state up to an enclosing
 * IndexFragment. The constructor registers the row adapters the feed uses. A scroll listener then
 * reports the first row's top edge so the parent can adjust its top bar alpha, and scroll states
 * and popup ads are forwarded the same way. Each forward is skipped when the parent is not an
 * IndexFragment. The top background view is shown on any page index other than 0, which matches
 * SelectedPresenter.onDataLoad.
 */
package com.belvivia.shanyi.feature.main.index.selected;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.banner.BannersAdapter;
import com.belvivia.shanyi.feature.app.item.chaka.ChaKaCollectionAdapter;
import com.belvivia.shanyi.feature.app.item.chaka.info.InfoHotItemAdapter;
import com.belvivia.shanyi.feature.app.item.chaka.rank.IndexRankListAdapter;
import com.belvivia.shanyi.feature.app.item.chaka.rank.column.RankColumnAdapter;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemAdapter;
import com.belvivia.shanyi.feature.app.item.image.ImageItemAdapter;
import com.belvivia.shanyi.feature.app.item.information.InformationItemAdapter;
import com.belvivia.shanyi.feature.app.item.menu.MenuAdapter;
import com.belvivia.shanyi.feature.app.item.menu.item.MenuItemAdapter;
import com.belvivia.shanyi.feature.app.item.morechange.MoreAndChangeAdapter;
import com.belvivia.shanyi.feature.app.item.reward.RewardNewUserAdapter;
import com.belvivia.shanyi.feature.circle.circle.item.CircleAdapter;
import com.belvivia.shanyi.feature.circle.plaza.banner.GalleryAdapter;
import com.belvivia.shanyi.feature.circle.topic.info.TopicInfoAdapter;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.game.mini.ckitem.MiniGameCKItemAdapter;
import com.belvivia.shanyi.feature.main.index.IndexFragment;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;

public class SelectedFragment extends CollectionFragment<SelectedContract.Presenter> implements
        SelectedContract.View2 {

    @BindView(R.id.tab_background)
    View topWhiteBg;

    public SelectedFragment() {
        // CollectionFragment always asks for more at the list end; whether a page loads more is the
        // model's choice (SelectedCollection turns it off).
        setScrollNotify(true);
        setReportTop(true);

        getConfig().setLayoutId(R.layout.app_fragment_main_index_selected);
        getConfig().setNavIconRes(0);

        addCollectionType(MenuAdapter.class);
        addCollectionType(MenuItemAdapter.class);
        addCollectionType(BannersAdapter.class);
        addCollectionType(ColumnAdapter.class);
        addCollectionType(ImageItemAdapter.class);

        addCollectionType(GameAdapter.class);
        addCollectionType(GalleryAdapter.class);
        addCollectionType(RewardNewUserAdapter.class);
        addCollectionType(DividerAdapter.class);

        addCollectionType(ChaKaCollectionAdapter.class);
        addCollectionType(InformationItemAdapter.class);

        addCollectionType(MoreAndChangeAdapter.class);
        addCollectionType(IndexRankListAdapter.class);
        addCollectionType(InfoHotItemAdapter.class);

        addCollectionType(CircleAdapter.class);
        addCollectionType(HorizontalItemAdapter.class);
        addCollectionType(TopicInfoAdapter.class);
        addCollectionType(RankColumnAdapter.class);

        addCollectionType(MiniGameCKItemAdapter.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only page index 0 drives the top bar. The presenter cast assumes a
                // SelectedPresenter and throws ClassCastException for any other presenter.
                if (((SelectedPresenter) getPresenter()).getModel().getPageIndex() == 0) {
                    // findViewByPosition returns null once adapter position 0 has scrolled off and
                    // been detached, so the null branch handles the scrolled-away case. The cast
                    // requires a LinearLayoutManager.
                    View firstVisibleView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(0);
                    if (getParentFragment() instanceof IndexFragment) {
                        // Example: with row 0 shifted up by 120 px, its top of -120 is sent. Once
                        // row 0 is gone, 200 dp converted to pixels is sent instead.
                        if (firstVisibleView != null) {
                            ((IndexFragment) getParentFragment()).updateTopBarAlpha(firstVisibleView.getTop());
                        } else {
                            ((IndexFragment) getParentFragment()).updateTopBarAlpha(DimenUtils.dpToPx(200.0F));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void updateTabItem(IndexPopupAd total, int moreMode) {
        // Outside an IndexFragment the popup ad is dropped with no effect.
        if (getParentFragment() instanceof IndexFragment) {
            ((IndexFragment) getParentFragment()).showFloatView(total, moreMode);
        }
    }

    @Override
    public void setTopBgVisible(boolean visible) {
        // Called from onResume here and from SelectedPresenter.onDataLoad.
        ViewUtils.setVisible(topWhiteBg, visible);
    }

    @Override
    public void onScrollState(int state) {
        // Forwards the raw scroll state to the parent's updateFloatVisibility, and is ignored when
        // the parent is not an IndexFragment.
        if (getParentFragment() instanceof IndexFragment) {
            ((IndexFragment) getParentFragment()).updateFloatVisibility(state);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume; only page index 0 hides the background.
        setTopBgVisible(((SelectedPresenter) getPresenter()).getModel().getPageIndex() != 0);
    }
}
