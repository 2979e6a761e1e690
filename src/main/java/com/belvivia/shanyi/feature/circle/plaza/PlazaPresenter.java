/*
 * Loads the plaza feed in two steps: onDataLoad fetches banners and stores them on the model, then
 * loads topic page 1, whose result CollectionLoader passes back to the model. refresh reloads
 * topics without refetching banners and marks the header pending so bindData rebuilds it. Event
 * handlers reload the feed after a login change, update follow status on matching topics, and hand
 * comment updates to CommentUpdateEvent.applyUpdate.
 */
package com.belvivia.shanyi.feature.circle.plaza;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.app.content.handler.ShowLoadingHandler;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.circle.topic.item.TopicItemData;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.route.PageView;

public class PlazaPresenter extends CollectionPresenter<PlazaContract.PlazaView, PlazaData, PageView> implements
        PlazaContract.Presenter {

    @Override
    protected void onDataLoad() {
        AppServices.getCircleService().getMoreRecommendedCircles().subscribe(new ErrorHandlingObserver<BannerResponse>() {
            @Override
            protected void onApiError(CodedException e) {
                getView().setRefreshing(false);
                if (StringUtils2.isEmptyList(getModel().getData())) {
                    getView().showError(e.getMessage());
                } else {
                    ToastHelper.show(e.getMessage());
                }
            }

            @Override
            public void onNext(BannerResponse response) {
                getModel().setBanners(response.getBanners());
                // Topics are requested only after banners are stored, so the first bindData can
                // already place the gallery.
                loadPage(1);
            }
        });
    }

    @Override
    protected void loadPage(int page) {
        AppServices.getCircleService().getFeaturedTopics(page)
                .subscribe(new CollectionLoader<>(this));
    }


    /**
     * Does nothing when offline; otherwise resets to page 1 in refresh mode and refetches banners,
     * then topics.
     */
    public void onEvent(LoginStateEvent event) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        getModel().setPage(1);
        onDataLoad();
    }

    @Override
    public void refresh() {
        // When the model reports more data, refresh moves to the next page instead of page 1. For
        // example, on page 2 with more available, page 3 is requested, still in refresh mode.
        if (getModel().getMore()) {
            getModel().setPage(getModel().getPage() + 1);
        } else {
            getModel().setPage(1);
        }
        // Setting this makes bindData put the gallery and divider back even when the page loaded
        // is not the first.
        getModel().setHeaderPending(true);
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        bindRenderer(ShowLoadingHandler.class);
        loadPage(getModel().getPage());
    }


    /**
     * 关注事件
     *
     * @param entry 关注对象
     */
    public void onEvent(AttentionEntry entry) {
        // Null entries and entries with an empty uid are ignored.
        if (entry == null || StringUtils2.isEmpty(entry.getUid())) {
            return;
        }
        // A topic matches when its topic uid equals the entry uid; it takes the entry's type as
        // its relation status and its row is redrawn by index.
        this.forEachItem(TopicItemData.class, (i, item) -> {
            Topic topic = item.getTopic();
            if (topic != null && entry.getUid().equals(topic.getTopicUid())) {
                topic.setRelationStatus(entry.getType());
                getView().refreshItem(i);
            }
            return false;
        });
    }

    public void onEvent(CommentUpdateEvent commentUpdateEvent) {
        CommentUpdateEvent.applyUpdate(commentUpdateEvent, this);
    }
}
