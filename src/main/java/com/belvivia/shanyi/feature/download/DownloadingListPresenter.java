/*
 * Builds the in-progress downloads list from several game-service calls and keeps it current
 * through bus events. onLoad clears the DownloadRecordCache and fetches owned downloads and all
 * download records. Once the records arrive, they are sorted by update time, and a second owner
 * query decides whether to ask the server for newer versions before displaying. displayRecords
 * pushes the cache's downloading and update tasks into DownloadTaskManager and delivers the cache
 * through ResultHandler. Each resume also reloads player info from launch prefs. When more than
 * refreshInterval has passed since the last sync, it fetches player downloads after a one-second
 * delay, which can insert a player update row at position 0.
 */
package com.belvivia.shanyi.feature.download;

import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemVisitor;
import com.belvivia.arch.app.collection.ResultHandler;
import com.belvivia.arch.event.ActionEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.GameEvent;
import com.belvivia.arch.event.NotifyEvent;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.prefs.Prefs;
import com.belvivia.arch.prefs.PrefsManager;
import com.belvivia.arch.rx.ApiError;
import com.belvivia.arch.rx.SimpleObserver;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadTaskItem;
import com.belvivia.shanyi.feature.download.item.PlayerUpdateItem;
import com.belvivia.shanyi.feature.game.download.PlayerUpdateEvent;
import com.belvivia.shanyi.feature.game.download.record.DownloadRecord;
import com.belvivia.shanyi.feature.game.download.record.DownloadRecordItem;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 正在下载的列表
 *
 */
