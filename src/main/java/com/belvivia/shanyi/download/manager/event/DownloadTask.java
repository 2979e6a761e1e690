/*
 * Describes one file download: its URL, target directory and file name, a task id, a name and a
 * listener. download hands the task to DownloadHelper. extract unpacks zip files on an io thread
 * and calls the listener's onSuccess on the main thread, and onError forwards failures to the
 * listener. Tasks with the same URL are equal, which is how PlayerDownloadManager.removeTask finds
 * the entry to drop.
 */
package com.belvivia.shanyi.download.manager.event;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.manager.callback.TaskListener;
import com.belvivia.shanyi.util.DownloadHelper;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.RichTextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;
import io.reactivex.schedulers.Schedulers;

public class DownloadTask {
    private String url;
    private String dir;
    private String fileName;
    private int taskId;
    private String name;
    private TaskListener listener;


    public DownloadTask() {

    }

    public DownloadTask(String url) {
        this.url = url;
    }

    /**
     * 下载文件
     */
    public void download() throws Error {
        // A null or empty URL does nothing, and the listener gets no callback.
        if (!RichTextUtils.isNullOrEmpty(url)) {
            try {
                DownloadHelper.download(this);
            } catch (Error e) {
                onError(new Exception());
            }
        }
    }


    /**
     * 解压文件
     */
    public void extract() {
        // A zip reports success once it is unpacked, and a failed unpacking as an error.
        if (GameResourceFiles.isZipFile(getUrl())) {
            // The unzip runs on an io thread and the result is delivered on the main thread, so
            // listener callbacks run on the UI thread.
            Observable.create(emitter -> {
                try {
                    // Unpacks dir/fileName into the task's own dir.
                    GameResourceFiles.unzipStream(getDir() + File.separator + getFileName(), getDir());
                    emitter.onNext("");
                } catch (Exception e) {
                    // 解压失败
                    emitter.onError(CodedException.withoutRetry(-999, e.getMessage()));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (listener != null) listener.onSuccess(this);
            }, throwable -> onError(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable)));
        } else if (listener != null) {
            listener.onSuccess(this);
        }
    }


    public void onError(Exception e) {
        if (listener != null)
            listener.onError(this, e);
        // The extra request runs only when child mode is allowed but not enabled, and its result
        // and errors are ignored.
        if (!Shanyi.getInstance().isChildModeEnabled() && Shanyi.getInstance().isChildModeAllowed()) {
            AppServices.getAppService().getUpdateTime().subscribe(result -> { }, throwable -> { });
        }
    }


    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * Matching URLs make two tasks equal, so List.remove drops the first queued task with that
     * URL.
     */
    @Override
    public boolean equals(Object o) {
        // 相同 url 视为同一任务
        if (o != null && ((DownloadTask) o).getUrl().equals(getUrl())) {
            return true;
        }
        return super.equals(o);
    }

    public TaskListener getListener() {
        return listener;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }


    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
