/*
 * Singleton that coordinates downloads of game resource zips and of a shared player bundle through
 * FileDownloader. It keeps per-id state in several maps: listeners in tasks, UI callbacks in
 * downloadingTasks and pendingTasks, and id sets for started, waiting and paused downloads. The
 * player uses the reserved id PLAYER_GAME_ID in the same id space as games. While the player
 * downloads, startDownload parks game ids in queuedIds instead of starting them. The onDownload*
 * entry points update these maps, report states to the game service, notify callbacks and start
 * waiting ids. The class also resolves work directories, checks for unpacked files, deletes game
 * data and keeps game counts in shared preferences.
 */
package com.belvivia.shanyi.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.liulishuo.filedownloader.FileDownloader;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.item.DownloadResource2;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.download.manager.callback.DownloadCallback;
import com.belvivia.shanyi.download.manager.callback.ResourceDownloadListener;
import com.belvivia.shanyi.download.manager.event.DownloadItemList;
import com.belvivia.shanyi.download.manager.event.PlayerItem;
import com.belvivia.shanyi.download.manager.event.PlayerStateEvent;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.util.ServerTimeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

public final class DownloadManager2 {

    /**
     * Only the paused state has a name here; other state codes are passed as plain numbers to
     * setState, reportState and reportProgress.
     */
    private static final int STATE_PAUSED = 2;
    /**
     * Id reserved for the player bundle: used as its key in every map, in reported states, and as
     * the FileDownloader tag of each player file task.
     */
    public static final int PLAYER_GAME_ID = 888888;
    /** Key of the keyed task tag that holds a task's name (BaseDownloadTask has no name of its own). */
    public static final int TAG_KEY_NAME = 1;
    /**
     * Static, so enqueueGameTask and enqueueResourceTask can look up a listener without the
     * instance; keyed by id, and the player entry is shared by all player file tasks.
     */
    private static LinkedHashMap<Integer, ResourceDownloadListener> tasks = new LinkedHashMap<>();
    /**
     * Set by setNetworkAllowed and forced to true by startDownload whenever Wi-Fi is connected;
     * canStartNext requires it.
     */
    private boolean networkAllowed = true;
    /**
     * getTaskListeners merges this map with pendingTasks, taking the downloading callback first.
     */
    private LinkedHashMap<Integer, DownloadCallback> downloadingTasks = new LinkedHashMap<>();
    private LinkedHashMap<Integer, DownloadCallback> pendingTasks = new LinkedHashMap<>();
    /**
     * Ids held back by enqueue because both slots are full; insertion order decides which one
     * startNextWaiting picks.
     */
    private LinkedHashMap<Integer, String> waitingIds = new LinkedHashMap<>();
    /**
     * hasPausedId reads this map, not waitingIds.
     */
    private LinkedHashMap<Integer, String> pausedIds = new LinkedHashMap<>();
    /**
     * Ids that were started or parked behind the player download, each stored with its id as a
     * string; canStartNext and canQueue treat two entries as full.
     */
    private SparseArray<String> queuedIds = new SparseArray<>();
    private int gameCount;
    /**
     * Time of the last fetchRoleRank request; requestPlayerInfo reuses playerInfo for 10 seconds
     * after it.
     */
    private long lastPlayerCheck;
    private DownloadItemList playerInfo;
    /**
     * Mirrored into PlayerDownloadManager by setState.
     */
    private int state;

    /**
     * Private; getInstance is the only way to obtain the manager.
     */
    private DownloadManager2() {
    }

    /**
     * Set by checkPlayerReady or by a version mismatch in requestPlayerInfo, and cleared when the
     * player download completes or fails.
     */
    private boolean playerDownloading;
    private String playerVersion;

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile DownloadManager2 instance = null;

    /**
     * Offsets the id by 1111: game 5 resolves to DATA_STORAGE_DIR + "/.work1116".
     */
    public static String getExternalWorkDir(int gameId) {
        return GameConstants.DATA_STORAGE_DIR + "/.work" + (1111 + gameId);
    }

    /**
     * Chooses the external work dir only when a json entry already exists there, otherwise the
     * internal one, so reads and deletes follow where data was unpacked.
     */
    public static String getWorkDirOrFallback(int gameId) {
        return new File(getExternalWorkDir(gameId), "json").exists() ? getExternalWorkDir(gameId) : getInternalWorkDir(gameId);
    }

