/*
 * Receives FileDownloader callbacks for the files of one resource and turns them into
 * DownloadManager2 reports. start or restore sets the resource id and expected file count.
 * Completed files are MD5-checked for the player game id, zips are extracted on an io thread, and
 * finishIfDone reports completion or abort once every file is counted and no extraction runs. A
 * failing path is restarted through startTask unless savedTasks already holds it, in which case
 * the failure is reported. The state field is shared by all callbacks to hold back repeated
 * reports.
 */
package com.belvivia.shanyi.download.manager.callback;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.NetworkType;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.manager.event.DownloadTask;
import com.belvivia.shanyi.download.manager.event.PlayerStateEvent;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.RichTextUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ResourceDownloadListener extends FileDownloadSampleListener {

    private int resourceId;
    private int totalCount;
    private int completedCount;
    private long downloadedBytes;
    private int state;
    /**
     * Counts consecutive progress callbacks with zero speed.
     */
    private int retryCount;
    private boolean unpacking;
    /**
     * Number of running extractions; unpacking mirrors unpackingCount > 0.
     */
    private int unpackingCount;
    private boolean unzipFailed;
    /**
     * When false, DownloadManager2 calls are skipped except onDownloadAborted in finishIfDone; the
     * PlayerStateEvent in verifyFile is still posted.
     */
    private boolean reportEnabled = true;
    private List<DownloadTask> savedTasks = new ArrayList<>();

    /**
     * Skips empty messages and those with the too-large text, and keeps at most 50 characters,
     * prefixed with time, IP address and DNS server.
     */
    private void logError(String url, String msg) {
        if (!RichTextUtils.isNullOrEmpty(msg) && !msg.contains("The file is too large")) {
            if (msg.length() > 50) {
                msg = msg.substring(0, 50);
            }
            GameResourceFiles.logDownloadError(TimeUtils.formatDateWithPattern(0, DateFormats.defaultPattern()) + " " + NetworkUtils.getIpAddress2() + " " + NetworkUtils.getDnsServer() + "， " + msg + ":" + url);
        }
    }

    /**
     * Creates a new FileDownloader task for the same URL, path and MD5 tag, tagged with the
     * resource id and forced to re-download with this listener. autoRetry chooses 100 progress
     * callbacks or none. The entry saved afterwards marks the path as already retried.
     */
    private void startTask(BaseDownloadTask task, boolean autoRetry) {
        String dir = task.getPath();
        BaseDownloadTask download = FileDownloader.getImpl()
                .create(task.getUrl())
                .setTag(String.valueOf(resourceId))
                .setTag(DownloadManager2.TAG_KEY_NAME, task.getTag(DownloadManager2.TAG_KEY_NAME)).setPath(dir).setListener(this).setForceReDownload(true);
        if (autoRetry) {
            download.setCallbackProgressTimes(100);
        } else {
            download.setCallbackProgressIgnored();
        }
        download.start();
        DownloadTask saveTask = new DownloadTask();
        saveTask.setTaskId(download.getId());
        // The path, not the URL, goes in the url field, because verifyFile and error look entries
        // up by new DownloadTask(task.getPath()).
        saveTask.setUrl(download.getPath());
        savedTasks.add(saveTask);
    }

    /**
     * A missing file passes. A file whose MD5 differs from the TAG_KEY_NAME tag is deleted; an
     * unsaved path is restarted without progress callbacks, while a saved one is logged and
     * reported once, guarded by state 11.
     */
    private boolean verifyFile(BaseDownloadTask task) {
        File file = new File(task.getPath());
        if (file.exists()) {
            String localMd5 = FileUtils.getFileMd5(file);
            if (!localMd5.equalsIgnoreCase((String) task.getTag(DownloadManager2.TAG_KEY_NAME))) {
                GameResourceFiles.deleteRecursively(file);
                if (!savedTasks.contains(new DownloadTask(task.getPath()))) {
                    startTask(task, false);
                } else {
                    logError(task.getUrl(), "file not latest, file's md5 is [ " + localMd5 + " ] ! ," + " ");
                    if (state != 11) {
                        state = 11;
                        if (reportEnabled) {
                            DownloadManager2.getInstance().onDownloadFailed(task, new CodedException("file not latest!"), resourceId, downloadedBytes);
                        }
                        PlayerStateEvent event = new PlayerStateEvent(false);
                        event.setFinished(true);
                        EventBus2.post(event);
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Clears per-run counts, bytes, saved tasks and the unzip failure; resourceId, totalCount,
     * state and the unpacking fields are kept.
     */
    private void reset() {
        completedCount = 0;
        downloadedBytes = 0;
        savedTasks.clear();
        unzipFailed = false;
    }

    /**
     * Acts only when completedCount equals totalCount and no extraction runs. completed() also
     * passes fromZip true, so a batch without zips succeeds. Example: two zips, one fails first
     * while the other runs, so nothing fires; the later success sees unzipFailed and aborts with
     * state 10. Returns whether it finished.
     */
    private boolean finishIfDone(BaseDownloadTask task, boolean fromZip) {
        if (completedCount == totalCount && !unpacking) {
            // Read before reset, which clears unzipFailed.
            boolean succeeded = fromZip && !unzipFailed;
            reset();
            clearTasks();
            if (succeeded) {
                state = 5;
                if (reportEnabled) {
                    DownloadManager2.getInstance().onDownloadComplete(task, resourceId, "");
                }
            } else {
                state = 10;
                DownloadManager2.getInstance().onDownloadAborted(resourceId);
            }
            return true;
        }
        return false;
    }

    private boolean shouldCancelForNetwork() {
        NetworkType type = NetworkUtils.currentType;
        // Cancels when no network is available, or when the current type reports Wi-Fi while
        // isMobile() is true.
        boolean wanNetwork = type != null && type.isWifi() && NetworkUtils.isMobile();
        return !NetworkUtils.isNetworkAvailable() || wanNetwork;
    }

    /**
     * Extraction runs off the main thread; unpacking stays true until the callbacks of all running
     * extractions have cleared it, which keeps finishIfDone from firing early.
     */
    private void unzip(BaseDownloadTask task, String dir, int resCode) {
        unpackingCount++;
        unpacking = true;
        Observable.create(emitter -> {
            try {
                // The player game id streams the zip; other codes extract with downloadedBytes
                // passed in. Any exception becomes a no-retry CodedException with code -999.
                GameResourceFiles.createResourceFile(resCode);
                if (resCode == DownloadManager2.PLAYER_GAME_ID) {
                    GameResourceFiles.unzipStream(task.getPath(), dir);
                } else {
                    GameResourceFiles.extractArchive(task.getPath(), dir, 0, downloadedBytes);
                }
                emitter.onNext("");
            } catch (Exception e) {
                emitter.onError(CodedException.withoutRetry(-999, e.getMessage()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Object>() {
            @Override
            protected void onApiError(CodedException ex) {
                unpackingCount--;
                unpacking = unpackingCount > 0;
                // Once set, the batch ends aborted even if the remaining extractions succeed.
                unzipFailed = true;
                finishIfDone(task, false);
                ToastHelper.showIfNotEmpty("很抱歉，解压资源出错~ ");
            }

            @Override
            public void onResult(Object o) {
                unpackingCount--;
                unpacking = unpackingCount > 0;
                finishIfDone(task, true);
            }
        });
    }

    @Override
    protected final void completed(BaseDownloadTask task) {
        // Set when completed plus saved retries reaches the expected count, for example 3 files
        // with 2 completed and 1 saved.
        boolean timeoutOrError = false;
        if (resourceId == DownloadManager2.PLAYER_GAME_ID) {
            // For the player game id, a file failing verifyFile is not counted.
            if (!verifyFile(task)) {
                return;
            }
        }
        completedCount++;
        if (completedCount + savedTasks.size() == totalCount) {
            timeoutOrError = true;
        }

        if (GameResourceFiles.isZipFile(task.getPath())) {
            state = 9;
            // Code 9 progress at downloadedBytes - 100 is sent only for a single-file resource.
            if (completedCount == totalCount && totalCount == 1 && reportEnabled) {
                DownloadManager2.getInstance().reportProgress(resourceId, 9, downloadedBytes - 100);
            }
            // A path containing <resourceId>resource.zip loses that name and extracts into its
            // folder, so resource 12 and /a/12resource.zip give /a/; other zips extract into the
            // path with .zip removed.
            String targetDir = task.getPath().replace(".zip", "");
            unzip(task, task.getPath().contains(resourceId + "resource.zip") ? task.getPath().replace(resourceId + "resource.zip", "") : targetDir, resourceId);
        }
        if (finishIfDone(task, true)) {
            return;
        }
        // Reached only when finishIfDone did nothing; the failure is reported with state 3 when
        // saved retries fill the remaining count and no extraction runs.
        if (timeoutOrError && !unpacking) {
            state = 3;
            if (reportEnabled) {
                DownloadManager2.getInstance().onDownloadFailed(task, new CodedException("error"), resourceId, downloadedBytes);
            }
        }
    }

    @Override
    protected final void error(final BaseDownloadTask task, Throwable e) {
        // State 2, set by paused, and 3, set after a reported failure, make later errors return
        // without action.
        if (state == 3 || state == 2) {
            return;
        }
        // On a failing network check there is no retry; for the player game id onDownloadFailed is
        // skipped but reportProgress with 2 is still sent.
        if (shouldCancelForNetwork()) {
            AppServices.getGameService().uploadImage(this).subscribe();
            if (reportEnabled) {
                if (resourceId != DownloadManager2.PLAYER_GAME_ID) {
                    DownloadManager2.getInstance().onDownloadFailed(task, new CodedException(e.getMessage()), resourceId, downloadedBytes);
                }
                DownloadManager2.getInstance().reportProgress(resourceId, 2, downloadedBytes);
            }
        } else {
            // A path's first failure pauses it and restarts it with progress callbacks; a saved
            // path is logged and reported, and state 3 stops later errors.
            if (!savedTasks.contains(new DownloadTask(task.getPath()))) {
                task.pause();
                startTask(task, true);
            } else {
                logError(task.getUrl(), e.getMessage());
                AppServices.getGameService().uploadImage(this).subscribe();
                if (reportEnabled) {
                    DownloadManager2.getInstance().onDownloadFailed(task, new CodedException(e.getMessage()), resourceId, downloadedBytes);
                }
                state = 3;
            }
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Reports the pause once; reset runs every time, zeroing counts and bytes and clearing
        // saved tasks.
        if (state != 2 && state != 3) {
            state = 2;
            if (reportEnabled) {
                DownloadManager2.getInstance().onDownloadPaused(task, resourceId, downloadedBytes);
            }
        }
        reset();
    }

    @Override
    protected final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Stored before the state check, so getDownloadedBytes stays current after completion.
        downloadedBytes = soFarBytes;
        if (state == 5) {
            return;
        }

        // While task.getSpeed() returns 0, up to 20 consecutive calls are dropped before progress is
        // reported again; any non-zero value resets the count.
        if (task.getSpeed() == 0) {
            // With zero speed the 21st consecutive call passes: retryCount reaches 20 on the 20th
            // and is reset here.
            if (retryCount != 20) {
                retryCount++;
                return;
            }
        }
        retryCount = 0;

        if (state != 1) {
            state = 1;
        }
        if (reportEnabled) {
            DownloadManager2.getInstance().onDownloadProgress(task, downloadedBytes, task.getSpeed(), resourceId);
        }
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /**
     * True after a successful finish or while any extraction runs.
     */
    public boolean isDone() {
        return state == 5 || unpacking;
    }

    /**
     * Sets the expected count that completed and finishIfDone compare to, re-enables reporting and
     * clears state; completedCount and savedTasks are left as reset left them.
     */
    public void start(int resourceId, int size) {
        reportEnabled = true;
        this.resourceId = resourceId;
        this.totalCount = size;
        state = 0;
    }

    /**
     * Like start but resumes the byte count, which paused's reset had set to 0.
     */
    public void restore(int resourceId, int size, long downloadedBytes) {
        reportEnabled = true;
        this.resourceId = resourceId;
        this.totalCount = size;
        this.downloadedBytes = downloadedBytes;
        state = 0;
    }

    public void clearTasks() {
        savedTasks.clear();
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }
}
