/*
 * Declares the calls between the ranking summary row and its presenter. The view shows the user
 * and the figures, and the presenter handles tab switches and avatar taps.
 */
package com.belvivia.shanyi.feature.user.account.rankinfo;

import com.belvivia.arch.app.collection.ItemContract;

public interface RankInfoItemContract {

    interface RankInfoView extends ItemContract.ItemView {

        void showUser(String url, String name);

        void showRankInfo(String date, int total, int type);

    }

    interface Presenter extends ItemContract.Presenter {

        void switchRankType(int type);

        void openUserPage();

    }

}
