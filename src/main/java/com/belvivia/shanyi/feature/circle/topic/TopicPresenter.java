/*
 * Loads topic pages either for one user or from the latest feed, and keeps the shown list in step
 * with comment, deletion, login and circle events. Login and circle-removal events only mark the
 * model; the actual reload waits for onRenderComplete.
 */
package com.belvivia.shanyi.feature.circle.topic;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.circle.CircleHomeResult;
import com.belvivia.shanyi.feature.circle.circle.CircleRemoveEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentInsertEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.route.PageView;

public class TopicPresenter extends CollectionPresenter<TopicContract.View2, TopicListModel, PageView> implements TopicContract.Presenter {
    /**
     * Shared loader that the latest-feed branch forwards to; the user branch creates a fresh
     * CollectionLoader for each page instead.
     */
    private CollectionLoader loadCallback = new CollectionLoader<>(this);

    @Override
    protected void loadPage(int page) {
        // A positive value from getTopicIdArg selects that user's topics; 0, the default, selects
        // the latest feed.
        if (getModel().getTopicIdArg() > 0) {
            AppServices.getCircleService().getUserTopics(page, getModel().getTopicIdArg()).subscribe(new CollectionLoader<>(this));
        } else {
            AppServices.getCircleService().getLatestTopics(page).subscribe(new ErrorHandlingObserver<CircleHomeResult>() {
                @Override
                protected void onApiError(CodedException error) {
                    loadCallback.onApiError(error);
                }

                @Override
                public void onNext(CircleHomeResult response) {
                    if (response != null) {
                        // The feed returns a CircleHomeResult, so its topics are wrapped in a
                        // PagedList and given the feed's more flag before reaching the loader. A
                        // null response forwards nothing.
                        PageResult result = PagedList.of(response.getTopics());
                        result.setMore(response.getMore());
                        loadCallback.onNext(result);
                    }
                }
            });
        }
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // Resets to page 1 as a refresh, loads it, then clears the flag so that one event causes
        // only one reload.
        if (getModel().isLoaded()) {
            getModel().setPage(1);
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            loadFirstPage2();
            getModel().setLoaded(false);
        }
    }

    public void onEvent(CommentUpdateEvent event) {
        // Comment events that carry no topic are dropped.
        if (event.getTopic() == null) {
            return;
        }

        CommentUpdateEvent.applyUpdate(event, this);
    }

    public void onEvent(CommentInsertEvent event) {
        if (event.getTopic() == null) {
            return;
        }
        CommentInsertEvent.refreshTopicComment(event, this);
    }

    public void onEvent(LoginStateEvent event) {
        getModel().setLoaded(true);
    }

    public void onEvent(CircleRemoveEvent event) {
        getModel().setLoaded(true);
    }

    public void onEvent(TopicDeleteEvent event) {
        if (event != null) {
            TopicDeleteEvent.removeTopicItem(event.getTopicId(), this);
        }
    }
}
