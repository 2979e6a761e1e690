/*
 * Shows the like, comment and remind counts from the MessageItem passed in params. Each open
 * method routes to the matching list and sends an analytics event. When an AppEvent of the
 * matching type arrives, the count is set to zero. The message is kept in the model on start so
 * that onEvent can reset its counters later.
 */
package com.belvivia.shanyi.feature.circle.circle.message;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.AppEvent;
import com.belvivia.shanyi.feature.app.item.message.MessageItem;
import com.belvivia.shanyi.feature.user.UserConfig;

public class CircleMessagePresenter extends PassivePresenter<CircleMessageContract.View, CircleMessageModel, PageView> implements CircleMessageContract.Presenter {

    @Override
    protected void onStart(boolean cache, boolean initialize, boolean fuzzy) {
        super.onStart(cache, initialize, fuzzy);
        // The params must hold a MessageItem under KEY_MESSAGE, because all three counts below are
        // read from it directly.
        MessageItem item = (MessageItem) (getParams().get(UserConfig.KEY_MESSAGE));
        getModel().setMessage(item);
        getView().showLikeCount(item.getLikeCount());
        getView().showCommentCount(item.getCommentCount());
        getView().showRemindCount(item.getRemindCount());
    }

    @Override
    public void openLikes() {
        // openLikes opens message type 7, the same type whose event later sets the like count to
        // zero; comments use type 6 in the same way.
        getRouter().openMessages(7);
        Analytics.trackEvent("circle_news_like");
    }

    @Override
    public void openComments() {
        getRouter().openMessages(6);
        Analytics.trackEvent("circle_news_comment");
    }

    @Override
    public void openRemind() {
        getRouter().openRemind();
        Analytics.trackEvent("ircle_news_remind");
    }

    /**
     * Event types 6, 7 and 8 set the comment, like and remind counts to zero in both the stored
     * message and the view, and other types are ignored. This needs onStart to have stored the
     * message first.
     */
    public void onEvent(AppEvent event) {
        switch (event.getType()) {
            case 6:
                getModel().getMessage().setCommentCount(0);
                getView().showCommentCount(0);
                break;
            case 7:
                getModel().getMessage().setLikeCount(0);
                getView().showLikeCount(0);
                break;
            case 8:
                getModel().getMessage().setRemindCount(0);
                getView().showRemindCount(0);
                break;
        }
    }
}
