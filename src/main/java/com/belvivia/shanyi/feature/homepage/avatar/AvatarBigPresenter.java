/*
 * Reads the avatar URL from the page's parameters once, when the presenter is initialised. The
 * presenter pushes that URL to the view whenever the view reports it is ready. It also handles the
 * view's request to open the photo-frame page, logging an analytics event each time.
 */
package com.belvivia.shanyi.feature.homepage.avatar;

import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.share.ShareConstants;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.arch.util.StringUtils2;

public class AvatarBigPresenter extends AbstractPresenter<AvatarBigContract.PassiveView, AvatarBigModel, PageView>
        implements AvatarBigContract.Presenter {

    private String avatarUrl;

    @Override
    protected void onInit() {
        super.onInit();
        // Without parameters avatarUrl stays null, and onViewReady then shows nothing.
        if(getArgs().hasParams()){
            avatarUrl = getParams().getString(ShareConstants.KEY_AVATAR);
        }
    }

    @Override
    protected void onViewReady(boolean firstInit, boolean viewCreated, boolean viewVisible) {
        super.onViewReady(firstInit, viewCreated, viewVisible);
        // This runs on every view-ready callback, not only the first, so a recreated view gets the
        // avatar again. An empty or null URL leaves the image untouched.
        if(!StringUtils2.isEmpty(avatarUrl)){
            getView().showAvatar(avatarUrl);
        }
    }

    @Override
    public void openPhotoFrame() {
        getNavigator().openPage("photoframe");
        Analytics.onEvent("action_profilephoto_photoframe");
    }
}
