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

/**
 * 我的消息（评论信息，点赞信息，通知信息）
 */
public class MyMessageFragment extends GroupDialogFragment<MyMessageContract.Presenter> implements
        MyMessageContract
                .MyMessageView {
    private q.rorbin.badgeview.a commentBadge;
    private q.rorbin.badgeview.a atBadge;
    private q.rorbin.badgeview.a favorBadge;
    private q.rorbin.badgeview.a noticeBadge;

    public MyMessageFragment() {
        setScrollPosition(DimenUtils.getScreenWidth() / 8 - DimenUtils.dp2px(30));
        getAppConfig().setTitle(R.string.my_message);
        getAppConfig().setLayout(R.layout.app_activity_my_message);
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
    public void showCommentBadge(int badge) {
        View customView = getTabLayout().getTabAt(0)
                .getCustomView();
        if (commentBadge == null) {
            commentBadge = new q.rorbin.badgeview
                    .QBadgeView(getContext()).i(customView);
            commentBadge.q(false);
            commentBadge.f(8388661);
            commentBadge.n(Color.parseColor("#f46060"));
            commentBadge.d(Color.WHITE, 1, true);
            commentBadge.p(0, 0, true);
            commentBadge.u(4, true);
        }
        updateBadge(commentBadge, badge);
    }

    // 有未读时显示小红点，否则隐藏
    private void updateBadge(q.rorbin.badgeview.a badge, int num) {
        int countOrDot = num > 0 ? -1
                : 0;
        badge.l(countOrDot);
    }

    @Override
    public void showAtBadge(int badge) {
        View customView = getTabLayout().getTabAt(1).getCustomView();
        if (atBadge == null) {
            atBadge = new QBadgeView(getContext()).i(customView);
            atBadge.q(false);
            atBadge.f(8388661);
            atBadge.n(Color.parseColor("#f46060"));
            atBadge.d(Color.WHITE, 1, true);
            atBadge.p(0, 0, true);
            atBadge.u(4, true);
        }
        updateBadge(atBadge, badge);
    }

    @Override
    public void showFavorBadge(int badge) {
        View customView = getTabLayout().getTabAt(2).getCustomView();
        if (favorBadge == null) {
            favorBadge = new QBadgeView(getContext()).i(customView);
            favorBadge.q(false);
            favorBadge.f(8388661);
            favorBadge.n(Color.parseColor("#f46060"));
            favorBadge.d(Color.WHITE, 1, true);
            favorBadge.p(0, 0, true);
            favorBadge.u(4, true);
        }
        updateBadge(favorBadge, badge);
    }

    @Override
    public void showNoticeBadge(int badge) {
        View customView = getTabLayout().getTabAt(3).getCustomView();
        if (noticeBadge == null) {
            noticeBadge = new QBadgeView(getContext()).i(customView);
            noticeBadge.q(false);
            noticeBadge.f(8388661);
            noticeBadge.n(Color.parseColor("#f46060"));
            noticeBadge.d(Color.WHITE, 1, true);
            noticeBadge.p(0, 0, true);
            noticeBadge.u(4, true);
        }
        updateBadge(noticeBadge, badge);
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
