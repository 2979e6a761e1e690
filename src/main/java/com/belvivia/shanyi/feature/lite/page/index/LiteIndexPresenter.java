/*
 * Drives the lite index page. Each data load starts the popup-ad request and the page request side
 * by side, and CollectionLoader hands the page response on to the collection machinery. After
 * rendering, any stored ad is pushed to the view. A download-badge event is posted at most once
 * per minute across render completions, and event 14 refreshes the first row when it is a banner
 * carousel.
 */
package com.belvivia.shanyi.feature.lite.page.index;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.feature.app.item.banner.BannersItem;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.route.PageView;

public class LiteIndexPresenter extends
        CollectionPresenter<LiteIndexContract.View2, LiteIndexModel, PageView> implements
        LiteIndexContract.Presenter {

    /**
     * Set by the first renderContent. Until then, onRenderComplete does not push the popup ad to the
     * view.
     */
    private boolean hasLoaded = false;

    /**
     * 加载弹窗
     */
    private void loadHeader() {
        // The ad arrives asynchronously and may be stored after updateHeader has run. It then
        // shows only on a later renderContent or render.
        AppServices.getSettingsService().fetchPinRecommend(4)
                .subscribe(new ErrorHandlingObserver<IndexPopupAd>() {
                    @Override
                    public void onNext(IndexPopupAd ad) {
                        // Null ads and those with a popup id of 0 or less are ignored, leaving any
                        // ad stored earlier in place.
                        if (ad != null && ad.getPopupId() > 0) {
                            getModel().setPopupAd(ad);
                        }
                    }
                });
    }

    private void updateHeader() {
        // With no stored ad, the view is left untouched.
        if (getModel().getPopupAd() != null) {
            getView().showHeader(getModel().getPopupAd());
        }
    }

    @Override
    protected void onDataLoad() {
        // Neither request waits for the other, so the page may render before the ad has been
        // stored.
        loadHeader();
        AppServices.getAppService().loadLitePage()
                .subscribe(new CollectionLoader<>(this));
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        // Checked on every renderContent, not just the first one.
        if (NetworkUtils.getNetworkType().isMobile() && NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.updateNetworkType(true);
        }

        if (!hasLoaded) {
            hasLoaded = true;
        }

        updateHeader();
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // The timestamp sits on the shared DownloadBadge instance. For example, a completion
        // 30,000 ms after the last post is skipped, while one at 61,000 ms posts and resets the
        // timestamp to now.
        if (System.currentTimeMillis() - DownloadBadge.getInstance().getTimestamp() > 60000) {
            DownloadBadge.getInstance().setTimestamp(System.currentTimeMillis());
            EventBus2.post(new Event(17));
        }

        // Completions before the first renderContent do not push the ad.
        if (hasLoaded) {
            updateHeader();
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 14:
                // Refreshes only when the first list item is a BannersItem, meaning nav had two or
                // more entries; otherwise the event is ignored.
                if (!StringUtils2.isEmpty(getModel().getData()) &&
                        getModel().getData().get(0) instanceof BannersItem) {
                    getView().refreshItem(0);
                }
                break;
            default:
                break;
        }
    }
}
