/*
 * Presenter for the circle page: it logs tab and button analytics, opens search or the post
 * sender, and toggles the post button per tab. On each render, it works out which page to select
 * afterwards from the login state, a paged account query and stored counts. It keeps that choice
 * in a static field shared by all instances, and onRenderComplete applies it once and clears it.
 */
package com.belvivia.shanyi.feature.circle;

import com.belvivia.arch.app.group.GroupPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.PagedList;
import com.belvivia.shanyi.feature.app.event.Placeholder;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.LoginStateEvent;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.arch.util.StringUtils2;

/**
 * 圈子页
 *
 */
public class CirclePresenter extends GroupPresenter<CircleContract.View2, CircleUpdateModel, PageView>
        implements CircleContract.Presenter {

    /**
     * Page index to select after the next render, or -1 for none. Because it is static, any
     * instance or setRedDotState can set it, and onRenderComplete consumes it.
     */
    private static int redDotState = -1;

    public static void setRedDotState(int redDotState) {
        CirclePresenter.redDotState = redDotState;
    }

    @Override
    public void onSearchClick() {
        Analytics.trackEvent("circle_search");
        getRouter().openSearch();
    }

    @Override
    public void onPostClick() {
        Analytics.trackEvent("circle_squaretab_release");
        // Logged-out users go straight to the sender. Logged-in users are blocked only when muted,
        // and then see a toast built with the mute end time.
        if (!AccountManager.getInstance().isLoggedIn() || !AccountManager.getInstance().getUserInfo().isMuted()) {
            getRouter().openTopicSenderDefault();
        } else {
            ToastHelper.showMessage(ResourceHelper.getFormattedString(R.string.topic_post_failed_tip,
                    AccountManager.getInstance().getUserInfo().getMuteEndTime()));
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        switch (position) {
            case 0:
                Analytics.trackEvent("circle_focustab");
                break;
            case 1:
                Analytics.trackEvent("circle_squaretab");
                break;
            case 2:
                Analytics.trackEvent("circle_tag");
                break;
            default:
                break;
        }

        // Skips the view call once the view is unbound.
        if (!isUnbound()) {
            // Hides the post button only on the tags tab, index 2.
            getView().setPostEnterVisible(position != 2);
        }
    }

    private void refreshRedDot() {
        // A logged-out user gets page 1 without a network call.
        if (!AccountManager.getInstance().isLoggedIn()) {
            redDotState = 1;
            return;
        }
        // Stamps the model before the request; the Placeholder handler compares against this time.
        getModel().setLastUpdateTime(System.currentTimeMillis());
        fetchRedDot();
    }

    private void fetchRedDot() {
        // The query key comes from a stored string preference. The result sets the page and stores
        // the list size for the Placeholder handler.
        AppServices.getAccountService()
                .getPageByKey(SharedPrefs.getString2(Constants.EXTRA_ATTENTION_VERSION))
                .subscribe(new ErrorHandlingObserver<PagedList<UserInfo>>() {

                    @Override
                    protected void onApiError(CodedException exception) {
                        // Any API error falls back to page 1.
                        redDotState = 1;
                    }

                    @Override
                    public void onNext(PagedList<UserInfo> users) {
                        if (StringUtils2.isEmpty(users)) {
                            // With an empty page, the account state decides: a positive state
                            // gives page 0, otherwise page 1. The stored count is reset to 0.
                            if (AccountManager.getInstance().getState() > 0) {
                                redDotState = 0;
                            } else {
                                redDotState = 1;
                            }
                            SharedPrefs.putInt2(Constants.EXTRA_OFFICIAL_DESC, 0);
                        } else {
                            redDotState = 0;
                            // A non-empty page gives page 0 and stores how many users it holds.
                            SharedPrefs.putInt2(Constants.EXTRA_OFFICIAL_DESC, users.getList().size());
                        }
                    }

                });
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Runs on each render, so the chosen page is recomputed every time.
        refreshRedDot();
    }

    @Override
    public void onRenderComplete() {
        super.onRenderComplete();
        if (redDotState != -1) {
            // Applied only when a value was set, then reset, so the selection is not repeated on
            // the next completion.
            getView().selectPage(redDotState);
        }
        redDotState = -1;
    }

    public void onEvent(LoginStateEvent event) {
        // A login change recomputes the page; logging out sets page 1 directly.
        refreshRedDot();
    }

    public void onEvent(Placeholder event) {
        // Returns early only when the stored update time is more than 10 ms ahead of the current
        // clock; otherwise it decides from stored data without a request.
        if (getModel().getLastUpdateTime() - System.currentTimeMillis() > 10L) {
            return;
        }
        // A stored count above 0 or a positive account state gives page 0; otherwise page 1. The
        // default of 0 applies when no count was stored.
        int desc = SharedPrefs.getIntWithDefault(Constants.EXTRA_OFFICIAL_DESC, 0);
        if (desc > 0) {
            redDotState = 0;
        } else if (AccountManager.getInstance().getState() > 0) {
            redDotState = 0;
        } else {
            redDotState = 1;
        }

    }
}
