/*
 * Keeps one shared record of whether the player files are present and current, and drives their
 * download. verifyPlayer and requestUpdate decide whether an update is needed: requestUpdate
 * reuses a server list fetched in the last 10 seconds, otherwise fetches a new one and compares
 * its version with the one stored in the "shanyi_launch" preferences. startDownload submits the
 * list, createTask queues DownloadTask entries, and notifyProgress starts the first queued one.
 * finishInstall and onDownloadFailed end a run with state 5 or 3, while state 1 marks a download
 * in progress and blocks new update requests.
 */
package com.belvivia.shanyi.download;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadResource2;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.dialog.DialogHolder;
import com.belvivia.shanyi.dialog.DialogQueue;
import com.belvivia.shanyi.download.manager.callback.DownloadCallback;
import com.belvivia.shanyi.download.manager.callback.PackTaskListener;
import com.belvivia.shanyi.download.manager.callback.TaskListener;
import com.belvivia.shanyi.download.manager.event.DownloadItemList;
import com.belvivia.shanyi.download.manager.event.DownloadTask;
import com.belvivia.shanyi.download.manager.event.PlayerItem;
import com.belvivia.shanyi.download.manager.event.PlayerStateEvent;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.ServerTimeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayerDownloadManager {
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PlayerDownloadManager instance;

    // 下载任务队列
    private List<DownloadTask> tasks = new ArrayList<>();

    /**
     * Taken from the server list when a download starts; finishInstall saves it only when it is
     * not empty.
     */
    private String playerVersion;
    /**
     * Set to 1 while downloading, 3 on failure and 5 when finished; it is also checked together
     * with DownloadManager2's own state.
     */
    private int state;

    /**
     * Wall-clock milliseconds of the last version request, used for the 10-second reuse window in
     * requestUpdate.
     */
    private long lastCheckTime;
    /**
     * Once true it stays true until finishInstall clears it, so a later matching version does not
     * undo an earlier mismatch.
     */
    private boolean needsUpdate;
    /**
     * Last server list; startDownload does nothing while it is null or empty.
     */
    private DownloadItemList versionInfo;
    private DownloadCallback downloadListener;


    private PlayerDownloadManager() {
    }

    public static PlayerDownloadManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (instance == null) {
            synchronized (PlayerDownloadManager.class) {
                if (instance == null) {
                    instance = new PlayerDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始下载播放器文件
     */
    private void startDownload(boolean needProgress) {
        // With no list, state stays unchanged and is not set to 1, so later update requests are
        // not blocked.
        if (versionInfo == null || versionInfo.getList().size() == 0) return;
        // 下载中
        setState(1);
        AppServices.getGameService().fetchAuthorName(DownloadManager2.PLAYER_GAME_ID).subscribe();
        // The version is stored before the order is sent, so finishInstall can save it when the
        // run ends.
        setPlayerVersion(versionInfo.getVersion());
        AppServices.getGameService().submitDownloadOrder(versionInfo.getList(), new PackTaskListener(needProgress)).subscribe();
    }

    /**
     * 添加任务到下载队列
     *
     * @param task 下载任务
     */
    public void addTask(DownloadTask task) {
        tasks.add(task);
    }

    /**
     * 判断播放器是否安装了
     *
     * @return true 已安装 false 未安装
     */
    public boolean isPlayerInstalled() {
        // Counts as installed only when index.html under the storage root has content.
        return GameResourceFiles.hasContent(new File(GameConstants.DEFAULT_STORAGE_DIR, "index.html"));
    }

    /**
     * 重置，清除所有任务
     */
    public void reset() {
        // Only the queue is cleared; state, versionInfo and needsUpdate are kept.
        clearTasks();
    }

    /**
     * 清除所有任务
     */
    public void clearTasks() {
        tasks.clear();
    }

    /**
     * 创建一个下载任务
     */
    public void createTask(DownloadResource2 resource, TaskListener listener) {
        StringBuilder dirBuilder = new StringBuilder(GameConstants.DEFAULT_STORAGE_DIR)
                .append(resource.getUrl().split("/player")[1]);
        DownloadTask command = new DownloadTask();
        // The hash goes into the query string, and DownloadTask.equals compares URLs, so the same
        // file with a different hash is a different task.
        command.setUrl(resource.getUrl() + "?" + resource.getHash());
        // 播放器任务 id
        command.setTaskId(DownloadManager2.PLAYER_GAME_ID);
        // PackTaskListener checks the downloaded file's MD5 against the task name
        command.setName(resource.getHash());
        // The file name comes from the plain resource URL, without the hash query.
        command.setFileName(FilePathUtils.getFileName(resource.getUrl()));
        command.setDir(FilePathUtils.getDirectory(dirBuilder.toString()));
        command.setListener(listener);
        // There is no duplicate check, so the queue can hold the same URL twice.
        addTask(command);
    }

    public int getState() {
        return state;
    }

    /**
     * Runs both after a download and from requestUpdate when no update is needed. It always marks
     * the player as downloaded, clears the force flag, posts the events and reports state 5. The
     * version and server time are saved only when a version is known.
     */
    public void finishInstall() {
        if (downloadListener != null) downloadListener.onStart();
        needsUpdate = false;
        // 已完成
        setState(5);
        if (!StringUtils2.isEmpty(playerVersion)) {
            SharedPrefs.putStringInFile("shanyi_launch", "player_version", playerVersion);
            SharedPrefs.putLongInFile("shanyi_launch", "player_update_time", ServerTimeManager.getInstance().getServerTime());
        }
        SharedPrefs.putBooleanInFile("shanyi_launch", "player_download", true);
        SharedPrefs.putBooleanInFile("shanyi_launch", "force_update_player", false);
        EventBus2.post(new PlayerStateEvent(true));
        EventBus2.post(new PlayerItem("播放器", DownloadManager2.PLAYER_GAME_ID));
        DownloadManager2.getInstance().reportState(DownloadManager2.PLAYER_GAME_ID, 5);
    }

    public void onDownloadFailed(CodedException e) {
        // Only the failure callback depends on a listener. State 3 and clearing the prefs flag
        // always happen.
        if (downloadListener != null) {
            downloadListener.onFailed(e, 1L);
        }
        // 失败
        setState(3);
        // With the flag false, the next verifyPlayer resets the stored version and sets
        // needsUpdate.
        SharedPrefs.putBooleanInFile("shanyi_launch", "player_download", false);
    }

    /**
     * 检测是否需要更新播放器
     */
    public boolean verifyPlayer(boolean needsDownload) {
        // A missing download flag or a missing index.html sets the stored version to "empty", so
        // the next server comparison fails unless the server version is that same text.
        // needsUpdate is never cleared here, so an earlier true still returns false.
        if (!SharedPrefs.getBooleanFromFile("shanyi_launch", "player_download", false)) {
            SharedPrefs.putStringInFile("shanyi_launch", "player_version", "empty");
            needsUpdate = true;
        }
        if (!isPlayerInstalled()) {
            SharedPrefs.putStringInFile("shanyi_launch", "player_version", "empty");
            needsUpdate = true;
        }
        if (needsUpdate && needsDownload) update();
        return !needsUpdate;
    }

    public boolean isDownloading() {
        // The same check that requestUpdate uses to refuse a new request.
        return getState() == 1 || DownloadManager2.getInstance().getState() == 1;
    }

    /**
     * 更新播放器
     */
    public void update() {
        requestUpdate(true);
    }

    /**
     * 查询服务器是否存在新版本
     */
    public void requestUpdate(boolean needProgress) {
        // Returns without any callback while this manager or DownloadManager2 is downloading.
        if (getState() == 1 || DownloadManager2.getInstance().getState() == 1) {
            return;
        }
        // 如果10秒内已经请求过版本信息
        if (versionInfo != null && (System.currentTimeMillis() - lastCheckTime <= 10000L)) {
            // Within the window the cached list is reused with no network call: a check at t
            // followed by a call at t+9000 ms reuses it, while a call at t+10001 ms sends a new
            // request.
            if (needsUpdate) {
                startDownload(needProgress);
            } else {
                finishInstall();
                EventBus2.post(new Event(5, true));
            }
            return;
        }
        // Stamped before the request, but reuse also needs a non-null versionInfo, so a failed
        // first request does not block the next one.
        lastCheckTime = System.currentTimeMillis();
        AppServices.getGameService().fetchRoleRank().subscribe(new ErrorHandlingObserver<DownloadItemList>() {

            @Override
            protected void onApiError(CodedException e) {
                // Errors go only to the base handler; state, needsUpdate and the listener are left
                // untouched.
                super.onApiError(e);
            }

            @Override
            public void onNext(DownloadItemList response) {
                // 本地版本与服务端版本比对
                String localVersion = SharedPrefs.getStringFromFile("shanyi_launch", "player_version", "");
                // Any difference counts as a needed update, including a server version older than
                // the local one.
                if (localVersion.compareTo(response.getVersion()) != 0) {
                    needsUpdate = true;
                }
                versionInfo = response;
                if (needsUpdate) {
                    // Checked again because a download may have started while the request was
                    // pending.
                    if (getState() != 1) startDownload(needProgress);
                } else {
                    finishInstall();
                    EventBus2.post(new Event(5, true));
                }
            }

        });
    }

    /**
     * 发送错误报告
     */
    private void sendErrorReport() {
        // Shows a toast with either the API error message or a success text.
        AppServices.getAppService().getUpdateTime().subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                ToastHelper.show(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                ToastHelper.show("发送成功！");
            }
        });
    }

    /**
     * 删除下载任务
     *
     * @param downloadTask 下载任务
     */
    public void removeTask(DownloadTask downloadTask) {
        tasks.remove(downloadTask);
    }

    /**
     * 监听资源下载
     */
    public void setDownloadListener(DownloadCallback listener) {
        this.downloadListener = listener;
    }

    /**
     * 设置状态
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 设置播放器版本
     */
    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    /**
     * 显示错误反馈的dialog
     */
    public void showErrorDialog(Activity activity) {
        // Only the builder is made here; DialogQueue receives it with the activity and decides
        // when it is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setMessage("播放器君出错啦！")
                .setTitle("是否发送错误报告拯救它呢？")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendErrorReport();
                        Analytics.trackEvent("action_works_download_errorfeedback_Y");
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.trackEvent("action_works_download_errorfeedback_N");
                    }
                });
        DialogQueue.getInstance().enqueue(new DialogHolder<AlertDialog.Builder>(builder, activity));
    }

    /**
     * 强制刷新进度
     */
    public void notifyProgress() {
        // Reports progress, then starts only the first queued task; an empty queue gives just the
        // callback.
        if (downloadListener!=null) downloadListener.onUpdate(1L, 1);
        if (tasks.size() != 0) {
            DownloadTask task = tasks.get(0);
            task.download();
        }
    }
}
