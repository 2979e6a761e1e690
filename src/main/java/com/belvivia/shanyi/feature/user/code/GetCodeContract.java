/*
 * Contract between GetCodeActivity and GetCodePresenter: the view methods render loaded code info,
 * and the presenter methods handle the two tap actions.
 */
package com.belvivia.shanyi.feature.user.code;

import com.belvivia.arch.core.Contracts;

public interface GetCodeContract {

    interface GetCodeView extends Contracts.View{

        /**
         * The presenter passes true with an error message and false with a real code.
         */
        void showCode(String code, boolean isExpired);

        void setStep(int step);

        void updateCopyButton(String status);

        void showCoin(int coin);
    }

    interface Presenter extends Contracts.Presenter{
        void copyCode(String code);

        void openWebsite();
    }
}
