/*
 * Drives the downloaded-games list. It loads download records from the game service, merges server
 * update times into records in state 4 or 5, sorts them and hands each result to a new
 * CollectionLoader. It also tracks the player: values from the "shanyi_launch" prefs fill the
 * model, and a timed fetch of player download tasks picks the player task and may redraw the list
 * with an update row first. ChaseEvents drive edit mode, select all and the delete-menu state.
 * Deleting updates the DownloadRecordStore count and reports the removed ids. AppEvents and
 * ActionEvents reload the list or change the head update row.
 */
package com.belvivia.shanyi.feature.game.download;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.ItemMatcher;
import com.belvivia.arch.event.ActionEvent;
import com.belvivia.arch.event.AppEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.prefs.Prefs;
import com.belvivia.arch.prefs.PrefsManager;
import com.belvivia.arch.rx.ApiException;
import com.belvivia.arch.rx.SimpleObserver;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.app.PageResult;
import com.belvivia.shanyi.feature.download.DownloadRecordStore;
import com.belvivia.shanyi.feature.download.item.DownloadTaskItem;
import com.belvivia.shanyi.feature.download.item.PlayerUpdateItem;
import com.belvivia.shanyi.feature.game.download.record.DownloadRecord;
import com.belvivia.shanyi.feature.game.download.record.DownloadRecordItem;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.arch.util.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 已下载 游戏 Presenter
 * </p>
 */
