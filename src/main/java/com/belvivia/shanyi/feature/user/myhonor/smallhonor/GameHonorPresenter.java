/*
 * Feeds one game honor to its dialog: onRender takes the honor from the page parameters.
 * onViewBound then passes its game name, current-level contribution, honor and level to the view.
 */
package com.belvivia.shanyi.feature.user.myhonor.smallhonor;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.route.PageView;

public class GameHonorPresenter extends AbstractPresenter<GameHonorContract.GameHonorView, Model, PageView>
        implements GameHonorContract.Presenter {

    private GameHonor honor;

    @Override
    protected void onRender() {
        super.onRender();
        if (getModel().hasParams()) {
            // The honor is read only from page parameters under ShareExtras.shareContentKey.
            honor = (GameHonor) getParameters().getObject(ShareExtras.shareContentKey);
        }
    }

    @Override
    protected void onViewBound(boolean created, boolean start, boolean resume) {
        super.onViewBound(created, start, resume);
        // When onRender stored no honor, the view receives nothing.
        if (honor != null) {
            getView().showHonorDetail(honor.getGameName(), honor.getCurrentLevelContribution());
            getView().showRank(honor.getHonor(), honor.getLevel());
        }
    }
}
