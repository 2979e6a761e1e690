/*
 * Loads three record sets in parallel through a zip, files them into the adapter model, and
 * optionally checks server update times before rendering. refreshView is the common end of a load:
 * it sets batch mode and badge counts, posts both kind indices as an AppContext event, and hands
 * the primary holder to CollectionLoader. dataLoaded is false while a load is in flight and true
 * after every path that ends one. Some events reload at once, and event 16 defers its reload to
 * onRenderComplete through reloadOnRenderCompleted when a load is still running.
 */
package com.belvivia.shanyi.feature.download.doing;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.AppContext;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.ItemEvent;
import com.belvivia.arch.event.NetworkEvent;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordItem;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.RichTextUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DownloadingListPresenter extends
        CollectionPresenter<DownloadingListContract.DownloadingListView, DownloadingListAdapter, PageView> implements
        DownloadingListContract.Presenter {

    /**
     * True until the first onDataLoad call.
     */
    private boolean firstLoad;
    private boolean dataLoaded;
    /**
     * Set when event 16 arrives during a load. onRenderComplete consumes it once.
     */
    private boolean reloadOnRenderCompleted;

    public DownloadingListPresenter() {
        // Load-more is turned off because a single load fetches every record.
        getModel().setLoadMoreEnabled(false);
        getModel().setMoreText(R.color.white);
        firstLoad = true;
    }

    /**
     * The map is keyed by game id as a string. Its values go through toString and Long.parseLong,
     * so a non-numeric value throws NumberFormatException. A null or empty map leaves every record
     * unchanged.
     */
    private void handleDownloadUpdateTime(List<DownloadRecord> list, Map map) {
        if (map != null && !map.isEmpty()) {
            for (DownloadRecord record : list) {
                String gameId = String.valueOf(record.getGameId());
                if (map.get(gameId) != null) {
                    String updateTimeStr = map.get(gameId).toString();
                    long serverTime = Long.parseLong(updateTimeStr);
                    long localTime = record.getUpdateTime();
                    // 毫秒转为秒
                    if (String.valueOf(serverTime).length() > 10) {
                        serverTime = serverTime / 1000;
                    }
                    // Only a local time strictly older than the server time triggers any change.
                    if (localTime < serverTime) {
                        // A state-4 record only gets the service time recorded and saved through
                        // DownloadManager2.
                        if (record.getGameDownloadState() == 4) {
                            record.setServiceUpdateTime(serverTime);
                            DownloadManager2.getInstance()
                                    .updateProgressRecord(record.getGameId(), 4,
                                            serverTime);
                        } else if (record.getGameDownloadState() == 5) {
                            //版本非最新，执行一次升级
                            //先插入到队尾，然后在排序
                            record.setServiceUpdateTime(serverTime);
                            record.setGameDownloadState(4);
                            // The local time is set to the server time, so the next check finds
                            // them equal and does not upgrade this record again.
                            record.setUpdateTime(serverTime);
                            if (getModel().getResponse() != null) {
                                getModel().addRecordItems(Collections.singletonList(record));
                            }
                            DownloadManager2.getInstance()
                                    .updateProgressRecord(record.getGameId(), 4,
                                            serverTime);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the update times for the given records. On an API error with a response present, it
     * renders what is already loaded. When the response is null, it only marks the load finished
     * and does not render.
     */
    private void getGameListUpdateTime(List<DownloadRecord> list) {
        String ids = RichTextUtils.joinItemNames(list);
        AppServices.getGameService().fetchGameConfig(ids)
                .subscribe(new ErrorHandlingObserver<Map>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        if (getModel().getResponse() != null) {
                            refreshView();
                        } else {
                            dataLoaded = true;
                        }
                    }

                    @Override
                    public void onNext(Map map) {
                        if (getModel().getResponse() == null) {
                            dataLoaded = true;
                            return;
                        }
                        // The update list is then sorted by DownloadRecord's natural ordering,
                        // because records added by addRecordItems land at the end.
                        handleDownloadUpdateTime(list, map);
                        //给updateList排序
                        Collections.sort(getModel().getResponse().getUpdateList());
                        refreshView();
                    }
                });
    }

    /**
     * Clears both holders first. The state-4 request is joined with the other two, so refreshView
     * always sees the updatable records.
     */
    private void loadData() {
        // Marks a load in flight; event 16 arriving now waits for onRenderComplete instead of
        // starting a second load.
        dataLoaded = false;
        getModel().clearData();

        //版本更新
        Observable<List<DownloadRecord>> updatableSource = AppServices.getGameService()
                .fetchDownloadsByOwner(4, false);
        //正在下载
        Observable<List<DownloadRecord>> downloadingSource = AppServices.getGameService()
                .fetchAllDownloadItems();

        // zip emits only once all three sources have emitted. On the error path only dataLoaded is
        // set, so nothing is rendered.
        Observable<List<DownloadRecord>> finishedSource = AppServices.getGameService().fetchDownloadsByOwner(
                5, false);
        // The lambda files updatable and downloading records into the model, sorts the downloading
        // ones oldest first, records whether any state-5 records exist, and passes those on for the
        // update-time check.
        Observable.zip(downloadingSource, finishedSource, updatableSource,
                (downloadingRecords, finishedRecords, updatableRecords) -> {
                    getModel().addRecordItems(updatableRecords);
                    getModel().addDownloadingItems(downloadingRecords);
                    // Only the primary holder's downloading list is sorted; the secondary holder
                    // keeps its fetched order.
                    sortByTime(getModel().getResponse().getDownloadingList());
                    getModel().setHasUpdates(!StringUtils2.isEmpty(finishedRecords));
                    return finishedRecords;
                })
                .subscribe(new ErrorHandlingObserver<List<DownloadRecord>>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        dataLoaded = true;
                    }

                    @Override
                    public void onNext(List<DownloadRecord> list) {
                        // With no state-5 records or no network, the server time check is skipped
                        // and the records render directly.
                        if (list == null || list.size() == 0 || !NetworkUtils
                                .isNetworkAvailable()) {
                            refreshView();
                        } else {
                            getGameListUpdateTime(list);
                        }
                    }
                });
    }

    private void refreshView() {
        if (getView() != null) {
            // Batch mode turns on only when hasUpdates is set and at least one update exists
            // across both holders.
            getView().setBatchMode(getModel().hasUpdates() && getModel().getUpdateTotal() > 0);
        }
        if (getModel().getResponse() != null) {
            DownloadBadge.getInstance().setStatus(getModel().getUpdateTotal());
            DownloadBadge.getInstance().setCount(getModel().getDownloadingTotal());
            // The event carries the non-mini index first and the mini index second, whatever this
            // list's kind.
            EventBus2.post(new AppContext(getModel().getPrimaryIndex(), getModel().getSecondaryIndex()));
        }

        dataLoaded = true;
        // This runs even when the response is null, after dataLoaded has been set.
        new CollectionLoader<>(this).onNext(getModel().getResponse());

    }

    private void sortByTime(List<DownloadRecord> data) {
        // Ascending update time. Long.compare avoids the overflow that subtracting two longs could
        // cause.
        Collections.sort(data, (o1, o2) -> Long.compare(o1.getUpdateTime(), o2.getUpdateTime()));
    }

    @Override
    protected void onDataLoad() {
        // Only the first call can reload, and only if a load has already finished; firstLoad is
        // cleared either way, so later calls do nothing.
        if (firstLoad && dataLoaded) {
            loadData();
        }
        firstLoad = false;
    }

    @Override
    protected void onRender() {
        super.onRender();
        // initData must come first so that the kind flag is known before loadData routes any
        // records.
        getModel().initData();
        loadData();
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        // Lists are emptied in place, so the holders survive for the next onRender.
        getModel().clearData();

    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        if (reloadOnRenderCompleted) {
            reloadOnRenderCompleted = false;
            // The deferred reload runs as a refresh rather than a plain load.
            getModel().setLoadType(ContentState.TYPE_REFRESH);
            loadData();
        }
    }

    public void onEvent(NetworkEvent event) {
        // Type 1 allows network use and posts Event 9. Type 10 disallows it, pauses waiting tasks
        // and reloads. Other types are ignored.
        switch (event.getType()) {
            case 1:
                DownloadManager2.getInstance().setNetworkAllowed(true);
                EventBus2.post(new Event(9, true, false));
                break;
            case 10:
                DownloadManager2.getInstance().setNetworkAllowed(false);
                DownloadManager2.getInstance().pauseWaitingTasks();
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Event event) {
        // Types 12 and 13 always reload. Type 16 reloads only when no load is in flight.
        switch (event.getType()) {
            case 12:
            case 13:
                getModel().setLoadType(ContentState.TYPE_LOAD);
                loadData();
                break;
            case 16:
                if (dataLoaded) {
                    getModel().setLoadType(ContentState.TYPE_LOAD);
                    loadData();
                } else {
                    reloadOnRenderCompleted = true;
                }
                break;
            case 14:
                // 统计未完成的下载任务，不含待更新的
                int index = 0;
                boolean hasWait = false;
                // Each record row whose state is not 5 adds one, and state 4 takes that one back
                // while setting hasWait, so state-4 rows add nothing to the count but are
                // remembered.
                for (int i = 0; i < ListUtils.sizeOf(getModel().getData()); i++) {
                    if (DownloadRecordItem.class
                            .isInstance(getModel().getItem(i))) {
                        DownloadRecordItem item = (DownloadRecordItem) getModel()
                                .getItem(i);
                        if (item.getCallback().getGameDownloadState() != 5) {
                            index++;
                        }
                        if (item.getCallback().getGameDownloadState() == 4) {
                            index--;
                            hasWait = true;
                        }
                    }
                }
                // Example: rows in states [4, 2, 5] give index 1 and count 1; only [4] gives count
                // 0; no record rows give -1.
                int count = (index == 0 && !hasWait) ? -1 : index;
                getView().updateBadge(count, getModel().isMini());
                break;
            default:
                break;
        }
    }

    public void onEvent(ItemEvent event) {
        switch (event.getType()) {
            case 9:
                // Finds record rows whose game id matches the event, sets state 5 and version 0,
                // and redraws that row. The lambda returns true only on a match.
                forEachItem(DownloadRecordItem.class, (index, item) -> {
                    if (item.getCallback().getGameId() == event.getGameId()) {
                        item.getCallback().setGameDownloadState(5);
                        item.getCallback().setVersion(0);
                        getView().refreshItem(index);
                        return true;
                    }
                    return false;
                });
                break;
            default:
                break;
        }
    }

}
