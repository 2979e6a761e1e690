package com.belvivia.shanyi.feature.user.message;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.app.item.message.MessageCounter;
import com.belvivia.shanyi.feature.app.item.message.MessageDetail;
import com.belvivia.shanyi.feature.app.AppEvent;
import com.belvivia.shanyi.feature.app.IntHolder;
import com.belvivia.shanyi.feature.user.center.CenterState;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 我的消息管理
 */
public class MyMessagePresenter extends GroupPresenter<MyMessageContract.MyMessageView,
        MessageCountHolder, PageView> implements
        MyMessageContract.Presenter {

    @Override
    protected void onViewBound(boolean isRecreated, boolean isRetained,
                               boolean isRestored) {
        super.onViewBound(isRecreated, isRetained, isRestored);
        // 初始化页面参数
        getView().setTabTextSize(0);

        // 设置徽章数量
        MessageCounter messageCounts = CenterState.getMessageCounts();
        MessageDetail noticeCounts = CenterState.getPendingCounts();
        if (messageCounts != null) {
            getView().showCommentBadge(
                    messageCounts.getGameCommentCount() +
                    messageCounts.getCircleCommentCount());
            getView().showAtBadge(messageCounts.getAtTopicCount() +
                    messageCounts.getAtCommentCount());
            getView().showFavorBadge(messageCounts.getGameLikeCount() + messageCounts.getCircleLikeCount());
        }

        if (noticeCounts != null) {
            getView().showNoticeBadge(
                    noticeCounts.getExplainCount() +
                    noticeCounts.getAdminNoticeCount() +
                            noticeCounts.getForumActivityCount() +
                            noticeCounts.getGiftCodeCount() +
                            noticeCounts.getGameTestCount());
        }

        if (getModel().hasParams()) {
            // 消息类型
            String type = getParameters().getString("type");

            if (!StringUtils2.isEmpty(type)) {
                getView().selectMessageType(type);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:// 评论
                Analytics.trackEvent("my_news_commenttag");
                break;
            case 1:// @我的
                Analytics.trackEvent("my_news_attag");
                break;
            case 2:// 点赞
                Analytics.trackEvent("my_news_liketag");
                break;
            case 3:// 通知
                Analytics.trackEvent("my_news_notitag");
                break;
            default:
        }
    }

    public void onEvent(AppEvent event) {
        int value = event.getType();
        // 清零对应的计数，徽章显示同一页签下剩余的计数
        switch (value) {
            case 1:
                getModel().getMessageCounts().setGameCommentCount(0);
                getView().showCommentBadge(getModel().getMessageCounts().getCircleCommentCount());
                break;
            case 2:
                getModel().getMessageCounts().setGameLikeCount(0);
                getView().showFavorBadge(getModel().getMessageCounts().getCircleLikeCount());
                break;
            case 6:
                getModel().getMessageCounts().setCircleCommentCount(0);
                getView().showCommentBadge(getModel().getMessageCounts().getGameCommentCount());
                break;
            case 7:
                getModel().getMessageCounts().setCircleLikeCount(0);
                getView().showFavorBadge(getModel().getMessageCounts().getGameLikeCount());
                break;
            case 11:
                getModel().getMessageCounts().setAtCommentCount(0);
                getView().showAtBadge(getModel().getMessageCounts().getAtTopicCount());
                break;
            case 12:
                getModel().getMessageCounts().setAtTopicCount(0);
                getView().showAtBadge(getModel().getMessageCounts().getAtCommentCount());
                break;
            default:
                break;
        }
    }

    public void onEvent(IntHolder data) {
        int type = data.getValue();
        switch (type) {
            case 0: {
                // 管理员通知
                getModel().getNoticeCounts().setAdminNoticeCount(0);
                getView().showNoticeBadge(
                        getModel().getNoticeCounts().getExplainCount() +
                                getModel().getNoticeCounts().getForumActivityCount() +
                                getModel().getNoticeCounts().getGiftCodeCount() +
                                getModel().getNoticeCounts().getGameTestCount());
                break;
            }
            case 6: {
                // 解释
                getModel().getNoticeCounts().setExplainCount(0);
                getView().showNoticeBadge(
                        getModel().getNoticeCounts().getAdminNoticeCount() +
                                getModel().getNoticeCounts().getForumActivityCount() +
                                getModel().getNoticeCounts().getGiftCodeCount() +
                                getModel().getNoticeCounts().getGameTestCount());
                break;
            }
            case 8: {
                // 游戏分发
                getModel().getNoticeCounts().setGameTestCount(0);
                getView().showNoticeBadge(
                        getModel().getNoticeCounts().getExplainCount() +
                                getModel().getNoticeCounts().getAdminNoticeCount() +
                                getModel().getNoticeCounts().getForumActivityCount() +
                                getModel().getNoticeCounts().getGiftCodeCount());
                break;
            }
            case 5: {
                // 论坛活动
                getModel().getNoticeCounts().setForumActivityCount(0);
                getView().showNoticeBadge(
                        getModel().getNoticeCounts().getExplainCount() +
                        getModel().getNoticeCounts().getAdminNoticeCount() +
                                getModel().getNoticeCounts().getGiftCodeCount() +
                                getModel().getNoticeCounts().getGameTestCount());
                break;
            }
            case 10: {
                // 礼包兑换码
                getModel().getNoticeCounts().setGiftCodeCount(0);
                getView().showNoticeBadge(
                        getModel().getNoticeCounts().getExplainCount() +
                                getModel().getNoticeCounts().getAdminNoticeCount() +
                                getModel().getNoticeCounts().getForumActivityCount() +
                                getModel().getNoticeCounts().getGameTestCount());
                break;
            }
            default:
                break;
        }
    }

}
