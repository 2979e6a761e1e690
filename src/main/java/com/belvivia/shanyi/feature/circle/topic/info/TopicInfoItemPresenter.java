/*
 * Drives one topic card. onNormalState copies the model's topic into the view, onItemClick opens
 * the topic, onCircleClick opens its circle, and onLikeClick sends a praise request whose success
 * flips the like state locally. The topic is cached in a field by onNormalState and onItemClick,
 * and the like path reads only that cache. Local like state changes only after the server answers.
 * Then the model, view, a toast and a CommentUpdateEvent are updated together.
 */
package com.belvivia.shanyi.feature.circle.topic.info;

import com.belvivia.arch.app.collection.CollectionHost;
import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.topic.SimpleTopic;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.account.AccountManager;

public class TopicInfoItemPresenter
        extends ItemPresenter<TopicInfoItemContract.TopicInfoView, TopicInfoModel, PageView>
        implements TopicInfoItemContract.Presenter {

    /**
     * Set on render and on item click. It stays null if the model has no topic, and then
     * onLikeClick returns at once.
     */
    private SimpleTopic topic;

    @Override
    protected void onNormalState() {

        topic = getModel().getTopic();
        if (topic == null) {
            return;
        }
        getView().showImage(topic.getImages());
        getView().showName(topic.getTitle());
        getView().showContent(topic.getText());

        // A numeric hit count is formatted by NumberUtils.formatCount, and any other string is
        // shown as it came.
        String originLookCount = topic.getHitTimes();
        String lookCount = originLookCount;
        if (NumberUtils.isNumber(originLookCount)) {
            lookCount = NumberUtils.formatCount(Integer.parseInt(originLookCount));
        }
        getView().showLook(lookCount);
        // Hot cards keep their own layout's background, and only the other two layouts get the
        // favored or plain background.
        if (getModel().getLayoutId() != R.layout.app_item_topic_info_hot) {
            getView().showBackground(getModel().isFavored());
        }
        getView().showReply(topic.getCommentCount());
        getView().showDivider(getModel().isDividerVisible());
        getView().showLike(topic.isLiked(), topic.getLikeCount());

        getView().showCircle(topic.getSummary());
    }

    @Override
    public void onCircleClick() {
        if (getModel().getTopic() == null) {
            return;
        }
        // The tagline is used as the circle id. A non-numeric tagline makes the tap do nothing.
        if (NumberUtils.isNumber(getModel().getTopic().getTagline())) {
            getRouter().openCircleDetail(Integer.valueOf(getModel().getTopic().getTagline()));
        }
    }

    @Override
    public void onItemClick(int position) {
        // The base handling runs first, and navigation happens only for a topic with a numeric id.
        super.onItemClick(position);
        topic = getModel().getTopic();
        if (null == topic) {
            return;
        }
        if (NumberUtils.isNumber(topic.getTopicId())) {
            getRouter().openTopic(Integer.parseInt(topic.getTopicId()));
            Analytics.trackEventObject(getModel().getPrimary());
        }
    }

    @Override
    public void onLikeClick() {
        if (topic == null || !NumberUtils.isNumber(topic.getTopicId())) {
            return;
        }

        // Analytics fires before the login check, so taps from logged-out users are counted too.
        // Without a secondary tracking object the fixed event name is used.
        if (getModel().getSecondary() == null) {
            Analytics.trackEvent("topic_like");
        } else {
            Analytics.trackEventObject(getModel().getSecondary());
        }

        // A logged-out user is sent to login and no request is made. The like stays unchanged
        // until a later tap succeeds.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        if (topic == null || !NumberUtils.isNumber(topic.getTopicId())) {
            return;
        }

        // The request is sent with no local change beforehand. Success calls toggleFavor, and an
        // API error only shows its message, leaving the like state as it was.
        AppServices.getCircleService().praiseTopic(Integer.parseInt(topic.getTopicId()))
                .subscribe(new ErrorHandlingObserver<String>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        toggleFavor();
                    }
                });
    }

    /**
     * Flips liked and moves the count by one to match: unliked with 5 becomes liked with 6, and
     * liked with 6 becomes unliked with 5.
     */
    private void toggleFavor() {
        // 取消或添加收藏
        topic.setLiked(!topic.isLiked());
        if (topic.isLiked()) {
            topic.setLikeCount(topic.getLikeCount() + 1);
        } else {
            topic.setLikeCount(topic.getLikeCount() - 1);
        }
        // The flipped topic is written back so the next render of this model shows the new state.
        getModel().setTopic(topic);
        getView().showLike(topic.isLiked(), topic.getLikeCount());

        CollectionHost host = getHost();

        int messageRes = topic.isLiked() ? R.string.favor_done : R.string.disfavor_done;
        ToastHelper.showStringRes(messageRes);

        // 发送通知
        CommentUpdateEvent.postTopic(host, topic.toTopic());
    }
}
