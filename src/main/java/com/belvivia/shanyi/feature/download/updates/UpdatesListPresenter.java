/*
 * Loads the works whose records have state 4, then compares installed state-5 works with server
 * update times and adds the outdated ones before showing the merged list. For each listed work, a
 * one-tap update runs a chain of requests: score info, then download sizes, then the needed size
 * and zip path. The chains report to onItemLoaded, which counts the answers against updateCount.
 * Once all are in, it shows a storage notice, a no-update toast or a confirmation. Confirming
 * starts a download for each plan that has files to fetch.
 */
package com.belvivia.shanyi.feature.download.updates;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.manager.callback.GiftSubscriber;
import com.belvivia.shanyi.download.manager.event.PlayerItem;
import com.belvivia.shanyi.download.manager.event.ResourceResponse;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadResource;
import com.belvivia.shanyi.feature.download.updates.item.UpdateRecordItem;
import com.belvivia.shanyi.feature.game.DownloadPlan;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.belvivia.shanyi.util.RichTextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpdatesListPresenter extends CollectionPresenter<UpdatesListContract.View2, UpdatesListModel, PageView>
        implements UpdatesListContract.Presenter {

    /**
     * 检测更新数据
     */
    private PagedList<DownloadRecord> updateList;

    /**
     * 已完成检测的条目数
     */
    private int pendingCount;

    /**
     * Presenter用于路由使用TAG
     */
    private final String routeTag = "update_all_work";

    /**
     * 是否允许更新
     */
    private boolean allowUpdate;

    /**
     * 下载
     */
    private DownloadManager2 downloadManager;

    public UpdatesListPresenter() {
        // Paging is off because updateList is built in one piece and the model binds only the
        // first page.
        getModel().setLoadMoreEnabled(false);
        allowUpdate = true;
        downloadManager = DownloadManager2.getInstance();
    }

    private void checkUpdateTimes(final List<DownloadRecord> localRecordsInstall, Map
            updateRecords) {
        for (DownloadRecord localRecord : localRecordsInstall) {
            // Only records in state 4 or 5 that have an entry in the server map are examined; the
            // map is keyed by the game id as a decimal string and its value is parsed from its
            // string form.
            if (localRecord.getGameDownloadState() == 5 || localRecord.getGameDownloadState() == 4) {
                String gameId = String.valueOf(localRecord.getGameId());
                if (updateRecords.get(gameId) != null) {
                    long serverUpdateTime = Long.parseLong(updateRecords.get(gameId).toString());
                    long localUpdateTime = localRecord.getUpdateTime();
                    // 毫秒时间戳转为秒
                    if ((String.valueOf(serverUpdateTime)).toString().length() > 10) {
                        serverUpdateTime = serverUpdateTime / 1000L;
                    }
                    // Only a strictly newer server time changes the record. A state-4 record keeps
                    // its state and gets its progress record updated. A state-5 record becomes
                    // state 4, gets the new time and is appended to updateList; this is how
                    // installed works join the list.
                    if (localUpdateTime < serverUpdateTime) {
                        localRecord.setServiceUpdateTime(serverUpdateTime);
                        if (localRecord.getGameDownloadState() == 4) {
                            localRecord.setServiceUpdateTime(serverUpdateTime);
                            DownloadManager2.getInstance().updateProgressRecord(localRecord.getGameId(), 4, serverUpdateTime);
                        } else {
                            localRecord.setGameDownloadState(4);
                            localRecord.setNewUpdateTime(serverUpdateTime);
                            updateList.getList().add(localRecord);
                            DownloadManager2.getInstance().updateProgressRecord(localRecord.getGameId(), 4, serverUpdateTime);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDataLoad() {
        // updateList is replaced on every load, including the reload triggered by event 12. It is
        // sorted by DownloadRecord's own ordering before the installed works are checked.
        AppServices.getGameService().fetchDownloadsByFlag(4, false, getModel().isMiniMode
                ()).subscribe(new ErrorHandlingObserver<List<DownloadRecord>>() {
            @Override
            public void onNext(List<DownloadRecord> downloadRecords) {
                updateList = PagedList.of(downloadRecords);
                Collections.sort(updateList.getList());
                loadUpdates();
            }
        });
    }

    private void ensureDownloadTask(int gameId) {
        // A task already registered for the game is kept; a new one is created only when none
        // exists.
        if (!downloadManager.hasTask(gameId)) {
            downloadManager.addTask(gameId, downloadManager.newTask());
        }
    }

    /**
     * 加载每条Item
     *
     * @param gameId 游戏ID
     */
    private void loadUpdateItems(int gameId) {
        // Second step of a chain, reached after the score info is stored on the plan. The sorted
        // local list is set and sizes are calculated. A plan that is then empty counts as loaded
        // with nothing to fetch; otherwise the size request follows.
        AppServices.getGameService().fetchDownloadSize(gameId).subscribe(new ErrorHandlingObserver<PagedList<DownloadResource>>() {
            @Override
            protected void onApiError(CodedException e) {
                onItemLoaded();
            }

            @Override
            public void onNext(PagedList<DownloadResource> pagedList) {
                Collections.sort(pagedList.getList());
                // If the plan is missing, only a hint is shown, and this work is not counted.
                if (getModel().getTask(gameId) == null) {
                    ToastHelper.showHint("更新出现错误，请重试~");
                    return;
                }
                getModel().getTask(gameId).setLocalList(pagedList.getList());
                getModel().getTask(gameId).calculateSize();
                if (getModel().getTask(gameId).isEmpty()) {
                    onItemLoaded();
                } else {
                    requestDownloadDetail(gameId);
                }
            }
        });
    }

    private GiftSubscriber createUpdateCallback() {
        // Runs for each started download. A reply redraws the list from updateList and posts
        // events 9 and 16; an API error only shows its message.
        return new GiftSubscriber() {

            @Override
            protected void onApiError(CodedException exception) {
                ToastHelper.show(exception.getMessage());
            }

            @Override
            public void onNext(String nextUrl) {
                refreshAfterUpdate();
                EventBus2.post(new Event(9, true, false));
                EventBus2.post(new Event(16));
            }
        };
    }

    private void requestItemDetail(int gameId) {
        // First step of a chain. A reply with non-empty items is stored on the plan as its remote
        // list and leads to loadUpdateItems. An empty reply or an API error counts the work as
        // loaded, and a missing plan stops the chain.
        AppServices.getGameService().fetchScoreInfo(gameId).subscribe(new ErrorHandlingObserver<ResourceResponse>() {
            @Override
            protected void onApiError(CodedException e) {
                onItemLoaded();
            }

            @Override
            public void onNext(ResourceResponse resourceResponse) {
                if (resourceResponse != null && resourceResponse.getResult() != null && !StringUtils2
                        .isEmpty(resourceResponse.getResult().getItems())) {
                    if (getModel().getTask(gameId) != null) {
                        getModel().getTask(gameId).setRemoteList(resourceResponse.getResult());
                        loadUpdateItems(gameId);
                    }
                } else {
                    onItemLoaded();
                }
            }
        });
    }

    private void requestDownloadDetail(int gameId) {
        // Last step of a chain: the plan goes out as base64 JSON, and every branch of the reply
        // ends in onItemLoaded.
        String packageName = getModel().getTask(gameId).toBase64Json();
        ErrorHandlingObserver<ResourceResponse> observer = new
                ErrorHandlingObserver<ResourceResponse>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        onItemLoaded();
                    }

                    @Override
                    public void onNext(ResourceResponse resourceResponse) {
                        if (resourceResponse != null && resourceResponse.getResult() != null) {
                            String fileSize = resourceResponse.getResult().getTotalSize();
                            long   fileSizeNew;
                            // A numeric total becomes the plan's need size; any text that is not
                            // numeric counts as 0.
                            if (NumberUtils.isNumeric(fileSize)) {
                                fileSizeNew = Long.parseLong(fileSize);
                            } else {
                                fileSizeNew = 0;
                            }
                            if (getModel().getTask(gameId) == null) {
                                onItemLoaded();
                                return;
                            }
                            getModel().getTask(gameId).setNeedSize(fileSizeNew);
                            // The zip path is stored as the remark only when the space check
                            // passes; either way, the work is counted.
                            if (GameResourceFiles.hasEnoughSpace(fileSizeNew)) {
                                getModel().getTask(gameId).setRemark(resourceResponse.getResult().getZipPath());
                                onItemLoaded();
                            } else {
                                onItemLoaded();
                            }
                        } else {
                            onItemLoaded();
                        }
                    }
                };
        addDisposable(observer);
        AppServices.getGameService().fetchScoreByRole(gameId, packageName).subscribe(observer);
    }

    private void loadUpdates() {
        AppServices.getGameService().fetchDownloadsByFlag(5, true, getModel().isMiniMode()).subscribe(new
                ErrorHandlingObserver<List<DownloadRecord>>() {
                    @Override
                    public void onNext(List<DownloadRecord> downloadRecords) {
                        // With no installed works or no network, the state-4 list is shown by
                        // itself and no update times are requested.
                        if (downloadRecords == null || downloadRecords.size() == 0 || !NetworkUtils
                                .isNetworkAvailable()) {
                            new CollectionLoader<>(UpdatesListPresenter.this)
                                    .onNext(updateList);
                            return;
                        }
                        requestUpdateTimes(downloadRecords);
                    }
                });
    }

    private void refreshAfterUpdate() {
        // Marks the load as a refresh, then re-sorts and rebinds updateList, so each row shows the
        // sizes and states that startUpdateTask set.
        getModel().setLoadType(ContentState.TYPE_REFRESH);
        Collections.sort(updateList.getList());
        new CollectionLoader<>(this).onNext(updateList);
    }

    private void requestUpdateTimes(final List<DownloadRecord> localRecordsInstall) {
        String gameIds = RichTextUtils.joinItemNames(localRecordsInstall);
        // The server map is keyed by game id; the list is shown whether the fetch succeeds or
        // fails, and only a success merges in the outdated works.
        AppServices.getGameService().fetchGameConfig(gameIds).subscribe(new ErrorHandlingObserver<Map>() {
            @Override
            protected void onApiError(CodedException e) {
                new CollectionLoader<>(UpdatesListPresenter.this).onNext(updateList);
            }

            @Override
            public void onNext(Map serverRecords) {
                if (serverRecords != null && !serverRecords.isEmpty()) {
                    checkUpdateTimes(localRecordsInstall, serverRecords);
                }
                Collections.sort(updateList.getList());
                new CollectionLoader<>(UpdatesListPresenter.this).onNext
                        (updateList);
            }
        });

    }

    private void startUpdateTask(DownloadPlan plan) {
        try {
            DownloadRecord downloadRecord = null;
            // Every matching row is updated, but downloadRecord keeps the last match; each match
            // gets the plan's totals and a download size of 0.
            for (DownloadRecord record : updateList.getList()) {
                if (record.getGameId() == plan.getGameId()) {
                    downloadRecord = record;
                    record.setNewGameSize(plan.getTotalSize());
                    record.setUpdateSize(plan.getNeedSize());
                    record.setDownloadSize(0);
                }
            }
            // A game already in the queue is cancelled and reported as state 8, and its row is
            // marked 8 as well. Any other game is removed from the manager's lists and reported as
            // state 1.
            if (downloadManager.hasQueued(plan.getGameId())) {
                downloadManager.cancelTask(plan.getGameId());
                if (downloadRecord != null) {
                    downloadRecord.setGameDownloadState(8);
                }
                downloadManager.reportState(plan.getGameId(), 8);
            } else {
                downloadManager.removeFromAll(plan.getGameId());
                downloadManager.reportState(plan.getGameId(), 1);
            }
            // A task must exist before the guard request starts, whose result then goes to
            // createUpdateCallback.
            ensureDownloadTask(plan.getGameId());
            AppServices.getGameService().fetchGuardInfo(plan.getGameId(), plan).subscribeWith(createUpdateCallback());
        } catch (Exception e) {
        }
    }

    private void onItemLoaded() {
        // Pre-increments the answer count. For example, with 3 works the third call runs the
        // checks below, and they are tried in order: not enough space, then a total under 100,
        // then a mobile or Wi-Fi confirmation.
        if (++pendingCount >= getModel().getUpdateCount()) {
            getRouter().dismissFragment(routeTag);
            // The space check uses getTotalSize, which adds up the plans' totals rather than their
            // need sizes.
            if (!GameResourceFiles.hasEnoughSpace(getModel().getTotalSize())) {
                ((UpdatesListContract.View2) getView()).showStorageInsufficient();
                return;
            }
            // A total under 100 means nothing to update. The toast reports no network when offline
            // and no updatable works otherwise.
            if (getModel().getTotalSize() < 100) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastHelper.showRes(R.string.http_code_no_network);
                } else {
                    ToastHelper.show("暂无可更新作品！");
                }
                return;
            }
            if (NetworkUtils.isMobile()) {
                ((UpdatesListContract.View2) getView()).showMobileUpdateConfirm(getModel().getTotalSize());
            } else {
                ((UpdatesListContract.View2) getView()).showWifiUpdateConfirm(getModel().getTotalSize());
            }
        }
    }

    @Override
    protected void renderContent() {
        super.renderContent();
        ((UpdatesListContract.View2) getView()).setUpdateAllVisible(true);
    }

    @Override
    protected void onRefreshStateChanged(boolean isRefreshing) {
        ((UpdatesListContract.View2) getView()).setUpdateAllVisible(!isRefreshing);
    }

    /**
     * 一件更新
     * 1,遍历更新列表
     * 2,请求服务器详细信息列表
     * 3,全部返回后提示确认下载
     */
    @Override
    public void updateAll() {
        // A missing list and an empty list get the same hint; allowUpdate also blocks a new round
        // while confirmUpdateAll is running.
        if (getModel().getUpdateItems() == null) {
            ToastHelper.showHint("暂无可更新资源");
            return;
        }
        Analytics.trackEvent("download_xzrw_update_m_allupdate");
        List<DownloadRecord> missions = getModel().getUpdateItems();
        if (StringUtils2.isEmpty(missions) || !allowUpdate) {
            ToastHelper.showHint("暂无可更新资源");
            return;
        }
        // The count and the total are reset so that answers from this round are added from zero.
        pendingCount = 0;
        //重置数据
        getModel().setTotalSize(0);
        //显示加载中
        getRouter().showDoingDialog(routeTag);
        // Set before any request is sent, because onItemLoaded compares its count against this
        // value; the doing dialog shown above stays until that count is reached.
        getModel().setUpdateCount(missions.size());
        for (DownloadRecord mission : missions) {
            DownloadPlan downloadPlan = new DownloadPlan(mission.getName());
            downloadPlan.setGameId(mission.getGameId());
            getModel().putTask(mission.getGameId(), downloadPlan);
            //请求服务器
            requestItemDetail(mission.getGameId());
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Mini mode is read from the params at render time, and both fetches send it to the
        // server.
        getModel().loadMiniModeSetting();
    }

    @Override
    protected void onViewReleased() {
        // Plans are dropped with the view, so a new screen starts with no plans.
        getModel().clearTasks();
        super.onViewReleased();
    }

    @Override
    public void onEvent(Event event) {
        // Event 12 starts a full reload with the load type LOAD, which replaces updateList.
        if (event.getType() == 12) {
            getModel().setLoadType(ContentState.TYPE_LOAD);
            onDataLoad();
        }
    }

    @Override
    public void confirmUpdateAll() {
        Analytics.trackEvent("download_xzrw_update_m_allupdate_download");
        allowUpdate = false;
        int failCount = 0;
        // Walks every plan in the model, including plans left from earlier rounds on this screen.
        for (Map.Entry entry : (Set<Map.Entry>) getModel().getTasks().entrySet()) {
            DownloadPlan task = (DownloadPlan) entry.getValue();
            // A plan with an empty fetch list counts as failed and is not started.
            if (StringUtils2.isEmpty(task.getFetchList())) {
                failCount++;
            } else {
                startUpdateTask(task);
            }
        }
        // The toast reports the plans started, then appends the failures; for example, 5 plans
        // with 2 empty fetch lists give 3 started and 2 failed.
        String showContent = ResourceHelper.getString(R.string.update_all_result,
                getModel().getTasks().size() - failCount);
        if (failCount > 0) {
            showContent = showContent + ResourceHelper.getString(R.string.create_failed, failCount);
        }
        ToastHelper.show(showContent);
        // allowUpdate is set back once every plan has been handled, so updateAll works again.
        allowUpdate = true;
    }

    public void onEvent(PlayerItem item) {
        // Only completion events count (the PlayerItem code is the game id); id 0 is ignored. A
        // matching row gets status 5 and the list is redrawn.
        if (item.isEnabled() && item.getCode() != 0) {
            forEachItem(UpdateRecordItem.class, (position, recordItem) -> {
                if (recordItem.getDownloadItem().getGameId() == item.getCode()) {
                    recordItem.getDownloadItem().setGameDownloadState(5);
                    getView().notifyDataSetChanged();
                    return true;
                }
                return false;
            });
        }
    }
}
