/*
 * Drives one picture option row. In the normal state it shows the option's add button, name, image
 * and count. It turns a vote tap into a router vote dialog and a picture tap into a VoteIdEvent on
 * EventBus2, logging an analytics event for each.
 */
package com.belvivia.shanyi.feature.game.vote.item.picstyle;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.vote.VoteIdEvent;
import com.belvivia.shanyi.route.PageView;

/**
 * 图片选项逻辑处理。
 */
public class VotePicPresenter extends ItemPresenter<VotePicContract.VotePicView, VotePicItem, PageView>
        implements VotePicContract.Presenter {
    @Override
    public void onVote() {
        // The dialog receives the option id, the item's list position and the item-level selected
        // flag from VotePicItem.
        Analytics.trackEvent("action_vote_picvote");
        // 处理投票
        getRouter().showVoteDialog(getModel().getOption().getId(),
                getModel().getPosition(), getModel().isSelected());
    }

    @Override
    protected void onNormalState() {
        // Span 1 against the header's span 2 makes each picture option take one column.
        getModel().setSpanSize(1);
        // 显示投票按钮
        getView().showAddButton(!getModel().getOption().isSelected());
        // 显示投票名称
        getView().showName(getModel().getOption().getTitle());
        // 显示投票图片
        getView().showImage(getModel().getOption().getImageUrl());
        // 显示投票数量
        getView().showCount(getModel().getOption().getCount());
    }

    @Override
    public void onPictureClick() {
        // Posts the item's stored position, which stays -1 until setPosition has been called.
        Analytics.trackEvent("action_vote_picture");
        // 打开大图
        EventBus2.post(new VoteIdEvent(getModel().getPosition()));
    }
}
