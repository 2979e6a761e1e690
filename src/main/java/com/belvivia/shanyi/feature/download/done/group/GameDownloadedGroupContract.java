/*
 * Marker view and presenter interfaces for the downloaded group screen, adding nothing to the
 * generic group contracts.
 */
package com.belvivia.shanyi.feature.download.done.group;

import com.belvivia.arch.app.group.GroupContract;

public interface GameDownloadedGroupContract {

    interface View extends GroupContract.GroupView {

    }

    interface Presenter extends GroupContract.Presenter {
    }
}