public class DownloadingListPresenter extends
        CollectionPresenter<DownloadingListContract.DownloadingListView, DownloadingListModel, PageView>
        implements DownloadingListContract.Presenter {

    /**
     * Launch preferences, fetched lazily on the first resume or the first player update event and
     * reused afterwards.
     */
    private Prefs launchPrefs;

    /**
     * Time of the last player-downloads response. It starts at 0, so the first resume always
     * schedules a fetch.
     */
    private long lastSyncTime;

    /**
     * Minimum gap between player-download fetches: 5 * 1000 = 5000 ms.
     */
    private long refreshInterval = 5 * 1000;
    /**
     * Shared cache of records and tasks. It is set to null when the view is destroyed, which makes
     * the callbacks that null-check it skip their work.
     */
    private DownloadRecordCache recordList;

    public DownloadingListPresenter() {
        // Load-more is switched off before any load runs, so rows come only from the full loads
        // below.
        getModel().setLoadMoreEnabled(false);
        getModel().setDividerColor(R.color.stroke);
        recordList = new DownloadRecordCache();
    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();
        // The values are copied into the model on every resume, not only the first.
        if (launchPrefs == null) {
            launchPrefs = PrefsManager.get("shanyi_launch");
        }
        if (launchPrefs != null) {
            String version = launchPrefs.getString("player_version");
            long time = launchPrefs.getLong("player_update_time");
            boolean isDownload = launchPrefs.getBoolean("player_download");
            getModel().setPlayerVersion(version);
            getModel().setPlayerDownloaded(isDownload);
            getModel().setPlayerUpdateTime(time);
        }
        if ((System.currentTimeMillis() - lastSyncTime) > refreshInterval) {
            // Waits one second and observes on the main thread, then fetches; the observer
            // disposes itself after its single run. Example: a sync that finished 3000 ms ago
            // blocks this, while one 6000 ms ago does not.
            Observable.timer(1, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new SimpleObserver<Long>() {
                        @Override
                        public void onComplete() {
                            loadDownloading();
                            dispose();
                        }
                    });
        }
        // Redraws a leading player update row so it reflects the values just read from prefs.
        if (!StringUtils2.isEmpty(getModel().getItems())) {
            if (getModel().getItems().get(0) instanceof PlayerUpdateItem) {
                getView().notifyItemChanged(0);
            }
        }
    }

    @Override
    protected void onLoad() {
        // Recreates the cache when an earlier onViewDestroyed set it to null.
        if (recordList == null) {
            recordList = new DownloadRecordCache();
        }
        loadRecords();
    }

    /**
     * 加载后台返回的最新数据
     */
    private void loadDownloading() {
        AppServices.getGameService().
                fetchPlayerDownloads().
                subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handle((List) o);
                    }

                    public void handle(List<DownloadTaskItem> models) {
                        // Stamped before the empty check, so even an empty reply postpones the
                        // next fetch by the interval.
                        lastSyncTime = System.currentTimeMillis();
                        if (models == null || models.size() == 0) return;
                        applyPlayerUpdate(models);
                    }
                });
    }

    /**
     * 加载正在下载的数据
     */
    private void loadRecords() {
        // Cleared before the requests start. Both top-level fetches fill this same cache, but only
        // the second chain ends in displayRecords.
        recordList.clear();
        AppServices.getGameService().fetchDownloadsByOwner(4, false).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                handle((List) o);
            }

            public void handle(List<DownloadRecord> models) {
                if (recordList != null)
                    recordList.addDownloading(models);
            }
        });
        AppServices.getGameService().fetchAllDownloadItems().subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                handle((List) o);
            }

            public void handle(List<DownloadRecord> models) {
                if (recordList != null) {
                    recordList.setRecords(models);
                    // Sorts the list returned by getRecords by ascending update time before the
                    // follow-up owner query.
                    sortRecords(recordList.getRecords());
                    AppServices.getGameService().fetchDownloadsByOwner(5, true).subscribe(new SimpleObserver() {
                        @Override
                        public void onNext(Object o) {
                            handle((List) o);
                        }

                        public void handle(List<DownloadRecord> models) {
                            // Displays without a version check when the query returns nothing or
                            // the device is offline; otherwise display waits for
                            // checkRecordsUpdate.
                            if (models == null || models.size() == 0 || !NetworkUtils.isConnected()) {
                                displayRecords();
                                return;
                            }
                            //请求下载列表的游戏是否有新版本
                            checkRecordsUpdate(models);
                        }
                    });
                }
            }
        });
    }

    private void displayRecords() {
        if (recordList != null) {
            // Publishes the task lists to the shared manager, the one the download manager
            // presenter queries for hasTasks and getCount, before the list receives the cache.
            DownloadTaskManager.getInstance().setDownloadingTasks(recordList.getDownloadingTasks());
            DownloadTaskManager.getInstance().setUpdateTasks(recordList.getUpdateTasks());
        }
        // Runs even when recordList is null; in that case only this delivery happens.
        new ResultHandler<>(this).deliver(recordList);
    }

    /**
     * 游戏版本更新
     *
     * @param game
     */
    private void applyPlayerUpdate(List<DownloadTaskItem> game) {
        // main becomes the first non-forced item, and advanced the first forced item seen before
        // it. Example: forced A, forced B, normal C gives advanced A and main C. A normal item
        // first gives main that item and advanced null.
        DownloadTaskItem main = null;
        DownloadTaskItem advanced = null;
        for (DownloadTaskItem model : game) {
            if (!model.isForced()) {
                main = model;
                break;
            }
            if (advanced == null) {
                //只取第一个
                advanced = model;
            }
        }

        if (main != null || advanced != null) {
            if (main != null) {
                getModel().setPlayerUpdate(main);
            } else {
                getModel().setPlayerUpdate(advanced);
            }
            // If the model reports that advanced needs a forced update, that item's version is
            // saved in launch prefs under force_update_player.
            if (getModel().needsForceUpdate(advanced)) {
                //版本更新处理
                PrefsManager.get("shanyi_launch").put("force_update_player", advanced.getVersion()).apply();
            }
            // An update row is added only when the list is empty or does not already start with
            // one, so repeated syncs do not stack rows.
            if (StringUtils2.isEmpty(getModel().getItems()) ||
                    !(getModel().getItems().get(0) instanceof PlayerUpdateItem)) {
                // If items are null but a request exists, the list reloads with refresh type 2
                // only when downloaded_game_count is above zero, and otherwise nothing happens. In
                // every other case addUpdateItem decides whether a row was added, and the view
                // shows content and inserts it at 0.
                if (getModel().getItems() == null && getModel().getRequest() != null) {
                    if (PrefsManager.get("shanyi_launch").getInt("downloaded_game_count") > 0) {
                        getModel().setRefreshType(2);
                        onLoad();
                    }
                } else if (getModel().addUpdateItem((List) null)) {
                    getView().showContent();
                    getView().notifyItemInserted(0);
                }
            }

        }
    }

    //本地所有游戏，判断有无更新
    private void checkRecordsUpdate(List<DownloadRecord> records) {
        // The records are sent as JSON. The reply is read as a map keyed by the game id in string
        // form.
        String update = JsonUtils.toJson2(records);
        AppServices.getGameService().fetchGameConfig(update).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                handle((Map) o);
            }

            public void handle(Map times) {
                if (recordList != null) {
                    updateRecordTimes(records, times);
                    // Update entries are sorted by their natural ordering before the list is
                    // displayed.
                    Collections.sort(recordList.getUpdates());
                    displayRecords();
                }

            }

            @Override
            protected void onFailure(ApiError error) {
                if (recordList != null) {
                    displayRecords();
                }
            }
        });
    }

    /**
     * 根据接口返回的更新时间更新下载记录
     *
     * @param update 各游戏的更新时间
     */
    private void updateRecordTimes(List<DownloadRecord> records, Map update) {

        // A null or empty map leaves every record unchanged.
        if (update == null || update.isEmpty()) return;
        for (DownloadRecord ele : records) {
            String key = String.valueOf(ele.getGameId());
            if (update.get(key) != null) {
                long time = Long.parseLong(update.get(key).toString());
                long createTime = ele.getUpdateTime();
                //毫秒时间转为秒
                String timeText = String.valueOf(time);
                // Values longer than 10 digits are taken as milliseconds and divided by 1000.
                // Example: 12345678901 has 11 digits and becomes 12345678, while a 10-digit value
                // stays as it is.
                if (timeText.length() > 10) {
                    time = time / 1000;
                }
                // Only a server time newer than the record's update time counts. A state 5 record
                // becomes state 4, takes the time as both version and update time, joins the
                // cache's updates and is persisted. A state 4 record only has its version time
                // refreshed and persisted.
                if (createTime < time) {
                    if (ele.getState() == 5) {
                        ele.setVersionTime(time);
                        ele.setState(4);
                        ele.setUpdateTime(time);
                        if (recordList != null) {
                            recordList.addUpdate(ele);
                        }
                        DownloadRecordStore.getInstance().updateRecord(ele.getGameId(), 4, time);
                    } else if (ele.getState() == 4) {
                        ele.setVersionTime(time);
                        DownloadRecordStore.getInstance().updateRecord(ele.getGameId(), 4, time);
                    }

                }
            }
        }
    }

    private void removePlayerUpdateItem() {
        // Reads launchPrefs without a null check, which is why onEvent fetches it first.
        getModel().setPlayerVersion(launchPrefs.getString("player_version"));
        getModel().setPlayerUpdateTime(launchPrefs.getLong("player_update_time"));
        // Removes only a leading player update row, keeping the model list and the adapter in
        // step.
        if (getModel().getItems() != null && !getModel().getItems().isEmpty()
                && getModel().getItems().get(0) instanceof PlayerUpdateItem) {
            getModel().getItems().remove(0);
            getView().notifyItemRemoved(0);
        }
    }

    public void onEvent(PlayerUpdateEvent event) {
        if (event.isDownloaded()) {
            //下载完成 移除该条目
            if (launchPrefs == null) {
                launchPrefs = PrefsManager.get("shanyi_launch");
            }
            removePlayerUpdateItem();
        }
    }

    @Override
    public void onEvent(ActionEvent event) {
        switch (event.getCode()) {
            case 1:
                // Code 1 marks the record store as cancelling and posts a sticky NotifyEvent 9.
                // Code 10 below clears that flag, drops cancelled records and reloads.
                DownloadRecordStore.getInstance().setCancelling(true);
                EventBus2.postSticky(new NotifyEvent(9, true, false));
                break;
            case 9:
                visitItems(PlayerUpdateItem.class, new ItemVisitor<PlayerUpdateItem>() {
                    @Override
                    public boolean visit(int position, PlayerUpdateItem item) {
                        // Only the row using the player update layout is flagged and redrawn, and
                        // the visitor returns true only for that row.
                        if (item.getLayoutId() == R.layout.app_item_player_update) {
                            item.setNeedUpdate(true);
                            getView().notifyItemChanged(position);
                            return true;
                        }
                        return false;
                    }
                });
                break;
            case 10:
                DownloadRecordStore.getInstance().setCancelling(false);
                DownloadRecordStore.getInstance().clearCancelled();
                onLoad();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(NotifyEvent event) {
        // Codes 13, 16 and 12 all set refresh type 1. Code 13 reloads records without recreating
        // the cache; code 16 also fetches player downloads at once, bypassing the interval and the
        // delay; code 12 only reloads.
        if (event.getCode() == 13) {
            getModel().setRefreshType(1);
            loadRecords();
        } else if (event.getCode() == 16) {
            getModel().setRefreshType(1);
            onLoad();
            loadDownloading();
        } else if (event.getCode() == 12) {
            getModel().setRefreshType(1);
            onLoad();
        }
    }

    public void onEvent(GameEvent event) {
        if (event.getCode() == 9) {
            visitItems(DownloadRecordItem.class, new ItemVisitor<DownloadRecordItem>() {
                @Override
                public boolean visit(int position, DownloadRecordItem item) {
                    boolean needRefresh = false;
                    // For GameEvent 9, the matching game's record returns to state 5 with progress
                    // 0, and its row is redrawn.
                    if (item.getRecord().getGameId() == event.getGameId()) {
                        item.getRecord().setState(5);
                        item.getRecord().setProgress(0);
                        getView().notifyItemChanged(position);
                        needRefresh = true;
                    }
                    return needRefresh;
                }
            });
        }
    }


    @Override
    protected void onViewDestroyed() {
        super.onViewDestroyed();
        // Callbacks that answer after this see null and skip their cache work; the next onLoad
        // rebuilds the cache.
        recordList = null;

    }

    private void sortRecords(List records) {
        Collections.sort(records, new Comparator<DownloadRecord>() {
            @Override
            public int compare(DownloadRecord o1, DownloadRecord o2) {
                // Ascending update time puts older records first; Long.compare avoids the overflow
                // that subtracting the two values could cause.
                return Long.compare(o1.getUpdateTime(), o2.getUpdateTime());
            }
        });
    }

}
