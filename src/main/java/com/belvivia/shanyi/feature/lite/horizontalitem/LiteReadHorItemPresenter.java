/*
 * Presenter for a horizontal lite game row, driven by LiteReadHorModel. A bind pushes the game,
 * checked state, image margin and checkbox visibility to the view.
 */
package com.belvivia.shanyi.feature.lite.horizontalitem;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.route.PageView;

public class LiteReadHorItemPresenter extends ItemPresenter<LiteReadHorItemContract.ItemView, LiteReadHorModel, PageView>
        implements LiteReadHorItemContract.Presenter {

    @Override
    protected void onNormalState() {
        LiteGame game = getModel().getGame();
        getView().bindGame(game);
        getView().setChecked(getModel().isChecked());
        getView().setImageLeftMargin(getModel().getLeftMargin());
        getView().setCheckLayoutVisible(getModel().isCheckable());
    }

    @Override
    public void onCheckChanged(boolean checked) {
        getModel().setChecked(checked);
    }

    @Override
    public void onItemClick(int position) {
        // If the model has a primary analytics object, it is tracked first. A checkable row only
        // flips the checkbox; the model then changes through the checkbox listener calling
        // onCheckChanged. A row in record mode opens the game's play URL; any other row opens the
        // detail page by game id.
        if (getModel().getPrimary() != null) {
            Analytics.trackEventObject(getModel().getPrimary());
        }
        if (getModel().isCheckable()) {
            getView().setChecked(!getModel().isChecked());
        } else {
            if (getModel().isRecordMode()) {// 阅读记录中，点击进入阅读页面
                getRouter().playLiteGame(getModel().getGame().getPlayUrl());
            } else {
                getRouter().openLiteGameDetail(getModel().getGame().getGameId());
            }
        }
    }
}
