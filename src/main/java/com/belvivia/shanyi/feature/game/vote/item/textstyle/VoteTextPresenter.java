/*
 * Binds a VoteTextItem to its row and replays the vote-increment animation when the item is
 * flagged as animating. A vote tap opens the vote dialog through the router.
 */
package com.belvivia.shanyi.feature.game.vote.item.textstyle;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.vote.GameVotePresenter;
import com.belvivia.shanyi.route.PageView;

/**
 * 游戏投票选项逻辑处理类
 *
 */
public class VoteTextPresenter extends ItemPresenter<VoteTextContract.VoteTextView, VoteTextItem, PageView>
        implements VoteTextContract.Presenter {

    @Override
    public void onVote() {
        Analytics.trackEvent("action_vote_list");
        // 处理投票
        getRouter().showVoteDialog(getModel().getOption().getId(),
                getModel().getPosition(), getModel().isAllowVote());
    }

    @Override
    protected void onNormalState() {
        // The increment plays only while the animating flag is set. After onAnimationEnd clears
        // it, a rebind does not replay the animation.
        if (getModel().isAnimating()) {
            // 显示+1的效果
            getView().showAddedVotes(getModel().getAddedVotes());
        }
        // 设置显示的button
        getView().showAddButton(!getModel().isVoted());
        // 显示投票名称
        getView().showName(getModel().getOption().getTitle());
        // 更新进度条
        int progress = getModel().getTotalVotes() == 0 ? 0 : getModel()
                .getOption().getCount() * 100 / getModel().getTotalVotes();
        // The percentage uses integer division: 7 of 30 votes gives 7 * 100 / 30 = 23, and a total
        // of zero gives 0.
        getView().showVoteCount(getModel().getOption().getCount(), progress);

    }

    /**
     * 当 "+1"动画结束。
     */
    @Override
    public void onAnimationEnd() {
        // Resetting both fields first keeps the next bind from replaying the increment. Only a
        // GameVotePresenter host is asked to clear its selection.
        getModel().setAnimating(false);
        getModel().setAddedVotes(0);
        if (getHost() instanceof GameVotePresenter) {
            ((GameVotePresenter) getHost()).clearSelection();
        }
    }

}
