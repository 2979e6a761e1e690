/*
 * Drives the chase screen. It shares one edit mode with its pages by posting ChaseEvent codes over
 * EventBus2, tracks analytics for taps and tab changes, and runs a rotating broadcast strip.
 * onRender fetches the broadcast list unless the strip was closed today, then RotateHandler
 * alternates two delayed messages to animate and advance the shown item. onRenderComplete applies
 * any pending tab, throttles a download refresh event and loads the floating ad once. All mutable
 * screen state lives in the ChaseState model.
 */
package com.belvivia.shanyi.feature.main.chase;

import android.os.Handler;
import android.os.Message;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.event.Event;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.network.NetworkType;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.download.DownloadBadge;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.route.PageView;

import java.util.List;

public class ChasePresenter extends
        GroupPresenter<ChaseContract.ChaseView, ChaseState, PageView> implements
        ChaseContract.Presenter {

    /**
     * A no-argument Handler binds to the looper of the thread that constructs this presenter.
     * Pending rotation messages are cleared when the view is released (the view or the presenter
     * is destroyed) and when the strip is closed.
     */
    private RotateHandler handler = new RotateHandler();

    /**
     * Message codes for the strip's two phases: ROTATE moves the current word out and advances the
     * index, SHOW brings the new word in.
     */
    private static final int ROTATE_WHAT = 100;
    private static final int SHOW_WHAT = 101;

    /**
     * Toggles edit mode; entering it also unchecks the check-all control, and the delete control
     * is reset either way.
     */
    @Override
    public void onEditConfirm() {
        getModel().setEditMode(!getModel().isEditMode());
        //设置编辑工具条显示与隐藏
        getView().setEditBarVisible(getModel().isEditMode());
        getView().setDeleteState(false);
        if (getModel().isEditMode()) {
            getView().setCheckAllState(!getModel().isEditMode());
        }
        // Pages receive 0 when edit mode turns on and -1 when it turns off.
        EventBus2.post(!getModel().isEditMode() ? new ChaseEvent(-1) : new ChaseEvent(0));
    }

    @Override
    public void onSelectAll() {
        // Flips check-all from the model's value: false becomes true and posts 1, true becomes
        // false and posts 2.
        boolean checkAll = getModel().isCheckAll();
        getView().setCheckAllState(!checkAll);
        getModel().setCheckAll(!checkAll);
        if (!checkAll) {
            EventBus2.post(new ChaseEvent(1));
        } else {
            EventBus2.post(new ChaseEvent(2));
        }
    }

    /**
     * Pages report their own check-all state here so the next onSelectAll flips from the real
     * value rather than a stale one.
     */
    @Override
    public void onCheckAllChanged(boolean allChecked) {
        getModel().setCheckAll(allChecked);
    }

    @Override
    public void onDelete() {
        EventBus2.post(new ChaseEvent(3));
    }

    @Override
    public void onFloatItemSelected(IndexPopupAd indexPopupAd) {
        // Tracked even when the ad is null.
        Analytics.trackEvent("action_chase_suspension");
        // The tap is tracked even when the ad is null. Type 1 (the sign-in float) opens sign-in; any other type
        // follows its jump link.
        if (indexPopupAd != null) {
            if (indexPopupAd.getType() == 1) {
                getRouter().openSignIn();
            } else{
                getRouter().openUrl(indexPopupAd.getJumpLink());
            }
        }
    }

    @Override
    public void onDownload() {
        Analytics.trackEvent("action_chase_download");
        getRouter().openDownloadManager();
    }

    /**
     * Static so a tab request survives presenter creation; -1 means none, and onRenderComplete
     * consumes it once.
     */
    private static int pendingPosition = -1;

    public static void setPendingPosition(int pendingPosition) {
        ChasePresenter.pendingPosition = pendingPosition;
    }

    /**
     * Positions above 2 fall back to the collecting event; position 2 tracks the same event as
     * onDownload.
     */
    @Override
    public void onPageSelected(int position) {
        String event;
        switch (position) {
            case 0:
                event = "main_chase_collecting";
                break;
            case 1:
                event = "main_chase_recent";
                break;
            case 2:
                event = "action_chase_download";
                break;
            default:
                event = "main_chase_collecting";
        }
        // Leaves edit mode and clears check-all and delete on every tab switch.
        resetControls();
        Analytics.trackEvent(event);
    }

    private void resetControls() {
        getModel().setEditMode(false);
        getModel().setCheckAll(false);
        getView().setEditBarVisible(false);
        getView().setCheckAllState(false);
        getView().setDeleteState(false);
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Reads the time stored by onRadioClose; if it falls on today the list is not fetched, so
        // a strip closed in the morning stays hidden until the next day.
        if (!TimeUtils.isToday(SharedPrefs.getLong2("chase_radio_close_time"))) {
            AppServices.getGameService().fetchChaseList().subscribe(new ErrorHandlingObserver<PagedList<ChaseItem>>() {
                @Override
                public void onNext(PagedList<ChaseItem> chaseItem) {
                    if (chaseItem != null && !StringUtils2.isEmpty(chaseItem.getList())) {
                        try {
                            getView().showRadioLayout();
                            // The first item shows at once; rotation starts only with two or more
                            // items, first tick after 3 s.
                            getView().setRadioText(chaseItem.getList().get(0));
                            getModel().setItems(chaseItem.getList());
                            if (chaseItem.getList().size() > 1) {
                                handler.sendEmptyMessageDelayed(ROTATE_WHAT, 3000);
                            }
                        } catch (ClassCastException e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onViewReleased() {
        super.onViewReleased();
        // Pending strip messages would otherwise call into a released view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        // 如果有待显示的页面，优先显示
        if (pendingPosition != -1) {
            getView().selectPage(pendingPosition);
        }
        // Cleared after use so the pending tab is applied on one render only.
        pendingPosition = -1;
        // 如果已经超过一分钟，定时更新下载项
        if (System.currentTimeMillis() - DownloadBadge.getInstance().getTimestamp() > 60 * 1000) {
            DownloadBadge.getInstance().setTimestamp(System.currentTimeMillis());
            EventBus2.post(new Event(17));
        }

        loadChaseList();
    }

    private void loadChaseList() {
        // loaded is set only in onNext, so a failed request leaves it false and the next render or
        // network change retries.
        if (getModel().isLoaded()) {
            return;
        }


        AppServices.getSettingsService().fetchPinRecommend(2)
                .subscribe(new ErrorHandlingObserver<IndexPopupAd>() {
                    @Override
                    public void onNext(IndexPopupAd entity) {
                        getView().setFloatData(entity);
                        getModel().setLoaded(true);
                    }
                });

    }

    /**
     * Retries the floating ad when connectivity returns; a no-op once it has loaded.
     */
    public void onEvent(NetworkType type) {
        if (NetworkUtils.isNetworkAvailable()) {
            loadChaseList();
        }
    }

    @Override
    public void onRadioClose() {
        // Stops rotation and stores the close time that onRender checks to skip fetching for the
        // rest of the day.
        handler.removeCallbacksAndMessages(null);
        SharedPrefs.putLong2("chase_radio_close_time", System
                .currentTimeMillis());
        Analytics.trackEvent("action_chase_closebroadcast");
    }

    @Override
    public void onRadioLayoutClick() {
        // Guards against no items or an index past the end of a list replaced by a shorter one.
        if (getModel().getItems() == null || getModel().getItems()
                .size() <= getModel().getPosition()) {
            return;
        }
        // Leaves edit mode first so pages receive -1 before navigating away.
        if (getModel().isEditMode()) {
            onEditConfirm();
        }
        getRouter().openUrl(getModel().getItems().get(getModel().getPosition()).getTargetUrl());
        Analytics.trackEvent("action_chase_broadcast");
    }

    /**
     * Runs the strip cycle: ROTATE shifts up and advances the index, wrapping to 0 after the last
     * item (with 3 items: 0, 1, 2, 0), then schedules SHOW 400 ms later; SHOW sets and shifts in
     * that item's text and schedules ROTATE 3 s later. Each phase removes the other's pending
     * message, so an extra ROTATE scheduled by a repeated onRender merges back into one cycle.
     */
    private class RotateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            List<ChaseItem> items = getModel().getItems();
            // An empty list ends the cycle, since nothing is rescheduled.
            if (StringUtils2.isEmpty(items)) {
                return;
            }
            if (msg.what == ROTATE_WHAT) {
                handler.removeMessages(SHOW_WHAT);
                getView().shiftRadioWordUp();
                if (getModel().getPosition() < items.size() - 1) {
                    getModel().setPosition(getModel().getPosition() + 1);
                } else {
                    getModel().setPosition(0);
                }
                handler.sendEmptyMessageDelayed(SHOW_WHAT, 400);
            } else if (msg.what == SHOW_WHAT) {
                handler.removeMessages(ROTATE_WHAT);
                // The index is rechecked because onRender may have replaced the list; an
                // out-of-range index passes null to the view.
                ChaseItem item = items.size() > getModel().getPosition() ? items
                        .get(getModel()
                                .getPosition()) : null;
                getView().setRadioText(item);
                getView().shiftRadioWordRight();
                handler.sendEmptyMessageDelayed(ROTATE_WHAT, 3000);
            }
        }
    }

    public void onEvent(ChaseEvent event) {
        // Code 4 comes from GameCollectionPresenter on a sub-tab change; it clears check-all and
        // leaves edit mode through onEditConfirm so pages also get -1. Code 6 clears check-all in
        // model and view. Other codes, including those this presenter posts, are ignored.
        if (event.getCode() == 4) {
            getModel().setCheckAll(false);
            if (getModel().isEditMode()) {
                onEditConfirm();
            }
        } else if (event.getCode() == 6) {
            getModel().setCheckAll(false);
            getView().setCheckAllState(false);
        }
    }

    @Override
    public void onEvent(Event event) {
        // Type 14 refreshes the download badge: show the pending count or hide it.
        if (event.getType() == 14) {
            if (DownloadBadge.getInstance().hasPending()) {
                getView().setBadgeCount(DownloadBadge.getInstance().getCount());
            } else {
                getView().hideBadge();
            }
        }
    }

}
