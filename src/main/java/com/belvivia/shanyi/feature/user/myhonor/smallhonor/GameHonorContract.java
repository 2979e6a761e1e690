/*
 * Pairs a game-honor presenter that declares no actions with a view showing a rank, a game name
 * and a contribution.
 */
package com.belvivia.shanyi.feature.user.myhonor.smallhonor;

import com.belvivia.arch.core.Contracts;

public interface GameHonorContract {
    interface Presenter extends Contracts.Presenter {

    }

    interface GameHonorView extends Contracts.View {
        void showRank(String honor, String level);

        void showHonorDetail(String gameName, String contribution);
    }

}
