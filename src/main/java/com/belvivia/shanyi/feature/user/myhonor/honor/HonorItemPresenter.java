/*
 * Binds a HonorItem to its row view: onNormalState copies the honor's fields into the view, and
 * onHonorClick opens the game detail page through the router.
 */
package com.belvivia.shanyi.feature.user.myhonor.honor;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.route.PageView;

/**
 * 称号项
 */
public class HonorItemPresenter extends
        ItemPresenter<HonorItemContract.View2, HonorItem, PageView> implements HonorItemContract.Presenter {

    public HonorItemPresenter() {

    }

    @Override
    public void onHonorClick() {
        // An empty game id means there is no page to open, so the click is ignored; otherwise the
        // id must parse as an int.
        if (StringUtils2.isEmpty(getModel().getHonor().getGameId())) {
            return;
        }
        getRouter().openGameDetail(Integer.parseInt(getModel().getHonor().getGameId()));
    }

    @Override
    protected void onNormalState() {
        GameHonor honor = getModel().getHonor();
        if (honor != null) {
            getView().setName(honor.getGameName());
            getView().setRank(honor.getHonor(), honor.getLevel());
            // The level is marked last when the item's code equals the honor's level string.
            getView().setLevelInfo(honor.getTotal(), honor.getNextLevelContribution(), honor.getNextLevel(), getModel().getCode().equals(honor.getLevel()));
            getView().setProgress(getModel().getProgress());
            String totalString = honor.getTotal();
            // Numeric totals are reformatted with NumberUtils.formatNumber; any other string is
            // shown as received.
            if (NumberUtils.isNumeric(totalString)) {
                totalString = NumberUtils.formatNumber(Integer.parseInt(totalString));
            }
            getView().setContribution(totalString);
        }
    }

}
