/*
 * Declares an empty presenter contract and a view that only displays a progress message.
 */
package com.belvivia.shanyi.feature.app.doing;

import com.belvivia.arch.core.Contracts;

/**
 * <p>
 * 进行中提示框
 * </p>
 */
public interface DoingContract {

    interface Presenter extends Contracts.Presenter {
    }

    interface DoingView extends Contracts.View {

        void showMessage(String message);
    }

}