    /**
     * Looser than getWorkDirOrFallback: the external dir only has to exist, not to hold json.
     */
    public static String getResourceDir(int taskId) {
        if (new File(getExternalWorkDir(taskId)).exists()) {
            return getExternalWorkDir(taskId);
        } else {
            return getInternalWorkDir(taskId);
        }
    }

    /**
     * Uses the id without an offset, unlike the external dir: game 5 gives EXTERNAL_STORAGE_DIR +
     * "/.work5".
     */
    public static String getInternalWorkDir(int gameId) {
        return GameConstants.EXTERNAL_STORAGE_DIR + "/.work" + gameId;
    }

    /**
     * Last status seen by onDownloadProgress; it is one field shared by all ids, so a repeated
     * status from any task is dropped.
     */
    private int lastStatus;

    /**
     * Used by startDownload when FileDownloader refuses to start the id's listener: registers a
     * fresh listener if none exists, and once fetchRecommendText completes it runs
     * onDownloadComplete with no task and an empty name.
     */
    private void startGameDownload(int gameIdInt) {
        if (!hasTask(gameIdInt)) {
            addTask(gameIdInt, newTask());
        }
        if (!hasPendingTask(gameIdInt)) {
            hasDownloadingTask(gameIdInt);
        }
        AppServices.getGameService().fetchRecommendText(gameIdInt, true).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            public void onComplete() {
                onDownloadComplete(null, gameIdInt, "");

            }
        });

    }

    /**
     * 下载播放器资源
     */
    private void startPlayerDownload() {

        // Does nothing until requestPlayerInfo has loaded a non-empty item list.
        if (playerInfo != null && playerInfo.getList().size() != 0) {
            setState(1);

            AppServices.getGameService().fetchAuthorName(PLAYER_GAME_ID).subscribe();
            // Registers a callback and a new listener under PLAYER_GAME_ID so that later events
            // for the player can find them; the version is kept until onDownloadComplete saves it.
            addPending(PLAYER_GAME_ID, new DownloadCallback());
            addTask(PLAYER_GAME_ID, newTask());
            setPlayerVersion(playerInfo.getVersion());
            AppServices.getGameService().submitDownloadList(playerInfo.getList()).subscribe();
        }
    }

    /**
     * Builds the local path by appending the part of the url after /player to DEFAULT_STORAGE_DIR:
     * for .../player/js/a.js the file lands at DEFAULT_STORAGE_DIR + "/js/a.js"; the url must
     * contain /player, or split()[1] throws.
     */
    public static void enqueueGameTask(DownloadResource2 task) {
        StringBuilder pathBuilder = new StringBuilder(GameConstants.DEFAULT_STORAGE_DIR);
        String cdn = task.getUrl();
        String substring = cdn.split("/player")[1];
        pathBuilder.append(substring);
        String switchedUrl = RichTextUtils.switchToTestPicHost(task.getUrl());
        // The hash is appended as a query and stored under TAG_KEY_NAME; each player file is
        // forced to download again, skips progress callbacks, and uses the player tag and the
        // shared player listener.
        int taskId = FileDownloader.getImpl()
                .create(switchedUrl + "?" + task.getHash())
                .setPath(pathBuilder.toString())
                .setAutoRetryTimes(3)
                .setForceReDownload(true)
                .setCallbackProgressIgnored()
                .setTag(String.valueOf(PLAYER_GAME_ID))
                .setTag(TAG_KEY_NAME, task.getHash())
                .setListener(tasks.get(PLAYER_GAME_ID))
                .asInQueueTask()
                .enqueue();

        // Writes the task id and path back into the resource so the caller can track this file.
        task.setTaskId(taskId);
        task.setFilePath(pathBuilder.toString());
    }

    /**
     * Saves to the external work dir, or with inSd to whichever dir getWorkDirOrFallback picks;
     * the file name is the id plus resource.zip, e.g. 7resource.zip.
     */
    public static void enqueueResourceTask(DownloadResource task, boolean inSd) {
        StringBuilder dir = new StringBuilder(getExternalWorkDir(task.getGameId()));
        if (inSd) {
            dir = new StringBuilder(getWorkDirOrFallback(task.getGameId()));
        }
        String path = FileDownloadUtils.generateFilePath(dir.toString(), task.getGameId() + "resource.zip");
        String switchedUrl = RichTextUtils.switchToTestPicHost(task.getUrl());
        // Game updates require Wi-Fi, at most 300 progress callbacks are made, and the tag is the
        // game id as a string, which getTaskListeners parses back.
        int id = FileDownloader.getImpl()
                .create(switchedUrl)
                .setPath(path)
                .setAutoRetryTimes(3)
                .setCallbackProgressTimes(300)
                .setTag(TAG_KEY_NAME, task.getGameName())
                .setWifiRequired(task.isGameUpdate())
                .setTag(String.valueOf(task.getGameId()))
                .setListener(tasks.get(task.getGameId()))
                .asInQueueTask()
                .enqueue();
        task.setTaskId(id);
        task.setFilepath(path);
    }

    public static DownloadManager2 getInstance() {

        // The unsynchronized check avoids locking once the instance exists; the second check
        // inside the lock stops two threads from both creating it.
        if (instance == null) {

            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }

        }

        return instance;

    }

    public void updateProgressRecord(int gameId, int state, long progress) {
        AppServices.getGameService().fetchCounter(gameId, state, progress).subscribe();
    }

    public ResourceDownloadListener getTask(int gameIdInt) {
        return tasks.get(gameIdInt);
    }

    public ResourceDownloadListener newTask() {
        return new ResourceDownloadListener();
    }

    public int getState() {
        return state;
    }

    public boolean hasDownloadingTask(int gameId) {
        return this.downloadingTasks.get(gameId) != null;
    }


    public boolean hasPendingTask(int gameIdInt) {
        return pendingTasks.get(gameIdInt) != null;
    }

    public boolean hasTask(int id) {
        return tasks.get(id) != null;
    }

    public boolean hasPausedId(int id) {
        return pausedIds.get(id) != null;
    }

    /**
     * 检查开始下一项任务的前置条件
     */
    public boolean canStartNext() {
        // Two is the slot limit: with ids 3 and 9 in queuedIds, it returns false even when the
        // network is fine.
        return queuedIds.size() < 2 && networkAllowed && NetworkUtils.isNetworkAvailable();
    }

    public boolean hasQueued(int id) {
        return queuedIds.get(id) != null;
    }

    public boolean isPlayerDownloading() {
        return this.playerDownloading;
    }

    /**
     * Handles a finished download for id tag; task is null when startGameDownload calls it, and
     * then the listeners and title come from tag alone.
     */
    public void onDownloadComplete(BaseDownloadTask task, int tag, String name) {
        reportState(tag, 5);
        // For the player: saves the version, the installed flag and the server time in
        // shanyi_launch, drops its bookkeeping, then starts up to two parked ids.
        if (tag == PLAYER_GAME_ID) {
            EventBus2.post(new PlayerStateEvent(true));
            playerDownloading = false;

            setState(5);
            SharedPrefs.putStringInFile("shanyi_launch", "player_version", playerVersion);
            //标记设备存在player
            SharedPrefs.putBooleanInFile("shanyi_launch", "player_download", true);
            SharedPrefs.putBooleanInFile("shanyi_launch", "force_update_player", false);
            SharedPrefs.putLongInFile("shanyi_launch", "player_update_time", ServerTimeManager.getInstance()
                    .getServerTime());
            removePending(tag);
            removeDownloading(tag);
            removeTaskRecord(tag);
            reportState(tag, 5);

            //从等待中取出下一个id
            if (queuedIds.size() > 0) {
                startDownload(getFirstQueuedId());
            }
            if (queuedIds.size() > 1) {
                startDownload(getQueuedIdAt(1));
            }
        }
        // Clears the id from the queued, paused and waiting sets so that a freed slot can go to
        // the oldest waiting id.
        removeFromAll(tag);
        if (canStartNext()) {
            startNextWaiting();
        }

        List<DownloadCallback> listeners = null;
        if (task != null) {
            listeners = getTaskListeners(task.getTag().toString());
        } else {
            listeners = getTaskListeners(String.valueOf(tag));
        }

        if (listeners != null && listeners.size() != 0) {
            for (DownloadCallback lis : listeners) {
                lis.onStart();
            }
        }

        //游戏包才走回调
        if (tag != PLAYER_GAME_ID) {
            removeTaskRecord(tag);
            String title = task != null ? (String) task.getTag(TAG_KEY_NAME) : "你有一个作品";
            title = StringUtils2.isBlank(name) ? title : name;
            PlayerItem playerItem = new PlayerItem(title, tag);

            if (task != null) {
                // Hidden when the task required Wi-Fi, which enqueueResourceTask sets for game
                // updates.
                playerItem.setHidden(task.isWifiRequired());
            }

            EventBus2.post(playerItem);
        }
    }

    /**
     * Reports partial progress; for the player it also clears the saved download flag, sets state
     * 3 in memory and in the record of the first parked id, and posts an Event.
     */
    public void onDownloadFailed(BaseDownloadTask task, CodedException e, int tag, long soFarBytes) {
        if (soFarBytes != 0) {
            reportProgress(tag, 3, soFarBytes);
        }

        if (PLAYER_GAME_ID == tag) {
            playerDownloading = false;
            SharedPrefs.putBooleanInFile("shanyi_launch", "player_download", false);
            setState(3);
            if (queuedIds.size() != 0) {
                updateDownloadState(getFirstQueuedId(), 3);
            }
            EventBus2.post(new Event(9, true, false));
        }
        if (queuedIds.get(tag) != null) {
            removeQueued(tag);
        }
        // After a player failure, the callbacks notified are those of the first parked id, which
        // leaves queuedIds; with nothing parked, getQueuedIdAt returns 0.
        if (PLAYER_GAME_ID == tag) {
            tag = getFirstQueuedId();
            removeQueued(tag);
        }

        List<DownloadCallback> listeners = getTaskListeners(String.valueOf(tag));
        if (listeners != null && listeners.size() != 0) {
            for (DownloadCallback lis : listeners) {
                lis.onFailed(e, soFarBytes);
            }

        }
    }

    /**
     * Reports progress under STATE_PAUSED; for the player, a state other than STATE_PAUSED becomes
     * 3 and is reported for the first parked id; the id always leaves queuedIds, which frees a
     * slot.
     */
    public void onDownloadPaused(BaseDownloadTask task, int tag, long soFarBytes) {
        if (soFarBytes != 0) {
            reportProgress(tag, STATE_PAUSED, soFarBytes);
        }
        if (PLAYER_GAME_ID == tag) {
            if (getState() != STATE_PAUSED) {
                setState(3);

                if (queuedIds.size() != 0) {
                    reportState(getFirstQueuedId(), 3);
                }
            }
        }
        removeQueued(tag);
        // task must be non-null here because its tag is read.
        List<DownloadCallback> listeners = getTaskListeners(task.getTag().toString());
        if (listeners != null && listeners.size() != 0) {
            for (DownloadCallback lis : listeners) {
                lis.onSpeed(soFarBytes);
            }

        }
    }

    public void onDownloadCancelled(int tag, long soFarBytes) {
        List<DownloadCallback> listeners = getTaskListeners(String.valueOf(tag));
        if (listeners != null && listeners.size() != 0) {
            for (DownloadCallback lis : listeners) {
                lis.onCancel();
            }
        }
        // Below 10 bytes only state 9 is reported; otherwise the byte count is sent with it.
        if (soFarBytes < 10) {
            reportState(tag, 9);
        } else {
            reportProgress(tag, 9, soFarBytes);
        }
    }

    public void onDownloadProgress(BaseDownloadTask task, long soFarBytes, int status, int tag) {
        // Progress for a paused id is ignored, and so is a status equal to the last one seen from
        // any task: two calls with status 3 in a row notify callbacks once.
        if (hasPausedId(tag)) {
            return;
        }

        if (lastStatus == status) {
            return;
        }
        lastStatus = status;

        List<DownloadCallback> listeners = getTaskListeners(task.getTag().toString());
        if (listeners != null && listeners.size() != 0) {
            for (DownloadCallback lis : listeners) {
                lis.onUpdate(soFarBytes, lastStatus);
            }

        }

        // The first progress event for the player moves the state to 1 and reports it; later
        // events change nothing.
        if (tag == PLAYER_GAME_ID) {
            if (getState() != 1) {
                setState(1);
                reportState(tag, 1);
            }
        }
    }

    public void onDownloadAborted(int tag) {
        // Reports state 10 and calls onEnd on every callback for the id without changing any map.
        reportState(tag, 10);

        List<DownloadCallback> listeners = getTaskListeners(String.valueOf(tag));
        if (listeners != null && listeners.size() != 0) {
            for (DownloadCallback lis : listeners) {
                lis.onEnd();
            }
        }
    }

    /**
     * 恢复队首任务
     */
    public void startFirstTask() {
        // Restarts the listener of the lowest id in queuedIds, which is SparseArray index 0.
        if (queuedIds.size() != 0) {
            FileDownloader.getImpl()
                    .start(tasks.get(Integer.parseInt(queuedIds.valueAt(0))), false);
        }
    }

    public void cancelTask(int gameId) {
        // Pauses rather than removes: the FileDownloader task of that listener is paused and no
        // map changes.
        FileDownloader.getImpl().pause(getTask(gameId));
    }

    /**
     * 将等待中的任务及队首任务标记为暂停
     */
    public void pauseWaitingTasks() {
        // Each waiting id is reported as STATE_PAUSED and added to pausedIds, and so is the first
        // queued id; queuedIds itself is left unchanged.
        if (waitingIds != null && waitingIds.size() != 0) {
            for (Map.Entry<Integer, String> entry : waitingIds.entrySet()) {
                //添加到暂停队列
                int gameId = Integer.parseInt(entry.getValue());
                reportState(gameId, STATE_PAUSED);
                addPaused(gameId);
            }
        }
        if (queuedIds.size() != 0) {
            reportState(Integer.parseInt(queuedIds.valueAt(0)), STATE_PAUSED);
            addPaused(Integer.parseInt(queuedIds.valueAt(0)));
        }
        waitingIds.clear();
    }

    public boolean hasWaitingId(int id) {
        if (waitingIds != null && waitingIds.size() != 0) {
            // Present means a non-empty stored string; the stored values are the ids themselves.
            return !StringUtils2.isEmpty(waitingIds.get(id));
        }
        return false;
    }

    public boolean checkPlayerReady() {
        // The player counts as missing when the saved download flag is false or index.html has no
        // content; the saved version is then reset to "empty", which cannot match the server
        // version in requestPlayerInfo. Returns true only when no player download is needed.
        if (!SharedPrefs.getBooleanFromFile("shanyi_launch", "player_download", false)) {
            playerDownloading = true;
            SharedPrefs.putStringInFile("shanyi_launch", "player_version", "empty");
        }
        if (!isPlayerInstalled()) {
            playerDownloading = true;
            SharedPrefs.putStringInFile("shanyi_launch", "player_version", "empty");
        }
        if (playerDownloading) {
            requestPlayerInfo();
        }
        return !playerDownloading;
    }

    public void requestPlayerInfo() {
        // Skipped while PlayerDownloadManager reports a download in progress.
        if (PlayerDownloadManager.getInstance().isDownloading()) {
            return;
        }

        // Player info younger than 10000 ms is reused without a request; older or missing info
        // triggers fetchRoleRank.
        if (playerInfo != null && System.currentTimeMillis() - lastPlayerCheck <= 10000) {
            if (playerDownloading) {
                startPlayerDownload();
            }
        } else {
            lastPlayerCheck = System.currentTimeMillis();
            AppServices.getGameService().fetchRoleRank().subscribe(new ErrorHandlingObserver<DownloadItemList>() {
                @Override
                protected void onApiError(CodedException e) {
                    super.onApiError(e);
                }

                @Override
                public void onResult(DownloadItemList downloadItemList) {
                    // Any difference between the saved and the server version marks the player for
                    // download, e.g. a saved "empty" against a real version.
                    if (SharedPrefs.getStringFromFile("shanyi_launch", "player_version", "")
                            .compareTo(downloadItemList.getVersion()) != 0) {
                        DownloadManager2.this.playerDownloading = true;
                    }
                    playerInfo = downloadItemList;
                    if (playerDownloading) {
                        startPlayerDownload();
                    }
                }
            });
        }
    }

    public void updateTaskState(int gameId, int state) {
        // Requires a listener registered for gameId.
        tasks.get(gameId)
                .start(gameId, state);
    }

    public boolean updateTaskProgress(int gameId, int state, long soFarBytes) {
        // Returns false without acting when no listener is registered.
        if (tasks.get(gameId) == null) {
            return false;
        }
        tasks.get(gameId)
                .restore(gameId, state, soFarBytes);
        return true;
    }

    /**
     * Used by enqueue to ask whether the slots are full. An empty queue gives false; otherwise
     * trimQueue may first cancel this id, a non-numeric head gives false, a paused head makes the
     * calling thread sleep 600 ms, and the result is whether two or more ids remain.
     */
    public boolean canQueue(int taskId) {
        boolean slotsFull = false;
        if (queuedIds.size() == 0) {
            return false;
        }
        trimQueue(taskId);
        if (queuedIds.size() > 0) {
            if (!NumberUtils.isNumeric(queuedIds.valueAt(0))) {
                return false;
            }
            //队首任务处于暂停记录中时稍作等待
            if (hasPausedId(Integer.parseInt(queuedIds.valueAt(0)))) {
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            slotsFull = queuedIds.size() >= 2;
        }
        return slotsFull;
    }

    public void addQueued(int gameIdInt) {
        // The player is never parked; its progress is tracked through playerDownloading and state.
        if (gameIdInt == PLAYER_GAME_ID) {
            return;
        }
        queuedIds.put(gameIdInt, String.valueOf(gameIdInt));
    }

    public void addDownloading(int gameId, DownloadCallback callback) {
        downloadingTasks.put(gameId, callback);
    }

    public void addPaused(int gameId) {
        pausedIds.put(gameId, String.valueOf(gameId));
    }

    public void addPending(int gameId, DownloadCallback condition) {
        pendingTasks.put(gameId, condition);
    }

    public void addWaiting(int gameId) {
        waitingIds.put(gameId, String.valueOf(gameId));
    }

    public void addTask(int gameId, ResourceDownloadListener listener) {
        tasks.put(gameId, listener);
    }

    public void enqueue(int gameId) {
        // With full slots and the id not yet queued, it waits in waitingIds; otherwise
        // startDownload is tried at once.
        if (canQueue(gameId) && queuedIds.get(gameId) == null) {
            addWaiting(gameId);
        } else {
            startDownload(gameId);
        }
    }

    public void removeQueued(int gameId) {
        queuedIds.remove(gameId);
    }

    /**
     * @return 0 可直接打开，1 需要下载，2 播放器未安装，10 资源包已存在但未解出json
     */
    public int getTaskStatus(int gameId) {
        // json content decides first: with no json, a present zip gives 10, otherwise 1; with
        // json, a missing player gives 2.
        if (!hasJsonFile(gameId)) {
            return hasResourceZip(gameId) ? 10 : 1;
        }
        return !isPlayerInstalled() ? 2 : 0;
    }

    public void removePaused(int gameId) {
        pausedIds.remove(gameId);
    }

    public boolean hasJsonFile(int gameId) {
        // Content in either work dir counts, and the external one is checked first.
        return GameResourceFiles.hasContent(new File(getExternalWorkDir(gameId), "json")) ||
                GameResourceFiles.hasContent(new File(getInternalWorkDir(gameId), "json"));
    }

    public void removeWaiting(int gameId) {
        waitingIds.remove(gameId);
    }

    public boolean hasJsonEntry(int gameId, String entryId) {
        return GameResourceFiles.hasContent(new File(getExternalWorkDir(gameId) + "/json", entryId + ".json")) ||
                GameResourceFiles.hasContent(new File(getInternalWorkDir(gameId) + "/json", entryId + ".json"));
    }

    /**
     * 设置是否允许使用网络下载
     */
    public void setNetworkAllowed(boolean networkAllowed) {
        this.networkAllowed = networkAllowed;
    }

    public boolean isPlayerInstalled() {
        // The player counts as installed when DEFAULT_STORAGE_DIR/index.html has content.
        return GameResourceFiles.hasContent(new File(GameConstants.DEFAULT_STORAGE_DIR, "index.html"));
    }

    public void setState(int state) {
        // Keeps PlayerDownloadManager's state in step with the one kept here.
        PlayerDownloadManager.getInstance()
                .setState(state);
        this.state = state;
    }

    public boolean hasGiftFile(int gameId){
       return GameResourceFiles.hasContent(new File(GameConstants.EXTERNAL_STORAGE_DIR, "gift" + gameId));
    }

    //记录当前将要的播放器版本
    public void setPlayerVersion(String downloadVersion) {
        this.playerVersion = downloadVersion;
    }

    public void removeFromAll(int tag) {
        if (queuedIds.get(tag) != null) {
            removeQueued(tag);
        }
        removePaused(tag);
        removeWaiting(tag);
    }

    /**
     * Single entry point for starting an id: Wi-Fi re-enables network use, and ids already paused
     * or waiting are ignored. While the player downloads, game ids are parked instead of started.
     * When FileDownloader starts the id's listener, state 1 is reported and the id takes a slot;
     * when it refuses, startGameDownload takes over.
     */
    public void startDownload(int id) {
        if (NetworkUtils.isWifi()) {
            networkAllowed = true;
        }
        //去重
        if (hasPausedId(id)) {
            return;
        }
        if (hasWaitingId(id)) {
            return;
        }
        //播放器下载中，其它任务排队
        if (id != PLAYER_GAME_ID) {
            if (isPlayerDownloading()) {
                // Parked only while the slots are not full; state 3 is passed on to the parked id.
                if (!canQueue(id)) {
                    addQueued(id);
                }
                if (getState() == 3) {
                    reportState(id, getState());
                }
                return;
            }
        }
        if (FileDownloader.getImpl()
                .start(getTask(id), false)) {
            reportState(id, 1);
            addQueued(id);
            if (hasPausedId(id)) {
                removePaused(id);
            }
            if (hasWaitingId(id)) {
                removeWaiting(id);
            }
        } else {
            startGameDownload(id);
        }
    }

    /**
     * 针对QUEUE，以检测为基准，不符合则铲除
     */
    public void trimQueue(int gameId) {
        // Acts only when more than two ids are queued, and then only on the given id, which is
        // removed and paused through cancelTask.
        if (queuedIds.size() > 2) {
            if (queuedIds.get(gameId) != null) {
                removeQueued(gameId);
                cancelTask(gameId);
            }
        }
    }


    /**
     * 删除一个任务
     */
    public boolean deleteTask(int id) {
        // Resolved first, while the json entry that getWorkDirOrFallback looks for still exists.
        File file = new File(getWorkDirOrFallback(id));
        // Pauses the download and clears the id from every map except pendingTasks; the work dir
        // is then deleted with one retry, and true means no content remains.
        cancelTask(id);
        removeTaskRecord(id);
        removeDownloading(id);
        removeQueued(id);
        removePaused(id);
        removeWaiting(id);
        GameResourceFiles.deleteRecursively(file);
        if (GameResourceFiles.hasContent(file)) {
            //没删除干净，再补刀一次
            GameResourceFiles.deleteRecursively(file);
        }
        return !GameResourceFiles.hasContent(file);
    }

    /**
     * Takes only the oldest waiting id per call; it is removed from waiting and paused first,
     * because startDownload ignores ids found in either set.
     */
    public void startNextWaiting() {
        if (waitingIds != null && waitingIds.size() != 0) {
            Iterator<Map.Entry<Integer, String>> iterator = waitingIds.entrySet()
                    .iterator();
            if (iterator.hasNext()) {
                Map.Entry<Integer, String> next = iterator.next();
                for (DownloadCallback cb : getTaskListeners(next.getValue()
                        .toString())) {
                    // Callbacks get onUpdate(10, 0) before the restart.
                    cb.onUpdate(10, 0);
                }
                removeWaiting(Integer.parseInt(next.getValue()
                        .toString()));
                removePaused(Integer.parseInt(next.getValue()
                        .toString()));
                startDownload(Integer.parseInt(next.getValue()
                        .toString()));
            }
        }
    }

    /**
     * 删除作品目录下的单个文件
     */
    public boolean deleteFile(int gameId, String filePath) {
        // Only the base name of filePath is used, joined to the work dir chosen by
        // getWorkDirOrFallback.
        StringBuilder work = new StringBuilder(getWorkDirOrFallback(gameId))
                .append("/")
                .append(FilePathUtils.getBaseName(filePath));
        File file = new File(work.toString());
        GameResourceFiles.deleteRecursively(file);
        return GameResourceFiles.hasContent(file);
    }

    /**
     * 单独从进度队列删掉
     */
    public void removeDownloading(int gameIdInt) {
        downloadingTasks.remove(gameIdInt);
    }

    /**
     * 删除GameJson文件
     */
    public void deleteJson(int gameIdInt, String entryId) {
        // Deletes json/entryId.json in whichever work dir getWorkDirOrFallback picks.
        File file = new File(getWorkDirOrFallback(gameIdInt) + "/json", entryId + ".json");
        GameResourceFiles.deleteRecursively(file);
    }

    public void removePending(int gameIdInt) {
        pendingTasks.remove(gameIdInt);
    }

    public boolean hasQueuedValid(int gameId) {
        if (queuedIds != null && queuedIds.size() != 0) {
            return !StringUtils2.isEmpty(queuedIds.get(gameId));
        }
        return false;
    }

    public void removeTaskRecord(int id) {
        tasks.remove(id);
    }

    public void setGameCount(int gameCount) {
        this.gameCount = gameCount;
        // Every change to the counter is persisted under game_count in shanyi_launch.
        SharedPrefs.putIntInFile("shanyi_launch", "game_count", gameCount);
    }

    public void addGameCount(int gameCount) {
        this.gameCount += gameCount;
        SharedPrefs.putIntInFile("shanyi_launch", "game_count", this.gameCount);
    }

    public boolean hasResourceZip(int gameId) {
        return new File(getResourceDir(gameId), gameId + "resource.zip").exists();
    }

    public void subtractGameCount(int count) {
        gameCount -= count;
        SharedPrefs.putIntInFile("shanyi_launch", "game_count", gameCount);
        // Also lowers downloaded_game_count by the same amount, read with 0 as default: 3 stored
        // minus 1 gives 2.
        SharedPrefs.putIntInFile("shanyi_launch", "downloaded_game_count",
                SharedPrefs.getIntFromFile("shanyi_launch", "downloaded_game_count", 0) - count);
    }

    /**
     * 获取所所有回调器
     */
    public List<DownloadCallback> getTaskListeners(String tag) {
        // tag must parse as an int, as the id strings set by the enqueue methods do; the result is
        // an empty list, never null, when no callback is registered.
        ArrayList<DownloadCallback> listeners = new ArrayList<>();
        if (downloadingTasks.get(Integer.parseInt(tag)) != null) {
            listeners.add(downloadingTasks.get(Integer.parseInt(tag)));
        }
        if (pendingTasks.get(Integer.parseInt(tag)) != null) {
            listeners.add(pendingTasks.get(Integer.parseInt(tag)));
        }
        return listeners;
    }

    public void setDownloadedGameCount(int count) {
        SharedPrefs.putIntInFile("shanyi_launch", "downloaded_game_count", count);
    }

    /**
     * 获取第一个队列任务ID
     */
    public int getFirstQueuedId() {
        return getQueuedIdAt(0);
    }

    public void updateDownloadState(int gameId, int state) {
        SQLiteDatabase db = AppServices.getDatabaseManager().getDatabase();
        ContentValues values = new ContentValues();
        values.put("game_download_state", state);
        // Writes the state into both the player row and the gameId row of game_download_record in
        // one update.
        db.update("game_download_record", values, "game_id = " + PLAYER_GAME_ID + " or game_id = " + gameId, null);
    }

    public int getQueuedIdAt(int index) {
        int firstId = 0;
        // SparseArray orders entries by key, so index 0 is the smallest queued id, not the oldest;
        // an index past the end gives 0.
        if (queuedIds.size() > index) {
            if (queuedIds.valueAt(index) != null) {
                firstId = Integer.parseInt(queuedIds.valueAt(index));
            }
        }
        return firstId;
    }

    public void reportState(int id, int state) {
        // Subscribed without a result handler, so the outcome of the report is not observed here.
        AppServices.getGameService().fetchCover(id, state).subscribe();
    }

    public void reportProgress(int id, int state, long progress) {
        AppServices.getGameService().updateDownloadState(id, state, progress).subscribe();
    }
}
