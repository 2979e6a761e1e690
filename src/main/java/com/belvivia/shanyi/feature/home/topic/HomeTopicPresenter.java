/*
 * Loads pages of topics for the id held by the model and keeps the list current through bus
 * events. Comment updates, comment inserts and topic deletions patch the existing items in place.
 * Login changes, circle removals and a change to the matching user reload the whole list.
 */
package com.belvivia.shanyi.feature.home.topic;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.feature.circle.circle.CircleRemoveEvent;
import com.belvivia.shanyi.feature.circle.topic.TopicDeleteEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentInsertEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.home.UserChangedEvent;
import com.belvivia.shanyi.route.PageView;

public class HomeTopicPresenter extends CollectionPresenter<HomeTopicContract.View, HomeTopicModel, PageView>
        implements HomeTopicContract.Presenter {

    @Override
    protected void loadPage(int page) {
        // The model's id is parsed to an int for the request. The CollectionLoader subscribed here
        // receives the page result on behalf of this presenter.
        AppServices.getCircleService().getUserTopics(page, Integer.parseInt(getModel().getCurrentTopicId())).subscribe(new CollectionLoader<>(this));
    }

    /**
     * 更新评论
     */
    public void onEvent(CommentUpdateEvent event) {
        // Events without a topic are ignored.
        if (event.getTopic() != null) {
            CommentUpdateEvent.applyUpdate(event, this);
        }
    }

    /**
     * 添加评论
     */
    public void onEvent(CommentInsertEvent event) {
        if (event.getTopic() != null) {
            CommentInsertEvent.refreshTopicComment(event, this);
        }
    }

    public void onEvent(LoginStateEvent loginStateEvent) {
        reloadAll();
    }

    public void onEvent(CircleRemoveEvent circleRemoveEvent) {
        reloadAll();
    }

    public void onEvent(UserChangedEvent changedEvent) {
        // The comparison is between strings, so "0" from missing params matches only a user id of
        // "0".
        if (getModel().getCurrentTopicId().equals(changedEvent.getUserId())) {
            reloadAll();
        }
    }

    public void onEvent(TopicDeleteEvent event) {
        // Null events are ignored. Otherwise the item with the event's topic id is removed in
        // place instead of reloading everything.
        if (event != null) {
            TopicDeleteEvent.removeTopicItem(event.getTopicId(), this);
        }
    }
}
