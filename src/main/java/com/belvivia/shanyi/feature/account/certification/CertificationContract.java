/*
 * Pairs a presenter that takes the submitted name and ID-card values plus close and skip actions
 * with a view that shows results, an action label and a mode.
 */
package com.belvivia.shanyi.feature.account.certification;

import com.belvivia.arch.app.PassiveContract;

public interface CertificationContract {

    interface Presenter extends PassiveContract.Presenter {
        void submitCertification(String nameStr, String cardIdStr);

        void onClose();

        void onSkip();
    }

    interface CertificationView extends PassiveContract.PassiveView {
        void showResult(String result);

        void setActionText(String text);

        void setMode(int mode);
    }

}
