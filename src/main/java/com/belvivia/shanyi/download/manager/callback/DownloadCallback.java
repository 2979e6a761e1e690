/*
 * No-op hooks for download start, failure, progress, speed, cancel and end; a subclass overrides
 * only the events it handles.
 */
package com.belvivia.shanyi.download.manager.callback;

import com.belvivia.arch.callback.CodedException;

public class DownloadCallback {

    public void onStart() {
    }

    public void onFailed(CodedException e,long totalBytes) {
    }

    public void onUpdate(long progress,int totalBytes) {
    }

    public void onSpeed(long bytesPerSecond) {
    }

    public void onCancel() {
    }

    public void onEnd() {

    }
}
