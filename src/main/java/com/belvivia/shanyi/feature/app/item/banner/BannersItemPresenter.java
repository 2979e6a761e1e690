/*
 * Runs a banner row inside a collection. onNormalState fills the view with the model's banners,
 * restores or picks the starting page and starts rolling. Page changes are written back to the
 * model, so a later bind resumes there. Clicks open the tapped banner's link. The history entry
 * either replays the last game saved in shared preferences or is dismissed, and dismissing it also
 * tells a SelectedPresenter host's collection to stop showing it.
 */
package com.belvivia.shanyi.feature.app.item.banner;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.main.index.selected.SelectedCollection;
import com.belvivia.shanyi.feature.main.index.selected.SelectedPresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;

public class BannersItemPresenter extends ItemPresenter<BannersItemContract.ItemView, BannersItem, PageView> implements BannersItemContract.Presenter {


    /**
     * Ignores positions with no banner. The layout ID is compared against the lite layout ID: the
     * lite layout opens the QD link, and others open the game link.
     */
    @Override
    public void onItemClick2(int position) {
        BannerInfo info = getModel().getBanner(position);
        if (info == null) {
            return;
        }
        TrackEvent trackEvent = getModel().getPrimary();
        if (trackEvent != null) {
            Analytics.trackEventWithValue(trackEvent.getName(), trackEvent.getValue(), info.getTitle());
        }
        getRouter().openWebUrl(getModel().getLayoutId() == R.layout.app_item_banners_lite ? info.getQdLink() : info.getGameLink(), info.getTitle());
    }

    @Override
    protected void onNormalState() {
        getView().showBanners(getModel().getBanners());
        int currentPosition = getModel().getPosition();
        // A stored 0 means no page was recorded yet, so a start page is computed.
        if (currentPosition == 0) {
            int count = getModel().getBanners().size();
            if (count == 0) {
                // An empty list is treated as one item so the modulo below cannot divide by zero.
                count = 1;
            }
            // 从中间且对齐到第一张的位置开始，便于向两侧循环滚动
            int position = Integer.MAX_VALUE / 2;
            // With 5 banners, Integer.MAX_VALUE / 2 is 1073741823, which mod 5 is 3. The start is
            // therefore 1073741820, an exact multiple of 5 that maps to the first banner.
            currentPosition = position - (position % count);
        }
        getView().setCurrentPage(currentPosition);
        getView().startRolling();
        getView().showHistory(getModel().getTitle(), getModel().isSelected());
    }

    @Override
    public void onItemRecycled() {
        getView().pause();
    }

    @Override
    public void onChaseClick() {
        Analytics.trackEvent("action_home_chase");
        String title = getModel().getTitle();
        // Falls back to an empty URL when no last game was saved.
        String gameUrl = SharedPrefs.getStringFromFile("shanyi", "last.game.url", "");
        getRouter().playGameFromUri(gameUrl, title);
    }

    @Override
    public void onChaseCancel() {
        Analytics.trackEvent("action_home_chase_c");
        getModel().setSelected(false);
        SelectedPresenter presenter = null;
        if (getHost() != null && getHost() instanceof SelectedPresenter) {
            presenter = (SelectedPresenter) getHost();
        }
        if (presenter != null && presenter.getModel() != null) {
            ((SelectedCollection) presenter.getModel()).setShowLastGame(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        getModel().setPosition(position);
    }
}
