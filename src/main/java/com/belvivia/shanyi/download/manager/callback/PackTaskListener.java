/*
 * Tracks a batch of pack downloads for PlayerDownloadManager, counting verified successes against
 * the total from setTotal. A success whose file exists with a wrong MD5 is not counted. The first
 * such success only records the task and notifies progress; a repeat logs it, reports a failure
 * once per batch and, if notify is set, posts a finished PlayerStateEvent. At the total, the batch
 * resets, installation finishes and a sticky Event code 5 with true is posted; any error resets
 * and posts it with false.
 */
package com.belvivia.shanyi.download.manager.callback;

import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.shanyi.download.PlayerDownloadManager;
import com.belvivia.shanyi.download.manager.event.DownloadTask;
import com.belvivia.shanyi.download.manager.event.PlayerStateEvent;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.RichTextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackTaskListener extends TaskListener {
    private int total;
    private int finished;
    private int state;
    private boolean notify = true;
    private List<DownloadTask> files = new ArrayList<>();

    public PackTaskListener() {

    }

    /**
     * Returns false only when the file exists and its MD5, compared ignoring case, differs from
     * task.getName(); a missing file counts as valid.
     */
    private boolean isFileValid(DownloadTask task) {
        File file = new File(task.getDir(), task.getFileName());
        if (file.exists()) {
            String md5 = FileUtils.getFileMd5(file);
            if (!md5.equalsIgnoreCase(task.getName())) {
                if (!files.contains(task)) {
                    files.add(task);
                    PlayerDownloadManager.getInstance().notifyProgress();
                } else {
                    logError(task.getUrl(), "file not latest, file's md5 is [ " + md5 + " ] ! , ");
                    // State 11 lets only the first repeated mismatch report; later ones stay
                    // silent until reset or setTotal puts state back to 0.
                    if (state != 11) {
                        state = 11;
                        PlayerDownloadManager.getInstance().onDownloadFailed(new CodedException("file not latest!"));
                        if (notify) {
                            PlayerStateEvent event = new PlayerStateEvent(false);
                            event.setFinished(true);
                            EventBus2.post(event);
                        }
                    }
                }
                return false;
            }
        }
        return true;
    }

    private void reset() {
        finished = 0;
        files.clear();
        state = 0;
        PlayerDownloadManager.getInstance().reset();
    }

    private void logError(String url, String msg) {
        // Empty messages and those containing the too-large text are not logged; longer ones are
        // cut, so a 120-character message keeps its first 50 characters.
        if (!RichTextUtils.isNullOrEmpty(msg) && !msg.contains("The file is too large")) {
            if (msg.length() > 50) {
                msg = msg.substring(0, 50);
            }
            GameResourceFiles.logDownloadError(TimeUtils.formatDateWithPattern(0, DateFormats.defaultPattern()) + " " + NetworkUtils.getIpAddress2() + " " + NetworkUtils.getDnsServer() + "， " + msg + ":" + url);
        }
    }

    @Override
    public void onSuccess(DownloadTask task) {
        if (!isFileValid(task)) {
            return;
        }
        PlayerDownloadManager.getInstance().removeTask(task);
        PlayerDownloadManager.getInstance().notifyProgress();
        finished++;
        if (finished == total) {
            reset();
            PlayerDownloadManager.getInstance().finishInstall();
            EventBus2.postSticky(new Event(5, true));
        }
    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
        reset();
        PlayerDownloadManager.getInstance().onDownloadFailed(new CodedException(e.getMessage()));
        EventBus2.postSticky(new Event(5, false));
    }

    public void setTotal(int total) {
        this.total = total;
        this.state = 0;
    }

    public PackTaskListener(boolean notify) {
        this.notify = notify;
    }
}
