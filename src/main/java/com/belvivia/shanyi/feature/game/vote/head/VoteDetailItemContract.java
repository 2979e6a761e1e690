/*
 * Pairs the header view, which shows an end time, a title and a detail string, with a presenter
 * contract that adds nothing to the base item presenter.
 */
package com.belvivia.shanyi.feature.game.vote.head;

import com.belvivia.arch.app.collection.ItemContract;

/**
 * 游戏投票首页契约类
 *
 */
public interface VoteDetailItemContract {
    interface VoteDetailView extends ItemContract.ItemView {
        void showEndTime(String str);
        void showTitle(String stTitle);
        void showDetail(String str);
    }

    interface Presenter extends ItemContract.Presenter {

    }

}
