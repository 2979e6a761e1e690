/*
 * Binds a single topic to the detail item view and carries out the actions the view forwards.
 * onNormalState caches the model's Topic in a field and pushes all of its data to the view, and
 * most actions read that cached topic and return early while it is null. Following, liking and
 * deleting call the app's services asynchronously; their observers update the view, the cached
 * topic and the host presenter, and post events so other screens stay in step. Links tapped in the
 * content are matched against known site address patterns and routed to native pages where
 * possible.
 */
package com.belvivia.shanyi.feature.circle.topic.item;

import android.net.Uri;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.topic.Topic;
import com.belvivia.shanyi.feature.circle.topic.TopicDeleteEvent;
import com.belvivia.shanyi.feature.circle.topic.TopicZanUser;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentUpdateEvent;
import com.belvivia.shanyi.feature.circle.topic.detail.TopicDetailPresenter;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.feature.user.attention.item.AttentionResult;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.route.UrlBuilder;

public class TopicDetailItemPresenter extends ItemPresenter<TopicDetailItemContract.TopicDetailItemView, TopicItemData, PageView>
        implements TopicDetailItemContract.Presenter {

    /**
     * 正在删除文章
     */
    private static final String DELETING_TAG = "fragment_doing_topic_deleting";

    /**
     * Set on every onNormalState; actions that run before the model has a topic see null.
     */
    private Topic topic;

    @Override
    protected void onNormalState() {
        // Without a topic nothing is bound, and the earlier cached topic is replaced by null.
        topic = getModel().getTopic();
        if (topic == null) {
            return;
        }
        getView().setPageType(1);
        getView().setItemEnabled(true);
        getView().showTitle(topic.getTopicName());
        getView().onSuccess(topic.getCreatorAvatar());
        getView().showPhotoFrame(topic.getPhotoFrameImg());
        getView().showDate(topic.getCreateTime());
        getView().onFailure(topic.getCreatorName());
        getView().showSelfFlag(AccountManager.isCurrentUserIdString(topic.getTopicUid()));
        getView().showHitTimes(topic.getHitTimes());
        getView().showFavorState(topic.isTopicZan(), topic.getLikeCount());
        getView().showTags(topic.getCircleList());
        getView().showFavorUsers(topic.getTopicZanAvatar());
        // While the model is highlighted, which openComments sets, the content is not re-sent to
        // the view.
        if (!getModel().isHighlighted()) {
            getView().showContent(topic.getContentUrl());
        }
        // The honor flag is true for official accounts as well as for authors; the same rule is
        // used for the reward state below.
        getView().showHonor(topic.getHonor(), topic.getBadgeList(), topic.isOfficial() || topic.isAuthor());
        getView().showFlagState(topic.isAuthor(), topic.isOfficial());
        getView().showRewardState(topic.getLevel(), topic.isOfficial() || topic.isAuthor());
        getView().showLikeState(topic.isCardVip(), topic.getCardLevel(), AccountManager.isCurrentUserIdString(topic.getTopicUid()));
        // The author never sees a follow button on their own topic; for others it shows only while
        // relation status is 0.
        if (AccountManager.isCurrentUserIdString(topic.getTopicUid())) {
            getView().setFollowVisible(false);
        } else {
            getView().setFollowVisible(topic.getRelationStatus() == 0);
        }
    }

    @Override
    public void openComments() {
        // The highlight flag is set before scrolling, so a re-bind during the scroll does not push
        // the content again.
        getModel().setHighlighted(true);
        if (getHost() instanceof TopicDetailPresenter) {
            TopicDetailPresenter presenter = (TopicDetailPresenter) getHost();
            presenter.scrollToTargetComment();
        }
    }

    /**
     * 打开帖子详情
     */
    @Override
    public void openTopicDetail() {
        // The id is a string; a non-numeric id silently opens nothing instead of throwing from
        // parseInt.
        if (topic != null && NumberUtils.isNumber(topic.getId())) {
            getRouter().openTopic(Integer.parseInt(topic.getId()));
        }
    }

    /**
     * 打开用户主页
     */
    @Override
    public void openAuthor(String uid, String nickName) {
        if (topic == null) {
            return;
        }
        // A uid of "0" falls back to the topic's own creator uid, e.g. openAuthor("0", name) opens
        // the topic author's home.
        if ("0".equals(uid)) {
            uid = topic.getTopicUid();
        }
        getRouter().openHome(uid, nickName);
    }

    @Override
    public void followAuthor() {
        Analytics.trackEvent("circle_topic_focus");
        // The event is tracked and the login check runs before the topic check, so a logged-out
        // tap still goes to login even with no topic.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        if (topic == null) {
            return;
        }
        AppServices.getAccountService().getAttentionItem(topic.getTopicUid()).subscribe(new ErrorHandlingObserver<AttentionResult>() {
            @Override
            protected void onApiError(CodedException error) {
                // A server error whose message contains the already-followed text is handled as
                // success for the button, which is hidden; isUnbound guards against a view that
                // has gone.
                if (error.getMessage().contains("已关注") && !isUnbound()) {
                    getView().setFollowVisible(false);
                }
            }

            @Override
            public void onNext(AttentionResult result) {
                ToastHelper.show("关注成功~");
                EventBus2.post(new AttentionEntry(topic.getTopicUid(), result.getRelationStatus()));
                if (!isUnbound()) {
                    getView().setFollowVisible(false);
                }
                EventBus2.post(new AttentionEntry(topic.getTopicUid(), 1));
                // Setting relation status 1 on the model makes a later onNormalState keep the
                // follow button hidden.
                getModel().getTopic().setRelationStatus(1);
                if (getHost() instanceof TopicDetailPresenter) {
                    ((TopicDetailPresenter) getHost()).loadTopic();
                }
                // The level-up dialog is shown only for a non-null result, using its experience
                // promotion.
                if (result != null) {
                    LevelUpDialog.getInstance().show(result.getExpPromote(), 0);
                }
            }
        });
    }

    @Override
    public void openGradeIcon() {
        getRouter().openLevel();

        Analytics.trackEventWithValue("grade_icon", "param", "话题");

    }

    @Override
    public void editTopic() {
        // Official topics show the author dialog with their official description; every other
        // case, including a null topic, shows the plain dialog.
        if (topic != null && topic.isOfficial()) {
            getRouter().showAuthorDialogWith(true, topic.getOfficialDesc());
        } else {
            getRouter().showAuthorDialog();
        }
    }

    @Override
    public void openGradeHelp() {

        Analytics.trackEventWithValue("grade_icon", "param", "话题");
        getRouter().openLevel();

    }

    @Override
    public void openBadge(String indexStr) {
        if (NumberUtils.isNumber(indexStr)) {
            // Ignores non-numeric strings, empty badge lists and indexes at or past the list size;
            // e.g. "2" with two badges does nothing.
            if (!StringUtils2.isEmptyList(topic.getBadgeList())) {
                int index = Integer.parseInt(indexStr);
                if (index >= topic.getBadgeList().size()) {
                    return;
                }
                getRouter().showSmallBadge(topic.getBadgeList().get(index));
            }
        }
    }

    @Override
    public void openScheme(String scheme) {
        getRouter().openUrl(scheme);
    }


    @Override
    public void deleteTopic() {
        if (topic == null) {
            return;
        }
        Analytics.trackEvent("topic_del");

        // This record request is fired with no observer, so its outcome is not reported; the
        // removal below runs independently.
        AppServices.getCircleService().deleteTopicRecord(topic.getId()).subscribe();

        // The progress dialog is shown before the removal request so the error and success
        // callbacks always have one to dismiss.
        getRouter().showDoingDialog(DELETING_TAG);
        AppServices.getCircleService().removeTopic(topic.getId()).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException error) {
                super.onApiError(error);
                getRouter().dismissFragment(DELETING_TAG);
                ToastHelper.showMessage(error.getMessage());
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                getRouter().dismissFragment(DELETING_TAG);
                // On success the screen exits first, then the toast is shown and TopicDeleteEvent
                // carries the topic id to other listeners.
                getRouter().exit();
                ToastHelper.showStringRes(R.string.delete_done);
                TopicDeleteEvent.post(topic.getId());
            }
        });
    }

    @Override
    public void openCircle(int id) {
        Analytics.trackEvent("circle_topic_tag");
        getRouter().openCircleDetail(id);
    }

    @Override
    public void likeTopic() {
        // Liking is ignored while the model's divider flag is set.
        if (getModel().isShowDivider()) {
            return;
        }
        Analytics.trackEvent("circle_topic_like");
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        if (topic != null) {
            if (NumberUtils.isNumber(topic.getId())) {
                // The local favor state changes only after the server accepts the praise; an API
                // error just shows its message.
                AppServices.getCircleService().praiseTopic(Integer.parseInt(topic.getId())).subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    protected void onApiError(CodedException error) {
                        super.onApiError(error);
                        ToastHelper.showMessage(error.getMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        toggleFavor();
                    }
                });
            }
        }
    }

    /**
     * Flips the cached like flag and keeps count and avatar list consistent with it. Liking with
     * count 5 gives 6 and puts the current user first in the list; unliking with count 5 gives 4
     * and removes the first entry whose uid matches the user.
     */
    private void toggleFavor() {
        topic.setTopicZan(!topic.isTopicZan());
        if (!topic.isTopicZan()) {
            topic.setLikeCount(topic.getLikeCount() - 1);
            int index = -1;
            for (int i = 0; i < topic.getTopicZanAvatar().size(); i++) {
                // The account uid is turned into a string by appending an empty string, since
                // TopicZanUser stores uids as strings.
                if (topic.getTopicZanAvatar().get(i).getUid().equals(AccountManager.getInstance().getUserInfo().getUid() + "")) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                topic.getTopicZanAvatar().remove(index);
            }
        } else {
            topic.setLikeCount(topic.getLikeCount() + 1);
            topic.getTopicZanAvatar().add(0, new TopicZanUser(AccountManager.getInstance().getUserInfo().getUid() + "", AccountManager.getInstance().getUserInfo().getAvatar()));
        }
        // The updated topic is written back to the model so a later re-bind shows the new state.
        getModel().setTopic(topic);
        getView().showFavorState(topic.isTopicZan(), topic.getLikeCount());
        getView().showFavorUsers(topic.getTopicZanAvatar());
        ToastHelper.showStringRes(topic.isTopicZan() ? R.string.favor_done : R.string.disfavor_done);
        // Notifies other screens through the host that the topic's favor state changed.
        CommentUpdateEvent.postTopic(getHost(), topic);
    }

    @Override
    public boolean handleLink(String url) {
        // The id query parameter is read once up front; only the two share-link branches use it.
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("id");

        // Branches are tested in order by substring match, so the specific qz.staging.example
        // patterns must stay before its catch-all, or they would all open the circle list.
        if (url.contains("http://www.portal.example/calendar.html")) {
            getRouter().openUrl("lzj3000://calendar");
        } else if (url.contains("http://qz.staging.example/circleRank.html")) {
            getRouter().openCircleRank();
        } else if (url.contains("http://qz.staging.example/?m=circle&op=circle&ac=share&id=")) {
            if (NumberUtils.isNumber(id)) {
                int parseInt = Integer.parseInt(id);
                getRouter().openCircleDetail(parseInt);
            }
        } else if (url.contains("http://qz.staging.example/?m=topic&op=index&ac=share&id=")) {
            if (NumberUtils.isNumber(id)) {
                int parseInt = Integer.parseInt(id);
                getRouter().openTopic(parseInt);
            }
        } else if (url.contains("http://qz.staging.example/circle/")) {
            // The name from getFileName is cut at its first dot and the part before it must be
            // numeric to open a circle.
            String cid = FilePathUtils.getFileName(url);
            cid = cid.split("\\.")[0];
            if (NumberUtils.isNumber(cid)) {
                int parseInt = Integer.parseInt(cid);
                getRouter().openCircleDetail(parseInt);
            }
        } else if (url.contains("http://www.portal.example/news/")) {
            String cid = FilePathUtils.getFileName(url);
            cid = cid.split("\\.")[0];
            if (NumberUtils.isNumber(cid)) {
                int parseInt = Integer.parseInt(cid);
                getRouter().openNews(parseInt);
            }
        } else if (url.contains("http://www.portal.example/list/")) {
            // Strips the prefix and keeps the text before the next slash, e.g. ".../list/42/page"
            // yields "42".
            String cid = url.replace("http://www.portal.example/list/", "");
            String cids[] = cid.split("/");
            cid = cids[0];
            if (NumberUtils.isNumber(cid)) {
                int parseInt = Integer.parseInt(cid);
                getRouter().openList(parseInt);
            }
        } else if (url.contains("http://qz.staging.example/topic/")) {
            String cid = FilePathUtils.getFileName(url);
            cid = cid.split("\\.")[0];
            if (NumberUtils.isNumber(cid)) {
                int pid = Integer.parseInt(cid);
                getRouter().openTopic(pid);
            }
        } else if (url.contains("http://qz.staging.example/")) {
            UrlBuilder urlBuilder = new UrlBuilder("mycircles");
            urlBuilder.putInt("type", 1);
            getRouter().openUrl(urlBuilder.toString());
        } else if (url.contains("http://my.portal.example/author/")) {
            String cid = FilePathUtils.getFileName(url);
            cid = cid.split("\\.")[0];
            // Author ids only need to be non-empty, not numeric.
            if (!StringUtils2.isEmptyText(cid)) {
                getRouter().openAuthorHome(cid);
            }
        } else if (url.contains("http://www.portal.example/work/")) {
            String cid = FilePathUtils.getFileName(url);
            cid = cid.split("\\.")[0];
            if (NumberUtils.isNumber(cid)) {
                getRouter().openGameDetail(Integer.parseInt(cid));
            }
        } else if (url.contains("http://www.portal.example/rank/popularity/total/")) {
            getRouter().openCharts("R");
        } else {
            // Only unmatched URLs return false; a matched URL with a non-numeric id still returns
            // true without opening anything.
            return false;
        }


        return true;
    }

    @Override
    public void openGameHonor() {
        // Passes the cached topic's honor to the router.
        getRouter().showGameHonor(topic.getHonor());
    }

    @Override
    public void openUrl(String url) {
        getRouter().openUrl(url);
    }

    @Override
    public void openSearch(String keyword) {
        // Searches for the keyword with an empty second argument.
        getRouter().openSearchWithWord(keyword, "");
    }
}
