/*
 * Drives the share dialog. Each platform action records an analytics event and calls doShare,
 * which adjusts title and content for the platform and link kind, shows a progress fragment, and
 * subscribes to the router's share call. The share observer and onShareResult both write into the
 * model's single ErrorInfo and bind ResultHandler. ResultHandler closes the progress fragment,
 * then on success posts ShareEvent, toasts and exits; on failure it toasts the message. onRender
 * loads the model arguments; onViewBound fills the title, the report button and the rewards.
 */
package com.belvivia.shanyi.feature.app.share;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.core.AbstractPresenter;
import com.belvivia.arch.core.Renderer;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.param.ParamTable;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.app.ErrorInfo;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.util.GameResourceFiles;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class SharePresenter extends AbstractPresenter<ShareContract.ShareView, ShareModel, PageView>
        implements ShareContract.Presenter {
    /**
     * The same tag shows the progress dialog in doShare and dismisses it in ResultHandler, so the
     * two uses must match.
     */
    private static final String DOING_SHARE_FRAGMENT = "fragment_doing_share";

    public SharePresenter() {
        // Registers ResultHandler so that later bindRenderer(ResultHandler.class) calls can render
        // the result.
        setRenderer(new ResultHandler());
    }

    private class ResultHandler implements Renderer<ShareContract.ShareView, ShareModel> {

        @Override
        public void render(ShareContract.ShareView view, ShareModel model) {
            // Dismissed first, so the progress dialog closes on both success and failure.
            getRouter().dismissFragment(DOING_SHARE_FRAGMENT);
            ErrorInfo info = model.getResult();
            if (info.isSuccess()) {
                // The event carries the model's type flag and comment id, so listeners receive
                // both with the share notice.
                EventBus2.post(new ShareEvent(getModel().isTypeFlag(), getModel().getCommentId()));
                ToastHelper.showStringRes(R.string.share_success);
                getRouter().exit();
            } else {
                ToastHelper.showMessage(info.getMessage());
            }

        }
    }

    @Override
    public void clearCache(boolean notifyOutcome) {
        // Deletes the rich-text directory unconditionally. The outcome event reports whatever the
        // model result holds at that moment.
        GameResourceFiles.deleteRecursively(new File(FileUtils.getRichTextDir()));
        if (notifyOutcome) {
            EventBus2.post(new ShareOutcome(getModel().getResult().isSuccess()));
        }
    }

    @Override
    public void shareToWeixin() {
        if (getParameters() != null) {
            // The event id comes from the caller's umengIdKey extra, and the platform name is sent
            // as the value.
            Analytics.trackEventWithValue(getParameters().getString(ShareExtras.umengIdKey), "param", "WEIXIN");
        }
        doShare(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void openShareLink() {
        getRouter().openGameReport(getModel().getTopicId(), getModel().getShareType());
    }

    @Override
    public void shareToMoments() {
        if (getParameters() != null) {
            Analytics.trackEventWithValue(getParameters().getString(ShareExtras.umengIdKey), "param", "WEIXIN_CIRCLE");
        }
        doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void shareToQzone() {
        if (getParameters() != null) {
            Analytics.trackEventWithValue(getParameters().getString(ShareExtras.umengIdKey), "param", "QZONE");
        }
        doShare(SHARE_MEDIA.QZONE);
    }

    @Override
    public void shareToSina() {
        if (getParameters() != null) {
            Analytics.trackEventWithValue(getParameters().getString(ShareExtras.umengIdKey), "param", "SINA");
        }
        doShare(SHARE_MEDIA.SINA);
    }

    @Override
    public void reportTopic() {
        // Reporting needs an account. Logged-out users are sent to login, and no report event is
        // tracked here.
        if (!AccountManager.getInstance().isLoggedIn()) {
            getRouter().requireLogin();
            return;
        }
        Analytics.trackEvent("topic_report");
        getRouter().openTopicReport(getModel().getTopicId());
    }

    @Override
    public void openShareImage() {
        // Image shares use the router's image route with the model image and skip doShare, so no
        // progress dialog is shown and no result is bound here.
        EventBus2.post(new ShareStartedEvent());
        getRouter().shareToDouyin(getModel().getImage());
    }

    @Override
    public void onShareResult(boolean success) {
        // Failure uses a fixed message rather than an error from the platform. Both branches
        // render through the same ResultHandler.
        if (success) {
            getModel().getResult().setSuccess(true);
            bindRenderer(ResultHandler.class);
        } else {
            ErrorInfo info = getModel().getResult();
            info.setSuccess(false);
            info.setMessage("分享失败！");
            bindRenderer(ResultHandler.class);
        }
    }

    @Override
    public void shareToQq() {
        if (getParameters() != null) {
            Analytics.trackEventWithValue(getParameters().getString(ShareExtras.umengIdKey), "param", "QQ");
        }
        doShare(SHARE_MEDIA.QQ);
    }

    private void doShare(SHARE_MEDIA media) {
        EventBus2.post(new ShareStartedEvent());
        ParamTable params = getParameters();
        // Link, title and content come straight from the caller's extras. The branches below
        // rework title and content per platform and link kind.
        String link = params.getString(ShareExtras.shareLinkKey);
        String title = params.getString(ShareExtras.shareTitleKey);
        String content = params.getString(ShareExtras.shareContentKey);
        // For circle-share and topic-share links: Sina gets the title in brackets with a handle
        // prepended, and the text is cut to 100 characters plus an ellipsis (e.g. 130 characters
        // become 103). WeChat and QQ get a bracketed prefix on the title. Qzone and Moments stay
        // unchanged.
        if (link != null && (link.startsWith("http://community.example/?m=circle&op=circle&ac=share&id=")
                || link.startsWith("http://community.example/?m=topic&op=index&ac=share&id="))) {
            if (media == SHARE_MEDIA.SINA) {
                content = "【" + title + "】@示例 " + content;
                if (content.length() > 100) {
                    content = content.substring(0, 100) + "...";
                }
            } else if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.QQ) {
                title = "【示例】" + title;
            }
            // A separate analytics event per link kind records the platform name.
            if (link.startsWith("http://community.example/?m=circle&op=circle&ac=share&id=")) {
                Analytics.trackEventWithValue("action_circle_share", "param", media.toString());
            } else if (link.startsWith("http://community.example/?m=topic&op=index&ac=share&id=")) {
                Analytics.trackEventWithValue("action_topic_share", "param", media.toString());
            }
        } else if (!StringUtils2.isEmpty(link) && link.contains("http://community.example/?m=comment&op=comment&ac=share&id=")) {
            if (media == SHARE_MEDIA.SINA) {
                if (content.length() > 100) {
                    title = content;
                    content = content.substring(0, 100) + "...";
                } else {
                    title = content;
                }
            }
        }
        // Lite shares to Sina replace the content entirely with a formatted string built from the
        // title, which may already be prefixed. Earlier content edits are discarded.
        if (getModel().isLite() && media == SHARE_MEDIA.SINA) {
            content = ResourceHelper.getFormattedString(R.string.lite_sina_share, title);
        }
        ShareContent shareContent = new ShareContent();
        shareContent.setLink(link);
        shareContent.setTitle(title);
        // Dialog-style Sina shares append the link directly after the content, after any lite
        // replacement has happened.
        if (getModel().isDialogStyle() && media == SHARE_MEDIA.SINA) {
            content = content + link;
        }
        shareContent.setContent(content);
        shareContent.setChecked(getModel().isDialogStyle());
        shareContent.setImage(getModel().getImage());
        // The progress dialog is shown before subscribing. Both callbacks bind ResultHandler,
        // which dismisses it.
        getRouter().showDoingDialog(DOING_SHARE_FRAGMENT);
        getRouter().shareToPlatform(shareContent, media).subscribe(new ErrorHandlingObserver<String>() {
            @Override
            protected void onApiError(CodedException error) {
                ErrorInfo info = getModel().getResult();
                info.setSuccess(false);
                // The coded error fills the result, and ResultHandler then toasts the result's
                // message.
                info.setFromError(error);
                bindRenderer(ResultHandler.class);
            }

            @Override
            public void onNext(String value) {
                getModel().getResult().setSuccess(true);
                bindRenderer(ResultHandler.class);
            }
        });
    }

    @Override
    protected void onRender() {
        super.onRender();
        // Reloads the model's arguments on every render, after the base render step.
        getModel().loadArguments();
    }

    @Override
    protected void onViewBound(boolean firstBinding, boolean viewChanged, boolean modelChanged) {
        getView().showTitle(getModel().getTitle());
        // The report button is shown unless the official extra is explicitly false.
        getView().setReportVisible(getParameters().getBoolean(Constants.EXTRA_OFFICIAL, true));
        // Lite shares clear the rewards by passing null. Otherwise rewards are shown only when the
        // list is non-empty, so an empty list leaves the view untouched.
        if (getModel().isLite()) {
            getView().showRewards(null);
        } else if (!StringUtils2.isEmptyList(getModel().getRewards())) {
            getView().showRewards(getModel().getRewards());
        }
    }

    @Override
    public void copyShareLink() {
        // Copies the link extra and closes the page without going through ResultHandler or posting
        // any event.
        String link = getParameters().getString(ShareExtras.shareLinkKey);
        getRouter().copyLink(link);
        getRouter().exit();
    }

}
