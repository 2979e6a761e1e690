/*
 * Drives the topic comment list. onRender reads the model's arguments, loadPage fetches one page
 * of comments for the topic and type and hands the result to a CollectionLoader, and renderContent
 * scrolls toward a highlighted comment. The onEvent methods react to comment, reply and login
 * events by patching the list or reloading it.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list.fragment;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentDeleteEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentInsertEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItem;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplyRegistrar;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.TopicReplySavedEvent;
import com.belvivia.shanyi.route.PageView;

public class TopicCommentPresenter extends CollectionPresenter<TopicCommentContract.CommentListView,
        TopicCommentModel, PageView>
        implements TopicCommentContract.Presenter {

    @Override
    protected void renderContent() {
        super.renderContent();
        // Scrolls to the row just above the highlighted one: position 4 scrolls to 3. Highlights
        // at position 2 or less cause no scroll.
        if (getModel().getHighlightPosition() > 2) {
            getView().scrollToPosition(getModel().getHighlightPosition() - 1);
        }

    }

    @Override
    protected void loadPage(int page) {

        // The topic id and type come from readArguments, so they are filled only after onRender
        // has run.
        AppServices.getCircleService().getTopicComments(getModel().getTopicId(), getModel().getType(), page, 0).subscribe(
                new CollectionLoader<>(this));
    }


    @Override
    protected void onRender() {
        super.onRender();
        // Fills topicId, type and the highlight id that loadPage and bindData depend on.
        getModel().readArguments();
    }


    public void onEvent(CommentUpdateEvent event) {
        CommentUpdateEvent.applyUpdate(event, this);
    }

    public void onEvent(TopicReplySavedEvent event) {
        TopicReplySavedEvent.bindInsertHandler(event, this);
    }

    public void onEvent(TopicReplyRegistrar registrar) {
        TopicReplyRegistrar.bindRemoveHandler(registrar, this);
    }

    public void onEvent(LoginStateEvent event) {
        // Only a logged-in state triggers a reload; a logout leaves the list as it is.
        if (AccountManager.getInstance().isLoggedIn()) {
            onDataLoad();
        }
    }

    public void onEvent(CommentDeleteEvent event) {
        CommentDeleteEvent.removeComments(event, this, false);
        // If the deletion left no comment item, the list reloads instead of staying with only
        // dividers or nothing.
        if (!containsItem(TopicCommentItem.class)) {
            refresh();
        }
    }

    public void onEvent(CommentInsertEvent event) {
        // Insert events without a topic are ignored. Otherwise the whole list reloads rather than
        // placing the new comment in position.
        if (event.getTopic() == null) {
            return;
        }
        refresh();
    }
}