public class GameDownloadsPresenter
        extends CollectionPresenter<GameDownloadsContract.View2, GameDownloadsModel, PageView>
        implements GameDownloadsContract.Presenter {

    /**
     * Prefs named "shanyi_launch", fetched lazily in onResume or on a PlayerUpdateEvent;
     * applyLaunchConfig reads it without a null check, so it must be set first.
     */
    private Prefs launchPrefs;

    /**
     * Set when loadUpdateStatus receives a task list, even an empty one. Starting at 0 means the
     * first onResume always schedules a check.
     */
    private long lastLoadTime;

    /**
     * Copies the player version and update time from prefs into the model, then drops a leading
     * PlayerUpdateItem. The view gets the new items before notifyItemRemoved(0).
     */
    private void applyLaunchConfig() {
        getModel().setPlayerVersion(launchPrefs.getString("player_version"));
        getModel().setPlayerUpdateTime(launchPrefs.getLong("player_update_time"));
        if (getModel().getItems() != null && getModel().getItems().get(0) instanceof PlayerUpdateItem) {
            getModel().getItems().remove(0);
            getView().setItems(getModel().getItems());
            getView().notifyItemRemoved(0);
        }
    }

    public GameDownloadsPresenter() {
        // Load-more is off, and rows are divided with the stroke color.
        getModel().setLoadMoreEnabled(false);
        getModel().setDividerColor(R.color.stroke);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The prefs are fetched once and reused on later resumes.
        if (launchPrefs == null) {
            launchPrefs = PrefsManager.get("shanyi_launch");
        }
        if (launchPrefs != null) {
            String player_version = launchPrefs.getString("player_version");
            long player_update_time = launchPrefs.getLong("player_update_time");
            // The "player_download" flag goes into the model as playerDownloaded.
            boolean isHide = launchPrefs.getBoolean("player_download");
            getModel().setPlayerVersion(player_version);
            getModel().setPlayerDownloaded(isHide);
            getModel().setPlayerUpdateTime(player_update_time);
        }
        // Throttles player checks to once per 5000 ms. Example: if tasks arrived 3000 ms ago
        // nothing is scheduled; after 6000 ms a one-second timer starts.
        if (System.currentTimeMillis() - lastLoadTime > 5000) {
            // The timer emits once and completes. onComplete then runs loadUpdateStatus on the
            // main thread and disposes the observer.
            Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Long>() {
                        @Override
                        public void onComplete() {
                            loadUpdateStatus();
                            dispose();
                        }
                    });
        }
    }

    @Override
    protected void refresh() {
        AppServices.getGameService().fetchDownloadItems().subscribe(new SimpleObserver() {
            @Override
            protected void onFailure(ApiException error) {
                super.onFailure(error);
            }

            @Override
            public void onNext(Object o) {
                showRecords((List) o);
            }

            public void showRecords(final List<DownloadRecord> result) {
                // The store's download count is set to the full record count before the
                // update-time merge.
                DownloadRecordStore.getInstance().setDownloadCount(result.size());
                showDownloads(result, true);
            }

        });

        // An editable view gets ChaseEvent(6) on each refresh. Any exception here, including one
        // from a null view, is swallowed so refresh itself does not throw.
        try {
            if (getView().isEditable()) {
                EventBus2.post(new ChaseEvent(6));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 展示下载记录列表
     *
     * @param records
     *         下载记录列表
     */
    private void showDownloads(List<DownloadRecord> records, boolean onError) {
        // With no records or no network, no update times are requested: the records are sorted by
        // their natural order and shown as they are.
        if (records == null || records.size() == 0 || !NetworkUtils.isConnected()) {
            PageResult result = PageResult.from(records);
            Collections.sort(result.getList());
            CollectionLoader loader = new CollectionLoader(this);
            loader.onResult(result);
        } else {
            // The records are sent as JSON, and the reply is a map of update times keyed by game
            // id.
            String recordsStr = JsonUtils.toJson2(records);
            AppServices.getGameService().fetchGameConfig(recordsStr)
                    .subscribe(new SimpleObserver() {
                        @Override
                        public void onNext(Object o) {
                            onUpdateTimes((Map) o);
                        }

                        public void onUpdateTimes(Map result) {
                            List<DownloadRecord> ls = mergeUpdateTimes(records, result);
                            PageResult result2 = PageResult.from(ls);
                            Collections.sort(result2.getList());
                            CollectionLoader loader = new CollectionLoader(GameDownloadsPresenter.this);
                            loader.onResult(result2);
                        }

                        @Override
                        protected void onFailure(ApiException error) {
                            // Falls back to the unmerged, sorted records only when onError is
                            // true; refresh, the only caller, always passes true.
                            if (onError) {
                                PageResult result = PageResult.from(records);
                                Collections.sort(result.getList());
                                CollectionLoader loader = new CollectionLoader(GameDownloadsPresenter.this);
                                loader.onResult(result);
                            }
                        }
                    });
        }

    }

    @Override
    protected void onLoadCompleted() {
        super.onLoadCompleted();
        try {
            // An empty or missing result hides edit and marks the model not editable; any other
            // result shows edit. The view is touched only when it reports isEditable, and
            // exceptions are ignored.
            if (getModel().getResult() == null || getModel().getResult().getList() == null || getModel().getResult()
                    .getList().size() <= 0) {
                if (getView() != null && getView().isEditable()) getView().setEditVisible(false);
                getModel().setEditable(false);
            } else {
                if (getView() != null && getView().isEditable()) getView().setEditVisible(true);
                getModel().setEditable(true);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 更新本地记录时间
     */
    private List<DownloadRecord> mergeUpdateTimes(List<DownloadRecord> records, Map result) {
        // Records are changed in place and the same list is returned. An empty or null map returns
        // them untouched.
        if (result == null || result.isEmpty()) return records;
        for (DownloadRecord record : records) {
            // Only states 5 and 4 are looked at, and ids missing from the map are skipped.
            if (record.getState() == 5 || record.getState() == 4) {
                String appId = String.valueOf(record.getGameId());
                if (result.get(appId) == null) continue;
                // The map value must print as a whole number for Long.parseLong.
                long updateTime = Long.parseLong(result.get(appId).toString());
                long localDate = record.getLocalUpdateTime();
                // 超过 10 位视为毫秒，换算为秒
                if (String.valueOf(updateTime).toString().length() > 10) {
                    // Example: 1234567890123 has 13 digits and becomes 1234567890, while a
                    // 10-digit value is kept as is.
                    updateTime = updateTime / 1000;
                }
                // A server time newer than the local one sets latestTime and stores state 4 with
                // that time. Example: local 100, server 200 turns a state-5 record into state 4
                // with update time 200.
                if (localDate < updateTime) {
                    record.setLatestTime(updateTime);
                    if (record.getState() == 5) {
                        record.setState(4);
                        record.setUpdateTime(updateTime);
                        DownloadRecordStore.getInstance().updateStateAndTime(record.getGameId(), 4, updateTime);
                    } else {
                        DownloadRecordStore.getInstance().updateStateAndTime(record.getGameId(), 4, updateTime);
                    }

                } else {
                    // A state-4 record whose server time is 0 goes back to state 5 in the record
                    // and the store. An AppEvent of type 9 is then posted, the type that
                    // onEvent(AppEvent) here answers by reloading.
                    if (record.getState() == 4 && updateTime == 0) {
                        record.setState(5);
                        DownloadRecordStore.getInstance()
                                .updateState(record.getGameId(), 5);

                        EventBus2.post(new AppEvent(
                                9, true, false));
                    }
                }

            }
        }

        return records;
    }

    @Override
    public void onEvent(AppEvent event) {
        // Type 5 reports a player download: success drops a leading update row, and failure shows
        // download_player_failed.
        if (event.getType() == 5) {
            if (event.isSuccess()) {
                if (getModel().getItems() != null && getModel().getItems().get(0) instanceof PlayerUpdateItem) {
                    getModel().getItems()
                            .remove(0);
                    getView().setItems(getModel().getItems());
                    getView().notifyItemRemoved(0);
                }
            } else {
                getRouter().showMessage(R.string.download_player_failed);
            }
        }
        if (event.getType() == 9) {
            // A partial type-9 event reloads only the list, without merging update times or
            // resetting the store count; otherwise it runs a full refresh. Both paths then fetch
            // the player status again.
            if (event.isPartial()) {
                reloadDownloads();
            } else {
                refresh();
            }
            loadUpdateStatus();
        }
        if (event.getType() == 12) {
            reloadDownloads();
        }
        if (event.getType() == 13) {
            reloadDownloads();
        }
    }

    /**
     * 重新加载下载列表
     */
    private void reloadDownloads() {
        // Reloads and sorts the records without the update-time merge or the count update that
        // refresh does.
        AppServices.getGameService().fetchDownloadItems()
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        showRecords((List) o);
                    }

                    public void showRecords(final List<DownloadRecord> result) {
                        PageResult result2 = PageResult.from(result);
                        Collections.sort(result2.getList());
                        CollectionLoader loader = new CollectionLoader(GameDownloadsPresenter.this);
                        loader.onResult(result2);
                    }
                });
    }

    /**
     * 初始化播放器版本
     */
    public void updatePlayerVersion(List<DownloadTaskItem> data) {
        // 取第一个未完成的任务，以及在它之前出现的第一个已完成任务
        Iterator<DownloadTaskItem> iterator = data.iterator();
        // Example: tasks [A done, B done, C pending] end with finishedTask A and pendingTask C; [A
        // done, B done] gives A and null; an empty list gives null for both.
        DownloadTaskItem finishedTask = null;
        DownloadTaskItem pendingTask;
        while (true) {
            if (!iterator.hasNext()) {
                pendingTask = null;
                break;
            }
            pendingTask = iterator.next();
            if (!pendingTask.isFinished()) {
                break;
            }
            if (finishedTask != null) {
                pendingTask = finishedTask;
            }
            finishedTask = pendingTask;
        }
        if (pendingTask != null || finishedTask != null) {
            if (pendingTask != null) {
                // An unfinished task is preferred as the model's player task; the first finished
                // one is used only when none is pending.
                getModel().setPlayerTask(pendingTask);
            } else {
                getModel().setPlayerTask(finishedTask);
            }
            // 判断强制更新
            if (getModel().needsForceUpdate(finishedTask)) {
                PrefsManager.get("shanyi_launch")
                        .put("force_update_player", finishedTask.getVersion()).apply();// 写入强制更新标记
            }
            // checkPlayerUpdate runs only when the list is null or its head is not already a
            // PlayerUpdateItem. When it returns true, the view gets the items, redraws fully and
            // scrolls to the top.
            if ((getModel().getItems() == null || !(getModel().getItems()
                    .get(0) instanceof PlayerUpdateItem)) && getModel().checkPlayerUpdate((List) null)) {
                getView().setItems(getModel().getItems());
                getView().notifyDataChanged();
                getView().scrollTo(0);
            }
        }
    }

    public void onEvent(PlayerUpdateEvent event) {
        if (event.isUpdated()) {
            // The prefs are fetched here too, because this event can arrive before any onResume.
            if (launchPrefs == null) {
                launchPrefs = PrefsManager.get("shanyi_launch");
            }
            applyLaunchConfig();
        }
    }

    public void onEvent(ChaseEvent event) {
        // Type 0 toggles edit mode and is tracked only when entering it. Types 1 and 2 select all
        // or none. Type 3 opens the edit menu only with a selection, and type 5 enables delete
        // only with a selection. Types 4 and 6, which this class posts, have no branch here.
        if (event.getType() == 0) {
            getModel().toggleEditMode();
            getView().notifyDataChanged();
            if (getModel().isEditMode()) {
                Analytics.track("action_chase_download_edit");
            }

        } else if (event.getType() == 1) {
            // 全选
            getModel().selectAll(true);
            getView().notifyDataChanged();
        } else if (event.getType() == 2) {
            // 反全选
            getModel().selectAll(false);
            getView().notifyDataChanged();
        } else if (event.getType() == 3) {
            List selected = getModel().getSelected();
            if (selected != null && selected.size() > 0) {
                getView().showEditMenu();
            }

        } else if (event.getType() == 5) {
            List selected = getModel().getSelected();
            if (selected != null && selected.size() > 0) {
                getView().setDeleteEnabled(true);
            } else {
                getView().setDeleteEnabled(false);

            }
        }
    }

    @Override
    public void deleteSelected() {
        // An empty selection also shows the empty state, and the delete request is sent in either
        // case.
        getView().showDeleteProgress();
        final List selected = getModel().getSelected();
        if (selected.size() == 0) {
            getView().showEmptyState();
        }
        AppServices.getGameService().deleteDownloadItems(selected).subscribe(new SimpleObserver() {

            @Override
            public void onNext(Object o) {
                onDeleted((String) o);
            }

            public void onDeleted(final String result) {
                super.onNext(result);
                // On success the model drops the selected rows and the view redraws. The store
                // count falls by the number deleted, ChaseEvent(4) is posted, the footer updates
                // and the ids are reported.
                getModel().removeSelected();
                getView().notifyDataChanged();
                DownloadRecordStore.getInstance().reduceDownloadCount(selected.size());
                EventBus2.post(new ChaseEvent(4));
                getView().updateFooter();

                reportDownloads(selected);
                List<CollectionItem> list = getModel().getItems();
                // If any DownloadRecordItem remains, the method stops. A non-empty list with no
                // record rows turns editing off, refreshes and hides edit; a null or empty list
                // does neither.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof DownloadRecordItem) {
                            return;
                        }
                    }
                    getModel().setEditable(false);
                    GameDownloadsPresenter.this.refresh();// 重新刷新界面
                    getView().setEditVisible(false);
                    return;
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                // On failure the model keeps its selection, so the same rows can be deleted again.
                getView().showDeleteError();
                getView().updateFooter();

            }


        });

    }

    private void reportDownloads(List selected) {
        // Joins the selected ids with commas, e.g. [3, 7, 9] becomes "3,7,9", and an empty
        // selection gives an empty string. The ids are sent with the current user id, and only
        // failures are shown, as a message.
        StringBuffer gameIds = new StringBuffer();
        for (int i = 0; i < selected.size(); i++) {
            if (i == 0) {
                gameIds.append(selected.get(i));
            } else {
                gameIds.append(",");
                gameIds.append(selected.get(i));
            }
        }

        AppServices.getGameService().fetchDescription(gameIds.toString(), Shanyi.getInstance()
                .getUserId()).subscribe(
                new SimpleObserver<String>() {
                    @Override
                    protected void onFailure(ApiException e) {
                        super.onFailure(e);
                        getRouter().showMessage(e.getMessage());
                    }
                });
    }

    @Override
    public void cancelSelection() {
        // Leaves edit mode only if it is on.
        if (getModel().isEditMode()) {
            getModel().exitEditMode();
        }
    }

    @Override
    public void updateSelectState() {
        try {
            // Edit visibility follows the model's canEdit; exceptions, for example from a null
            // view, are ignored.
            getView().setEditVisible(getModel().canEdit());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onEvent(ActionEvent event) {
        switch (event.getType()) {
            // Action type 9 marks the row with the player-update layout as downloading and redraws
            // that position. The matcher returns true only for the row it changed.
            case 9:
                findItem(PlayerUpdateItem.class,
                        new ItemMatcher<PlayerUpdateItem>() {
                            @Override
                            public boolean matches(int position,
                                    PlayerUpdateItem item) {
                                boolean handled = false;
                                if (item.getLayoutId() == R.layout.app_item_player_update) {
                                    handled = true;
                                    item.setDownloading(true);
                                    GameDownloadsPresenter.this.getView().notifyItemChanged(position);
                                }
                                return handled;
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void loadUpdateStatus() {
        AppServices.getGameService().fetchPlayerDownloads()
                .subscribe(new SimpleObserver() {

                    @Override
                    public void onNext(Object o) {
                        onTasks((List) o);
                    }

                    public void onTasks(final List<DownloadTaskItem> data) {
                        // The time is stored before the empty check, so even an empty task list
                        // delays the next onResume check by 5000 ms. A failed fetch leaves it
                        // unchanged.
                        lastLoadTime = System.currentTimeMillis();
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        updatePlayerVersion(data);
                    }

                });
    }
}
