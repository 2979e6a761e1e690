/*
 * Binds the Circle held by a CircleItem to a card and handles the card's actions. onNormalState
 * caches the circle and the per-item loading tag, then pushes name, cover, counts, masters and
 * join state to the view; the handlers read that cached circle, so it must run first. onRefresh
 * either asks the view for a quit confirmation or follows the circle, and quitCircle unfollows.
 * Both requests show a loading dialog under followRouteTag, which is dismissed on API error or in
 * updateFollowState. updateFollowState also updates the model and broadcasts the new state.
 */
package com.belvivia.shanyi.feature.circle.circle.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.CircleCircleStatus;
import com.belvivia.shanyi.feature.circle.circle.CircleRemoveEvent;
import com.belvivia.shanyi.feature.user.level.ExpReward;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.route.PageView;

public class CircleItemPresenter extends ItemPresenter<CircleItemContract.View2, CircleItem, PageView>
        implements CircleItemContract.Presenter {

    private Circle circle;
    /**
     * Tag for the loading dialog; showDoingDialog and dismissFragment must receive the same value,
     * or the dialog stays open.
     */
    private String followRouteTag = "circle_follow_doing";

    @Override
    protected void onNormalState() {
        // The item's uuid suffix keeps the loading indicators of different items apart.
        followRouteTag = "circle_follow_doing" + getModel().getUuid();
        // A null circle stops binding before any view call, and the handlers below also return
        // early on a null circle.
        circle = getModel().getCircle();
        if (circle == null) {
            return;
        }

        int layoutId = getModel().getLayoutId();
		// Stored on the model so updateFollowState can later style the join button the same way
		// without the layout id.
		boolean isDetail = layoutId == R.layout.app_item_circle_detail;
        getModel().setDetail(isDetail);
        boolean showJoinCenterButton = isDetail && circle.isReviewing();


        getView().showName(circle.getName());
        getView().showCover(circle.getCover(), showJoinCenterButton);
        getView().setNewTagVisible(circle.isNew());
        getView().showTopicCount(circle.getTopicCount());
        getView().showMemberCount(circle.getMemberCount());
        getView().showAbout(circle.getAbout());

        if (isDetail) {
            getView().showMasters(getModel().getCircle().getMasters());
        }

        // Joinable or editable items show the total topic count in the yesterday slot; others show
        // yesterday's count.
        boolean isMine = getModel().isJoinable() || getModel().isEditable();
        String value = isMine ? circle.getTopicCount() : circle.getYesterdayTopicCount();
        getView().showYesterdayTopics(value, getModel().isJoinable(), getModel().isEditable());
        getView().setMoreContentVisible(getModel().isShowBadge());


        getView().updateJoinButton(circle.isJoined(), isDetail);

        // Runs after showYesterdayTopics, which makes the join button visible for joinable items,
        // so an editable item still ends with it hidden.
        if (getModel().isEditable()) {
			getView().hideJoinButton();
		}

        getView().showTemperature(NumberUtils.formatCount(circle.getTemperature()));
    }

    @Override
    public void openAllCircles() {
        getRouter().openCircleList(999);
        Analytics.trackEvent("main_all_circle");
    }

    @Override
    public void quitCircle() {
        Analytics.trackEvent("circle_quit");
        getRouter().showDoingDialog(followRouteTag);
        AppServices.getCircleService().unfollowCircle(Integer.parseInt(circle.getId())).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException e) {
                super.onApiError(e);
                getRouter().dismissFragment(followRouteTag);
                ToastHelper.showMessage(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                updateFollowState(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (circle == null) {
            return;
        }

        // Following requires login; no dialog is shown before the redirect.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }

        // Used only to pick the analytics event below.
        boolean isCircleList = getModel().getLayoutId() == R.layout.app_item_circle_detail ;

        if (getModel().isPinned()) {
            Analytics.trackEvent("circle_mycircle_mytab_joinbutton");
        }

        // Unfollowing goes through the view's confirmation dialog, whose positive button calls
        // quitCircle; following starts at once.
        if (circle.isJoined()) {
            getView().showQuitConfirm();
        } else {
            if (isCircleList) {
                Analytics.trackEvent("circle_circlelist_join");
            } else if (getModel().getLayoutId() == R.layout.app_item_circle_chaka) {
                Analytics.trackEventObject(TrackEvent.create("action_home_circle", "param", "加入"));
            }

            getRouter().showDoingDialog(followRouteTag);
            AppServices.getCircleService().followCircle(circle.getId()).subscribe(new ErrorHandlingObserver<ExpReward>() {
                @Override
                protected void onApiError(CodedException e) {
                    super.onApiError(e);
                    getRouter().dismissFragment(followRouteTag);
                    ToastHelper.showMessage(e.getMessage());
                }

                // A non-null reward also opens the level-up dialog with its exp promotion.
                @Override
                public void onNext(ExpReward expReward) {
                    updateFollowState(true);
                    if (expReward != null) {
                        LevelUpDialog.getInstance().show(expReward.getExpPromote(), 0);
                    }

                }
            });
        }
    }

    /**
     * Setting joined on the model keeps the next onRefresh in step with the button. The host event
     * and the EventBus2 status post let other screens react to the change.
     */
    private void updateFollowState(boolean isFollow) {
        getRouter().dismissFragment(followRouteTag);
        getView().updateJoinButton(isFollow, getModel().isDetail());
        getModel().getCircle().setJoined(isFollow);
        ToastHelper.showStringRes(isFollow ? R.string.attention_success : R.string.cancel_attention_success);
        CircleRemoveEvent.post(getHost(), circle.getId(), isFollow);
        EventBus2.post(new CircleCircleStatus(isFollow));
    }

    @Override
    public void onItemClick(int pos) {
        // The numeric check keeps the parseInt below from throwing; for layouts outside the listed
        // cases the event is tracked but nothing opens.
        if (circle == null || !NumberUtils.isNumeric(circle.getId())) {
            return;
        }
        Analytics.trackEventObject(getModel().getPrimary());
        switch (getModel().getLayoutId()) {
            case R.layout.app_item_circle_chaka:
            case R.layout.app_item_circle_all:
            case R.layout.app_item_circle_enter:
            case R.layout.app_item_circle_my:
                getRouter().openCircleDetail(Integer.parseInt(circle.getId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void openCircleTagEdit() {
        // Outside the detail layout, a tag-edit or cover tap behaves as a plain item click.
        if (getModel().getLayoutId() != R.layout.app_item_circle_detail) {
            onItemClick(0);
            return;
        }
        Analytics.trackEvent("circle_circlelist_host");

        if (getModel().getCircle() != null) {
            getRouter().openTagCircleEdit(
                    getModel().getCircle().getId(),
                    getModel().getCircle().getCover(),
                    getModel().getCircle().getAbout(),
                    getModel().getCircle().getStatus()
            );
        }
    }

    @Override
    public void openCircleDetail() {
        if (circle != null) {
            Analytics.trackEventObject(getModel().getPrimary());
            getRouter().openCircleDetail(Integer.parseInt(circle.getId()));
        }
    }

}
