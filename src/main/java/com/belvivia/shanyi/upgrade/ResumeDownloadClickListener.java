/*
 * Click handler that ShowUpgradeButtonTask sets on the action text once a stored apk failed its
 * size check; a click restarts the download of that version through the task's controller.
 */
package com.belvivia.shanyi.upgrade;

import android.view.View;

class ResumeDownloadClickListener implements View.OnClickListener {
    final com.belvivia.shanyi.upgrade.ShowUpgradeButtonTask showUpgradeButtonTask;

    ResumeDownloadClickListener(com.belvivia.shanyi.upgrade.ShowUpgradeButtonTask showUpgradeButtonTask) {
        this.showUpgradeButtonTask = showUpgradeButtonTask;
    }

    @Override
    public void onClick(View v) {
        com.belvivia.shanyi.upgrade.ApkCheckTask apkCheckTask = showUpgradeButtonTask.apkCheckTask;
        apkCheckTask.upgradeController.startDownload(apkCheckTask.versionInfo);
    }
}
