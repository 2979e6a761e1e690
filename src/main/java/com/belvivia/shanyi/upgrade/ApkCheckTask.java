/*
 * Runs on a background thread to check that an already downloaded apk is complete by comparing its
 * length with the Content-Length the download URL reports. On a mismatch it deletes the file and,
 * while the upgrade dialog shows, posts ShowUpgradeButtonTask to the top activity's UI thread to
 * turn install back into download.
 */
package com.belvivia.shanyi.upgrade;

import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * apk校验任务
 *
 */
class ApkCheckTask implements Runnable {
    final com.belvivia.shanyi.upgrade.UpgradeController upgradeController;

    final VersionInfo versionInfo;
    final File apkFile;

    ApkCheckTask(com.belvivia.shanyi.upgrade.UpgradeController upgradeController, VersionInfo versionInfo, File apkFile) {
        this.upgradeController = upgradeController;
        this.versionInfo = versionInfo;
        this.apkFile = apkFile;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(versionInfo.getDownloadUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Asks for the raw body so the reported length is the file's byte count, not a
            // compressed size.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            // A missing length reads as -1 and so also counts as a mismatch.
            if (connection.getContentLength() != apkFile.length()) {
                apkFile.delete();
                if (com.belvivia.shanyi.upgrade.UpgradeController.upgradeDialog != null && com.belvivia.shanyi.upgrade.UpgradeController.upgradeDialog.isShowing()) {
                    ActivityStack.getInstance().getTopPassiveActivity().runOnUiThread(new com.belvivia.shanyi.upgrade.ShowUpgradeButtonTask(this));
                }
            }
        } catch (Exception e) {
            // Any failure keeps the file and the install button as they are.
            return;
        }

    }
}
