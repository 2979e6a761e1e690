/*
 * Declares a user homepage list whose view also shows a follow button label, a signature and an
 * upgrade indicator driven by scrolling.
 */
package com.belvivia.shanyi.feature.homepage;

import com.belvivia.arch.app.collection.CollectionContract;

public interface HomepageContract {

    interface Presenter extends CollectionContract.Presenter {
        void onAttentionClick();
    }

    interface View2 extends CollectionContract.View2 {
        void setUpgradeVisible(boolean b);

        void setAttentionText(String text);

        void setSignature(String signature);
    }
}
