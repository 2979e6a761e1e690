/*
 * Drives one attention row: it draws the avatar, nickname and button, and turns taps into opening
 * a profile, picking a user, following or unfollowing. Follow and unfollow call the account
 * service, store the returned relation status on the row's user, redraw the button and post an
 * AttentionEntry on the event bus. Row presenters that receive the event redraw only if the uid
 * matches, and FollowPresenter reloads its whole list. Inside a user-picker dialog host, both the
 * row tap and the button tap select the user instead.
 */
package com.belvivia.shanyi.feature.user.attention.item;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.user.attention.AttentionEntry;
import com.belvivia.shanyi.feature.user.level.LevelUpDialog;
import com.belvivia.shanyi.feature.user.select.SelectUserDialogPresenter;
import com.belvivia.shanyi.route.PageView;

public class AttentionItemPresenter extends
        ItemPresenter<AttentionItemContract.AttentionItemView, AttentionItem, PageView>
        implements AttentionItemContract.Presenter {

    @Override
    protected void onNormalState() {
        UserInfo user = getModel().getUser();
        getView().setAvatar(user.getAvatar(), user.isAuthor(),user.isVerified());
        getView().setNickname(user.getNickname());

        // The button hides when the model's visible flag is false or when the row is the signed-in
        // user's own.
        boolean visible = getModel().getVisible() && !AccountManager
                .isCurrentUserIdString(user.getUid());
        getView().updateAttentionButton(getModel().getAddMode(), visible, user.getRelationStatus(),
                getModel().isAdded());
    }

    @Override
    public void onItemClick(int position) {
        // Inside the user-picker dialog, a row tap hands the user to that dialog and skips the
        // analytics event and navigation.
        if(getHost() instanceof SelectUserDialogPresenter){
            ((SelectUserDialogPresenter)getHost()).selectUser(getModel().getUser());
            return;
        }
        Analytics.trackEvent("action_my_attention_list");
        getRouter().openAuthorHome(getModel().getUser().getUid());
    }

    @Override
    public void openProfile() {
        // A rapid repeat tap is dropped.
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        getRouter().showAuthorDialogWith(getModel().getUser().isVerified(), "");
    }

    @Override
    public void toggleAttention() {
        if (ClickThrottle.isRapidCall()) {
            return;
        }
        // The picker check runs before the login check, so picking a user works while signed out.
        if(getHost() instanceof SelectUserDialogPresenter){
            ((SelectUserDialogPresenter)getHost()).selectUser(getModel().getUser());
            return;
        }
        // When signed out, it only asks for login; no request is sent.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }

        final String userId = getModel().getUser().getUid();
        // Example: status 3 opens the confirm dialog, whose confirm button later calls unfollow.
        // Status 0 or 2, or any other value, sends a follow request at once.
        int relationStatus=getModel().getUser().getRelationStatus();
        // 1: 已关注, 3: 互相关注
        if (relationStatus == 1 || relationStatus == 3) {
            Analytics.trackEventWithValue("action_my_attention_list_but", "type", "取消关注");
            getView().showUnfollowDialog();

        } else {
            Analytics.trackEventWithValue("action_my_attention_list_but", "type", "关注");
            follow(userId);
        }

    }

    /**
     * Sends a follow request for userId. On success, the server's status replaces the local one
     * before the redraw. The level-up dialog then gets the experience result, and the event
     * carries the uid captured before the call. On an API error, it shows the error message as a
     * toast and leaves the local status unchanged.
     */
    public void follow(String userId) {
        AppServices.getAccountService().getAttentionItem(userId)
                .subscribe(new ErrorHandlingObserver<AttentionResult>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        // The base error handling runs first, then the server's message is shown.
                        super.onApiError(e);
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AttentionResult result) {
                        // The status the server returns is stored as is and can differ from 1; it
                        // is not assumed.
                        getModel().getUser().setRelationStatus(result.getRelationStatus());
                        boolean visible = getModel().getVisible() && !AccountManager
                                .isCurrentUserIdString(getModel().getUser().getUid());
                        getView().updateAttentionButton(getModel().getAddMode(), visible,
                                getModel().getUser().getRelationStatus(), getModel().isAdded());
                        ToastHelper.show("已关注");
                        LevelUpDialog.getInstance().show(result.getExpPromote(), 0);
                        // The list, and other rows showing this user, update from this event.
                        EventBus2.post(new AttentionEntry(userId, result.getRelationStatus()));
                    }
                });
    }

    @Override
    public void unfollow() {
        // user is captured here, so the event below carries this uid even if the model's user is
        // replaced before the reply arrives.
        UserInfo user = getModel().getUser();
        AppServices.getAccountService().getAttentionByName(user.getUid())
                .subscribe(new ErrorHandlingObserver<AttentionResult>() {
                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(AttentionResult result) {
                        // The redraw uses the server's reply. Errors leave the button as it was.
                        getModel().getUser().setRelationStatus(result.getRelationStatus());
                        boolean visible = getModel().getVisible() && !AccountManager
                                .isCurrentUserIdString(getModel().getUser().getUid());
                        getView().updateAttentionButton(getModel().getAddMode(), visible,
                                getModel().getUser().getRelationStatus(), getModel().isAdded());
                        ToastHelper.show("已取消关注");
                        EventBus2.post(new AttentionEntry(user.getUid(), result.getRelationStatus()));
                    }
                });
    }

    /**
     * Syncs this row when any row follows or unfollows the same user. The event's type becomes the
     * relation status, and the button is redrawn. Example: unfollowing uid "7" in one row also
     * turns every other received row for "7" back to the follow button.
     */
    public void onEvent(AttentionEntry entry) {
        // Rows for other users ignore the event.
        if (entry.getUid().equals(getModel().getUser().getUid())) {
            android.util.Log.d("AttentionItemPresenter", "接收到关注事件：" + JsonUtils.toJson2(entry));
            getModel().getUser().setRelationStatus(entry.getType());

            boolean visible = getModel().getVisible() && !AccountManager
                    .isCurrentUserIdString(getModel().getUser().getUid());
            getView().updateAttentionButton(getModel().getAddMode(), visible,
                    getModel().getUser().getRelationStatus(), getModel().isAdded());
        }
    }
}
