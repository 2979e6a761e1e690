/*
 * Binds a VoteDetailItem to its header view in the normal state. It makes the header span two
 * columns and pushes the title, end time and detail to the view in that order.
 */
package com.belvivia.shanyi.feature.game.vote.head;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.route.PageView;

/**
 * 游戏投票首页，该类处理数据
 *
 */
public class VoteDetailItemPresenter extends ItemPresenter<VoteDetailItemContract.VoteDetailView, VoteDetailItem,PageView>
        implements VoteDetailItemContract.Presenter {

    @Override
    protected void onNormalState() {
        // Picture options use span 1, and their images are sized to half the display width, so
        // span 2 lets the header fill a whole row above them.
        getModel().setSpanSize(2);
        getView().showTitle(getModel().getTitle());
        getView().showEndTime(getModel().getEndTime());
        getView().showDetail(getModel().getDetail());
    }
}
