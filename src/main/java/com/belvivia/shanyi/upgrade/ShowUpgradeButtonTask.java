/*
 * Runs on the UI thread after ApkCheckTask deleted an incomplete apk, turning the action text back
 * into the upgrade label and swapping its install listener for a ResumeDownloadClickListener.
 */
package com.belvivia.shanyi.upgrade;

import com.belvivia.shanyi.R;

class ShowUpgradeButtonTask implements Runnable {
    final com.belvivia.shanyi.upgrade.ApkCheckTask apkCheckTask;

    ShowUpgradeButtonTask(com.belvivia.shanyi.upgrade.ApkCheckTask apkCheckTask) {
        this.apkCheckTask = apkCheckTask;
    }

    @Override
    public void run() {
        com.belvivia.shanyi.upgrade.UpgradeController.actionText.setText(R.string.i_wanna_upgrade);
        com.belvivia.shanyi.upgrade.UpgradeController.actionText.setOnClickListener(new com.belvivia.shanyi.upgrade.ResumeDownloadClickListener(this));
    }
}
