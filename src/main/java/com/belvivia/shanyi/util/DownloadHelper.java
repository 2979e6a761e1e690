package com.belvivia.shanyi.util;

import com.belvivia.shanyi.download.manager.event.DownloadTask;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Downloads the single file of a {@link DownloadTask} (url into dir/fileName) with FileDownloader.
 * On completion the task's extract() runs (it unpacks a zip, then reports success, or its failure
 * through onError()); on failure its onError().
 */
public final class DownloadHelper {

    private DownloadHelper() {
    }

    public static void download(final DownloadTask task) {
        String path = task.getDir() + File.separator + task.getFileName();
        int id = FileDownloader.getImpl()
                .create(task.getUrl())
                .setPath(path)
                .setAutoRetryTimes(3)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask downloadTask) {
                        task.extract();
                    }

                    @Override
                    protected void error(BaseDownloadTask downloadTask, Throwable e) {
                        task.onError(e instanceof Exception ? (Exception) e : new Exception(e));
                    }
                })
                .start();
        task.setTaskId(id);
    }
}
