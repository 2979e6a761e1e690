/*
 * Pairs the bar's single click callback with the view's single visibility switch.
 */
package com.belvivia.shanyi.feature.app.offline;

import com.belvivia.arch.core.Contracts;

public interface OfflineContract {

    interface Presenter extends Contracts.Presenter {

        void onBarClick();
    }

    interface OfflineView extends Contracts.View {

        void setVisible(boolean visible);
    }

}
