/*
 * Presenter of the information detail page: it loads the article and its comments page by page,
 * renders toolbar, appointment and comment-count state, and handles commenting, appointing, SMS
 * subscription and sharing. loadPage fetches the detail and hands its comment list to
 * CollectionLoader, which feeds the model's bindData. The appointment handlers then share the
 * model's detail, game item and game item position. Appointing runs appoint, which shows a confirm
 * dialog, then confirmPrompt, which either cancels or calls makeAppointment. Both paths update the
 * game row and the view's button in the same way, on success or on the matching server error.
 */
package com.belvivia.shanyi.feature.information;

import android.view.View;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.DateFormats;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.TrackEvent;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.CommentRemoveEvent;
import com.belvivia.shanyi.feature.game.comment.CommentUpdateEvent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.util.DownloadNoticeToast;

import java.util.ArrayList;

public class InformationDetailPresenter extends
        CollectionPresenter<InformationDetailContract.InformationDetailView, InformationDetailModel, PageView>
        implements InformationDetailContract.Presenter {

    private final String appointmentPhonePage = "information_fragment_appointment_phone";

    public InformationDetailPresenter() {
        getModel().setCapacity(2);
        getModel().setLoadMoreEnabled(true);
    }

    @Override
    protected void renderContent() {
        super.renderContent();

        Game game = null;
        if (getModel().getDetail() != null) {
            game = getModel().getDetail().getWork();
        }
        // Both flags below come from the work's appointing state and are false when there is no
        // work; the first argument tells the view whether a work exists.
        boolean appointing = game != null && game.isAppointing();
        boolean appointed = game != null && game.isAppointing();
        if (getModel().getDetail() != null) {
            getView().setToolbarTitle(getModel().getDetail().getTitle());
        }
        getView().updateAppointmentStatus(game != null, appointing, appointed);
        getView().setCommentCount(getModel().getCommentCount());
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        super.onRefreshStateChanged(refreshing);
        // The toolbar shows again on every refresh change. onVisibleRangeChanged sets it again once
        // the range changes.
        setToolbarVisibility(View.VISIBLE);
    }

    /**
     * 评论
     */
    @Override
    public void sendComment(String content) {
        // Guests are sent to log in before anything is tracked or posted.
        if (!getRouter().test()) {
            getRouter().requireLogin();
            return;
        }

        Analytics.trackEvent("action_information_comment");

        content = StringUtils2.normalize(content);
        // Publishing is disabled while the request runs. The doing dialog is tagged so that both
        // callbacks dismiss the same one.
        getView().setPublishEnabled(false);
        getRouter().showDoingDialog("fragment_comment_post");
        AppServices.getGameService()
                .postComment(getModel().getInfoId(), content, getModel().getPageType(), new ArrayList<>())
                .subscribe(new ErrorHandlingObserver<Comment>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        getRouter().dismissFragment("fragment_comment_post");
                        ToastHelper.showMessage(e.getMessage());
                        // The input is cleared on error as well as on success.
                        getView().clearInput();
                    }

                    @Override
                    public void onNext(Comment comment) {
                        getRouter().dismissFragment("fragment_comment_post");
                        ToastHelper.showStringRes(R.string.comment_posted_success);
                        getView().clearInput();
                        // The notification prompt needs an activity, so it is shown only when the
                        // view is the fragment itself.
                        if (getView() != null && getView() instanceof InformationDetailFragment) {
                            DownloadNoticeToast.show(((InformationDetailFragment) getView()).getActivity(),
                                    R.string.notification_prompt_comment);
                        }
                    }
                });
    }

    @Override
    protected void loadPage(int page) {
        AppServices.getInformationService()
                .getInformationDetail(getModel().getInfoId(), page, getModel().isPartyPage()).map(bean -> {
                    // Page 1 stores the whole bean in the model before the comment list is
                    // emitted. bindData does nothing while no detail is stored and reads the
                    // header data from it.
                    if (page == 1) {
                        getModel().setDetail(bean);
                    }
                    return bean.getCommentList();
                })
                .subscribe(new CollectionLoader<>(this));
    }

    /**
     * 确认弹窗
     */
    @Override
    public void confirmPrompt() {
        // Runs after the user confirms the dialog from appoint: an appointing work is cancelled,
        // and otherwise an appointment is made.
        if (getModel().getDetail().getWork().isAppointing()) {
            AppServices.getInformationService().cancelAppointment(getModel().getDetail().getWork().getGameId())
                    .subscribe(new ErrorHandlingObserver<String>() {

                        @Override
                        protected void onApiError(CodedException e) {
                            super.onApiError(e);
                            // A server error saying the game is not booked is treated like a
                            // successful cancel, so the row and button still switch to the
                            // unbooked state.
                            if (e.getMessage().contains("未预约")) {
                                getModel().getGameItem().applyDisplayMode(false);
                                getView().refreshItem(getModel().getGameItemPosition());
                                getView().updateAppointmentStatus(true, false, false);
                            }
                            ToastHelper.showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(String msg) {
                            super.onNext(msg);
                            ToastHelper.showMessage(msg);
                            getModel().getGameItem().applyDisplayMode(false);
                            getView().refreshItem(getModel().getGameItemPosition());
                            getView().updateAppointmentStatus(true, false, false);
                        }
                    });
        } else { //预约
            makeAppointment();
        }
    }

    @Override
    public void onVisibleRangeChanged(int start, int end) {
        super.onVisibleRangeChanged(start, end);
        // Party pages leave the toolbar as it is.
        if(getModel().isPartyPage()){
            return;
        }
        // The toolbar is invisible only while the first item is visible, and shows once the list is
        // scrolled past it.
        if (start > 0) {
            setToolbarVisibility(View.VISIBLE);
        } else {
            setToolbarVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateContent(String content) {
        // The publish button is enabled only when the normalized content has a positive length.
        content = StringUtils2.normalize(content);
        int length = StringUtils2.getLength(content);
        getView().setPublishEnabled(length > 0);
    }

    @Override
    public void requireLogin() {
        getRouter().requireLogin();
    }

    /**
     * Comment update and removal events are passed to shared handlers together with this
     * presenter.
     */
    public void onEvent(CommentUpdateEvent event) {
        CommentUpdateEvent.bindUpdateHandler(event, this, true);
    }

    public void onEvent(CommentRemoveEvent event) {
        CommentRemoveEvent.bindRemoveHandler(event, this);
    }

    /**
     * 预约或取消预约
     */
    @Override
    public void appoint() {
        // The checks run in this order: no work does nothing, and a special appointment shows the
        // PC-only dialog. An appointing work opens game detail unless the page is embedded, and a
        // guest must log in before the confirm dialog.
        if (getModel().getDetail().getWork() == null) {
            return;
        }
        if (getModel().getDetail().getWork().isSpecialAppoint()) {
            getView().showPcOnlyDialog();
            return;
        }
        if (getModel().getDetail().getWork().isAppointing()) {
            if (!getModel().isEmbedded()) {
                getRouter().openGameDetail(getModel().getDetail().getWork().getGameId());
            }
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }

        // The cancel text and positive label are defaults, replaced below when the row's game is
        // not appointing.
        String messsage = ResourceHelper.getStringOrEmpty(R.string.cancel_appointment);
        String positive = ResourceHelper.getStringOrEmpty(R.string.positive);
        // The dialog time prefers the game row's tag; an empty tag or the text null falls back to
        // the work's online time.
        String timeString = getModel().getGameItem().getTag();
        if (StringUtils2.isEmpty(timeString) || "null".equals(timeString)) {
            long timesTamp;
            // A non-numeric online time falls back to 100000. Any value not 13 characters long is
            // taken as seconds and multiplied by 1000, so 1600000000 becomes 1600000000000 ms,
            // while a 13-digit value is used as it is.
            if (NumberUtils.isNumber(getModel().getDetail().getWork().getOnlineTime())) {
                timesTamp = Long.parseLong(getModel().getDetail().getWork().getOnlineTime());
            } else {
                timesTamp = 100000L;
            }
            if (getModel().getDetail().getWork().getOnlineTime().length() != 13) {
                timesTamp = timesTamp * 1000L;
            }
            timeString = TimeUtils.formatDateWithPattern(timesTamp, DateFormats.dateTimeFormat());
        }

        if (!getModel().getGameItem().getGame().isAppointing()) {
            messsage = getModel().getGameItem().getGame().getDisplayName() + "," + "将于" + timeString
                    + "上线，是否预约？";
            positive = ResourceHelper.getStringOrEmpty(R.string.want_appointment);
        }
        getView().showConfirmDialog(messsage, positive);
    }

    /**
     * 向服务器提交预约请求并处理返回数据
     */
    private void makeAppointment() {
        AppServices.getInformationService().addAppointment(getModel().getDetail().getWork().getGameId())
                .subscribe(new ErrorHandlingObserver<String>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        super.onApiError(e);
                        // A server error saying the game is already booked still switches the row
                        // and button to the booked state.
                        if (e.getMessage().contains("已经预约")) {
                            getModel().getGameItem().applyDisplayMode(true);
                            getView().refreshItem(getModel().getGameItemPosition());
                            getView().updateAppointmentStatus(true, false, true);
                        }
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(String msg) {
                        super.onNext(msg);
                        // Success also shows the appoint dialog before the row at the stored
                        // position is updated.
                        getView().showAppointDialog();
                        getModel().getGameItem().applyDisplayMode(true);
                        getView().refreshItem(getModel().getGameItemPosition());
                        getView().updateAppointmentStatus(true, false, true);
                    }
                });
    }

    @Override
    public void appointByPhone(String phone) {
        Analytics.trackEventObject(TrackEvent.withName("action_information_subscribe_smssubscribe"));
        // The doing dialog is keyed by appointmentPhonePage so both callbacks dismiss the same
        // one; on success the success view is shown first.
        getRouter().showDoingDialog(appointmentPhonePage);
        AppServices.getInformationService().subscribeSms(getModel().getDetail().getWork().getGameId(), phone)
                .subscribe(new ErrorHandlingObserver<String>() {

                    @Override
                    protected void onApiError(CodedException e) {
                        getRouter().dismissFragment(appointmentPhonePage);
                        ToastHelper.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(String msg) {
                        getView().showAppointSuccess();
                        getRouter().dismissFragment(appointmentPhonePage);
                    }
                });

    }

    @Override
    public void share() {
        Analytics.trackEvent("action_information_share");
        // Portrait and landscape pages use different share fragments, each given the title,
        // publish time, an empty third argument and the share URL.
        if (getModel().isPortrait()) {
            getRouter().showShareFragment(getModel().getTitle(), getModel().getPubTime(), "", getModel().getShareUrl());
        } else {
            getRouter().shareCommentLanFragment(getModel().getTitle(), getModel().getPubTime(), "", getModel().getShareUrl());
        }
    }

    public void close() {
        getView().close();
    }

    @Override
    protected void onRender() {
        // Arguments are read into the model after the superclass render step. loadPage uses the
        // stored id and party flag, and bindData uses the embedded and portrait flags.
        super.onRender();
        getModel().loadArguments();
    }
}
