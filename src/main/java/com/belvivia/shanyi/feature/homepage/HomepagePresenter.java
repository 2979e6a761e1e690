/*
 * Loads a user's homepage feed page by page and sets up the header around it. After each page it
 * picks the follow label, shows the signature and colours the toolbar by whether the user is an
 * author. A follow click follows or unfollows through the account service, then updates the
 * attention state and the label and posts an AttentionEvent. Scrolling compares item counts
 * against a stored baseline to show an upgrade indicator.
 */
package com.belvivia.shanyi.feature.homepage;

import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.collection.PageLoadObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.rx.ApiError;
import com.belvivia.arch.rx.SimpleObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.user.attention.AttentionEvent;
import com.belvivia.shanyi.feature.user.level.LevelInfo;
import com.belvivia.shanyi.feature.user.level.LevelManager;

public class HomepagePresenter extends CollectionPresenter<HomepageContract.View2, HomepageModel, PageView>
        implements HomepageContract.Presenter {

    public HomepagePresenter() {
        getModel().setListType(10);
    }

    @Override
    protected void loadPage(int page) {
        AppServices.getAccountService().getHomeFeed(getModel().getUserId(), page).subscribe(new PageLoadObserver(this));
    }

    @Override
    protected void onPageLoaded() {
        super.onPageLoaded();
        String userId = getModel().getUserId();
        int myId = AccountManager.getInstance().getAccount().getUserId();
        // The own-id check compares strings, so an account id of 42 matches only a userId of
        // exactly "42". Viewing yourself or a non-author leaves the label empty, attention states
        // 0 and 2 show the follow label, and any other state shows the followed label.
        if ((userId != null && userId.equals("" + myId))
                || !getModel().isAuthor()) {
            getView().setAttentionText("");
        } else if (getModel().getAttentionState() == 0 || getModel().getAttentionState() == 2) {
            getView().setAttentionText("加关注");
        } else {
            getView().setAttentionText("已关注");
        }
        getView().setSignature(getModel().getSignature());
        if (getModel().isAuthor()) {
            setToolbarColor(ResourceHelper.getColor(R.color.homepage_red));
        } else {
            setToolbarColor(ResourceHelper.getColor(R.color.homepage_blue));
        }
    }

    @Override
    public void onAttentionClick() {
        // States 0 and 2 take the follow path, which asks for login first; any other state takes
        // the unfollow path, whose request is sent directly.
        if (getModel().getAttentionState() == 0 || getModel().getAttentionState() == 2) {
            Analytics.trackEvent("action_homepage_but", "type", "关注");
            if (!AccountManager.getInstance().isLoggedIn()) {
                getRouter().requireLogin();
            } else {
                AppServices.getAccountService().getAttentionItem(getModel().getUserId()).subscribe(new SimpleObserver<LevelInfo>() {
                    @Override
                    public void onNext(LevelInfo levelInfo) {
                        getRouter().showToast("已关注");
                        // On success the state becomes 1, so the next click takes the unfollow
                        // branch; experience is added only when a LevelInfo came back.
                        getModel().setAttentionState(1);
                        getView().setAttentionText("已关注");
                        if (levelInfo != null) {
                            LevelManager.getInstance().addExperience(levelInfo.getExperience(), 0);
                        }
                        EventBus2.post(new AttentionEvent(getModel().getUserId(), 1));
                    }

                    @Override
                    protected void onFailure(ApiError error) {
                        super.onFailure(error);
                        getRouter().showToast(error.getMessage());
                    }
                });
            }
        } else {
            Analytics.trackEvent("action_homepage_but", "type", "取消关注");
            AppServices.getAccountService().getAttentionByName(getModel().getUserId()).subscribe(new SimpleObserver<String>() {
                @Override
                public void onNext(String message) {
                    getRouter().showToast("已取消关注");
                    // Resetting to 0 sends the next click back to the follow branch, and the
                    // AttentionEvent carries the same 0.
                    getModel().setAttentionState(0);
                    getView().setAttentionText("加关注");
                    EventBus2.post(new AttentionEvent(getModel().getUserId(), 0));
                }

                @Override
                protected void onFailure(ApiError error) {
                    super.onFailure(error);
                    getRouter().showToast(error.getMessage());
                }
            });
        }
    }

    @Override
    public void onScrolled(int position, int count) {
        // The first call with a zero baseline only records count; later calls compare against it.
        // With a baseline of 5, a count of 7 shows the upgrade indicator and the primary toolbar
        // colour, while 5 hides it and restores the author or non-author colour. A first count of
        // 0 leaves the baseline at 0, so the next call records again.
        if (getModel().getScrollThreshold() == 0) {
            getModel().setScrollThreshold(count);
        } else {
            boolean hasNews = count > getModel().getScrollThreshold();
            getView().setUpgradeVisible(hasNews);
            if (!hasNews) {
                if (getModel().isAuthor()) {
                    setToolbarColor(ResourceHelper.getColor(R.color.homepage_red));
                } else {
                    setToolbarColor(ResourceHelper.getColor(R.color.homepage_blue));
                }
            } else {
                setToolbarColor(ResourceHelper.getColor(R.color.primary));
            }
        }
        // The base handling runs on every call, after the baseline logic.
        super.onScrolled(position, count);
    }
}
