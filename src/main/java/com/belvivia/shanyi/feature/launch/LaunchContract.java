/*
 * Splits launch between a view that shows dialogs and pages and a presenter; the view calls
 * enterApp once permissions are held and openPermissionSettings from the settings dialog.
 */
package com.belvivia.shanyi.feature.launch;

import com.belvivia.arch.core.Contracts;

public interface LaunchContract {

    interface LaunchView extends Contracts.View {

        void checkPermissions();

        void showGuide(boolean newInstall);

        void showEmulatorWarning();

        void showAd();

        void finishPage();

        void showSplash();
    }

    interface Presenter extends Contracts.Presenter {

        void enterApp();

        void openPermissionSettings();

    }

}
