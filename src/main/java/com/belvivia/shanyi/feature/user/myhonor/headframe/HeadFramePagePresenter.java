/*
 * Drives the head-frame page. On load it requests the honor data, which a CollectionLoader binds
 * into HeadFrameModel, and in parallel it requests the frame pick list into the model. switchType
 * stores the new tab and rebinds, fetching the pick list first when tab 1 has none yet. onEvent
 * applies a FrameSelectEvent to the honor data, the wear header, both frame lists and the user's
 * avatar frame, then redraws the view. share logs an analytics event and opens a share sheet whose
 * link carries the current user's uid.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData;
import com.belvivia.shanyi.feature.user.myhonor.headframe.HeadFramePageContract.HeadFramePageView;
import com.belvivia.shanyi.feature.user.myhonor.headframe.HeadFramePageContract.Presenter;
import com.belvivia.shanyi.feature.user.myhonor.headframe.wear.HeadFrameWearModel;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.ArrayList;

public class HeadFramePagePresenter extends
        CollectionPresenter<HeadFramePageView, HeadFrameModel,
                PageView> implements Presenter {

    /**
     * A reusable loader; feeding it the stored honor rebuilds the list without a network call.
     */
    private CollectionLoader loader = new CollectionLoader<>(this);

    public HeadFramePagePresenter() {
        getModel().setCapacity(3);
        // All data arrives in one request each, so pull-to-refresh and load-more stay off.
        getModel().setRefreshEnabled(false);
        getModel().setLoadMoreEnabled(false);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        AppServices.getAccountService().getHonorInfo().subscribe(new CollectionLoader<>(this));
        // Passes refresh false here: the honor response already triggers a bind, and the frames
        // are used on the next rebind.
        loadFrames(false);
    }

    private void loadFrames(boolean refresh) {
        // Fetches only while the list is null or empty; once it is set it is never refetched.
        if (StringUtils2.isEmpty(getModel().getFrames())) {
            AppServices.getAccountService().getHonorList().subscribe(
                    new ErrorHandlingObserver<PagedList<HeadFrameData.PhotoFrame>>() {
                        @Override
                        public void onNext(PagedList<HeadFrameData.PhotoFrame> result) {
                            getModel().setFrames(result.getList());
                            if (refresh) {
                                // Rebinds with the stored honor so that tab 1 shows the list that
                                // just arrived.
                                loader.onNext(getModel().getHonor());
                            }
                        }
                    });
        }
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Opens on the "type" parameter, with 0 when there are no parameters.
        int type = getModel().hasParams() ? getParameters().getInt("type", 0) : 0;
        getModel().setType(type);
    }

    @Override
    public void switchType(int type) {
        getModel().setType(type);
        // Tab 1 without frames fetches them and rebinds when they arrive; every other case rebinds
        // at once.
        if (type == 1 && StringUtils2.isEmpty(getModel().getFrames())) {
            loadFrames(true);
        } else {
            loader.onNext(getModel().getHonor());
        }
    }

    @Override
    public void share() {
        Analytics.trackEvent("h_share");
        getRouter().showShareWithImage("晒一晒我的头像框", "快看看我获得的头像框",
                "我在星游获得了这么多的头像框，速来围观~~",
                "http://pic.test.example/s1/sy/admin/20190725/82de371ea7627a3227b76c3617b7c659.jpg",
                "http://wap.share.example/?m=share&op=index&ac=photoFrame&uid="
                        + AccountManager.getInstance().getUserInfo().getUid(), "honor_k_share");

    }

    /**
     * Selecting id 7 sets frame 7's status to 1 and every other frame's to 0 in both the tag
     * groups and the pick list. Deselecting id 7 sets them all to 0.
     */
    public void onEvent(FrameSelectEvent event) {
        HeadFrameData headFrameData = getModel().getHonor();
        headFrameData.setAdornedPhotoFrame(event.isSelected() ? event.getFrame() : null);

        if (!StringUtils2.isEmpty(getModel().getData())) {
            for (int i = 0; i < getModel().getData().size(); i++) {
                if (!(getModel().getData().get(i) instanceof HeadFrameWearModel)) {
                    continue;
                }
                ((HeadFrameWearModel) getModel().getData().get(i)).setWorn(event.isSelected() ? event
                        .getFrame() : null);
                // Only the first wear header is updated.
                break;
            }
        }
        ArrayList<HeadFrameData.PhotoFrameTag> tags = getModel().getHonor().getTagPhotoFrames();
        for (int i = 0; tags != null && i < tags.size(); i++) {
            // Skips null tags and tags without frames.
            if (tags.get(i) == null || StringUtils2.isEmpty(tags.get(i).getChild())) {
                continue;
            }
            for (int j = 0; j < tags.get(i).getChild().size(); j++) {
                if (event.getFrameId() == tags.get(i).getChild().get(j).getPhotoFrameId()) {
                    tags.get(i).getChild().get(j).setAdornStatus(event.isSelected() ? 1 : 0);
                } else {
                    tags.get(i).getChild().get(j).setAdornStatus(0);
                }
            }
        }
        if (!StringUtils2.isEmpty(getModel().getFrames())) {
            for (int i = 0; i < getModel().getFrames().size(); i++) {
                if (event.getFrameId() == getModel().getFrames().get(i).getPhotoFrameId()) {
                    getModel().getFrames().get(i).setAdornStatus(event.isSelected() ? 1 : 0);
                } else {
                    getModel().getFrames().get(i).setAdornStatus(0);
                }
            }
        }
        // Redraws after every model change so that the header and the cells match.
        getView().notifyDataSetChanged();
        // Keeps the account's avatar frame in step: the 110 image link when a frame is selected,
        // an empty string when it is taken off.
        AccountManager.getInstance().getUserInfo().setAvatarFrame(event.isSelected() ? event.getFrame()
                .getImg110Link() : "");
    }

}
