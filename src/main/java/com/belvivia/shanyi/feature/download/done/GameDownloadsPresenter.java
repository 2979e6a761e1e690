/*
 * Loads finished download records and keeps either mini games or regular games, depending on the
 * model's mini mode. It reconciles them with server update times, sorts them and hands them to the
 * collection through a CollectionLoader. It also runs the edit flow: ChaseEvent codes enter or
 * leave edit mode, select or clear all rows, ask for delete confirmation and refresh the host's
 * edit controls. deleteSelected removes checked rows locally, on the server and from the download
 * manager's count. Event types 9, 12 and 13 trigger reloads, and an ItemEvent of type 9 hides
 * player-update rows.
 */
package com.belvivia.shanyi.feature.download.done;

import com.belvivia.arch.app.collection.CollectionItem;
import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.ItemEvent;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.item.DownloadRecordItem;
import com.belvivia.shanyi.feature.download.player.PlayerUpdateItem;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.RichTextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

public class GameDownloadsPresenter extends
        CollectionPresenter<GameDownloadsContract.GameDownloadsView, DownloadedCollectionPresenter, PageView> implements
        GameDownloadsContract.Presenter {

    public GameDownloadsPresenter() {
        // The whole list arrives in one fetch, so paging is turned off.
        getModel().setLoadMoreEnabled(false);
        getModel().setMoreText(com.belvivia.shanyi.R.color.white);
    }

    /**
     * 用服务端的更新时间更新本地数据
     *
     * @param remoteGameIds 游戏 id 到服务端更新时间的映射
     */
    private List<DownloadRecord> applyRemoteTimes(List<DownloadRecord> list, Map remoteGameIds) {
        // Only records in state 4 or 5 with an entry under their id as a string key are touched. A
        // null or empty map returns the list unchanged. The same list is changed in place and
        // returned.
        if (remoteGameIds != null && !remoteGameIds.isEmpty()) {
            for (DownloadRecord bean : list) {
                if (bean.getGameDownloadState() == 5 || bean.getGameDownloadState() == 4) {
                    if (remoteGameIds.get(String.valueOf(bean.getGameId())) != null) {
                        // The value is parsed from its string form, so a non-numeric value throws
                        // NumberFormatException.
                        long serviceTime = Long.parseLong((remoteGameIds.get(String.valueOf(bean.getGameId())).toString()));
                        long currentUpdateTime = bean.getUpdateTime();
                        // 毫秒转为秒
                        if (String.valueOf(serviceTime).length() > 10) {
                            serviceTime = serviceTime / 1000;
                        }

                        // When the server is newer, the record keeps the server time and the
                        // download manager records state 4 with it. A state-5 record also drops to
                        // 4 with its local time raised. For example, local 100, server 150 and
                        // state 5 give state 4 with update time 150.
                        if (currentUpdateTime < serviceTime) {
                            //服务端比本地大 直接改本地状态
                            bean.setServiceUpdateTime(serviceTime);
                            if (bean.getGameDownloadState() == 5) {
                                bean.setGameDownloadState(4);
                                bean.setUpdateTime(serviceTime);
                                DownloadManager2.getInstance().updateProgressRecord(bean.getGameId(), 4, serviceTime);
                            } else {
                                DownloadManager2.getInstance().updateProgressRecord(bean.getGameId(), 4, serviceTime);
                            }
                        } else {
                            //服务端返回为0并且本地状态为4时，状态改为5
                            if (bean.getGameDownloadState() == 4) {

                                // When the server is not newer, only a state-4 record whose server
                                // time is 0 moves to 5. That change is reported to the download
                                // manager and a sticky Event of type 9 with success true is
                                // posted, the case onEvent handles with reloadList.
                                if (serviceTime == 0) {
                                    bean.setGameDownloadState(5);
                                    DownloadManager2.getInstance().reportState(bean.getGameId(), 5);

                                    EventBus2.postSticky(new Event(9, true, false));
                                }
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * 从网络加载DownloadRecord
     */
    private void loadRecords(List<DownloadRecord> data, boolean localWhenError) {
        // With no records or no network, the records are shown as they are, sorted by
        // DownloadRecord's natural order, without a server request.
        if (data == null || data.size() == 0 || !NetworkUtils.isNetworkAvailable()) {
            PagedList<DownloadRecord> list = PagedList.of(data);
            Collections.sort(list.getList());
            new CollectionLoader<>(GameDownloadsPresenter.this).onNext(list);
            return;
        }
        String gameIds = RichTextUtils.joinItemNames(data);
        //从服务端拿到的游戏版本号，需要找到本地的游戏，看下本地时间和服务器是否有更新。
        AppServices.getGameService().fetchGameConfig(gameIds).subscribe(new ErrorHandlingObserver<Map>() {
            @Override
            public void onNext(Map updateTimes) {
                //服务端返回最新更新时间，和本地时间对照更新本地记录
                PagedList<DownloadRecord> page = PagedList.of(applyRemoteTimes(data, updateTimes));
                Collections.sort(page.getList());
                new CollectionLoader<>(GameDownloadsPresenter.this).onNext(page);
            }

            @Override
            protected void onApiError(CodedException exception) {
                // On an API error, local records are shown only when localWhenError is true;
                // otherwise the list stays as it was. onDataLoad always passes true.
                if (!localWhenError) {
                    return;
                }
                PagedList<DownloadRecord> list = PagedList.of(data);
                Collections.sort(list.getList());
                new CollectionLoader<>(GameDownloadsPresenter.this).onNext(list);
            }
        });
    }

    private Function<List<DownloadRecord>, List<DownloadRecord>> buildFilter() {
        return list -> {
            // The count covers both kinds of record before filtering. For example, 3 regular and 2
            // mini records give 5, enabling the host's delete control, and mini mode then keeps
            // only the 2.
            int downloadedGameCount = list != null ? list.size() : 0;
            if (getView() != null) {
                getView().setSelectAllState(downloadedGameCount > 0);
            }
            DownloadManager2.getInstance().setDownloadedGameCount(downloadedGameCount);
            List<DownloadRecord> result = new ArrayList<>();
            for (DownloadRecord item : list) {
                if (getModel().isMiniMode()) {
                    if (item.isMiniGame()) {
                        result.add(item);
                    }
                } else {
                    if (!item.isMiniGame()) {
                        result.add(item);
                    }
                }
            }
            return result;
        };
    }

    /**
     * Fetches and filters like onDataLoad but skips loadRecords. The server time check does not
     * run again, so no further sticky type-9 event is posted from here.
     */
    private void reloadList() {
        AppServices.getGameService().fetchDownloadItems().map(buildFilter()).subscribe(
                new ErrorHandlingObserver<List<DownloadRecord>>() {
                    @Override
                    public void onNext(List<DownloadRecord> downloadRecords) {
                        PagedList<DownloadRecord> page = PagedList.of(downloadRecords);
                        Collections.sort(page.getList());
                        new CollectionLoader<>(GameDownloadsPresenter.this).onNext(page);
                    }
                });
    }
    private void sendDeleteIds(List selected){
        // Joins ids with commas; for example, [12, 34, 56] gives "12,34,56". An empty selection
        // gives an empty string.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < selected.size(); i++) {
            if (i == 0) {
                ids.append(selected.get(i));
            }else {
                ids.append(",");
                ids.append(selected.get(i));
            }
        }
        // The ids go with the device token. Only a failure is acted on, by showing the error
        // message as a toast.
        AppServices.getGameService().fetchDescription(ids.toString(), Shanyi.getInstance().getDeviceToken()).subscribe(new ErrorHandlingObserver<String>(){
            @Override
            protected void onApiError(CodedException exception) {
                super.onApiError(exception);
                ToastHelper.showMessage(exception.getMessage());
            }
        });
    }
    /**
     * 加载下载完成的游戏
     */
    @Override
    protected void onDataLoad() {
        // Records are filtered first and then checked against the server, with local data shown if
        // that check fails.
        AppServices.getGameService().fetchDownloadItems().map(buildFilter()).subscribe(
                new ErrorHandlingObserver<List<DownloadRecord>>() {
                    @Override
                    public void onNext(List<DownloadRecord> downloadRecords) {
                        loadRecords(downloadRecords, true);
                    }
                });
        try {
            // ChaseEvent 6 is posted only while the view is visible; any exception from this check
            // is ignored.
            if (getView().isUserVisible()) {
                EventBus2.post(new ChaseEvent(6));
            }
        }catch (Exception e){

        }

    }

    @Override
    protected void renderContent() {
        super.renderContent();
        try {
            // With no rows, the host's edit controls get false and the model's select-all flag is
            // cleared; with rows, they get true and the flag is set. The view is told only while
            // visible, but the flag is always updated, and clearSelection later replays it.
            if (getModel().getPageData() == null || getModel().getPageData().getList() == null ||
                    getModel().getPageData().getList().size() <= 0) {
                if (getView() != null&&getView().isUserVisible()){
                    getView().setEmptyVisible(false);
                }
                getModel().setSelectAll(false);
            } else {
                if (getView() != null&&getView().isUserVisible()) {
                    getView().setEmptyVisible(true);
                }
                getModel().setSelectAll(true);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        super.onRefreshStateChanged(refreshing);
        // Every refresh state change, start or end, passes false to a bound, visible view and
        // clears the select-all flag.
        if(!isUnbound()) {
            if(getView()!=null&&getView().isUserVisible()){
                getView().setEmptyVisible(false);
            }
        }
        getModel().setSelectAll(false);
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Mini mode is reloaded on every render, and buildFilter reads it for each fetched list.
        getModel().loadMiniMode();
    }

    @Override
    public void deleteSelected() {
        getView().showDeleteProgress();
        List selected = getModel().getCheckedIds();
        if (selected.size() == 0) {
            getView().showSelectEmptyTip();
        }
        // On failure, the failed toast shows and the progress dialog is closed; the local rows
        // stay.
        AppServices.getGameService().deleteDownloadItems(selected).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException exception) {
                getView().showDeleteFailed();
                getView().dismissLoading();
            }

            @Override
            public void onNext(String nothing) {
                // On success, the rows are removed locally first. The download manager count then
                // drops by the number removed, ChaseEvent 4 is posted, the dialog closes and the
                // same ids go to sendDeleteIds.
                super.onNext(nothing);
                //本地删除
                getModel().removeSelected();
                getView().notifyDataSetChanged();
                DownloadManager2.getInstance().subtractGameCount(selected.size());
                EventBus2.post(new ChaseEvent(4));
                getView().dismissLoading();
                //服务端删除
                sendDeleteIds(selected);
                //列表中已没有下载记录项时重新加载
                List<CollectionItem> data = getModel().getData();
                // If rows remain but none is a DownloadRecordItem, for example only divider or
                // player-update rows, the flag is cleared, the full load runs again and the host's
                // controls get false. A null or empty data list triggers none of this.
                if(data != null && data.size() > 0){
                    boolean isShowMini = false;
                    for(int i = 0; i <data.size();i++){
                        if(data.get(i) instanceof DownloadRecordItem){
                            isShowMini = true;

                            break;
                        }
                    }
                    if(!isShowMini){
                        getModel().setSelectAll(false);
                        onDataLoad();
                        getView().setEmptyVisible(false);
                    }
                }

            }
        });
    }



    @Override
    public void cancelEdit() {
        // Leaves edit mode only when in it, so it can be called on any visibility change.
        if (getModel().isEditMode()) {
            getModel().exitEditMode();
        }
    }

    @Override
    public void clearSelection() {
        try {
            // Passes the select-all flag last set by renderContent or a refresh. Exceptions are
            // ignored.
            getView().setEmptyVisible(getModel().isSelectAll());
        }catch (Exception e){

        }

    }

    @Override
    public void onEvent(Event event) {
        // These checks are separate ifs on one event. Type 9 with success reloads without the
        // server check, and otherwise runs the full load; types 12 and 13 only reload.
        if (event.getType() == 9) {
            //重新拉取服务器版本信息
            if (event.isSuccess()) {
                reloadList();
            } else {
                onDataLoad();
            }
        }
        if (event.getType() == 12) {
            reloadList();
        }
        if (event.getType() == 13) {
            reloadList();
        }
    }

    public void onEvent(ChaseEvent event) {
        // Code 0 enters and -1 leaves edit mode, and 1 and 2 check or uncheck all rows, each
        // followed by a redraw. Code 3 asks for confirmation only when something is checked. Code
        // 5 updates the host's edit controls. Other codes, including 4 and 6 posted by these
        // presenters, are not handled here.
        if (event.getCode() == 0) {
            getModel().enterEditMode();
            getView().notifyDataSetChanged();
            if(getModel().isEditMode()) {
                Analytics.trackEvent("action_chase_download_edit");
            }
        } else if (event.getCode() == -1) {
            getModel().exitEditMode();
            getView().notifyDataSetChanged();
            if(getModel().isEditMode()) {
                Analytics.trackEvent("action_chase_download_edit");
            }
        } else if (event.getCode() == 1) {
            getModel().selectAllItems(true);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 2) {
            getModel().selectAllItems(false);
            getView().notifyDataSetChanged();
        } else if (event.getCode() == 3) {
            List ids = getModel().getCheckedIds();
            if (ids != null && ids.size() > 0) {
                getView().showDeleteConfirm();
            }
        } else if (event.getCode() == 5) {
            List ids = getModel().getCheckedIds();
            // The host's edit mode is on when at least one id is checked. Select-all follows the
            // model's isAllSelected over all rows.
            getView().setEditMode(!StringUtils2.isEmpty(ids));
            getView().setEditAllChecked(getModel().isAllSelected(getModel().getData()));
        }
    }

    public void onEvent(ItemEvent event) {
        if (event.getType() == 9) {
            // Player-update rows using the player-update layout are hidden and their positions
            // refreshed; the callback returns true for those rows and false for others.
            forEachItem(PlayerUpdateItem.class, (position, item) -> {
                if (item.getLayoutId() == com.belvivia.shanyi.R.layout.app_item_player_update) {
                    item.setHidden(true);
                    getView().refreshItem(position);
                    return true;
                }
                return false;
            });
        }
    }


}
