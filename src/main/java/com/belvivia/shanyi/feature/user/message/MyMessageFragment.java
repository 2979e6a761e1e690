package com.belvivia.shanyi.feature.user.message;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.belvivia.arch.app.group.GroupDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.message.MessageCounter;
import com.belvivia.shanyi.feature.app.item.message.MessageDetail;
import com.belvivia.shanyi.feature.user.center.CenterState;
import com.belvivia.shanyi.feature.user.message.notice.MsgNoticePage;
import com.belvivia.shanyi.feature.user.message.page.MessagePageFragment;
import com.belvivia.shanyi.feature.user.message.page.MessagePageItem;

import q.rorbin.badgeview.QBadgeView;
import q.rorbin.badgeview.Badge;

/**
 * 我的消息（评论信息，点赞信息，通知信息）
 */
public class MyMessageFragment extends GroupDialogFragment<MyMessageContract.Presenter> implements
        MyMessageContract
                .MyMessageView {
    private Badge commentBadge;
    private Badge atBadge;
    private Badge favorBadge;
    private Badge noticeBadge;

    public MyMessageFragment() {
        setScrollPosition(DimenUtils.getScreenWidth() / 8 - DimenUtils.dp2px(30));
        getAppConfig().setTitleRes(R.string.my_message);
        getAppConfig().setLayoutId(R.layout.app_activity_my_message);
        setPagerId(R.id.pager_1);
    }

    @Override
    protected void initItems() {
        MessageCounter messageCounts = CenterState.getMessageCounts();
        MessageDetail noticeCounts = CenterState.getPendingCounts();

        addItem(new MessagePageItem(R.string.message_title_comment, messageCounts));
        addItem(new MessagePageItem(R.string.message_title_at, messageCounts));
        addItem(new MessagePageItem(R.string.message_title_favor, messageCounts));
        addItem(new MsgNoticePage(noticeCounts));
    }

    @Override
    public void showCommentBadge(int count) {
        View customView = getTabLayout().getTabAt(0)
                .getCustomView();
        if (commentBadge == null) {
            commentBadge = new q.rorbin.badgeview
                    .QBadgeView(getContext()).bindTarget(customView);
            commentBadge.setShowShadow(false);
            commentBadge.setBadgeGravity(8388661);
            commentBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            commentBadge.stroke(Color.WHITE, 1, true);
            commentBadge.setGravityOffset(0, 0, true);
            commentBadge.setBadgePadding(4, true);
        }
        updateBadge(commentBadge, count);
    }

    // 有未读时显示小红点，否则隐藏
    private void updateBadge(Badge badge, int num) {
        int countOrDot = num > 0 ? -1
                : 0;
        badge.setBadgeNumber(countOrDot);
    }

    @Override
    public void showAtBadge(int count) {
        View customView = getTabLayout().getTabAt(1).getCustomView();
        if (atBadge == null) {
            atBadge = new QBadgeView(getContext()).bindTarget(customView);
            atBadge.setShowShadow(false);
            atBadge.setBadgeGravity(8388661);
            atBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            atBadge.stroke(Color.WHITE, 1, true);
            atBadge.setGravityOffset(0, 0, true);
            atBadge.setBadgePadding(4, true);
        }
        updateBadge(atBadge, count);
    }

    @Override
    public void showFavorBadge(int count) {
        View customView = getTabLayout().getTabAt(2).getCustomView();
        if (favorBadge == null) {
            favorBadge = new QBadgeView(getContext()).bindTarget(customView);
            favorBadge.setShowShadow(false);
            favorBadge.setBadgeGravity(8388661);
            favorBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            favorBadge.stroke(Color.WHITE, 1, true);
            favorBadge.setGravityOffset(0, 0, true);
            favorBadge.setBadgePadding(4, true);
        }
        updateBadge(favorBadge, count);
    }

    @Override
    public void showNoticeBadge(int count) {
        View customView = getTabLayout().getTabAt(3).getCustomView();
        if (noticeBadge == null) {
            noticeBadge = new QBadgeView(getContext()).bindTarget(customView);
            noticeBadge.setShowShadow(false);
            noticeBadge.setBadgeGravity(8388661);
            noticeBadge.setBadgeBackgroundColor(Color.parseColor("#f46060"));
            noticeBadge.stroke(Color.WHITE, 1, true);
            noticeBadge.setGravityOffset(0, 0, true);
            noticeBadge.setBadgePadding(4, true);
        }
        updateBadge(noticeBadge, count);
    }

    @Override
    public void selectMessageType(final String messageType) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int type = 0;
                int tag = 0;
                if ("gameComment".equals(messageType)) {
                    return;
                } else if ("circleComment".equals(messageType)) {
                    type = 0;
                    tag = 1;
                } else if ("atTopic".equals(messageType)) {
                    type = 1;
                    tag = 0;
                } else if ("atComment".equals(messageType)) {
                    type = 1;
                    tag = 1;
                } else if ("gameLike".equals(messageType)) {
                    type = 2;
                    tag = 0;
                } else if ("circleLike".equals(messageType)) {
                    type = 2;
                    tag = 1;
                }
                selectPage(type);
                MessagePageFragment tmp = (MessagePageFragment)
                        getFragment(type);
                tmp.selectPage(tag);
            }
        }, 100);
    }


}
