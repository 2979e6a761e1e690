/*
 * Drives the head-frame wear item, keeping the worn frame, the cached pick list and the tab in
 * HeadFrameWearModel and fetching data through the account service. Wearing or removing a frame
 * submits an action, then on success updates the toast, view, model and analytics and posts a
 * FrameSelectEvent. Tab changes are handed up to the host page presenter rather than stored here.
 * Results arrive through ErrorHandlingObserver callbacks, where API errors become toasts.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.wear;

import android.app.AlertDialog;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;
import com.belvivia.shanyi.feature.user.myhonor.headframe.FrameSelectEvent;
import com.belvivia.shanyi.feature.user.myhonor.headframe.HeadFramePagePresenter;
import com.belvivia.shanyi.feature.user.myhonor.mybadge.BadgeEvent;
import com.belvivia.shanyi.route.PageView;

public class HeadFrameWearItemPresenter extends ItemPresenter<HeadFrameWearItemContract.HeadFrameWearItemView, HeadFrameWearModel, PageView> implements
        HeadFrameWearItemContract.Presenter {
    private void postRefreshEvent() {
        EventBus2.post(new BadgeEvent(BadgeEvent.TYPE_ALL));
    }

    @Override
    public void toggleWear(AlertDialog alertDialog, PhotoFrame item) {
        // Skips the request when nothing would change: a null item with nothing worn, or an item
        // whose id matches the worn frame. Example: with worn id 5, item id 5 returns here, while
        // item id 7 goes on as a wear of 7.
        if (item == null && getModel().getWorn() == null || (item != null && getModel().getWorn() != null && item.getPhotoFrameId() == getModel().getWorn().getPhotoFrameId())) {
            return;
        }
        // Action 1 wears the given frame and action 0 removes one, using the worn frame's id,
        // which the check above guarantees is non-null when item is null.
        int actionType = item != null ? 1 : 0;
        int id = item != null ? item.getPhotoFrameId() : getModel().getWorn().getPhotoFrameId();
        AppServices.getAccountService()
                .submitAction(actionType, id)
                .subscribe(new ErrorHandlingObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        if (actionType == 1) {
                            ToastHelper.showMessage("佩戴成功！");
                            item.setAdornStatus(1);
                            getView().showWorn(item);
                            getModel().setWorn(item);
                            Analytics.trackEventWithValue("honor_k_wear", "param", "佩戴");
                        } else {
                            ToastHelper.showMessage("取消佩戴成功！");
                            getView().showWorn(null);
                            getModel().setWorn(null);
                            Analytics.trackEventWithValue("honor_k_wear", "param", "取消佩戴");
                        }
                        // Posted for both outcomes; on removal the item argument is null.
                        FrameSelectEvent.post(id, actionType == 1, item);
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onApiError(CodedException exception) {
                        ToastHelper.showMessage(exception.getMessage());
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onNormalState() {
        // Restores the worn frame and, for tab 1, the received-tab highlight whenever the item
        // returns to normal state.
        getView().showWorn(getModel().getWorn());
        if (getModel().getTab() == 1) {
            getView().showReceiveTab();
        }
    }

    @Override
    public void switchTab(int tab) {
        // The model's tab is not changed here; switching relies on the host's switchType, and
        // nothing happens if the host is not a HeadFramePagePresenter.
        if (getModel().getTab() == tab) {
            return;
        }
        if (this.getHost() != null && this.getHost() instanceof HeadFramePagePresenter) {
            HeadFramePagePresenter parent = (HeadFramePagePresenter) this.getHost();
            parent.switchType(tab);
        }
    }

    @Override
    public void loadWearList() {
        // The list is fetched only while the cached one is empty, so an empty server result is
        // fetched again on the next tap instead of being reused.
        if (StringUtils2.isEmptyList(getModel().getPickList())) {
            AppServices.getAccountService().getHonorList()
                    .subscribe(new ErrorHandlingObserver<PagedList<PhotoFrame>>() {
                        @Override
                        protected void onApiError(CodedException exception) {
                            ToastHelper.showMessage(exception.getMessage());
                        }

                        @Override
                        public void onNext(PagedList<PhotoFrame> list) {
                            getModel().setPickList(list.getList());
                            if (StringUtils2.isEmptyList(list.getList())) {
                                getView().showEmptyDialog();
                            } else {
                                getView().showPickDialog(list.getList());
                            }
                        }
                    });
        } else {
            getView().showPickDialog(getModel().getPickList());
        }
    }
}
