/*
 * Declares the calls between a sign-in ranking row and its presenter. The presenter adds nothing
 * beyond the base item contract.
 */
package com.belvivia.shanyi.feature.user.account.rank;

import com.belvivia.arch.app.collection.ItemContract;

public interface SignInRankItemContract {
    interface SignInRankView extends ItemContract.ItemView {
        void showUser(String url, String name);

        void showRank(int rank);

        void showTotal(int total);
    }

    interface Presenter extends ItemContract.Presenter {

    }

}
