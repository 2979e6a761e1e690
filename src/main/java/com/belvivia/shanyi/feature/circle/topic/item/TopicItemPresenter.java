/*
 * Binds a Topic from TopicItemData to a TopicView and turns the view's taps into router
 * navigation, analytics events and network calls. onNormalState caches the model's topic in a
 * field and pushes every displayed value, while onItemClick and openCircleFromTag refresh that
 * field from the model first. Follow results touch the view only while it is still bound.
 * Successful like and pin requests change the cached topic itself.
 */
package com.belvivia.shanyi.feature.circle.topic.item;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.app.collection.CollectionHost;
import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.circle.detail.CircleDetailPresenter;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.feature.user.attention.item.AttentionResult;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

/**
 * 圈子话题列表子项逻辑实现类。
 *
 */
public class TopicItemPresenter extends ItemPresenter<TopicItemContract.TopicView, TopicItemData, PageView>
        implements TopicItemContract.Presenter {
    /**
     * Cached topic, shared by the handlers and by the asynchronous callbacks below; it is null
     * until a bind or refresh finds one.
     */
    private Topic topic;

    @Override
    protected void onNormalState() {
        topic = getModel().getTopic();
        // A null topic stops binding before any view call, leaving the view untouched.
        if (topic == null) {
            return;
        }
        // The author block is set only when isShowLike is true; onSuccess gets the avatar URL and
        // onFailure gets the creator name.
        if (getModel().isShowLike()) {
            getView().onSuccess(topic.getCreatorAvatar());
            getView().setAvatarFrame(topic.getPhotoFrameImg());
            getView().onFailure(topic.getCreatorName());
            getView().setFollowButton(topic.isAuthor(),topic.isOfficial());
            // The follow button is hidden on the viewer's own topic or when isShowAuthor is set;
            // otherwise it shows only when the relation status is 0.
            if (AccountManager.isCurrentUserIdString(topic.getTopicUid()) || getModel().isShowAuthor() ) {
                getView().setAttentionVisible(false);
            }else {
                getView().setAttentionVisible(topic.getRelationStatus() == 0);
            }
        }
        String look = topic.getHitTimes();
        // Numeric hit counts are formatted by NumberUtils.formatCount, and any other string is
        // shown unchanged.
        if(NumberUtils.isInteger(topic.getHitTimes())){
            look = NumberUtils.formatCount(Integer.parseInt(topic.getHitTimes()));
        }
        getView().setLookCount(look);
        getView().setLikeState(topic.isTopicZan(), topic.getLikeCount());
        getView().setTitle(topic.getTopicName());
        // Stored spanned content takes priority; without it the raw content is sent, cut to its
        // first 200 characters, so a 350-character body loads characters 0 to 199.
        if (StringUtils2.isEmptyText(getModel().getSpannedContent())) {
            if (!StringUtils2.isEmpty(topic.getContent()) && topic.getContent().length() > 200) {
                getView().loadContent(topic.getContent().substring(0, 200));
            } else {
                getView().loadContent(topic.getContent());
            }
        } else {
            getView().setContent(getModel().getSpannedContent());
        }
        getView().setTime(topic.getCreateTime());
        // The first-floor marker needs both an essential topic and isShowReplyButton; the like
        // control needs a top topic and a clickable item.
        getView().setFirstFloorVisible(topic.isEssential() && getModel().isShowReplyButton());
        getView().setLikeVisible(topic.isTop() && getModel().isClickable());
        getView().setDeleteVisible(false);
        getView().setTags(getModel().getTagsExcludingCurrent());
        getView().setSummary(topic.getCommentCount());
        getView().setImages(topic.getImg(), topic.getImgNum());
        getView().setVip(topic.isCardVip(), topic.getCardLevel(), AccountManager.isCurrentUserIdString(topic.getTopicUid()));
        getView().setFavorVisible(getModel().canShowLevel());
        // The floor shows the model's pinned index.
        getView().setFloor(getModel().getPinnedIndex());
    }

    @Override
    public void openCircleDetail() {
        // Acts only when the host is a CircleDetailPresenter, passing it the topic id through
        // selectTag; otherwise the tap does nothing.
        if (getModel().getTopic() != null && getHost() instanceof CircleDetailPresenter) {
            ((CircleDetailPresenter) getHost()).selectTag(getModel().getTopic().getId());
        }
    }

    @Override
    public void openCircleHome() {
        // A missing topic or a non-numeric id makes the tap do nothing.
        if (topic != null && NumberUtils.isInteger(topic.getId())) {
            int circleId = Integer.parseInt(topic.getId());
            getRouter().openTopic(circleId);
        }
    }

    @Override
    public void openUserPage(String uid, String nickName) {
        if (topic == null) {
            return;
        }
        // An empty uid opens the topic author's home through openAuthorHome; otherwise the given
        // user's home opens with the supplied nickname.
        if (StringUtils2.isEmpty(uid)) {
            getRouter().openAuthorHome(topic.getTopicUid());
        } else {
            getRouter().openHome(uid, nickName);
        }
    }

    @Override
    public void followAuthor() {
        Analytics.trackEvent("circle_list_focus");
        // The login check comes before the topic check, so a logged-out tap always asks for login,
        // even with no topic cached.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        if (topic == null) {
            return;
        }
        AppServices.getAccountService().getAttentionItem(topic.getTopicUid())
                .subscribe(new ErrorHandlingObserver<AttentionResult>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // An API error whose message contains the already-followed text is treated
                        // like success, and the follow button is hidden.
                        if (e.getMessage().contains("已关注")) {
                            if (!isUnbound()) {
                                getView().setAttentionVisible(false);
                            }
                        }
                    }

                    @Override
                    public void onNext(AttentionResult result) {
                        ToastHelper.show("关注成功~");
                        // Broadcasts an AttentionEntry with the author uid and the returned
                        // relation status on EventBus2, and then passes the experience gained to
                        // the level-up dialog.
                        EventBus2.post(new AttentionEntry(topic.getTopicUid(), result.getRelationStatus()));
                        if (!isUnbound()) {
                            getView().setAttentionVisible(false);
                        }
                        LevelUpDialog.getInstance().show(result.getExpPromote(),0);
                    }
                });
    }

    @Override
    public void openTagPage(int tagId) {
        Analytics.trackEvent("circle_list_tag");
        getRouter().openCircleDetail(tagId);
    }

    @Override
    public void openTopicCategory() {
        // Opens the topic only for a numeric id on a topic that is not marked only-self-appeal.
        if (topic != null && NumberUtils.isInteger(topic.getId()) && !topic.isOnlySelfAppeal()) {
            int id = Integer.parseInt(topic.getId());
            getRouter().openTopic(id);
        }
    }

    @Override
    public void openGradeInfo() {
        getRouter().openVipRecharge();
        Analytics.trackEventWithValue("grade_icon", "param", "话题");
    }

    @Override
    public void openCircleRank() {
        getRouter().showAuthorDialogWith(topic.isOfficial(), topic.getOfficialDesc());
    }

    @Override
    public void openLevelInfo() {
        Analytics.trackEventWithValue("grade_icon", "param", "话题");
        getRouter().openLevel();
    }

    @Override
    public void openBadge(String position) {
        // The position must parse as an integer and be below the badge count, so position "2" with
        // two badges returns without showing anything.
        if (NumberUtils.isInteger(position) && !StringUtils2.isEmptyList(topic.getBadgeList())) {
            int index = Integer.parseInt(position);
            if (index >= topic.getBadgeList().size()) {
                return;
            }
            Badge value = topic.getBadgeList().get(index);
            getRouter().showBigBadge(value);
        }
    }

    @Override
    public void deleteTopic() {

    }

    @Override
    public void updateCommentState() {
        // Skips when the view is unbound or no topic is cached.
        if (!isUnbound()) {
            if (topic != null) {
                getView().setCommentState(getModel().isSpecialLevel(), topic.isPinned());
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // Refreshes the cached topic from the model, since a click can arrive before a bind has
        // set it.
        topic = getModel().getTopic();
        if (topic != null && NumberUtils.isInteger(topic.getId())) {
            int id = Integer.parseInt(topic.getId());
            getRouter().openTopic(id);
            // Analytics uses the model's primary event object when one is present, and otherwise
            // logs circle_list.
            if (getModel().getPrimary() == null) {
                Analytics.trackEvent("circle_list");
            } else {
                Analytics.trackEventObject(getModel().getPrimary());
            }
        }
    }

    @Override
    public void toggleLike() {
        // Analytics is logged before the login check, so taps from logged-out users are still
        // counted.
        if (topic != null && NumberUtils.isInteger(topic.getId()) && !topic.isOnlySelfAppeal()) {
            if (getModel().getSecondary() == null) {
                Analytics.trackEvent("circle_list_like");
            } else {
                Analytics.trackEventObject(getModel().getSecondary());
            }
            if (!AccountManager.getInstance().isLoggedIn()) {
                getRouter().requireLogin();
                return;
            }
            if (topic != null && NumberUtils.isInteger(topic.getId())) {
                AppServices.getCircleService()
                        .praiseTopic(Integer.parseInt(topic.getId()))
                        .subscribe(new ErrorHandlingObserver<String>() {
                            @Override
                            protected void onApiError(CodedException e) {
                                super.onApiError(e);
                                ToastHelper.showMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(String o) {
                                super.onNext(o);
                                // A successful praise flips the local like state through
                                // toggleFavor; the topic is not reloaded.
                                toggleFavor();
                            }
                        });
            }

        }
    }


    @Override
    public void openCircleFromTag() {
        Topic value = getModel().getTopic();
        topic = value;
        if (value == null) {
            return;
        }
        // The circle id falls back in order: the topic's circleId if numeric, then the first
        // listed circle's id if numeric, else 0, which is still passed to openCircleDetail.
        int circleId = 0;
        if (NumberUtils.isInteger(value.getCircleId())) {
            circleId = Integer.parseInt(value.getCircleId());
        }
        if (circleId == 0 && !StringUtils2.isEmptyList(value.getCircleList())) {
            String circleIdStr = value.getCircleList().get(0).getId();
            if (NumberUtils.isInteger(circleIdStr)) {
                circleId = Integer.parseInt(circleIdStr);
            }
        }
        getRouter().openCircleDetail(circleId);
    }

    @Override
    public void openTopicLink() {
        getRouter().showGameHonor(topic.getHonor());
    }

    @Override
    public void toggleTop() {
        if (topic != null) {
            Analytics.trackEvent("circle_circlelist_addtop");
            // The request sent depends on the current pinned flag; on success, both the cached
            // topic and the model's topic are updated before the toast.
            if (!topic.isPinned()) {
                AppServices.getCircleService().setTopInCircle(topic.getId(), getModel().getCircleId())
                        .subscribe(new ErrorHandlingObserver<Object>() {
                            @Override
                            protected void onApiError(CodedException e) {
                                ToastHelper.show(e.getMessage());
                            }

                            @Override
                            public void onNext(Object response) {
                                topic.setPinned(true);
                                getModel().getTopic().setPinned(true);
                                ToastHelper.show("置顶成功");
                            }
                        });
            } else {
                AppServices.getCircleService().unsetTopInCircle(topic.getId(), getModel().getCircleId())
                        .subscribe(new ErrorHandlingObserver<Object>() {
                            @Override
                            protected void onApiError(CodedException e) {
                                ToastHelper.show(e.getMessage());
                            }

                            @Override
                            public void onNext(Object o) {
                                topic.setPinned(false);
                                getModel().getTopic().setPinned(false);
                                ToastHelper.show("已取消置顶");
                            }
                        });
            }
        }
    }

    @Override
    public void onContentBuilt(SpannableStringBuilder content) {
        if (!StringUtils2.isEmptyText(content)) {
            getModel().setSpannedContent(content);
        }
    }

    /**
     * 操作点赞逻辑。
     */
    private void toggleFavor() {
        // Flips the flag, then moves the count by one, so an unliked topic with 10 likes becomes
        // liked with 11. The model, the view, a toast and a CommentUpdateEvent to the host follow.
        topic.setTopicZan(!topic.isTopicZan());
        if (topic.isTopicZan()) {
            topic.setLikeCount(topic.getLikeCount() + 1);
        } else {
            topic.setLikeCount(topic.getLikeCount() - 1);
        }
        getModel().setTopic(topic);
        getView().setLikeState(topic.isTopicZan(), topic.getLikeCount());
        CollectionHost parent = getHost();
        ToastHelper.showStringRes(topic.isTopicZan() ? R.string.favor_done : R.string.disfavor_done);
        CommentUpdateEvent.postTopic(parent, topic);
    }
}
