/*
 * Contract for the weekly contribution page: a collection view that also shows the game name,
 * weekly rank and contribution, and a presenter that handles the gift button.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.rank;

import com.belvivia.arch.app.collection.CollectionContract;

public interface GameContributionContract {

    interface  View2 extends CollectionContract.View2{

        void showWeekContribution(int weekContribution);

        void showWeekRank(int rank);

        void showGameName(String gameName);
    }

    interface Presenter extends CollectionContract.Presenter{

        void onGiftClick();
    }
}
