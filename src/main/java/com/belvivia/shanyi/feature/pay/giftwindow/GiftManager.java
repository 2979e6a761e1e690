/*
 * Process-wide singleton that caches one gift page, together with the id it was loaded for, and
 * prepares the gift files on disk. loadGifts fetches the page and stores it. prepareGifts then
 * checks the list and backpack gifts against their local download records, deletes stale folders,
 * and passes the missing or stale gifts to payForGifts. When that call succeeds, two io workers
 * pull from the downloadTasks queue that addGiftTask fills, and progress is announced as type 7
 * events. The presenter reads the cached page to decide on reuse and lowers its payment balance
 * through deductBalance.
 */
package com.belvivia.shanyi.feature.pay.giftwindow;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.CursorUtils;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.manager.callback.GiftTaskListener;
import com.belvivia.shanyi.download.manager.event.DownloadTask;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordConverter;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.feature.pay.GiftPageData;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.RichTextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class GiftManager {
    public static final int GIFT_TASK_ID = 666666;
    /**
     * Double-checked locking: volatile makes the constructed instance visible to threads that skip
     * the lock.
     */
    private static volatile GiftManager instance;
    /**
     * Queue of pending downloads: addGiftTask appends, and startNextTask takes from the front,
     * possibly from two io threads at once.
     */
    private volatile List<DownloadTask> downloadTasks = new ArrayList<>();
    private GiftPageData giftData;
    /**
     * Holds the id passed to loadGifts, or 0 after reset; the presenter compares it with its own
     * id to decide whether to reuse the cache.
     */
    private int selectedPosition;
    private boolean loading;

    private GiftManager() {

    }

    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager();
                }
            }
        }
        return instance;
    }

    public void addDownloadTask(DownloadTask downloadTask) {
        this.downloadTasks.add(downloadTask);
    }

    public void loadGifts(int userId) {

        AppServices.getPayService().loadGiftPage(userId, true)
                .subscribe(new CollectionLoader<GiftPageData>(new GiftDialogPresenter()) {
                    @Override
                    public void onApiError(CodedException e) {
                        super.onApiError(e);
                        ToastHelper.showMessage(e.getMessage());
                        GameResourceFiles.logDownloadError(
                                TimeUtils.formatDateWithPattern(0L, DateFormats.getDefaultPattern()) + "gift list error" + e
                                        .getMessage());
                        // A type 7 event with false is posted when the list load fails.
                        EventBus2.post(new Event(7, false));

                    }

                    @Override
                    public void onNext(GiftPageData giftPageData) {
                        GiftManager.this.giftData = giftPageData;
                        GiftManager.this.selectedPosition = userId;
                        // prepareGifts returns true only when nothing needs downloading, and then
                        // type 7 with true is posted at once; otherwise the download chain posts
                        // it on completion.
                        boolean hasNewVersionGift = prepareGifts();
                        if(hasNewVersionGift){
                            EventBus2.post(new Event(7, hasNewVersionGift));
                        }
                    }
                });
    }


    public void reset() {
        selectedPosition = 0;
        giftData = null;
    }

    /**
     * Queues the gifts whose files are missing or outdated for download.
     * Returns true only when every gift file is already up to date.
     */
    private boolean prepareGifts() {
        List<Gift> cacheList = new ArrayList<>();

        // An empty gift list shows a tip and stops before the backpack is checked, so no download
        // starts and no event is posted.
        if (getGiftData().getGiftList() == null || getGiftData().getGiftList().size() == 0) {
            ToastHelper.showStringResThrottled(R.string.no_gifts_tip);
            return false;
        }
        if (!StringUtils2.isEmpty(getGiftData().getGiftList())) {
            for (Gift gift : getGiftData().getGiftList()) {
                if (!DownloadManager2.getInstance().hasGiftFile(gift.getId())) {
                    cacheList.add(gift);
                } else {
                    long backGiftUpdateTime = DateFormats.parseTime(gift.getUpdateTime());
                    // Stale check: a local record time below the server time queues the gift and
                    // deletes its folder. Example: a server time of 1000 against a local 800
                    // forces a new download, and a missing record reads as 0, so any positive
                    // server time counts as stale.
                    long localUpdateTime = getDownloadedBytes(gift.getId());
                    if (localUpdateTime < backGiftUpdateTime) {
                        cacheList.add(gift);
                        deleteGiftFile(gift.getId());
                    }
                }
            }

        }

        // Backpack gifts get the same missing-or-stale check.
        if (!StringUtils2.isEmpty(getGiftData().getGiftBackpack())) {
            for (Gift gift : getGiftData().getGiftBackpack()) {
                if (!DownloadManager2.getInstance().hasGiftFile(gift.getId())) {
                    cacheList.add(gift);
                } else {
                    long backGiftUpdateTime = DateFormats.parseTime(gift.getUpdateTime());
                    long localUpdateTime = getDownloadedBytes(gift.getId());
                    if (localUpdateTime < backGiftUpdateTime) {
                        cacheList.add(gift);
                        deleteGiftFile(gift.getId());
                    }

                }
            }

        }
        if (cacheList.size() > 0) {
            ToastHelper.showStringResThrottled(R.string.download_gifts_tip);
            AppServices.getGameService().payForGifts(cacheList, new GiftTaskListener())
                    .subscribe(new ErrorHandlingObserver<String>() {
                        @Override
                        public void onResult(String s) {
                            super.onResult(s);

                            // two workers take tasks from the queue in parallel
                            Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                    // Each worker calls startNextTask once, and each call starts
                                    // at most one task, so this step starts up to two downloads.
                                    startNextTask();
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                            Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                    startNextTask();
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                        }

                        @Override
                        public void onComplete() {
                            // Completion posts type 7 with true and the flag set, unlike the
                            // immediate post in loadGifts.
                            Event event = new Event(7, true);
                            event.setFlag(true);
                            EventBus2.post(event);
                        }

                    });
            // Returns false while downloads are pending, so loadGifts does not post its own event.
            return false;
        }
        return  true;

    }

    /**
     * Returns the update time of the first record row for this id, or 0 when there is none; the
     * loop skips further rows with the same game_id.
     */
    private long getDownloadedBytes(int giftId) {
        SQLiteDatabase database = AppServices.getDatabaseManager().getDatabase();
        DownloadRecord record = null;
        Cursor cursor = database.rawQuery("select * from game_download_record where game_id = " + giftId, null);
        DownloadRecordConverter converter = new DownloadRecordConverter();
        while (cursor.moveToNext()) {
            int taskId = CursorUtils.getIntColumn(cursor, "game_id");
            if (record != null && record.getGameId() == taskId) {
                continue;
            }
            record = converter.fromCursor(cursor);
        }
        cursor.close();
        return record == null ? 0 : record.getUpdateTime();

    }

    /**
     * Deletes the gift<id> folder under the external storage dir, retries once if content remains,
     * and returns true when nothing is left.
     */
    public boolean deleteGiftFile(int giftId) {
        File file = new File(GameConstants.EXTERNAL_STORAGE_DIR, "gift" + giftId);
        GameResourceFiles.deleteRecursively(file);
        if (GameResourceFiles.hasContent(file)) {
            GameResourceFiles.deleteRecursively(file);
        }
        return !GameResourceFiles.hasContent(file);
    }

    public void addGiftTask(int taskId, String downloadUrl, GiftTaskListener listener) {
        StringBuilder path = new StringBuilder(GameConstants.EXTERNAL_STORAGE_DIR).append("/")
                .append("gift")
                .append(taskId);
        // The rewritten URL is used both for the download and for the file name.
        downloadUrl = RichTextUtils.switchToTestPicHost(downloadUrl);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setUrl(downloadUrl);
        downloadTask.setTaskId(taskId);
        downloadTask.setFileName(FilePathUtils.getFileName(downloadUrl));
        downloadTask.setDir(path.toString());
        downloadTask.setListener(listener);
        // The task is only queued here; nothing starts until startNextTask runs.
        addDownloadTask(downloadTask);

    }

    public void onTaskUpdate(DownloadTask downloadTask) {

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Never returns null: an empty page is created on demand, so after reset callers see an empty
     * page with no account info.
     */
    public GiftPageData getGiftData() {
        if (giftData == null) {
            giftData = new GiftPageData();
        }
        return giftData;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Only adjusts an already loaded page; for example, a cached 500 minus a price of 60 leaves
     * 440.
     */
    public void deductBalance(long price) {
        if(giftData != null && giftData.getAccountInfo() != null){
            long balance = giftData.getAccountInfo().getPaymentAvailable() - price;
            giftData.getAccountInfo().setPaymentAvailable(balance);
        }
    }

    /**
     * Takes the head of the queue and starts at most one task per call. Null entries are skipped
     * by calling again. Synchronized: two workers take from the same queue at once.
     */
    public synchronized void startNextTask() {
        if (downloadTasks.size() == 0) {
            return;
        }
        DownloadTask downloadTask = downloadTasks.get(0);
        if (downloadTask == null) {
            downloadTasks.remove(0);
            startNextTask();
        } else {
            // The task is removed before its download starts, so the other worker cannot pick the
            // same task.
            downloadTasks.remove(downloadTask);
            downloadTask.download();
        }
    }

}
