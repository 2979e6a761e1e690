/*
 * Presenter for the detail dialog: onRender takes the PhotoFrame from the page parameters,
 * onViewBound pushes its fields to the view, and toggleWear either flips the worn state on the
 * server or opens the frame's jump link. The cached frame is updated after a successful change, so
 * later toggles flip from the new state.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.framedetail;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;
import com.belvivia.shanyi.feature.user.myhonor.headframe.FrameSelectEvent;
import com.belvivia.shanyi.route.PageView;

/**
 * 头像框详情
 */
public class HeadFrameDetailPresenter extends AbstractPresenter<HeadFrameDetailContract.View2,
        HeadFrameDetailModel, PageView> implements HeadFrameDetailContract.Presenter {
    private PhotoFrame honor;

    @Override
    protected void onRender() {
        super.onRender();
        // Without parameters honor stays null and onViewBound renders nothing; toggleWear requires
        // a frame to have been read here.
        if (getModel().hasParams()) {
            honor = (PhotoFrame) getParameters().getObject(ShareExtras.shareContentKey);
        }
    }

    @Override
    protected void onViewBound(boolean restore, boolean created, boolean visible) {
        super.onViewBound(restore, created, visible);
        if (honor != null) {
            getView().setImage(honor.getImg480Link());
            getView().setName(honor.getName());
            getView().setDesc(honor.getIllustrate());
            getView().setTag(honor.getTagName());
            getView().setEndTime(honor.getEndAt());
            // The server flags are ints and only 1 counts as true, so any other value reads as not
            // obtained, not worn or not started.
            getView().setAdornState(honor.getIsGet() == 1, honor.getAdornStatus() == 1, honor.getJumpLink(), honor.getIsStart() == 1);
            getView().setGetTime(honor.getCreateAt());
        }
    }

    @Override
    public void toggleWear() {
        if (honor.getIsGet() == 1) {
            // Any status other than 1 flips to 1: worn (1) requests 0, while 0 requests 1.
            int adorn = honor.getAdornStatus() == 1 ? 0 : 1;
            AppServices.getAccountService().submitAction(adorn, honor.getPhotoFrameId()).subscribe(new ErrorHandlingObserver<Object>() {

                @Override
                protected void onApiError(CodedException e) {
                    // On an API error the local status and button stay as they were; only the
                    // server message is shown.
                    super.onApiError(e);
                    ToastHelper.showMessage(e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    // Local state is updated before re-rendering so the button and any later
                    // toggle use the new status; the event carries the frame id, new worn state
                    // and frame to its subscribers.
                    honor.setAdornStatus(adorn);
                    getView().setAdornState(honor.getIsGet() == 1, adorn == 1, honor.getJumpLink(), honor.getIsStart() == 1);
                    ToastHelper.showMessage(adorn == 1 ? "佩戴成功！" : "取消佩戴成功！");
                    FrameSelectEvent.post(honor.getPhotoFrameId(), adorn == 1, honor);
                    Analytics.trackEventWithValue("honor_k_wear", "param", adorn == 1 ? "佩戴" : "取消佩戴");
                }
            });

        } else {
            getRouter().openUrl(honor.getJumpLink());
        }
    }
}
