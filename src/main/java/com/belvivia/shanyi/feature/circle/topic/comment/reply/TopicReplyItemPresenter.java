package com.belvivia.shanyi.feature.circle.topic.comment.reply;

import android.text.SpannableStringBuilder;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.arch.widget.text.NicknameClickListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.circle.topic.comment.TopicCommentReply;
import com.belvivia.shanyi.feature.circle.topic.comment.item.TopicCommentItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.RichTextUtils;

/**
 * 话题回复项Presenter
 *
 */
public class TopicReplyItemPresenter extends ItemPresenter<
        TopicReplyItemContract.TopicReplyView,
        TopicReplyItem, PageView> implements
        TopicReplyItemContract.Presenter,
        ClickableTextListener, NicknameClickListener {


    /**
     * Handles keyword spans in the reply text built by RichTextUtils.
     */
    @Override
    public void onKeywordClick(String keyword) {
        getRouter().openKeyword(keyword);
    }

    @Override
    public void openUserProfile(String id, String account) {
        // An empty id means the click came from the avatar or nickname, not a span, so open the
        // reply author's own home.
        if (StringUtils2.isEmpty(id)) {
            getRouter().openUserHome(getModel().getComment().getUserId());
        } else {
            getRouter().openUserProfile(id, account);
        }
    }

    @Override
    protected void onNormalState() {
        TopicCommentReply reply = getModel().getComment();
        getView().onSuccess(reply.getAvatar());
        getView().setAvatarFrame(reply.getAvatarFrame());
        getView().setTime(reply.getTime());
        // onFailure measures the nickname. It must run before setLevel, which reads the result to
        // pad the level view.
        getView().onFailure(reply.getNickname());
        getView().setFirstFloorVisible(reply.isFirstFloor());
        boolean atMe = false;
        // atMe is true only when the reply has a target uid and it equals the current uid. A
        // missing target is never "at me".
        if (!StringUtils2.isEmpty(reply.getTargetUid())) {
            atMe = reply.getTargetUid().equals(reply.getCurrentUid());
        }
        SpannableStringBuilder text = RichTextUtils.buildReplyText(reply.getContent(), reply.getReplyNickname(),
                false, atMe, reply.getMentions(), this, this);
        getView().setContent(text);
        // Badges and level are hidden for official and author replies.
        getView().setBadges(reply.getBadges(), reply.isOfficial() || reply.isAuthor());
        getView().setAvatarFlags(reply.isAuthor(), reply.isOfficial());
        getView().setLevel(reply.getLevel(), reply.isOfficial() || reply.isAuthor());
        getView().setDeleteVisible(AccountManager.getInstance().getUserInfo().isAdmin());
        getView().setVipStyle(reply.isVip(), reply.getVipLevel());
        getView().setGoodStatus(reply.isLiked(), reply.getLikeCount());
    }


    @Override
    public void onVipCardClick() {
        getRouter().openVipPage();
        Analytics.trackEventWithValue("grade_icon", "param", "话题");
    }

    @Override
    public void onAvatarClick() {
        // Official accounts go to their official page. Everyone else goes to the avatar frame
        // page, not to a profile.
        if (getModel().getComment().isOfficial()) {
            getRouter().openOfficialPage(true, getModel().getComment().getOfficialId());
        } else {
            getRouter().openAvatarFramePage();
        }
    }

    @Override
    public void onLevelClick() {
        getRouter().openLevelPage();
    }

    /**
     * 徽章点击处理
     *
     * @param index 第几个
     */
    @Override
    public void onBadgeClick(String index) {
        // Ignore indices that are not numeric and replies without badges. Out-of-range indices
        // return at the next check.
        if (NumberUtils.isNumeric(index) && !StringUtils2.isEmptyList(getModel().getComment().getBadges())) {
            int i = Integer.parseInt(index);
            if (i >= getModel().getComment().getBadges().size()) {
                return;
            }
            getRouter().openBadgeDetail(getModel().getComment().getBadges().get(i));
        }
    }

    /**
     * 删除回复
     */
    @Override
    public void deleteReply() {
        TopicCommentReply reply = getModel().getComment();
        TopicCommentItemPresenter.deleteReply(reply.getCommentId(), reply.getReplyId(), this);
    }

    @Override
    public void onItemClick(int pos) {
        // 统计
        Analytics.trackEventObject(getModel().getTrackEvent());
        if (getModel().isSelected()) {
            return;
        }
        // Order matters: login first, then own reply, then mute. A muted user can still open the
        // dialog on their own reply.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().openLogin();
        } else {
            TopicCommentReply reply = getModel().getComment();
            // 点中自己，显示弹窗即可
            if (AccountManager.isCurrentUserIdString(reply.getUserId())) {
                getView().showReportDialog();
                return;
            }
            // 不可回复时提示
            if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUserInfo()
                    .isMuted()) {
                ToastHelper.showMessage(
                        ResourceHelper.getFormattedString(R.string.topic_comment_failed_tip,
                                AccountManager.getInstance().getUserInfo().getMuteEndTime()));
                return;
            }
            // The item is shown before the input opens. The comment id and reply id must be
            // decimal int strings, or parseInt throws.
            showItemAt(pos);
            getRouter().openReplyInput(Integer.parseInt(reply.getCommentId()), Integer.parseInt(reply.getReplyId()),
                    reply.getNickname(), reply.getUserId(), reply.getReplyTarget());
        }
    }

    @Override
    public void onLikeClick() {
        // 统计
        Analytics.trackEvent("circle_topic_comment_reply_list_like");
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().openLogin();
            return;
        } else if (getModel().isSelected()) {
            return;
        }
        // 点赞接口
        AppServices.getCircleService().likeTopicReply(Integer.parseInt(getModel().getComment().getReplyId()))
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // 点赞成功
                        getModel().getComment().setLiked(!getModel().getComment().isLiked());

                        // The count moves one step with the new state. For example, "12" becomes
                        // "13" after liking. A non-numeric count is kept unchanged.
                        try {
                            int count = Integer.parseInt(getModel().getComment().getLikeCount());
                            if (getModel().getComment().isLiked()) {
                                ++count;
                            } else {
                                --count;
                            }
                            getModel().getComment().setLikeCount("" + count);
                        } catch (Exception e) {
                            // 点赞数不是数字时保持原值
                        }

                        getView().setGoodStatus(getModel().getComment().isLiked(),
                                getModel().getComment().getLikeCount());
                        // 提示用户
                        ToastHelper.showResId(getModel().getComment().isLiked() ? R.string.favor_done :
                                R.string.disfavor_done);
                    }
                });
    }

    @Override
    public void onNicknameClick(String id, String account) {
        // Span nickname clicks carry an id, so they open that user's profile, not the reply
        // author's home.
        openUserProfile(id,account);

    }

    /**
     * 跳转到回复详情
     */
    @Override
    public void openReplyDetail() {
        // Uses the reply's detail id, which is separate from its reply id.
        getRouter().showReplyDetail(getModel().getComment().getDetailId());
    }
}
