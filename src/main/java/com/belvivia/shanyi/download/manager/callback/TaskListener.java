/*
 * Base callbacks with empty bodies for DownloadTask outcomes; GiftTaskListener and
 * PackTaskListener override onSuccess and onError.
 */
package com.belvivia.shanyi.download.manager.callback;

import com.belvivia.shanyi.download.manager.event.DownloadTask;

public class TaskListener {
    public void onSuccess(DownloadTask task) {
    }

    public void onError(DownloadTask task, Throwable e) {
    }

    protected void onProgress(DownloadTask task, int progress, int total) {
    }
}
