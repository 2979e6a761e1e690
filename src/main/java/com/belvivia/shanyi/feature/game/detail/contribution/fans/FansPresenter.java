/*
 * Presenter for one fan ranking row. In the normal state it pushes the badges into the view, then
 * either the FanUser or, failing that, the RankItem, along with the matching VIP state. Taps on
 * the grade icon, a badge or the row are turned into router calls and analytics.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.fans;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.chart.rich.RichRankPresenter;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.route.PageView;

/**
 * 排行专用的贡献值列表项Presenter
 */
public class FansPresenter extends ItemPresenter<FansContract.View2, FansItem, PageView> implements FansContract.Presenter {

    @Override
    protected void onNormalState() {
        getView().showBadges(getModel().getBadges());
        if (getModel().getFanUser() != null) {
            getView().showContributionItem(getModel().getFanUser());
            getView().setVipState(getModel().getFanUser().isCardVip(), getModel().getFanUser().getCardLevel());
        } else {
            getView().showChartRankItem(getModel().getRankItem());
            getView().setVipState(getModel().getRankItem().isCardVip(), getModel().getRankItem().getCardLevel());
        }
    }

    @Override
    public void onGradeIconClick() {
        getRouter().openLevel();
        Analytics.trackEventWithValue("grade_icon", "param", "其他");
    }

    @Override
    public void onBadgeClick(String id) {
        // The id is used as the badge's position in the model's list. With three badges, id "2"
        // shows the third one, while "3" or any non-numeric id is ignored.
        if (!NumberUtils.isNumber(id) || StringUtils2.isEmpty(getModel().getBadges())) {
            return;
        }
        int kk = Integer.parseInt(id);
        if (kk >= getModel().getBadges().size()) {
            return;
        }
        getRouter().showBigBadge(getModel().getBadges().get(Integer.parseInt(id)));
    }

    @Override
    public void onItemClick(int position) {
        String uid;
        if (getModel().getFanUser() != null) {
            uid = getModel().getFanUser().getUserId();
        } else {
            uid = getModel().getRankItem().getUid();
        }
        // Opening the author page needs a non-empty uid, but the host tracking below runs either
        // way.
        if (uid != null && uid.length() > 0) {
            getRouter().openAuthorHome(uid);
        }
        if (getHost() instanceof RichRankPresenter) {
            ((RichRankPresenter) getHost()).trackRankView();
        }
    }


}
