/*
 * Drives one view-more row. It renders a label from the model. On click it either opens the
 * model's title as a route or asks the hosting presenter to refresh or switch to comments,
 * depending on the host's class and the model's flags.
 */
package com.belvivia.shanyi.feature.app.item.viewmore;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.comment.CommentPosition;
import com.belvivia.shanyi.feature.game.detail.comment.GameCommentPresenter;
import com.belvivia.shanyi.feature.game.detail.fragment.GameDetailInfoPresenter;
import com.belvivia.shanyi.feature.lite.detail.LiteGameDetailPresenter;
import com.belvivia.shanyi.route.PageView;

public class ViewMoreItemPresenter extends ItemPresenter<ViewMoreItemContract.ViewMoreView, ViewMoreModel, PageView> implements
        ViewMoreItemContract.Presenter {


    @Override
    protected void onNormalState() {
        // The model's index is passed as the format resource and extra as its single argument, and
        // ViewMoreViewHolder formats them into the label.
        getView().showText(getModel().getIndex(), getModel().getExtraAlt());
    }

    @Override
    public void onItemClick(int row) {
        ViewMoreModel model = getModel();
        Analytics.trackEventObject(model.getPrimary());
        // A title with no badge always navigates straight away. A badge, even alongside a title,
        // sends the click through the host checks below.
        if (StringUtils2.hasText(model.getTitle()) && !StringUtils2.hasText(model.getBadge())) {
            // createWithTitle keeps the row's route in its title
            getRouter().openUrl(model.getTitle());
        } else {
            // Host checks run in order, so a lite detail host refreshes whatever the special and
            // button flags say, while the other two hosts act only when their flag is set.
            if (getHost() instanceof LiteGameDetailPresenter) {
                ((LiteGameDetailPresenter) getHost()).onRefresh();
            } else if (getHost() instanceof GameDetailInfoPresenter && model.isSpecial()) {
                ((GameDetailInfoPresenter) getHost()).refreshDetail();
            } else if (getHost() instanceof GameCommentPresenter && model.isShowButton()) {
                ((GameCommentPresenter) getHost()).setCommentType(1);
                EventBus2.post(new CommentPosition(1));
            } else {
                getRouter().openUrl(getModel().getTitle());
            }
        }

    }
}
