/*
 * AppNavigator carries out the app's navigation and popup requests. It starts activities through a
 * Doorbell Starter built from the owning Activity or Fragment, and it adds dialog fragments to
 * that activity's support FragmentManager. It also turns in-app scheme URLs and shared web links
 * into the matching native screen. Web and game URLs get client query parameters, plus the
 * nickname and token while an account is logged in. Platform sharing and login are exposed as
 * RxJava Observables: ShareSingle and AuthSingle turn Umeng and Weibo SDK callbacks into emitter
 * calls, and the login-SDK path exchanges its result for a session through the account service.
 */
package com.belvivia.shanyi.route;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.aweme.base.TikTokImageObject;
import com.bytedance.sdk.open.aweme.base.TikTokMediaContent;
import com.bytedance.sdk.open.aweme.common.impl.AwemeCheckHelperImpl;
import com.bytedance.sdk.open.aweme.share.Share;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.app.content.ContentMessage;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.ActionEvent;
import com.belvivia.arch.event.DownloadEvent;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.ClipboardUtils;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.PackageUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.OauthCredential;
import com.belvivia.shanyi.account.UserInfo;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.download.DownloadManager2;
import com.belvivia.shanyi.download.PlayerDownloadManager;
import com.belvivia.shanyi.api2.AchieveBadge;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.network.Environment2;
import com.belvivia.shanyi.feature.account.certification.CertificationActivity;
import com.belvivia.shanyi.feature.account.login.LoginActivity;
import com.belvivia.shanyi.feature.account.login.LoginResponse;
import com.belvivia.shanyi.feature.account.login.phone.PhoneLoginActivity;
import com.belvivia.shanyi.feature.account.register.captcha.RegisterCaptchaActivity;
import com.belvivia.shanyi.feature.account.register.captcha.RegisterResult;
import com.belvivia.shanyi.feature.account.register.password.RegisterPasswordActivity;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.browser.BrowserActivity;
import com.belvivia.shanyi.feature.app.doing.DoingFragment;
import com.belvivia.shanyi.feature.app.event.StringValue;
import com.belvivia.shanyi.feature.app.image.crop.ImageCropActivity;
import com.belvivia.shanyi.feature.app.image.dialog.ImageDialogContract;
import com.belvivia.shanyi.feature.app.image.dialog.ImageDialogFragment;
import com.belvivia.shanyi.feature.app.item.coupon.Coupon;
import com.belvivia.shanyi.feature.app.share.GameDetailShareFragment;
import com.belvivia.shanyi.feature.app.share.GameDetailShareLanFragment;
import com.belvivia.shanyi.feature.app.share.ShareContract;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.app.share.ShareFragment;
import com.belvivia.shanyi.feature.app.share.ShareLanFragment;
import com.belvivia.shanyi.feature.app.startoast.StarToastFragment;
import com.belvivia.shanyi.feature.app.text.LogViewActivity;
import com.belvivia.shanyi.feature.app.upgrade.ApkDownloadTask;
import com.belvivia.shanyi.feature.app.upgrade.VersionInfo;
import com.belvivia.shanyi.feature.chart.ChartsActivity;
import com.belvivia.shanyi.feature.circle.circle.detail.CircleDetailActivity;
import com.belvivia.shanyi.feature.circle.circle.edit.TagCircleEditActivity;
import com.belvivia.shanyi.feature.circle.circle.list.CircleListActivity;
import com.belvivia.shanyi.feature.circle.mycircle.MyCircleActivity;
import com.belvivia.shanyi.feature.circle.rank.CircleRankActivity;
import com.belvivia.shanyi.feature.circle.report.TopicReportActivity;
import com.belvivia.shanyi.feature.circle.topic.TopicActivity;
import com.belvivia.shanyi.feature.circle.topic.appeal.AppealTopicActivity;
import com.belvivia.shanyi.feature.circle.topic.comment.detail.TopicCommentDetailActivity;
import com.belvivia.shanyi.feature.circle.topic.detail.TopicDetailActivity;
import com.belvivia.shanyi.feature.circle.topic.sender.TopicSenderActivity;
import com.belvivia.shanyi.feature.circle.topic.sender.create.CreateTagDialogFragment;
import com.belvivia.shanyi.feature.circle.topic.sender.select.SelectTagDialogFragment;
import com.belvivia.shanyi.feature.download.item.DownloadRecord;
import com.belvivia.shanyi.feature.download.manager.DownloadManagerActivity;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.game.SimpleGame;
import com.belvivia.shanyi.feature.game.category.CategoryActivity;
import com.belvivia.shanyi.feature.game.collecting.collect.CollectActivity;
import com.belvivia.shanyi.feature.game.comment.Comment;
import com.belvivia.shanyi.feature.game.comment.detail.CommentDetailActivity;
import com.belvivia.shanyi.feature.game.comment.detail.CommentDetailLanActivity;
import com.belvivia.shanyi.feature.game.comment.dialog.CommentDialogFragment;
import com.belvivia.shanyi.feature.game.comment.dialog.dialog.CommentEditContract;
import com.belvivia.shanyi.feature.game.comment.dialog.dialog.CommentEditFragment;
import com.belvivia.shanyi.feature.game.comment.group.GameCommentListActivity;
import com.belvivia.shanyi.feature.game.comment.group.GameCommentListLanActivity;
import com.belvivia.shanyi.feature.game.comment.my.MyCommentActivity;
import com.belvivia.shanyi.feature.game.comment.post.CommentPostActivity;
import com.belvivia.shanyi.feature.game.comment.post.CommentPostLanActivity;
import com.belvivia.shanyi.feature.game.comment.reply.edit.EditReplyContract;
import com.belvivia.shanyi.feature.game.comment.reply.edit.EditReplyFragment;
import com.belvivia.shanyi.feature.game.detail.activity.GameDetailActivity;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionActivity;
import com.belvivia.shanyi.feature.game.detail.contribution.rank.GameContributionActivity;
import com.belvivia.shanyi.feature.game.log.GameLogActivity;
import com.belvivia.shanyi.feature.game.log.GameLogEntry;
import com.belvivia.shanyi.feature.game.play.mini.PlayerEndDialogContract;
import com.belvivia.shanyi.feature.game.play.mini.PlayerEndDialogFragment;
import com.belvivia.shanyi.feature.game.play.player.PlayGameLanActivity;
import com.belvivia.shanyi.feature.game.play.player.PlayGamePortraitActivity;
import com.belvivia.shanyi.feature.game.record.GameRecordPagePresenter;
import com.belvivia.shanyi.feature.game.report.GameReportActivity;
import com.belvivia.shanyi.feature.game.role.guard.RoleGuardActivity;
import com.belvivia.shanyi.feature.game.role.guard.RoleGuardHorActivity;
import com.belvivia.shanyi.feature.game.share.GameCutShareDialogContract;
import com.belvivia.shanyi.feature.game.share.GameCutShareDialogFragment;
import com.belvivia.shanyi.feature.game.share.party.PartyScreenCutShareDialogContract;
import com.belvivia.shanyi.feature.game.share.party.PartyScreenCutShareDialogFragment;
import com.belvivia.shanyi.feature.game.share.screen.GameScreenCutShareDialogContract;
import com.belvivia.shanyi.feature.game.share.screen.GameScreenCutShareDialogFragment;
import com.belvivia.shanyi.feature.game.tag.GameTagActivity;
import com.belvivia.shanyi.feature.game.vote.GameVoteActivity;
import com.belvivia.shanyi.feature.game.vote.GameVoteLanActivity;
import com.belvivia.shanyi.feature.game.vote.list.GameVoteListActivity;
import com.belvivia.shanyi.feature.game.vote.list.GameVoteListLanActivity;
import com.belvivia.shanyi.feature.game.vote.GamePoll.PollOption;
import com.belvivia.shanyi.feature.game.vote.votepreview.VotePreviewActivity;
import com.belvivia.shanyi.feature.game.vote.votepreview.VotePreviewLanActivity;
import com.belvivia.shanyi.feature.home.HomeActivity;
import com.belvivia.shanyi.feature.home.works.WorksActivity;
import com.belvivia.shanyi.feature.information.InformationDetailActivity;
import com.belvivia.shanyi.feature.information.InformationDetailLanActivity;
import com.belvivia.shanyi.feature.information.work.WorkInformationListActivity;
import com.belvivia.shanyi.feature.information.work.WorkInformationListLanActivity;
import com.belvivia.shanyi.feature.launch.interest.InterestGuideFragment;
import com.belvivia.shanyi.feature.lite.category.LiteCategoryActivity;
import com.belvivia.shanyi.feature.lite.category.detail.LiteCategoryDetailActivity;
import com.belvivia.shanyi.feature.lite.chapter.ChapterMenuDialogFragment;
import com.belvivia.shanyi.feature.lite.detail.LiteGameDetailActivity;
import com.belvivia.shanyi.feature.lite.player.PlayLiteGameActivity;
import com.belvivia.shanyi.feature.main.MainActivity;
import com.belvivia.shanyi.feature.main.index.channel.ChannelActivity;
import com.belvivia.shanyi.feature.notification.SystemNotificationActivity;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.feature.pay.anim.GiftAnimContract;
import com.belvivia.shanyi.feature.pay.anim.GiftAnimFragment;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogFragment;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftDialogLandFragment;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.feature.pay.selector.PaySelectorArgs;
import com.belvivia.shanyi.feature.pay.selector.PaySelectorContract;
import com.belvivia.shanyi.feature.pay.selector.PaySelectorFragment;
import com.belvivia.shanyi.feature.pay.selector.PaySelectorResult;
import com.belvivia.shanyi.feature.pay.selector.coupon.SelectorCouponFragment;
import com.belvivia.shanyi.feature.pay.vote.VoteDialogFragment;
import com.belvivia.shanyi.feature.pay.vote.lan.VoteDialogLanFragment;
import com.belvivia.shanyi.feature.photopicker.PhotoPicker2;
import com.belvivia.shanyi.feature.search.SearchActivity;
import com.belvivia.shanyi.feature.search.SearchType;
import com.belvivia.shanyi.feature.search.result.SearchResultActivity;
import com.belvivia.shanyi.feature.settings.SettingsActivity;
import com.belvivia.shanyi.feature.settings.about.AboutActivity;
import com.belvivia.shanyi.feature.user.account.SignInActivity;
import com.belvivia.shanyi.feature.user.account.record.SignInRecordActivity;
import com.belvivia.shanyi.feature.user.achievement.AchievementActivity;
import com.belvivia.shanyi.feature.user.achievement.AchievementLanActivity;
import com.belvivia.shanyi.feature.user.achievement.detail.AchievementDetailContract;
import com.belvivia.shanyi.feature.user.achievement.detail.group.AchievementDetailPageContract;
import com.belvivia.shanyi.feature.user.achievement.detail.group.AchievementDetailPageFragment;
import com.belvivia.shanyi.feature.user.achievement.detail.lan.AchievementDetailLanFragment;
import com.belvivia.shanyi.feature.user.appointment.MyAppointmentActivity;
import com.belvivia.shanyi.feature.user.attention.AttentionActivity;
import com.belvivia.shanyi.feature.user.attention.adduser.AddUserActivity;
import com.belvivia.shanyi.feature.user.code.GetCodeActivity;
import com.belvivia.shanyi.feature.user.couponcenter.CouponCenterActivity;
import com.belvivia.shanyi.feature.user.dailytask.DailyTaskActivity;
import com.belvivia.shanyi.feature.user.exchange.ExchangeActivity;
import com.belvivia.shanyi.feature.user.exchange.ExchangeResult;
import com.belvivia.shanyi.feature.user.exchange.result.ExchangeResultActivity;
import com.belvivia.shanyi.feature.user.invite.InviteActivity;
import com.belvivia.shanyi.feature.user.level.LevelActivity;
import com.belvivia.shanyi.feature.user.level.LevelUpResult;
import com.belvivia.shanyi.feature.user.level.privilege.PrivilegeActivity;
import com.belvivia.shanyi.feature.user.level.record.ExperienceRecordActivity;
import com.belvivia.shanyi.feature.user.message.MyMessageActivity;
import com.belvivia.shanyi.feature.user.message.notification.NotificationMessageActivity;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountActivity;
import com.belvivia.shanyi.feature.user.myaccount.security.AccountSecurityActivity;
import com.belvivia.shanyi.feature.user.myaccount.shanbi.MyShanbiActivity;
import com.belvivia.shanyi.feature.user.myaccount.star.MyStarActivity;
import com.belvivia.shanyi.feature.user.mycoupon.MyCouponActivity;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.feature.user.myhonor.MyHonorActivity;
import com.belvivia.shanyi.feature.user.myhonor.TaAchievementActivity;
import com.belvivia.shanyi.feature.user.myhonor.TaBadgeActivity;
import com.belvivia.shanyi.feature.user.myhonor.achievefragment.item.GameAchieveModel;
import com.belvivia.shanyi.feature.user.myhonor.authordialog.AuthorDialog;
import com.belvivia.shanyi.feature.user.myhonor.bigbadge.BigBadgeContract;
import com.belvivia.shanyi.feature.user.myhonor.bigbadge.BigBadgeFragment;
import com.belvivia.shanyi.feature.user.myhonor.HeadFrameData.PhotoFrame;
import com.belvivia.shanyi.feature.user.myhonor.headframe.framedetail.HeadFrameDetailContract;
import com.belvivia.shanyi.feature.user.myhonor.headframe.framedetail.HeadFrameDetailFragment;
import com.belvivia.shanyi.feature.user.myhonor.smallbadge.SmallBadgeContract;
import com.belvivia.shanyi.feature.user.myhonor.smallbadge.SmallBadgeFragment;
import com.belvivia.shanyi.feature.user.myhonor.smallhonor.GameHonorContract;
import com.belvivia.shanyi.feature.user.myhonor.smallhonor.GameHonorFragment;
import com.belvivia.shanyi.feature.user.newbie.NewbieRewardDetailActivity;
import com.belvivia.shanyi.feature.user.payment.PaymentActivity;
import com.belvivia.shanyi.feature.user.payment.result.ResultContract;
import com.belvivia.shanyi.feature.user.payment.result.ResultFragment;
import com.belvivia.shanyi.feature.user.payrecord.PayRecordActivity;
import com.belvivia.shanyi.feature.user.profile.ProfileActivity;
import com.belvivia.shanyi.feature.user.profile.child.ChildActivity;
import com.belvivia.shanyi.feature.user.profile.child.ChildType;
import com.belvivia.shanyi.feature.user.profile.gender.GenderFragment;
import com.belvivia.shanyi.feature.user.profile.introduction.EditIntroductionActivity;
import com.belvivia.shanyi.feature.user.profile.nickname.EditNicknameActivity;
import com.belvivia.shanyi.feature.user.recharge.RechargeActivity;
import com.belvivia.shanyi.feature.user.recharge.RechargeCard;
import com.belvivia.shanyi.feature.user.recharge.RechargePackage;
import com.belvivia.shanyi.feature.user.select.SelectUserIntent;
import com.belvivia.shanyi.feature.user.tradingrecord.TradingRecordActivity;
import com.belvivia.shanyi.feature.user.vip.VipCardOption;
import com.belvivia.shanyi.feature.user.vip.VipCardReChargeActivity;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.platform.umeng.AuthListener;
import com.belvivia.shanyi.analytics.ShareContent;
import com.belvivia.shanyi.analytics.ShareListener;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wujilin.doorbell.Doorbell;
import com.wujilin.doorbell.Starter;
import com.wujilin.doorbell.starter.Starters;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import sdk.core.model.AuthResult;
import sdk.login.LoginSdk;

public class AppNavigator implements PageView {

    /**
     * All Doorbell starts, exit() and the activity behind getFragmentActivity and
     * getFragmentManager come from this starter. The helpers cast its activity to
     * FragmentActivity, so the host must be one for any dialog or fragment call to work.
     */
    private Starter starter;

    /**
     * Time in milliseconds of the last game start accepted by playGame or playLiteGame. Both
     * methods compare the current time against it and drop a tap that comes less than 1000 ms
     * after it.
     */
    private long lastClickTime;
    /**
     * Last URL given to handleScheme. onBlock passes it to openLogin so the login screen receives
     * the route that was refused; it is null until the first scheme is handled.
     */
    private String currentUrl;

    /**
     * Builds the starter from an Activity. The fragment and dialog helpers below later cast that
     * activity to FragmentActivity.
     */
    public AppNavigator(Activity activity) {
        starter = Starters.newStarter(activity);
    }

    /**
     * Fragment variant. Starts go through the fragment's starter, and getActivity on that starter
     * supplies the host used by the fragment helpers.
     */
    public AppNavigator(Fragment fragment) {
        starter = Starters.newStarter(fragment);
    }

    /**
     * Two-step login through the login SDK, and nothing runs until subscription. The created
     * Observable starts the SDK login with a ResultCallback that holds this navigator and the
     * emitter. flatMap then turns the AuthResult it emits into the account service's session
     * request, so subscribers receive the OauthCredential of that request.
     */
    private Observable<OauthCredential> authUserInfo() {
        return Observable.<AuthResult>create(emitter -> {
            // A null config means the SDK has not been initialized yet, so it is set up here once
            // with the current activity before the first login. Later subscriptions skip straight
            // to login.
            if (LoginSdk.getInstance().getConfig() == null) {
                // 登录 SDK 先以当前页面初始化；server 取自系统属性 shanyi.login.server，
                // 网页登录的回调地址（redirect_uri）取自 shanyi.login.redirect
                LoginSdk.getInstance().initialize(getFragmentActivity(), new sdk.login.LoginOptions.Builder()
                        .setServer(System.getProperty("shanyi.login.server"))
                        .setRedirectUri(System.getProperty("shanyi.login.redirect")).build(), null);
            }
            // The callback gets the emitter directly; whatever it emits becomes the AuthResult
            // read by flatMap below, and an error it signals ends the chain before any session
            // request.
            LoginSdk.getInstance().login(getFragmentActivity(), new ResultCallback(this, emitter));
        }).flatMap(result -> {
            // An empty refresh token is taken as a first authorization: the auth code is sent with
            // isCode true. Otherwise the refresh token is sent with isCode false. Example: refresh
            // token "" and code "abc" give getSession(true, "abc"); refresh token "r1" gives
            // getSession(false, "r1").
            boolean isCode = StringUtils2.isEmpty(result.getRefreshToken());
            String grantToken = isCode ? result.getAuthCode() : result.getRefreshToken();
            return AppServices.getAccountService().getSession(isCode, grantToken);
        });
    }

    /**
     * Adds the fragment without a container view, so only dialog-style or headless fragments show
     * anything. commitAllowingStateLoss lets a call made after the host saved its state go through
     * without throwing, at the price of the add being lost if the activity is later restored.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.add(fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tag built from the current milliseconds, e.g. "fragment_12345". Dialogs that must be found
     * or replaced later use a fixed class-name tag instead of this one.
     */
    private String newFragmentTag() {
        return "fragment_" + System.currentTimeMillis();
    }

    /**
     * The cast requires the starter's activity to be a FragmentActivity; any other Activity raises
     * ClassCastException here and in getFragmentManager below.
     */
    private FragmentActivity getFragmentActivity() {
        return (FragmentActivity) starter.getActivity();
    }

    private FragmentManager getFragmentManager() {
        return ((FragmentActivity) starter.getActivity()).getSupportFragmentManager();
    }

    /**
     * Builds the error returned when a sharing or login app is missing. QQ and QZONE pick the
     * qq_uninstalled text, WEIXIN and WEIXIN_CIRCLE the wechat_uninstalled text, and every other
     * platform keeps the weibo_uninstalled default. The CodedException has code -999 and no retry.
     */
    private <T> Observable<T> uninstalledError(SHARE_MEDIA shareMedia) {
        int resId = R.string.weibo_uninstalled;
        switch (shareMedia) {
            case QQ:
            case QZONE:
                resId = R.string.qq_uninstalled;
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                resId = R.string.wechat_uninstalled;
                break;
        }

        // The error is delayed 500 ms on the main thread, so subscribers get it asynchronously on
        // the UI thread rather than during subscribe.
        return Observable.<T>error(CodedException.withoutRetry(-999, ResourceHelper.getStringOrEmpty(resId)))
                .delay(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /**
     * 将shareInfo对象转化为WeiboMultiMessage类型
     */
    private static WeiboMultiMessage buildWeiboMessage(ShareContent shareInfo, Activity context) {
        // Stays null when shareInfo is null, and ShareSingle then passes that null on to
        // shareToWeibo.
        WeiboMultiMessage weiboMessage = null;
        if (shareInfo != null) {
            weiboMessage = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            Bitmap bmp;
            // Loads the share image synchronously, blocking the calling thread; shareToPlatform
            // subscribes ShareSingle on Schedulers.io(), so this runs off the main thread there.
            // Without an image the launcher icon is decoded instead.
            if (shareInfo.hasImage()) {
                bmp = GlideImageLoader.loadBitmapSync(shareInfo.getImagePath());
            } else {
                bmp = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.app_icon_launcher);
            }
            imageObject.setImageObject(bmp);
            // Image shares send the image together with a TextObject. A thumbnail is attached only
            // when a file at the image path plus ShareExtras.thumbSuffix exists; otherwise no
            // thumb is set.
            if (shareInfo.isImageShare()) {
                File thumbUrl = new File(shareInfo.getImagePath() + ShareExtras.thumbSuffix);
                if (thumbUrl.exists()) {
                    Bitmap thumbBmp = GlideImageLoader.loadBitmapSync(shareInfo.getImagePath() + ShareExtras.thumbSuffix);
                    imageObject.setThumbImage(thumbBmp);
                }
                imageObject.title = shareInfo.getTitle();
                imageObject.description = shareInfo.getDescription();
                imageObject.actionUrl = shareInfo.getUrl();
                TextObject textObject = new TextObject();
                textObject.title = shareInfo.getTitle();
                textObject.description = shareInfo.getDescription();
                textObject.actionUrl = shareInfo.getUrl();
                // The text body of an image share is the description, while the web-page branch
                // below uses the title as its text.
                textObject.text = shareInfo.getDescription();
                weiboMessage.imageObject = imageObject;
                weiboMessage.textObject = textObject;
            } else {
                // 用于分享网页
                WebpageObject mediaObject = new WebpageObject();
                // Web-page shares reuse the same bitmap as the thumbnail and give the
                // WebpageObject a fresh GUID as its identity on every call.
                mediaObject.setThumbImage(bmp);
                mediaObject.identify = Utility.generateGUID();
                mediaObject.title = shareInfo.getTitle();
                mediaObject.description = shareInfo.getDescription();
                mediaObject.actionUrl = shareInfo.getUrl();
                mediaObject.defaultText = shareInfo.getDescription();
                weiboMessage.mediaObject = mediaObject;
                TextObject textObject = new TextObject();
                textObject.title = shareInfo.getTitle();
                textObject.description = shareInfo.getDescription();
                textObject.actionUrl = shareInfo.getUrl();
                textObject.text = shareInfo.getTitle();
                weiboMessage.textObject = textObject;
            }

        }
        return weiboMessage;
    }

    /**
     * Only QQ/QZONE, WEIXIN/WEIXIN_CIRCLE and SINA are checked; every other platform is reported
     * installed. SINA counts as installed when the Weibo SDK finds its app or, failing that, when
     * a second package is present.
     */
    private boolean isPlatformInstalled(SHARE_MEDIA shareMedia) {
        switch (shareMedia) {
            case QQ:
            case QZONE:
                return PackageUtils.isAppInstalled("com.tencent.mobileqq");
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return PackageUtils.isAppInstalled("com.tencent.mm");
            case SINA:
                boolean installed = WbSdk.isWbInstall(AppContext.getContext());
                if (!installed) {
                    installed = PackageUtils.isAppInstalled("com.weico.international");
                }
                return installed;
        }
        return true;
    }

    /**
     * Asked before opening a work that is not downloaded while on mobile data. The positive button
     * plays it online (hasDownloaded false); cancel just closes the dialog.
     */
    private void showOpenOnlineDialog(String url, String name) {
        new AlertDialog.Builder(getFragmentActivity(), R.style.AlertDialog)
                .setMessage(ResourceHelper.getStringOrEmpty(R.string.open_works_mobile_confirm_message))
                .setPositiveButton(R.string.online_open_works, (dialog, which) -> playGame(url, name, false))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * True when the URL's host equals, ignoring case, the host of either Environment2's base URL
     * or its HTML URL. An environment URL that fails to parse simply matches nothing. openWebUrl
     * uses this to decide whether to add the user's token.
     */
    private boolean isAppHost(HttpUrl httpUrl) {
        HttpUrl base = HttpUrl.parse(Environment2.getInstance().getBaseUrl());
        HttpUrl html = HttpUrl.parse(Environment2.getInstance().getHtmlUrl());
        String host = httpUrl.host();
        return (base != null && host.equalsIgnoreCase(base.host()))
                || (html != null && host.equalsIgnoreCase(html.host()));
    }

    /**
     * Opens BrowserActivity with the URL exactly as given. Unlike openBrowser it adds no query
     * parameters and sets no refresh, title or alert extras.
     */
    private void openWebPage(String url, String title) {
        Doorbell.with(starter)
                .start(BrowserActivity.class)
                .extra("com.belvivia.arch.extra.WEB_URL", url)
                .extra("com.belvivia.arch.extra.WEB_TITLE", title)
                .ring();
    }

    /**
     * Routes an app scheme URL in three stages. The if-chain rewrites or directly handles known
     * keywords; the host of the resulting URI is matched against quit, login and logout; anything
     * else is sent as a SCHEME intent to whichever activity declares it. The chain tests with
     * contains() in order, so a URL holding two keywords takes the earlier branch.
     */
    private void handleScheme(String url) {
        // Saved before any branching, so a route refused later still reaches onBlock and the login
        // screen.
        currentUrl = url;
        if (url.contains("lzj3000://qq=")) {
            String[] split = url.split("qq=");
            openQqChat(split[1]);
            return;
        }
        boolean firstArgs = url.contains("?");
        String resultUrl = url;
        if (resultUrl.contains("userHome")) {
            // userHome links keep their query, but the uid extra key is put in place of the "id"
            // text.
            resultUrl = resultUrl.replace("id", Constants.EXTRA_UID);
        } else if (resultUrl.contains("newsLike")) {
            resultUrl += firstArgs ? "&" : "?";
            resultUrl += "id=2";
        } else if (resultUrl.contains("newsConmment")) {
            // newsConmment and newsLike both end on the newsLike page and are told apart by id: a
            // like link gets id=2, a comment link id=1.
            resultUrl = resultUrl.replace("newsConmment", "newsLike");
            resultUrl += firstArgs ? "&" : "?";
            resultUrl += "id=1";
        } else if (resultUrl.contains("downloaded")) {
            // downloaded and downloadTask both open downloadList, with id=1 and id=2 respectively.
            resultUrl = resultUrl.replace("downloaded", "downloadList");
            resultUrl += firstArgs ? "&" : "?";
            resultUrl += "id=1";
        } else if (resultUrl.contains("downloadTask")) {
            resultUrl = resultUrl.replace("downloadTask", "downloadList");
            resultUrl += firstArgs ? "&" : "?";
            resultUrl += "id=2";
        } else if (resultUrl.contains("latestWorks")) {
            // These shortcuts return straight after openCategoryById: latestWorks uses 1,
            // hottestWork 3, recommendedlist 0 and recentRelease 2. They never reach the intent
            // dispatch below.
            openCategoryById(1);
            return;
        } else if (resultUrl.contains("hottestWork")) {
            openCategoryById(3);
            return;
        } else if (resultUrl.contains("recommendedlist")) {
            openCategoryById(0);
            return;
        } else if (resultUrl.contains("recentRelease")) {
            openCategoryById(2);
            return;
        } else if (resultUrl.contains("myCoin")) {
            openShanbi();
            return;
        } else if (resultUrl.contains("myStar")) {
            openMyStar(false);
            return;
        } else if (resultUrl.contains("inviteFriend")) {
            openInvite();
            return;
        } else if (resultUrl.contains("myVote")) {
            String fixedUrl = resultUrl.replace("myVote", "vote");
            Uri uri = Uri.parse(fixedUrl);
            String id = uri.getQueryParameter("id");
            fixedUrl += "&poll_id=" + Integer.parseInt(id);
            resultUrl = fixedUrl;
        } else if (resultUrl.contains("NoviceGameTag")) {
            String fixedUrl = resultUrl.replace("NoviceGameTag", "gameTag");
            // After renaming, a bare link equals the parameterless gameTag builder string and gets
            // "?is_newbie=1"; a link that already has a query gets "&is_newbie=1".
            fixedUrl += fixedUrl.equals(new UrlBuilder("gameTag").toString()) ? "?is_newbie=1" : "&is_newbie=1";
            resultUrl = fixedUrl;
        } else if (resultUrl.contains("gameTag")) {
            // Any parse failure, including a missing type, is swallowed and leaves the URL
            // unchanged, so the new tag page opens.
            try {
                // type 为 1 时跳到旧的标签页
                int type = Integer.parseInt(Uri.parse(resultUrl).getQueryParameter("type"));
                if (type == 1) {
                    resultUrl = resultUrl.replace("gameTag",
                            "gameTagOld");
                }
            } catch (Exception ex) {
            }
        } else if (resultUrl.equals(new UrlBuilder("photoframe").toString())) {
            // Only the bare photoframe link is redirected, to the honor page with id=photoframe; a
            // photoframe link with parameters falls through unchanged.
            resultUrl = new UrlBuilder("honor?id=photoframe").toString();
        } else if (resultUrl.startsWith(new UrlBuilder("channel").toString())) {
            // Channel links post a StringValue event naming the channel, e.g. id=3 gives
            // "index_module_channel3". No activity is started; if the top PassiveActivity exists
            // and is not MainActivity, this navigator's screen is closed.
            Uri uri = Uri.parse(resultUrl);
            String id = uri.getQueryParameter("id");
            int channel = Integer.parseInt(id);
            EventBus2.post(new StringValue("index_module_channel" + channel));
            PassiveActivity activity = ActivityStack.getInstance().getTopPassiveActivity();
            if (activity != null && !(activity instanceof MainActivity)) {
                exit();
            }
            return;
        } else if (resultUrl.equals(new UrlBuilder("mobileMaker").toString())) {
            // The fixed maker page opens through openBrowser, which adds the client parameters
            // and, when logged in, the nickname and token.
            openBrowser("https://www.vendor.example/mobile/maker/index.html", "", false, false, "", true);
            return;
        } else if (resultUrl.contains(new UrlBuilder("web").toString())) {
            // Web links open their link parameter only when its host is one of the two hosts
            // listed. A missing or unparsable link, or any other host, is dropped without a
            // message.
            String webLink = Uri.parse(resultUrl).getQueryParameter("link");
            HttpUrl webHttpUrl = webLink != null ? HttpUrl.parse(webLink) : null;
            if (webHttpUrl != null && (webHttpUrl.host().equalsIgnoreCase("events.vendor.example")
                    || webHttpUrl.host().equalsIgnoreCase("www.vendor.example"))) {
                openWebPage(webLink, "");
            }
            return;
        } else if (resultUrl.equals(new UrlBuilder("newUserGame").toString())) {
            // newUserGame becomes a "more" page for module id -999 with a fixed title, then
            // continues to the dispatch below.
            resultUrl = new UrlBuilder("more")
                    .putInt(GameConstants.MODULE_ID_EXTRA, -999)
                    .appendParam(AppConstants.EXTRA_TITLE, "新人专属")
                    .toString();
        } else if (resultUrl.equals(new UrlBuilder("messageGamesUpdate").toString())) {
            // This branch and the three after it open their notification screens only when logged
            // in; otherwise the login screen opens with an empty return URL.
            if (AccountManager.getInstance().isLoggedIn()) {
                openUpdateNotification();
            } else {
                requireLogin();
            }
            return;
        } else if (resultUrl.equals(new UrlBuilder("messageMyNews").toString())) {
            if (AccountManager.getInstance().isLoggedIn()) {
                openNotificationMyNews();
            } else {
                requireLogin();
            }
            return;
        } else if (resultUrl.equals(new UrlBuilder("messageFocusNotice").toString())) {
            if (AccountManager.getInstance().isLoggedIn()) {
                openNotificationFocus();
            } else {
                requireLogin();
            }
            return;
        } else if (resultUrl.equals(new UrlBuilder("messageCircleNotice").toString())) {
            if (AccountManager.getInstance().isLoggedIn()) {
                openNotificationCircle();
            } else {
                requireLogin();
            }
            return;
        }

        Uri uri = Uri.parse(resultUrl);
        String scheme = uri.getHost();
        if (StringUtils2.isEmpty(scheme)) {
            ToastHelper.showMessage("协议错误！");
            return;
        }
        switch (scheme) {
            case "menu":
            case "quit":
                // 退出
                if (getFragmentActivity() instanceof PlayGameLanActivity
                        || getFragmentActivity() instanceof PlayGamePortraitActivity) {
                    getFragmentActivity().onBackPressed();
                } else {
                    exit();
                }
                return;
            case "login":
            case "unlocklogin":
                openLogin("");
                return;
            case "logout":
                // Logout clears the stored user only while logged in; otherwise it does nothing.
                if (test()) {
                    AccountManager.getInstance().clearUser();
                }
                return;
            default:
                // For routes RouteTable marks as pages, Doorbell.ring(this) checks this navigator
                // as the door, and a false result ends the route here.
                if (RouteTable.isPageRoute(scheme) && !Doorbell.ring(this)) {
                    return;
                }
                // Routes that RouteTable does not mark as tab routes are rewritten from the
                // lzj3000 scheme to the shanyi scheme before the intent is built. Tab routes keep
                // the original URL.
                if (!RouteTable.isTabRoute(scheme)) {
                    resultUrl = resultUrl.replace("lzj3000", "shanyi");
                    uri = Uri.parse(resultUrl);
                }
                Intent intent = new Intent("com.belvivia.shanyi.action.SCHEME", uri);
                PackageManager packageManager = AppContext.getContext().getPackageManager();
                List activities = packageManager.queryIntentActivities(intent, 32);
                // An empty result means no activity in this install declares the route. That is
                // treated as an outdated app, and the upgrade prompt is shown instead of starting
                // anything.
                if (activities.size() <= 0) {
                    // 本地版本较低，提示升级
                    showAppOutdatedDialog();
                    return;
                }

                // An optional req_code parameter becomes the request code, so the started page can
                // return a result. A missing or non-numeric value gives -1. Example: "?req_code=3"
                // starts with request code 3.
                String reqCode = uri.getQueryParameter("req_code");
                int requestCode = StringUtils2.toInt(reqCode, -1);
                Doorbell.with(starter)
                        .start(intent)
                        .requestCode(requestCode)
                        .ring();
                break;
        }
    }

    /**
     * Shared launcher for openTopicComment, openTopicCommentReply and openTopicCommentAppeal.
     * Values are written as given, so the reply and appeal callers put their floor id under
     * "topic_id" and "0" under EXTRA_POSITION. Only openTopicComment sets entry to true.
     */
    private void openTopicCommentDetail(String gameId, String floorId, String topicId, int floor, String floorFirstUid, boolean goReplyItem, boolean isAppealStatus, boolean entry) {
        Doorbell.with(starter)
                .start(TopicCommentDetailActivity.class)
                .extra(AppConstants.EXTRA_POSITION, floorId)
                .extra("topic_id", topicId)
                .extra("floor", floor)
                .extra("floor_first_uid", floorFirstUid)
                .extra(GameConstants.COMMENT_ID_EXTRA, gameId)
                .extra("go_reply_item", goReplyItem)
                .extra("is_appeal_status", isAppealStatus)
                .extra("entry", entry)
                .ring();
    }

    @Override
    public void showResult(long unlockCoin, long unlockStar) {
        // Result dialog carrying the unlocked coin and star counts as long arguments, added under
        // a fresh unique tag.
        PassiveDialogFragment<ResultContract.Presenter> dialog = new ResultFragment();
        dialog.putLongArg(Constants.EXTRA_COIN_COUNT, unlockCoin);
        dialog.putLongArg(Constants.EXTRA_REGISTER_STAR_COUNT, unlockStar);
        addFragment(dialog, newFragmentTag());
    }

    @Override
    public void openTopicSender(String id, String content, boolean isSelect) {
        // isSelect is stored under "type" and content under "name". door(this) makes the start
        // subject to this navigator's door check.
        Doorbell.with(starter)
                .start(TopicSenderActivity.class)
                .extra("id", id)
                .extra("type", isSelect)
                .extra("name", content)
                .door(this)
                .ring();
    }

    @Override
    public void openUpdateNotification() {
        // Notification type 6; the messageGamesUpdate scheme route reaches this same screen.
        Doorbell.with(starter)
                .start(NotificationMessageActivity.class)
                .extra(GameConstants.EXTRA_NOTIFICATION_TYPE, 6)
                .door(this)
                .ring();
    }

    @Override
    public void openRoleGuard(int gameId, int roleId, int progress, boolean isPortrait) {
        // Portrait delegates to openRoleGuardPortrait, which sets no portrait extra. Landscape
        // opens RoleGuardHorActivity with portrait false. progress is stored under "type" in both.
        if (isPortrait) {
            openRoleGuardPortrait(gameId, roleId, progress);
        } else {
            Doorbell.with(starter)
                    .start(RoleGuardHorActivity.class)
                    .extra(GameConstants.GAME_ID_EXTRA, gameId)
                    .extra(GameConstants.ROLE_ID_EXTRA, roleId)
                    .extra("type", progress)
                    .extra("portrait", false)
                    .ring();
        }
    }

    @Override
    public void openUrl(String url) {
        // Goes through openWebUrl with an empty title, so lzj3000 links are routed as schemes and
        // web links get client parameters.
        openWebUrl(url, "");
    }

    @Override
    public void shareToDouyin(String imagePath) {
        // Shares one local image through the TikTokOpenApi with a fixed hashtag. When share()
        // returns false, a check helper picks the toast: not installed, or installed but too old
        // to share. If both checks pass, no message is shown.
        TiktokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(getFragmentActivity(), 1);
        Share.Request request = new Share.Request();

        TikTokImageObject imageObject = new TikTokImageObject();
        ArrayList<String> imageObjectList = new ArrayList<>();
        imageObjectList.add(imagePath);
        imageObject.mImagePaths = imageObjectList;

        TikTokMediaContent mediaContent = new TikTokMediaContent();
        mediaContent.mMediaObject = imageObject;
        request.mMediaContent = mediaContent;
        request.mHashTag = "星游这剧情绝了";
        boolean share = tiktokOpenApi.share(request);
        if (!share) {
            BaseCheckHelperImpl checkHelper = new AwemeCheckHelperImpl(getFragmentActivity());
            boolean appInstalled = checkHelper.isAppInstalled();
            if (!appInstalled) {
                ToastHelper.showStringResThrottled(R.string.uninstall_dou_yin);
            } else {
                boolean appSupportShare = checkHelper.isAppSupportShare();
                if (!appSupportShare) {
                    ToastHelper.showStringResThrottled(R.string.dou_yin_version_low);
                }
            }
        }
    }

    @Override
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system app-details page for this package, using a "package:" URI built from
        // the host's package name.
        Uri uri = Uri.fromParts("package", getFragmentActivity().getPackageName(), null);
        intent.setData(uri);
        Doorbell.with(starter).start(intent).ring();
    }

    @Override
    public void showUpdateWorkDialog(DownloadRecord record, String url, String name) {
        // The positive button posts DownloadEvent 99 with the record's game id and play value to
        // the event bus for its subscribers. The negative button plays the copy already
        // downloaded, offline.
        new AlertDialog.Builder(getFragmentActivity(), R.style.AlertDialog)
                .setMessage(R.string.work_update_tip)
                .setPositiveButton(R.string.i_wanna_upgrade, (dialog, which) -> {
                    DownloadEvent event = new DownloadEvent(99, record.getGameId(), record.getPlay());
                    EventBus2.post(event);
                })
                .setNegativeButton(R.string.offline_open_all, (dialog, which) -> playGame(url, name, true))
                .show();
    }

    @Override
    public void openHome(String userId, String alias) {
        // Opens a user's home page with both uid and nickname; openAuthorHome sends the uid only.
        Doorbell.with(starter).start(HomeActivity.class).extra(Constants.EXTRA_UID, userId).extra(Constants.EXTRA_NICKNAME, alias).ring();
    }

    @Override
    public void openCategory(int tagId, int tagStyle) {
        // Same as openCategoryWithTag with an empty tag name.
        openCategoryWithTag(tagId, tagStyle, "");
    }

    @Override
    public void openLiteCategoryDetail(String categoryName, int id, int position, int sex, int total) {
        // position is stored under the "order" extra.
        Doorbell.with(starter).start(LiteCategoryDetailActivity.class)
                .extra("name", categoryName)
                .extra("id", id)
                .extra("order", position)
                .extra("sex", sex)
                .extra("total", total)
                .ring();
    }

    @Override
    public void openCertification(int auth, LoginResponse response, UserInfo extra) {
        // Passes the certification status, the login response and the previous account to
        // CertificationActivity.
        Doorbell.with(starter).start(CertificationActivity.class)
                .extra(Constants.EXTRA_SHI_MING_STATUS, auth)
                .extra(Constants.EXTRA_LOGIN_RESULT, response)
                .extra(Constants.EXTRA_LAST_ACCOUNT, extra)
                .ring();
    }

    @Override
    public void showEditReply(boolean replyToComment, int id, String nickname, String uid, int position) {
        // Reply editor; replyToComment selects the reply type, and the target's id, nickname, uid
        // and list position travel as arguments.
        PassiveDialogFragment<EditReplyContract.Presenter> dialog = new EditReplyFragment();
        dialog.putBooleanArg(GameConstants.REPLY_TYPE_EXTRA, replyToComment);
        dialog.putIntArg(AppConstants.EXTRA_ID, id);
        dialog.putStringArg(Constants.EXTRA_NICKNAME, nickname);
        dialog.putStringArg(Constants.EXTRA_UID, uid);
        dialog.putIntArg(AppConstants.EXTRA_POSITION, position);
        addFragment(dialog, newFragmentTag());
    }

    @Override
    public void showReDownloadTip() {
        // Reached from playGame when the offline player is missing. Re-download asks
        // DownloadManager2 to check player readiness; both choices log an analytics event.
        new AlertDialog.Builder(getFragmentActivity(), R.style.AlertDialog)
                .setMessage(R.string.re_download_player_tip)
                .setPositiveButton(R.string.re_download, (dialog, which) -> {
                    Analytics.onEvent("action_works_download_reload_Y");
                    DownloadManager2.getInstance().checkPlayerReady();
                })
                .setNegativeButton(R.string.no_download, (dialog, which) -> {
                    Analytics.onEvent("action_works_download_reload_N");
                })
                .show();
    }

    @Override
    public void openSearch() {
        Doorbell.with(starter).start(SearchActivity.class).ring();
    }

    @Override
    public void showSmallBadge(Badge badge) {
        // The badge travels as a parcelable under shareContentKey, and the "h_see" event is logged
        // right after the add is requested.
        PassiveDialogFragment<SmallBadgeContract.Presenter> dialog = new SmallBadgeFragment();
        dialog.putParcelableArg(ShareExtras.shareContentKey, badge);
        addFragment(dialog, newFragmentTag());
        Analytics.onEvent("h_see");
    }

    @Override
    public void openCollect() {
        // Opens the collection page of the logged-in account's own uid; openCollectOf does the
        // same for any uid.
        Doorbell.with(starter).start(CollectActivity.class).extra(Constants.EXTRA_UID, AccountManager.getInstance().getUserInfo().getUid()).ring();
    }

    @Override
    public void shareComment(Comment comment, boolean isLandscape) {
        // Title and content are cut for sharing: a title over 30 characters keeps the first 30
        // plus "...", content over 40 keeps 40 plus "...". Example: a 45-character title becomes
        // 30 characters plus "...". Any exception while building, such as null content, is printed
        // and nothing is shown.
        if (comment != null) {
            try {
                String title = ResourceHelper.getFormattedString(R.string.comment_share_title, comment.getNickname(), comment.getGameName());
                String content = comment.getContent();

                title = title.length() > 30 ? title.substring(0, 30) + "..." : title;
                content = content.length() > 40 ? content.substring(0, 40) + "..." : content;

                if (isLandscape) {
                    shareLanFragment(title, content, comment.getGameCover(), comment.getGameCommentShareUrl(), comment.getGameId());
                } else {
                    shareFragment(title, content, comment.getGameCover(), comment.getGameCommentShareUrl(), comment.getGameId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAuthorDialog() {
        // Author dialog in its failure state with an empty message; showAuthorDialogWith sets both
        // values.
        addFragment(new AuthorDialog(false, ""), newFragmentTag());
    }

    @Override
    public void openGameVoteDefault(int gameId, int pollId) {
        // Portrait vote page.
        openGameVoteActivity(gameId, pollId, false);
    }

    @Override
    public void copyText(String text) {
        // Copies with the clip label "String" and shows the throttled copied toast.
        ClipboardUtils.copyText("String", text);
        ToastHelper.showStringResThrottled(R.string.copied);
    }

    @Override
    public void pickPhotos(List<String> photos, int maxCount) {
        // maxCount is passed to setCurrentItem, so it picks which photo is shown first; the delete
        // control is hidden. pickSinglePhoto passes 0.
        PhotoPicker2.builder()
                .setPhotos(photos)
                .setCurrentItem(maxCount)
                .setShowDelete(false)
                .start(getFragmentActivity());
    }

    @Override
    public void openBonusCard() {
        // Goes through openUrl and openWebUrl, so the page gets the client parameters and, because
        // it is an app host, the token when logged in.
        openUrl(Environment2.getInstance().getBaseUrl() + "/html/card/card_bonus.php");
    }

    @Override
    public void openLogView(String path, String key) {
        // path is stored under the "new" extra and key under "type".
        Doorbell.with(starter).start(LogViewActivity.class)
                .extra("new", path)
                .extra("type", key)
                .ring();
    }

    @Override
    public void showImageDialog(String url, String title) {
        // The title is stored under shareLinkKey next to the image URL.
        PassiveDialogFragment<ImageDialogContract.Presenter> dialog = new ImageDialogFragment();
        dialog.putStringArg(AppConstants.EXTRA_URI, url);
        dialog.putStringArg(ShareExtras.shareLinkKey, title);
        addFragment(dialog, newFragmentTag());
    }

    @Override
    public void requireLogin() {
        // Login with an empty return URL.
        openLogin("");
    }

    @Override
    public void openSearchWithWord(String word, String url) {
        // Word and URL use the ".extra.SEARCH_WORD" and ".extra.SEARCH_URL" keys.
        Doorbell.with(starter)
                .start(SearchActivity.class)
                .extra(".extra.SEARCH_WORD", word)
                .extra(".extra.SEARCH_URL", url)
                .ring();
    }

    @Override
    public void openAccountSecurity() {
        // Door-gated start of the account security page.
        Doorbell.with(starter).start(AccountSecurityActivity.class).door(this).ring();
    }

    @Override
    public void openChildMode(ChildType type) {
        // When logged out, login opens with a teenage route URL that carries the type as its only
        // parameter.
        if (AccountManager.getInstance().isLoggedIn()) {
            Doorbell.with(starter).start(ChildActivity.class).extra(Constants.EXTRA_CHILD_TYPE, type.getType()).door(this).ring();
        } else {
            openLogin(new UrlBuilder("teenage").putInt("type", type.getType()).toString());
        }
    }

    @Override
    public void openRecharge(int type) {
        // The recharge type goes under "type"; openRechargeDefault passes 0.
        Doorbell.with(starter).start(RechargeActivity.class).extra("type", type).ring();
    }

    @Override
    public void openQqChat(String qq) {
        // Missing QQ shows a toast. Otherwise a VIEW intent for the chat URI is started directly
        // on the activity, not through Doorbell.
        if (!PackageUtils.isQqInstalled()) {
            ToastHelper.showMessage("你还没有安装QQ哦~");
            return;
        }
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        Intent q = new Intent("android.intent.action.VIEW", Uri.parse(url));
        starter.getActivity().startActivity(q);
    }

    @Override
    public void openVotePreview(ArrayList<PollOption> options, int index, boolean isLandscape) {
        // "portrait" is the inverse of isLandscape; the options list and starting index go to the
        // chosen preview activity.
        Doorbell.with(starter)
                .start(isLandscape ? VotePreviewLanActivity.class : VotePreviewActivity.class)
                .extra("game_votes", options)
                .extra(AppConstants.EXTRA_POSITION, index)
                .extra("portrait", !isLandscape)
                .ring();
    }

    @Override
    public void openChildModeSwitch(ChildType type, boolean isSwitch) {
        // Like openChildMode but skips the login check and adds the switch flag under
        // EXTRA_CHILD_LOGOUT_CLOSE.
        Doorbell.with(starter).start(ChildActivity.class).extra(Constants.EXTRA_CHILD_TYPE, type.getType()).extra(Constants.EXTRA_CHILD_LOGOUT_CLOSE, isSwitch).door(this).ring();
    }

    @Override
    public void openChildLock(int childLockType) {
        // Child screen in LOCK mode, carrying which lock type to show.
        Doorbell.with(starter).start(ChildActivity.class).extra(Constants.EXTRA_CHILD_TYPE, ChildType.LOCK.getType()).extra(Constants.EXTRA_CHILD_LOCK_TYPE, childLockType).door(this).ring();
    }

    @Override
    public void openMyAccount() {
        // Door-gated start of the account page.
        Doorbell.with(starter).start(MyAccountActivity.class).door(this).ring();
    }

    @Override
    public void showAppOutdatedDialog() {
        // Shown by handleScheme when no activity declares a route. The upgrade button opens the
        // settings screen, and "later" just closes the dialog.
        new AlertDialog.Builder(getFragmentActivity(), R.style.AlertDialog)
                .setMessage(R.string.app_version_is_out_to_date)
                .setPositiveButton(R.string.i_wanna_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings();
                    }
                })
                .setNegativeButton(R.string.later_to_say, null)
                .show();
    }

    @Override
    public void openTaAchievement(int uid) {
        // Another user's achievement page, keyed by uid.
        Doorbell.with(starter).start(TaAchievementActivity.class)
                .extra(Constants.EXTRA_UID, uid)
                .ring();
    }

    @Override
    public void openSettings() {
        // Plain start of the settings screen.
        Doorbell.with(starter).start(SettingsActivity.class).ring();
    }

    @Override
    public void openRegisterPassword(RegisterResult captchaResult, int registerType, int giftId) {
        // giftId is stored under EXTRA_REGISTER_STAR_COUNT; openRegisterPasswordDefault passes 0.
        Doorbell.with(starter).start(RegisterPasswordActivity.class)
                .extra(Constants.EXTRA_REGISTER_PARAM, captchaResult)
                .extra(Constants.EXTRA_REGISTER_TYPE, registerType)
                .extra(Constants.EXTRA_REGISTER_STAR_COUNT, giftId)
                .ring();
    }

    @Override
    public void showCouponSelector(List<Coupon> coupons, int extraPrice, boolean isPortrait, int dialogHeight) {
        SelectorCouponFragment selectorCouponFragment = new SelectorCouponFragment();
        selectorCouponFragment.putBooleanArg("portrait", isPortrait);
        selectorCouponFragment.putIntArg("type", dialogHeight);
        selectorCouponFragment.putIntArg(AppConstants.EXTRA_POSITION, extraPrice);
        selectorCouponFragment.putParcelableListArg("game_coupons", (ArrayList) coupons);
        if (selectorCouponFragment.isAdded()) {
            selectorCouponFragment.dismissAllowingStateLoss();
        }
        addFragment(selectorCouponFragment, SelectorCouponFragment.class.getName());
    }


    @Override
    public void showAuthorDialogWith(boolean success, String message) {
        // Author dialog with a success flag and message from the caller.
        addFragment(new AuthorDialog(success, message), newFragmentTag());
    }

    @Override
    public void showChapterMenu(int gameId, String name, int needSize) {
        // Chapter menu for a game, with the title and needSize as arguments under a fixed
        // class-name tag.
        ChapterMenuDialogFragment chapterMenuDialogFragment = new ChapterMenuDialogFragment();
        chapterMenuDialogFragment.putIntArg(GameConstants.GAME_ID_EXTRA, gameId);
        chapterMenuDialogFragment.putStringArg(AppConstants.EXTRA_TITLE, name);
        chapterMenuDialogFragment.putIntArg("need_size_value", needSize);
        if (chapterMenuDialogFragment.isAdded()) {
            chapterMenuDialogFragment.dismissAllowingStateLoss();
        }
        addFragment(chapterMenuDialogFragment, ChapterMenuDialogFragment.class.getName());
    }

    @Override
    public void openNotificationFocus() {
        Doorbell.with(starter)
                .start(NotificationMessageActivity.class)
                .extra(GameConstants.EXTRA_NOTIFICATION_TYPE, 10)
                .door(this)
                .ring();
    }

    @Override
    public void openAchievement(int gameId, int uid) {
        // Achievement page for a game and a user, without the portrait extra set by
        // openAchievementByMode.
        Doorbell.with(starter).start(AchievementActivity.class)
                .extra(GameConstants.GAME_ID_EXTRA, gameId)
                .extra(Constants.EXTRA_UID, uid)
                .ring();
    }

    @Override
    public void openMain(String url) {
        // Starts MainActivity with the URL under the web-URL key, then finishes the current
        // screen. openMainDefault passes "".
        Doorbell.with(starter).start(MainActivity.class)
                .extra("com.belvivia.arch.extra.WEB_URL", url)
                .ring();
        exit();
    }

    @Override
    public void openAuthorHome(String uid) {
        // Like openHome but without a nickname.
        Doorbell.with(starter).start(HomeActivity.class).extra(Constants.EXTRA_UID, uid).ring();
    }

    @Override
    public void showPartyScreenCutShare(String name, String shotImgPath, String qrImgPath, String screeningUrl) {
        // Only one party cut-share dialog at a time: when a fragment with the class-name tag
        // exists, the call is ignored. The shot path goes under "need_size_value", screeningUrl
        // under shareImageKey and the QR path under rewardKey.
        if (getFragmentManager().findFragmentByTag(PartyScreenCutShareDialogFragment.class.getSimpleName()) != null) {
            return;
        }
        PassiveDialogFragment<PartyScreenCutShareDialogContract.Presenter> dialog = new PartyScreenCutShareDialogFragment();
        dialog.putStringArg("need_size_value", shotImgPath);
        dialog.putStringArg(ShareExtras.shareImageKey, screeningUrl);
        dialog.putStringArg(ShareExtras.rewardKey, qrImgPath);
        dialog.putStringArg(AppConstants.EXTRA_TITLE, name);
        addFragment(dialog, PartyScreenCutShareDialogFragment.class.getSimpleName());
    }

    @Override
    public void openNews(int id) {
        // Portrait, non-official news detail.
        openInformationDetail(id, false, false);
    }

    @Override
    public void openGameReport(int gameId, int level) {
        // level is stored under GAME_TYPE_EXTRA; the start is door-gated.
        Doorbell.with(starter).start(GameReportActivity.class)
                .extra("id", gameId)
                .extra(GameConstants.GAME_TYPE_EXTRA, level)
                .door(this)
                .ring();
    }

    @Override
    public void openGameComments(int id, String name, boolean isLandscape, boolean isGameMini) {
        // "portrait" receives isLandscape as it is, so it is true for the landscape list and false
        // for the portrait one.
        if (isLandscape) {
            Doorbell.with(starter).start(GameCommentListLanActivity.class).extra(GameConstants.GAME_ID_EXTRA, id).extra(GameConstants.GAME_NAME_EXTRA, name).extra("portrait", isLandscape).extra("game_type_mini", isGameMini).ring();
        } else {
            Doorbell.with(starter).start(GameCommentListActivity.class).extra(GameConstants.GAME_ID_EXTRA, id).extra(GameConstants.GAME_NAME_EXTRA, name).extra("portrait", isLandscape).extra("game_type_mini", isGameMini).ring();
        }
    }

    @Override
    public void openFeedback() {
        // Opens the FeedbackAPI screen directly, without the starter.
        FeedbackAPI.openFeedbackActivity();
    }

    @Override
    public void openTopic(int topicId) {
        // Topic detail by id; openTopicDetailWithTab also picks a tab.
        Doorbell.with(starter).start(TopicDetailActivity.class).extra("id", topicId).ring();
    }

    @Override
    public Observable<String> shareToPlatform(ShareContent shareInfo, SHARE_MEDIA shareMedia) {
        // A missing app gives the delayed error from uninstalledError. Otherwise ShareSingle runs
        // on Schedulers.io() and results are observed on the main thread. It emits "" on success
        // and errors -998 on cancel or -999 on failure; it never signals onComplete.
        if (!isPlatformInstalled(shareMedia)) {
            return uninstalledError(shareMedia);
        }
        ShareSingle shareSingle = new ShareSingle(getFragmentActivity(), shareInfo, shareMedia);
        return Observable.create(shareSingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void openInvite() {
        // Door-gated invite page, passing the invite page under the base URL as its web URL.
        Doorbell.with(starter)
                .start(InviteActivity.class)
                .door(this)
                .extra("com.belvivia.arch.extra.WEB_URL", Environment2.getInstance().getBaseUrl() + "/html/invite.php")
                .ring();
    }

    @Override
    public void playGameFromUri(String uri, String name) {
        Uri parsedUri;
        int gameId;
        try {
            parsedUri = Uri.parse(uri);
            gameId = Integer.parseInt(parsedUri.getQueryParameter("gid"));
        } catch (Exception e) {
            ToastHelper.showStringResThrottled(R.string.play_game_error);
            return;
        }
        if (DownloadManager2.getInstance().hasQueuedValid(gameId) || DownloadManager2.getInstance().hasPausedId(gameId) || DownloadManager2.getInstance().hasWaitingId(gameId)) {
            // The toast names the work kind: made_from "2" picks the mini-work wording, anything
            // else the plain work wording.
            ToastHelper.show(
                    ResourceHelper.getFormattedString(
                            R.string.open_work_downloading_tip, ResourceHelper.getStringOrEmpty("2".equals(parsedUri.getQueryParameter("made_from")) ? R.string.mini_work : R.string.work)
                    )
            );
            return;
        }
        AppServices.getGameService().fetchDownloadItem(gameId).subscribe(new ErrorHandlingObserver<DownloadRecord>() {
            @Override
            protected void onApiError(CodedException e) {
                // An API error plays as not downloaded, so the online path with its mobile-data
                // prompt still runs.
                prepareGame(uri, name, false);
            }

            @Override
            public void onNext(DownloadRecord record) {
                // State 4 shows the update dialog first. Of the remaining records only state 5 is
                // treated as downloaded; a null record or any other state plays online.
                if (record != null && record.getGameDownloadState() == 4) {
                    showUpdateWorkDialog(record, uri, name);
                } else {
                    if (record != null && (record.getGameDownloadState() == 5 || record.getGameDownloadState() == 4)) {
                        prepareGame(uri, name, true);
                    } else {
                        prepareGame(uri, name, false);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void openMyHonor(String uid) {
        // Door-gated honor page for the given uid.
        Doorbell.with(starter).start(MyHonorActivity.class).extra("id", uid).door(this).ring();
    }

    @Override
    public void copyLink(String uri) {
        // Copies as a URI clip labelled "Link" and shows the link-copied toast.
        ClipboardUtils.copyUri("Link", uri);
        ToastHelper.showStringResThrottled(R.string.link_copied);
    }

    @Override
    public void openRegisterPasswordDefault(RegisterResult captchaResult, int registerType) {
        // Same as openRegisterPassword with giftId 0.
        openRegisterPassword(captchaResult, registerType, 0);
    }

    @Override
    public void downloadApk(String url, String version) {
        // The APK file name is "shanyi_" plus the version, e.g. "2.0" gives "shanyi_2.0".
        new ApkDownloadTask().start(getFragmentActivity(), url, "shanyi_" + version);
    }

    @Override
    public void openContribution(int gameId) {
        // Contribution page for one game.
        Doorbell.with(starter).start(ContributionActivity.class).extra(GameConstants.GAME_ID_EXTRA, gameId).ring();
    }

    @Override
    public void openTopicComment(String topicId, String floorId, String from) {
        // Only this entry point sets entry true; the floor number is 0 and the first-floor uid
        // "0".
        openTopicCommentDetail(topicId, floorId, from, 0, "0", false, false, true);
    }

    @Override
    public void showInterestGuide() {
        // Interest guide under a fresh unique tag.
        addFragment(new InterestGuideFragment(), newFragmentTag());
    }

    @Override
    public void openWorkInformation(int gameId, boolean isLandscape) {
        // The landscape list gets portrait=true; the portrait list gets no portrait extra.
        if (isLandscape) {
            Doorbell.with(starter).start(WorkInformationListLanActivity.class).extra("id", gameId).extra("portrait", isLandscape).ring();
        } else {
            Doorbell.with(starter).start(WorkInformationListActivity.class).extra("id", gameId).ring();
        }
    }

    @Override
    public void openPrivilege() {
        // Door-gated privilege page.
        Doorbell.with(starter).start(PrivilegeActivity.class).door(this).ring();
    }

    @Override
    public void openCircleDetail(int circleId) {
        // Circle detail keyed by "id"; also reached from handleShareUrl circle links.
        Doorbell.with(starter).start(CircleDetailActivity.class).extra("id", circleId).ring();
    }

    @Override
    public void addFragmentWithAnim(Fragment fragment, String tag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(R.id.fragment_container, fragment, tag);
        if (!transaction.isEmpty()) {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void openWebUrl(String url, String title) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }

        if (url.startsWith("lzj3000")) {
            handleScheme(url);
            return;
        }

        String formatUrl = url.startsWith("www.") ? "http://" + url : url;
        HttpUrl makerUrl = HttpUrl.parse(formatUrl);
        // A maker page is the tool host, or the maker path on the www host or on an app host.
        // Logged-in users open it through openBrowser; others go to login carrying the URL.
        if (makerUrl != null && (makerUrl.host().equalsIgnoreCase("tool.vendor.example")
                || (makerUrl.encodedPath().contains("/mobile/maker/index.html")
                && (makerUrl.host().equalsIgnoreCase("www.vendor.example") || isAppHost(makerUrl))))) {
            if (AccountManager.getInstance().isLoggedIn()) {
                openBrowser(formatUrl, "", false, false, "", true);
            } else {
                openLogin(formatUrl);
            }
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(formatUrl);

        if (httpUrl != null) {
            if (test() && isAppHost(httpUrl)) {
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                httpUrl = httpUrl.newBuilder()
                        .addQueryParameter("v", "1.0.0")
                        .addQueryParameter("app_version", "1.17.0")
                        .addQueryParameter("client", "android")
                        .addQueryParameter("u", userInfo.getNickname())
                        .addQueryParameter("token", userInfo.getToken())
                        .build();
            } else {
                httpUrl = httpUrl.newBuilder()
                        .addQueryParameter("v", "1.0.0")
                        .addQueryParameter("app_version", "1.17.0")
                        .addQueryParameter("client", "android")
                        .build();
            }

            openWebPage(httpUrl.toString(), title);
        }
    }

    @Override
    public void openPayRecord(int type) {
        // The record channel goes under EXTRA_PAY_RECORD_CHANNEL; the start is door-gated.
        Doorbell.with(starter).start(PayRecordActivity.class).extra(Constants.EXTRA_PAY_RECORD_CHANNEL, type).door(this).ring();
    }

    @Override
    public void pickLocalImage() {
        try {
            // Gallery pick started with request code 1, so the picked image returns under that
            // code; a missing gallery shows a toast.
            Intent it = new Intent(Intent.ACTION_PICK);
            it.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            Doorbell.with(starter)
                    .start(it)
                    .requestCode(1)
                    .ring();

        } catch (ActivityNotFoundException anfe) {
            ToastHelper.showStringRes(R.string.local_gallery_not_found_error);
        }
    }

    @Override
    public void shareCommentLan(String title, String content, String icon, String shareUrl) {
        // Opens the portrait ShareFragment, not ShareLanFragment, with id 0.
        shareFragment(title, content, icon, shareUrl, 0);
    }


    @Override
    public void openExchangeResult(ExchangeResult result) {
        // The exchange result travels under EXTRA_EXCHANGE_RESULT.
        Doorbell.with(starter).start(ExchangeResultActivity.class).extra(Constants.EXTRA_EXCHANGE_RESULT, result).ring();
    }

    @Override
    public void openPayment(RechargePackage rechargePackage) {
        // Recharge packages use the "package_option" key; openVipPayment and
        // openRechargeCardPayment send other keys to the same activity.
        Doorbell.with(starter).start(PaymentActivity.class).door(this).extra("package_option", rechargePackage).ring();
    }

    @Override
    public void cancelUpgrade(VersionInfo info) {
        // cancel ends up true when there is nothing running to stop: no task, a cancelled task, or
        // one not in RUNNING state. In that case the version info is saved. Otherwise the running
        // download is cancelled with interruption and the shared instance cleared.
        boolean cancel = false;
        AsyncTask downloadTask = ApkDownloadTask.getInstance();
        if (downloadTask == null || downloadTask.isCancelled()
                || downloadTask.getStatus() != AsyncTask.Status.RUNNING) {
            cancel = true;
        }

        if (cancel) {
            AppServices.getAppService().saveVersionInfo(info);
        } else {
            // 取消
            downloadTask.cancel(true);
            ApkDownloadTask.setInstance(null);
        }
    }

    @Override
    public void openCircleList(int gameId) {
        // gameId is stored under EXTRA_UID.
        Doorbell.with(starter).start(CircleListActivity.class).extra(Constants.EXTRA_UID, gameId).ring();
    }

    @Override
    public void openTopicSenderDefault() {
        // Topic sender with id "0", empty content and no selection.
        openTopicSender("0", "", false);
    }

    @Override
    public void openGameVoteList(int id, boolean isLandscape) {
        // The landscape list gets portrait=true; the portrait list passes isLandscape, which is
        // false there.
        if (isLandscape) {
            Doorbell.with(starter).start(GameVoteListLanActivity.class).extra("id", id).extra("portrait", true).ring();
        } else {
            Doorbell.with(starter).start(GameVoteListActivity.class).extra("id", id).extra("portrait", isLandscape).ring();
        }
    }

    @Override
    public void openLevel() {
        // Door-gated level page.
        Doorbell.with(starter).start(LevelActivity.class).door(this).ring();
    }

    @Override
    public void showGiftDialog(int gameId, boolean forbidPlay, boolean unused) {
        // Needs login, and the call is skipped while GiftManager is still loading. System.gc() is
        // requested before the dialog is built. forbidPlay hides the dialog through
        // setVisible(false), and the fixed class-name tag marks it.
        if (!test()) {
            openLogin("");
            return;
        }

        if (GiftManager.getInstance().isLoading()) {
            return;
        }
        System.gc();
        GiftDialogFragment giftDialogFragment = new GiftDialogFragment();
        if (forbidPlay) {
            giftDialogFragment.setVisible(false);
        }
        giftDialogFragment.putIntArg(GameConstants.GAME_ID_EXTRA, gameId);
        if (giftDialogFragment.isAdded()) {
            giftDialogFragment.dismissAllowingStateLoss();
        }
        addFragment(giftDialogFragment, GiftDialogFragment.class.getSimpleName());
    }

    @Override
    public void openCommentDetailSimple(int commentId, boolean isLandscape) {
        // isLandscape is forwarded as the showHeader flag, with reply id 0 and no jump to a reply.
        openCommentDetail(commentId, 0, isLandscape, false);
    }

    @Override
    public void showUpdatePlayerDialog() {
        // Shown by playGame when the force-update flag is set. If DownloadManagerActivity is
        // already on top, ActionEvent 9 is posted to it instead of opening a second copy; both
        // choices log an event.
        new AlertDialog.Builder(getFragmentActivity(), R.style.AlertDialog)
                .setMessage(R.string.update_player_tip)
                .setPositiveButton(R.string.update, (dialog, which) -> {
                    Analytics.onEvent("action_chase_download_Update_yes");
                    PassiveActivity activity = ActivityStack.getInstance().getTopPassiveActivity();
                    if (activity instanceof DownloadManagerActivity) {
                        EventBus2.post(new ActionEvent(9));
                    } else {
                        openDownloadManager();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    Analytics.onEvent("action_chase_download_Update_no");
                })
                .show();
    }

    @Override
    public void openSystemNotification() {
        // Plain start of system notifications.
        Doorbell.with(starter).start(SystemNotificationActivity.class).ring();
    }

    @Override
    public Observable<OauthCredential> loginWithPlatform(SHARE_MEDIA shareMedia) {
        if (shareMedia == null) {
            return authUserInfo();
        }
        if (!isPlatformInstalled(shareMedia)) {
            return uninstalledError(shareMedia);
        }
        AuthSingle auth = new AuthSingle(getFragmentActivity(), shareMedia);
        return Observable.create(auth);
    }

    @Override
    public void onAllow() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onBlock() {
        openLogin(currentUrl);
    }

    @Override
    public void openDailyTask() {
        Doorbell.with(starter).start(DailyTaskActivity.class).ring();
    }

    @Override
    public void addFragmentDefault(Fragment fragment) {
        addFragment(fragment, newFragmentTag());
    }

    @Override
    public void openGameTag(int id, int type, String name) {
        Doorbell.with(starter).start(GameTagActivity.class)
                .extra(GameConstants.TAG_ID_EXTRA, id)
                .extra(GameConstants.TAG_STYLE_EXTRA, type)
                .extra(GameConstants.TAG_NAME_EXTRA, name)
                .ring();
    }

    @Override
    @SuppressLint("CheckResult")
    public void selectUsers(Consumer<List<com.belvivia.shanyi.api2.UserInfo>> useValues) {
        // Login is required first. The picker result goes to the consumer; the Disposable is not
        // kept, hence the suppressed CheckResult.
        if (!test()) {
            requireLogin();
            return;
        }
        SelectUserIntent.builder()
                .showFollowState(false)
                .launchForResult(getFragmentManager())
                .subscribe(useValues);
    }

    @Override
    public boolean test() {
        return AccountManager.getInstance().isLoggedIn();
    }

    @Override
    public void exit() {
        starter.exit();
    }

    public void shareFragment(String title, String content, String imgUrl, String shareLink, int gameId) {
        // Portrait share dialog with share type 1, and the id stored under COMMENT_ID_EXTRA.
        PassiveDialogFragment<ShareContract.Presenter> dialog = new ShareFragment();
        putShareArgs(dialog, 1, title, content, imgUrl, shareLink);
        dialog.putIntArg(GameConstants.COMMENT_ID_EXTRA, gameId);
        addFragment(dialog, newFragmentTag());
    }

    /** 分享弹窗共用的参数：分享类型、标题、内容、图片、链接。 */
    private static void putShareArgs(PassiveDialogFragment<?> dialog, int type, String title, String content,
                                     String imgUrl, String shareLink) {
        // Both share dialog classes read these keys, so the order of the type, title, content,
        // image and link arguments must match what callers pass.
        dialog.putIntArg(ShareExtras.shareTypeKey, type);
        dialog.putStringArg(ShareExtras.shareTitleKey, title);
        dialog.putStringArg(ShareExtras.shareContentKey, content);
        dialog.putStringArg(ShareExtras.shareImageKey, imgUrl);
        dialog.putStringArg(ShareExtras.shareLinkKey, shareLink);
    }

    @Override
    public void openRoleGuardPortrait(int gameId, int roleId, int progress) {
        // RoleGuardActivity gets no portrait extra; progress goes under "type".
        Doorbell.with(starter).start(RoleGuardActivity.class)
                .extra(GameConstants.GAME_ID_EXTRA, gameId)
                .extra(GameConstants.ROLE_ID_EXTRA, roleId)
                .extra("type", progress)
                .ring();
    }

    @Override
    public void openMyCircle(int type) {
        // The circle list type goes under "type"; the start is door-gated.
        Doorbell.with(starter).start(MyCircleActivity.class).extra("type", type).door(this).ring();
    }

    @Override
    public void pickSinglePhoto(String path) {
        // Opens the picker on a single-photo list, starting at item 0.
        List<String> photos = new ArrayList<>();
        photos.add(path);
        pickPhotos(photos, 0);
    }

    @Override
    public void openAccountDesc() {
        // App-host page, so openWebUrl adds the token when logged in.
        openWebUrl(Environment2.getInstance().getHtmlUrl() + "/html/account_desc.html", ResourceHelper.getStringOrEmpty(R.string.account_desc));
    }

    @Override
    public void shareWeb(String title, String desc, String imageUrl, String shareUrl, boolean showCheck) {
        // Share confirmation dialog built by DialogHelper.
        DialogHelper.getInstance().showConfirmDialog(getFragmentActivity(), title, desc, imageUrl, shareUrl, showCheck);
    }

    @Override
    public void openGameDetail(int id) {
        // Native game detail; handleShareUrl sends numeric work links here.
        Doorbell.with(starter).start(GameDetailActivity.class).extra(GameConstants.GAME_ID_EXTRA, id).ring();
    }

    @Override
    public void openAchievementByMode(int gameId, boolean isLandscape) {
        // "portrait" receives isLandscape as it is for both activities.
        if (isLandscape) {
            Doorbell.with(starter).start(AchievementLanActivity.class).extra(GameConstants.GAME_ID_EXTRA, gameId).extra("portrait", isLandscape).ring();
        } else {
            Doorbell.with(starter).start(AchievementActivity.class).extra(GameConstants.GAME_ID_EXTRA, gameId).extra("portrait", isLandscape).ring();
        }
    }

    @Override
    public void openTopicReport(int topicId) {
        // Door-gated report of a topic.
        Doorbell.with(starter).start(TopicReportActivity.class).extra("id", topicId).door(this).ring();
    }

    @Override
    public void openTopicCommentReply(String topicId, String floorId, int floorNo, String floorFirstUid, boolean goReplyItem) {
        // Passes "0" as the floor id, and the entry flag stays false.
        openTopicCommentDetail(topicId, "0", floorId, floorNo, floorFirstUid, goReplyItem, false, false);
    }

    @Override
    public void prepareGame(String url, String name, boolean hasDownloaded) {
        if (hasDownloaded) {
            // 已下载
            if (PlayerDownloadManager.getInstance().isDownloading()) {
                ToastHelper.showStringResThrottled(R.string.player_updating);
            } else {
                playGame(url, name, hasDownloaded);
            }
        } else {
            // 未下载
            if (NetworkUtils.isMobile()) {
                // 流量网络在线打开
                showOpenOnlineDialog(url, name);
            } else {
                playGame(url, name, hasDownloaded);
            }
        }
    }

    @Override
    public void openEditNickname() {
        // Plain start of the nickname editor.
        Doorbell.with(starter).start(EditNicknameActivity.class).ring();
    }

    @Override
    public void showHeadFrameDetail(PhotoFrame photoFrame) {
        // The frame is passed as a Serializable under shareContentKey.
        PassiveDialogFragment<HeadFrameDetailContract.Presenter> dialog = new HeadFrameDetailFragment();
        dialog.putSerializableArg(ShareExtras.shareContentKey, photoFrame);
        addFragment(dialog, newFragmentTag());
    }

    @Override
    public void dismissFragment(String fragmentTag) {
        // The cast means the tag must belong to a DialogFragment; a tag with no fragment is a
        // no-op.
        FragmentManager fragmentManager = getFragmentManager();
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showGenderDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        GenderFragment selectGenderDialog = new GenderFragment();
        // The gender dialog is shown with an empty tag, so it cannot be looked up by tag later.
        selectGenderDialog.show(fragmentManager, "");
    }

    @Override
    public void showStarToast(int star) {
        // Skipped when the host is gone or finishing, so no fragment is added to a closing
        // activity.
        if (getFragmentActivity() == null || getFragmentActivity().isFinishing()) {
            return;
        }
        StarToastFragment starToast = new StarToastFragment();
        starToast.setStarCount(star);
        addFragment(starToast, newFragmentTag());
    }

    @Override
    public void openExchange() {
        // Door-gated exchange page.
        Doorbell.with(starter).start(ExchangeActivity.class).door(this).ring();
    }

    @Override
    public void openRechargeDefault() {
        // Recharge type 0.
        openRecharge(0);
    }

    @Override
    public void openMyComment() {
        // Door-gated comment list of the current user.
        Doorbell.with(starter).start(MyCommentActivity.class).door(this).ring();
    }

    @Override
    public void openGiftDesc() {
        // Goes through openUrl, so the page gets the client parameters.
        openUrl(Environment2.getInstance().getHtmlUrl() + "/html/gift_desc.html");
    }

    @Override
    public void showUnlockResult(String name) {
        // Reuses ResultFragment with other keys: the message under the content key, string
        // resource ids under the type and title keys, and the myCoin route under the link key.
        PassiveDialogFragment dialog = new ResultFragment();
        dialog.putStringArg(ShareExtras.shareContentKey, "恭喜你开通" + name);
        dialog.putIntArg(ShareExtras.shareTypeKey, R.string.receive_package_option);
        dialog.putIntArg(ShareExtras.shareTitleKey, R.string.open_succeed);
        dialog.putStringArg(ShareExtras.shareLinkKey, new UrlBuilder("myCoin").toString());
        addFragment(dialog, newFragmentTag());
    }

    @Override
    public void shareCommentLanFragment(String title, String content, String imgUrl, String shareLink) {
        // Landscape share with id 0.
        shareLanFragment(title, content, imgUrl, shareLink, 0);
    }

    @Override
    public void openGameVoteActivity(int gameId, int pollId, boolean isLandscape) {
        if (isLandscape) {
            Doorbell.with(starter)
                    .start(GameVoteLanActivity.class)
                    .extra(GameConstants.GAME_ID_EXTRA, gameId)
                    .extra(GameConstants.TAG_ID_EXTRA, pollId)
                    .extra("portrait", true)
                    .ring();
        } else {
            Doorbell.with(starter)
                    .start(GameVoteActivity.class)
                    .extra(GameConstants.GAME_ID_EXTRA, gameId)
                    .extra(GameConstants.TAG_ID_EXTRA, pollId)
                    .extra("portrait", false)
                    .ring();
        }
    }

    @Override
    public void openDownloadManager() {
        // Plain start of the download manager.
        Doorbell.with(starter).start(DownloadManagerActivity.class).ring();
    }

    @Override
    public void openVipRecharge() {
        // Plain start of VIP recharge.
        Doorbell.with(starter).start(VipCardReChargeActivity.class).ring();
    }

    @Override
    public void openTopicDetailWithTab(int id, int tab) {
        // tab goes under EXTRA_POSITION.
        Doorbell.with(starter).start(TopicDetailActivity.class).extra("id", id).extra(AppConstants.EXTRA_POSITION, tab).ring();
    }

    @Override
    public void openSignInRecord() {
        // Plain start of the sign-in record page.
        Doorbell.with(starter).start(SignInRecordActivity.class).ring();
    }

    @Override
    public void openMyMessage() {
        // Door-gated message page.
        Doorbell.with(starter).start(MyMessageActivity.class).door(this).ring();
    }

    @Override
    public void showMiniGameMissing() {
        // Throttled toast for a missing mini game.
        ToastHelper.showStringResThrottled(R.string.mini_game_miss);
    }

    @Override
    public void showGameCutShare(String name, String shotImgPath, String qrImgPath, boolean isPartyScreen, boolean portrait) {
        if (getFragmentManager().findFragmentByTag(GameCutShareDialogFragment.class.getSimpleName()) != null) {
            return;
        }
        if (getFragmentManager().findFragmentByTag(GameScreenCutShareDialogFragment.class.getSimpleName()) != null) {
            return;
        }

        PassiveDialogFragment<GameScreenCutShareDialogContract.Presenter> dialog = new GameScreenCutShareDialogFragment();
        dialog.putStringArg(GameConstants.GAME_NAME_EXTRA, name);
        dialog.putStringArg(ShareExtras.shareImageKey, qrImgPath);
        dialog.putBooleanArg("portrait", isPartyScreen);
        dialog.putStringArg(ShareExtras.rewardKey, shotImgPath);
        dialog.putIntArg(GameConstants.GAME_TYPE_EXTRA, portrait ? 2 : 1);
        addFragment(dialog, GameScreenCutShareDialogFragment.class.getSimpleName());
    }

    @Override
    public void openAttention(String userId, boolean attention) {
        // The user's own list is door-gated; other users' lists open without the door. attention
        // maps to type 1, otherwise 0.
        if (AccountManager.isCurrentUserIdString(userId)) {
            Doorbell.with(starter)
                    .start(AttentionActivity.class)
                    .extra(Constants.EXTRA_UID, userId)
                    .extra("type", attention ? 1 : 0)
                    .door(this)
                    .ring();
        } else {
            Doorbell.with(starter)
                    .start(AttentionActivity.class)
                    .extra(Constants.EXTRA_UID, userId)
                    .extra("type", attention ? 1 : 0)
                    .ring();
        }
    }

    @Override
    public void openLiteGameDetail(int id) {
        // Native detail page of a lite game.
        Doorbell.with(starter).start(LiteGameDetailActivity.class).extra(GameConstants.GAME_ID_EXTRA, id).ring();
    }

    @Override
    public void openGetCode() {
        // Door-gated code page.
        Doorbell.with(starter).start(GetCodeActivity.class).door(this).ring();
    }

    @Override
    public void shareGame(String title, String message, String positiveText, DefaultCallback positiveCallback) {
        // Tip dialog with only a positive button and callback.
        DialogHelper.getInstance().createTipDialog(getFragmentActivity(), title, message, positiveText, "", positiveCallback, null);
    }

    @Override
    public void showPaySelector(PaySelectorResult result, boolean isAlipaySheetShowModel, boolean isLandscape) {
        PassiveDialogFragment<PaySelectorContract.Presenter> dialog = new PaySelectorFragment();
        // isAlipaySheetShowModel is stored under "portrait", and selecting is allowed only when
        // not landscape.
        dialog.putParcelableArg(PaySelectorArgs.EXTRA_OBJECT, result);
        dialog.putBooleanArg("portrait", isAlipaySheetShowModel);
        dialog.putBooleanArg(GameConstants.CAN_SELECT_EXTRA, !isLandscape);
        // Fixed tag, so closePayDialog can find the selector.
        addFragment(dialog, PaySelectorFragment.class.getSimpleName());
    }

    @Override
    public void closePayDialog() {
        // Finds the selector by its fixed tag and dismisses it, allowing state loss.
        dismissFragment(PaySelectorFragment.class.getSimpleName());
    }

    @Override
    public void openPhoneLogin(String loginUrl) {
        // Phone login with a return URL.
        Doorbell.with(starter).start(PhoneLoginActivity.class).extra(Constants.EXTRA_LOGIN_URL, loginUrl).ring();
    }

    @Override
    public void openImageCrop(String url, int needSize) {
        // Crop started with request code 2, so the cropped image returns under that code.
        Doorbell.with(starter).start(ImageCropActivity.class)
                .requestCode(2)
                .extra("com.belvivia.arch.extra.WEB_URL", url)
                .extra("need_size_value", needSize)
                .ring();
    }

    @Override
    public void openNewbieReward() {
        // Plain start of the newbie reward page.
        Doorbell.with(starter).start(NewbieRewardDetailActivity.class).ring();
    }

    @Override
    public void showGiftDialogLand(int gameId, boolean isForbidChongzhi) {
        // Login is required first. Unlike showGiftDialog it has no loading check and no gc
        // request; isForbidChongzhi hides the dialog.
        if (!test()) {
            openLogin("");
            return;
        }
        GiftDialogLandFragment giftDialogFragment = new GiftDialogLandFragment();
        if (isForbidChongzhi) {
            giftDialogFragment.setVisible(false);
        }
        if (giftDialogFragment.isAdded()) {
            giftDialogFragment.dismissAllowingStateLoss();
        }
        giftDialogFragment.putIntArg(GameConstants.GAME_ID_EXTRA, gameId);
        addFragment(giftDialogFragment, GiftDialogLandFragment.class.getSimpleName());
    }

    @Override
    public void showCommentDialog(int id, List<Comment> comments) {
        // The id goes under "id" and the dialog uses a fixed class-name tag.
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.putIntArg("id", id);
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
        addFragment(fragment, CommentDialogFragment.class.getName());
    }

    @Override
    public void openTaBadge(int uid) {
        // Badge page of another user.
        Doorbell.with(starter).start(TaBadgeActivity.class).extra(Constants.EXTRA_UID, uid).ring();
    }

    @Override
    public void openUserWorks(int uid) {
        // Works page of a user.
        Doorbell.with(starter).start(WorksActivity.class).extra(Constants.EXTRA_UID, uid).ring();
    }

    @Override
    public void showShareWithHeader(String header, String title, String content, String imageUrl, String shareUrl) {
        // Share dialog with a header, share type 1.
        PassiveDialogFragment<ShareContract.Presenter> fragment = new ShareFragment();
        fragment.putStringArg(ShareExtras.dialogTitleKey, header);
        putShareArgs(fragment, 1, title, content, imageUrl, shareUrl);
        addFragment(fragment, newFragmentTag());
    }

    @Override
    public void openCommentDetail(int commentId, int replyId, boolean showHeader, boolean goReplyItem) {
        // showHeader goes under COMMENT_INFO_EXTRA and goReplyItem under "go_reply_item".
        Doorbell.with(starter).start(CommentDetailActivity.class)
                .extra(GameConstants.COMMENT_ID_EXTRA, commentId)
                .extra(GameConstants.REPLY_ID_EXTRA, replyId)
                .extra(GameConstants.COMMENT_INFO_EXTRA, showHeader)
                .extra("go_reply_item", goReplyItem)
                .ring();
    }

    @Override
    public void openLiteSearch() {
        // Search page in LITE mode.
        Doorbell.with(starter).start(SearchActivity.class).extra("type", SearchType.LITE.getType()).ring();
    }

    @Override
    public void showCommentEdit(int gameId, String content, int type) {
        // The comment type, game id and draft content travel as arguments.
        PassiveDialogFragment<CommentEditContract.Presenter> fragment = new CommentEditFragment();
        fragment.putIntArg(GameConstants.COMMENT_TYPE_EXTRA, type);
        fragment.putIntArg(AppConstants.EXTRA_ID, gameId);
        fragment.putStringArg(ShareExtras.shareContentKey, content);
        addFragment(fragment, newFragmentTag());
    }

    @Override
    public void openList(int page) {
        // The page number becomes the category tag id with style 0; handleShareUrl reaches this
        // for list links.
        openCategory(page, 0);
    }

    @Override
    public void openCertificationDefault() {
        // Certification with status 0, an empty message and no captcha or user.
        openCertificationWithCaptcha(0, "", null, null);
    }

    @Override
    public void shareSimpleGame(SimpleGame game) {
        // Shares a game with a randomly chosen text template formatted with the game name. For
        // example, the template "%s is great" gives "X is great". The template array must be
        // non-empty, or nextInt throws. The display name goes under the image key and the subtitle
        // under the link key.
        String[] templates = ResourceHelper.getStringArray(R.array.game_share_content_template);
        String content = String.format(templates[new Random().nextInt(templates.length)], game.getGameName());
        PassiveDialogFragment<ShareContract.Presenter> fragment = new GameDetailShareFragment();
        fragment.putBooleanArg("type", false);
        fragment.putIntArg(ShareExtras.shareTypeKey, 2);
        fragment.putStringArg(ShareExtras.shareContentKey, content);
        fragment.putIntArg(AppConstants.EXTRA_ID, game.getGameId());
        fragment.putStringArg(ShareExtras.shareTitleKey, game.getGameName());
        fragment.putStringArg(ShareExtras.shareImageKey, game.getDisplayName());
        fragment.putStringArg(ShareExtras.shareLinkKey, game.getSubtitle());
        fragment.putIntArg(GameConstants.GAME_TYPE_EXTRA, game.isTypeTwo() ? 2 : 1);
        fragment.putParcelableListArg(ShareExtras.rewardKey, game.getShareRewards());
        addFragment(fragment, newFragmentTag());
    }

    @Override
    public void showStorageNotEnough() {
        // Storage warning with a single OK button; the analytics event is logged as soon as the
        // dialog shows.
        new AlertDialog.Builder(getFragmentActivity(), R.style.AlertDialog)
                .setMessage(R.string.phone_storage_unenough_message)
                .setTitle(R.string.phone_storage_unenough)
                .setPositiveButton(R.string.positive, null)
                .show();
        Analytics.onEvent("action_works_download_nospace");
    }

    @Override
    public void openCouponCenter() {
        // Door-gated coupon centre.
        Doorbell.with(starter).start(CouponCenterActivity.class).door(this).ring();
    }

    @Override
    public void openGameContribution(int gameId, String name, int contribution, int rank) {
        // Sends the game, its name, the contribution value and the weekly rank.
        Doorbell.with(starter).start(GameContributionActivity.class)
                .extra(GameConstants.GAME_ID_EXTRA, gameId)
                .extra(GameConstants.GAME_NAME_EXTRA, name)
                .extra(GameConstants.GAME_CONTRIBUTION_EXTRA, contribution)
                .extra(GameConstants.RANK_WEEK_EXTRA, rank)
                .ring();
    }

    @Override
    public void showSelectTag() {
        // Tag selector under a fresh unique tag.
        addFragment(new SelectTagDialogFragment(), newFragmentTag());
    }

    @Override
    public void openProfile() {
        // Door-gated profile page.
        Doorbell.with(starter).start(ProfileActivity.class).door(this).ring();
    }

    @Override
    public void openLogin(String url) {
        // An empty URL means there is no page to return to after login.
        Doorbell.with(starter).start(LoginActivity.class).extra(Constants.EXTRA_LOGIN_URL, url).ring();
    }

    @Override
    public void openStarDesc() {
        // App-host help page opened through openWebUrl.
        openWebUrl(Environment2.getInstance().getHtmlUrl() + "/html/help_get_star.html", ResourceHelper.getStringOrEmpty(R.string.star_desc_title));
    }

    @Override
    public void openCommentDetailByMode(int commentId, boolean isLandscape) {
        // Both activities get COMMENT_INFO and GAME_INNER set to true; "portrait" receives
        // isLandscape as it is.
        if (isLandscape) {
            Doorbell.with(starter).start(CommentDetailLanActivity.class)
                    .extra(GameConstants.COMMENT_ID_EXTRA, commentId)
                    .extra(GameConstants.COMMENT_INFO_EXTRA, true)
                    .extra(GameConstants.GAME_INNER_EXTRA, true)
                    .extra("portrait", isLandscape)
                    .ring();
        } else {
            Doorbell.with(starter).start(CommentDetailActivity.class)
                    .extra(GameConstants.COMMENT_ID_EXTRA, commentId)
                    .extra(GameConstants.COMMENT_INFO_EXTRA, true)
                    .extra(GameConstants.GAME_INNER_EXTRA, true)
                    .extra("portrait", isLandscape)
                    .ring();
        }
    }

    @Override
    public void showVipResult() {
        // VIP result using the same ResultFragment keys as showUnlockResult, plus an analytics id
        // under umengIdKey.
        PassiveDialogFragment dialog = new ResultFragment();
        dialog.putStringArg(ShareExtras.shareContentKey, ResourceHelper.getStringOrEmpty(R.string.congratulation_get_vip));
        dialog.putIntArg(ShareExtras.shareTypeKey, R.string.get_vip_gift);
        dialog.putIntArg(ShareExtras.shareTitleKey, R.string.open_succeed);
        dialog.putStringArg(ShareExtras.umengIdKey, "action_VIPrecharge_getVIP");
        dialog.putStringArg(ShareExtras.shareLinkKey, Environment2.getInstance().getHtmlUrl() + "/html/card/card_bonus.php");
        addFragment(dialog, newFragmentTag());
    }

    @Override
    public void openCollectOf(int uid) {
        // Collection page of any uid.
        Doorbell.with(starter).start(CollectActivity.class).extra(Constants.EXTRA_UID, uid).ring();
    }

    @Override
    public void checkPlayerUpdate() {
        // 只检查一次播放器
        if (!Shanyi.getInstance().needCheckPlayer()) {
            return;
        }
        Shanyi.getInstance().setNeedCheckPlayer(false);
        PlayerDownloadManager.getInstance().verifyPlayer(true);
    }

    @Override
    public void openTopicCommentAppeal(String topicId, String floorId, int floorNo, String floorFirstUid, boolean goReplyItem, boolean isAppealStatus) {
        openTopicCommentDetail(topicId, "0", floorId, floorNo, floorFirstUid, goReplyItem, isAppealStatus, false);
    }

    @Override
    public void openRegisterCaptcha(int registerType) {
        Doorbell.with(starter).start(RegisterCaptchaActivity.class).extra(Constants.EXTRA_REGISTER_TYPE, registerType).ring();
    }

    @Override
    public void showGameHonor(GameHonor honor) {
        PassiveDialogFragment<GameHonorContract.Presenter> dialog = new GameHonorFragment();
        dialog.putParcelableArg(ShareExtras.shareContentKey, honor);
        addFragment(dialog, newFragmentTag());
        Analytics.onEvent("T_see");
    }

    @Override
    public void shareGameLan(Game game, boolean isGame, boolean type) {
        // Like shareSimpleGame but for landscape: the template is filled with the display name,
        // the share type is 2 for games and 1 otherwise, and the cover and share URL are used.
        String[] templates = ResourceHelper.getStringArray(R.array.game_share_content_template);
        String content = String.format(templates[new Random().nextInt(templates.length)], game.getDisplayName());
        PassiveDialogFragment<ShareContract.Presenter> fragment = new GameDetailShareLanFragment();
        fragment.putBooleanArg("type", type);
        fragment.putIntArg(ShareExtras.shareTypeKey, isGame ? 2 : 1);
        fragment.putStringArg(ShareExtras.shareTitleKey, game.getDisplayName());
        fragment.putStringArg(ShareExtras.shareContentKey, content);
        fragment.putIntArg(AppConstants.EXTRA_ID, game.getGameId());
        fragment.putStringArg(ShareExtras.shareImageKey, game.getCoverUrl());
        fragment.putStringArg(ShareExtras.shareLinkKey, game.getShareUrl());
        fragment.putParcelableListArg(ShareExtras.rewardKey, game.getShareRewards());
        addFragment(fragment, newFragmentTag());
    }

    @Override
    public void openMyAppointment() {
        Doorbell.with(starter).start(MyAppointmentActivity.class).door(this).ring();
    }

    @Override
    public void openCertificationWithCaptcha(int auth, String message, RegisterResult captchaResult, UserInfo user) {
        Doorbell.with(starter).start(CertificationActivity.class)
                .extra(Constants.EXTRA_SHI_MING_STATUS, auth)
                .extra(Constants.EXTRA_PASSWORD, message)
                .extra(Constants.EXTRA_REGISTER_PARAM, captchaResult)
                .extra(Constants.EXTRA_LAST_ACCOUNT, user)
                .ring();
    }

    @Override
    public void openTagCircleEdit(String id, String coverImagePath, String name, int type) {
        Doorbell.with(starter).start(TagCircleEditActivity.class)
                .extra("id", id)
                .extra("cover_image_path", coverImagePath)
                .extra(GameConstants.DETAIL_ABOUT_EXTRA, name)
                .extra(Constants.EXTRA_TYPE, type)
                .ring();
    }

    @Override
    public void openCircleRank() {
        Doorbell.with(starter).start(CircleRankActivity.class).ring();
    }

    @Override
    public void openCategoryWithTag(int tagId, int tagStyle, String tagName) {
        Doorbell.with(starter).start(CategoryActivity.class)
                .extra(GameConstants.TAG_ID_EXTRA, tagId)
                .extra(GameConstants.TAG_STYLE_EXTRA, tagStyle)
                .extra(GameConstants.TAG_NAME_EXTRA, tagName)
                .ring();
    }

    @Override
    public void openCommentPost(int id, String name, int type, boolean isLandscape, boolean gameDetail) {
        if (isLandscape) {
            Doorbell.with(starter)
                    .start(CommentPostLanActivity.class)
                    .extra(GameConstants.GAME_ID_EXTRA, id)
                    .extra(GameConstants.GAME_NAME_EXTRA, name)
                    .extra(GameConstants.GAME_TYPE_EXTRA, type)
                    .requestCode(4)
                    .door(this)
                    .ring();
        } else {
            Doorbell.with(starter)
                    .start(CommentPostActivity.class)
                    .extra(GameConstants.GAME_ID_EXTRA, id)
                    .extra(GameConstants.GAME_NAME_EXTRA, name)
                    .extra(GameConstants.GAME_TYPE_EXTRA, type)
                    .requestCode(4)
                    .door(this)
                    .ring();
        }
    }

    @Override
    public void showVoteDialog(int position, int id, boolean isLandscape) {
        // 没有登录的情况下，跳登录页
        if (!test()) {
            openLogin("");
            return;
        }
        if (isLandscape) {
            VoteDialogLanFragment voteDialogFragment = new VoteDialogLanFragment();
            voteDialogFragment.putIntArg(GameConstants.GAME_ID_EXTRA, position);
            voteDialogFragment.putIntArg(AppConstants.EXTRA_POSITION, id);
            if (voteDialogFragment.isAdded()) {
                voteDialogFragment.dismissAllowingStateLoss();
            }
            addFragment(voteDialogFragment, VoteDialogLanFragment.class.getName());
        } else {
            VoteDialogFragment voteDialogFragment = new VoteDialogFragment();
            voteDialogFragment.putIntArg(GameConstants.GAME_ID_EXTRA, position);
            voteDialogFragment.putIntArg(AppConstants.EXTRA_POSITION, id);
            if (voteDialogFragment.isAdded()) {
                voteDialogFragment.dismissAllowingStateLoss();
            }
            addFragment(voteDialogFragment, VoteDialogFragment.class.getName());
        }
    }

    /**
     * Landscape share with share type 1, and the id under COMMENT_ID_EXTRA.
     */
    public void shareLanFragment(String title, String content, String imgUrl, String shareLink, int gameId) {
        PassiveDialogFragment<ShareContract.Presenter> dialog = new ShareLanFragment();
        putShareArgs(dialog, 1, title, content, imgUrl, shareLink);
        dialog.putIntArg(GameConstants.COMMENT_ID_EXTRA, gameId);
        addFragment(dialog, newFragmentTag());
    }

    @Override
    public void playGame(String url, String name, boolean hasDownloaded) {
        // 1 秒内的重复点击忽略
        long currentTimeMillis = System.currentTimeMillis();
        // An ignored tap still moves lastClickTime, so taps every 0.5 s keep being dropped until a
        // full 1-second gap occurs.
        if (currentTimeMillis - lastClickTime < 1000) {
            lastClickTime = currentTimeMillis;
            return;
        }
        // While this flag is set, a tip toast is shown and no game starts.
        if (Shanyi.wxRegistered) {
            ToastHelper.showStringRes(R.string.old_local_game_deal_tip);
            return;
        }

        Uri uri;
        int gid;
        try {
            uri = Uri.parse(url);
            gid = Integer.parseInt(uri.getQueryParameter("gid"));
        } catch (Exception e) {
            ToastHelper.showStringResThrottled(R.string.play_game_error);
            return;
        }

        String madeFromStr = uri.getQueryParameter("made_from");
        if ("3".equals(madeFromStr)) {
            // made_from "3" hands the raw URL to playLiteGame, which runs its own login, throttle
            // and parse checks.
            playLiteGame(url);
            return;
        }

        int type;
        try {
            // joint defaults to 1 when it is missing or not a number.
            String typeStr = uri.getQueryParameter("joint");
            type = Integer.parseInt(typeStr);
        } catch (Exception e) {
            type = 1;
        }

        String uuid = uri.getQueryParameter("uuid");
        String gname = uri.getQueryParameter("name");

        String vertical = uri.getQueryParameter("vertical");

        Game game = new Game();
        game.setGameId(gid);
        // The name argument wins over the URL's name parameter unless it is empty.
        game.setGameName(!StringUtils2.isEmpty(name) ? name : gname);
        game.setUuid(uuid);
        game.setJoint(type);
        // made_from "2" is a mini work (see playGameFromUri), which always plays in portrait.
        boolean isPortrait = "1".equals(vertical) || "2".equals(madeFromStr);

        // 记录游玩
        AppServices.getGameService()
                .fetchLevelCover(game.getGameId())
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        ContentMessage
                                .forClass(GameRecordPagePresenter.class)
                                .setRefresh(true)
                                .post();
                    }
                });

        String playUrl;
        if (hasDownloaded) {
            // Offline play needs player_download to be true in the shanyi_launch prefs file;
            // otherwise the re-download tip is shown.
            boolean hasPlayer = SharedPrefs.getBooleanFromFile(
                    "shanyi_launch", "player_download", false);
            if (!hasPlayer) {
                showReDownloadTip();
                return;
            }

            // A set force_update_player flag shows the update-player dialog instead of starting.
            boolean updatePlayer = SharedPrefs.getBooleanFromFile(
                    "shanyi_launch", "force_update_player", false);
            if (updatePlayer) {
                showUpdatePlayerDialog();
                return;
            }

            String v = uri.getQueryParameter("v");
            String type2 = uri.getQueryParameter("type");
            // The downloaded player lives in DEFAULT_STORAGE_DIR (see PlayerDownloadManager); the
            // "http:/" prefix is swapped for "file://" below, giving a file:/// URL of that folder.
            StringBuilder builder = new StringBuilder("http://");
            builder.append(GameConstants.DEFAULT_STORAGE_DIR.replaceFirst("^/", ""))
                    .append("/index.html")
                    .append("?uuid=").append(uuid)
                    .append("&name=");
            String n = game.getDisplayName();
            try {
                // The display name is URL-encoded; if encoding fails, the name is left empty.
                builder.append(URLEncoder.encode(n, "UTF-8"));
            } catch (Exception e) {
            }

            // v, type, vertical and made_from are copied from the incoming URL; a missing one is
            // appended as the text "null".
            builder.append("&client=android")
                    .append("&gid=").append(gid)
                    .append("&type=").append(type2)
                    .append("&v=").append(v)
                    .append("&app_version=1.17.0")
                    .append("&vertical=").append(vertical)
                    .append("&offline=1")
                    .append("&made_from=").append(madeFromStr);
            playUrl = builder.toString();
        } else {
            playUrl = url;
        }

        // 已登录时附带用户信息
        if (test()) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            HttpUrl httpUrl = HttpUrl.parse(playUrl);
            if (httpUrl != null) {
                httpUrl = httpUrl.newBuilder()
                        .addQueryParameter("u", userInfo.getNickname())
                        .addQueryParameter("uid", String.valueOf(userInfo.getUid()))
                        .addQueryParameter("token", userInfo.getToken())
                        .build();
                playUrl = httpUrl.toString();
            }
        }
        String offlineUrl = hasDownloaded ? playUrl.replace("http:/", "file://") : playUrl;
        Bundle bundle = new Bundle();
        bundle.putParcelable("game", game);
        bundle.putBoolean("offline", hasDownloaded);
        // The name and the original URL are saved to the "shanyi" prefs before the player starts.
        SharedPrefs.putStringInFile("shanyi",
                "last.game.name", name);
        SharedPrefs.putStringInFile("shanyi",
                "last.game.url", url);
        // The throttle timestamp is set only once the start is certain, so a failed parse does not
        // block the next tap.
        lastClickTime = currentTimeMillis;
        // Portrait when vertical is "1" or made_from is "2".
        Class<? extends Activity> activity = isPortrait ? PlayGamePortraitActivity.class
                : PlayGameLanActivity.class;
        Doorbell.with(starter).start(activity)
                .extras(bundle)
                .extra("com.belvivia.arch.extra.WEB_URL", offlineUrl)
                .extra("portrait", isPortrait)
                .transition(R.anim.app_fade_in, R.anim.app_outgoing_left)
                .ring();
    }

    @Override
    public void openGameLog(int gameId, List<GameLogEntry> logs) {
        // Sends only the game id under EXTRA_ID.
        Doorbell.with(starter).start(GameLogActivity.class)
                .extra(AppConstants.EXTRA_ID, gameId)
                .ring();
    }

    @Override
    public void openTopicActivity(int id) {
        // Door-gated topic activity with the id under EXTRA_UID.
        Doorbell.with(starter).start(TopicActivity.class).door(this).extra(Constants.EXTRA_UID, id).ring();
    }

    @Override
    public void handleShareUrl(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("id");
        // 调转到对应的页面
        if (url.contains("http://www.vendor.example/calendar.html")) {
            // Calendar links become a scheme route, which openUrl hands to handleScheme.
            openUrl("lzj3000://calendar");
        } else if (url.contains("http://circle.vendortest.example/circleRank.html")) {
            openCircleRank();
        } else if (url.contains("http://circle.vendortest.example/circle/")) {
            String name = FilePathUtils.getFileName(url);
            String aid = name.split("\\.")[0];
            if (NumberUtils.isNumeric(aid)) {
                openCircleDetail(Integer.parseInt(aid));
            }
        } else if (url.contains("http://circle.vendortest.example/?m=circle&op=circle&ac=share&id=")) {
            if (NumberUtils.isNumeric(id)) {
                openCircleDetail(Integer.parseInt(id));
            }
        } else if (url.contains("http://circle.vendortest.example/?m=topic&op=index&ac=share&id=")) {
            if (NumberUtils.isNumeric(id)) {
                openTopic(Integer.parseInt(id));
            }
        } else if (url.contains("http://circle.vendortest.example/topic/")) {
            String name = FilePathUtils.getFileName(url);
            String aid = name.split("\\.")[0];
            if (NumberUtils.isNumeric(aid)) {
                openTopic(Integer.parseInt(aid));
            }

        } else if (url.contains("http://circle.vendortest.example/")) {
            // Any other link on the circle host opens the user's circles with type 1.
            openUrl(new UrlBuilder("mycircles").putInt("type", 1).toString());
        } else if (url.contains("http://www.vendor.example/news/")) {
            String name = FilePathUtils.getFileName(url);
            String aid = name.split("\\.")[0];
            if (NumberUtils.isNumeric(aid)) {
                openNews(Integer.parseInt(aid));
            }
        } else if (url.contains("http://www.vendor.example/list/")) {
            // The list id is the first path segment after the list prefix, e.g. ".../list/12/2"
            // gives 12.
            String temp = url.replace("http://www.vendor.example/list/", "");
            String aid = temp.split("/")[0];
            if (NumberUtils.isNumeric(aid)) {
                openList(Integer.parseInt(aid));
            }
        } else if (url.contains("http://my.vendor.example/author/")) {
            String name = FilePathUtils.getFileName(url);
            String aid = name.split("\\.")[0];
            // Author ids only need to be non-empty and are passed on as strings.
            if (!StringUtils2.isEmpty(aid)) {
                openAuthorHome(aid);
            }
        } else if (url.contains("http://www.vendor.example/work/")) {
            String name = FilePathUtils.getFileName(url);
            String aid = name.split("\\.")[0];
            if (NumberUtils.isNumeric(aid)) {
                openGameDetail(Integer.parseInt(aid));
            }
        } else if (url.contains("http://www.vendor.example/rank/popularity/total/")) {
            openCharts("R");
        } else {
            // Unmatched links go through openWebUrl.
            openUrl(url);
        }
    }

    @Override
    public void openInformationDetail(int informationId, boolean isOfficial, boolean isLandscape) {
        // "portrait" is true for the landscape activity and false for the portrait one; isOfficial
        // goes under GAME_INNER_EXTRA.
        if (isLandscape) {
            Doorbell.with(starter)
                    .start(InformationDetailLanActivity.class)
                    .extra("id", informationId)
                    .extra(GameConstants.GAME_INNER_EXTRA, isOfficial)
                    .extra("portrait", true)
                    .ring();
        } else {
            Doorbell.with(starter)
                    .start(InformationDetailActivity.class)
                    .extra("id", informationId)
                    .extra(GameConstants.GAME_INNER_EXTRA, isOfficial)
                    .extra("portrait", false)
                    .ring();
        }
    }

    @Override
    public void showGiftAnim(Gift gift, int count, String eulogy, LevelUpResult result) {
        // The level-up result is added only when non-null; the fixed class-name tag identifies the
        // animation.
        PassiveDialogFragment<GiftAnimContract.Presenter> fragment = new GiftAnimFragment();
        fragment.putParcelableArg("gift", gift);
        fragment.putIntArg("gift_count", count);
        if (result != null) {
            fragment.putSerializableArg("exp_result", result);
        }
        fragment.putStringArg("thanks_message", eulogy);
        addFragment(fragment, GiftAnimFragment.class.getName());
    }

    @Override
    public void openEditIntroduction() {
        // Plain start of the introduction editor.
        Doorbell.with(starter).start(EditIntroductionActivity.class).ring();
    }

    @Override
    public void playLiteGame(String url) {
        // 没有登录的情况下，跳登录页
        if (!test()) {
            requireLogin();
            return;
        }

        if (StringUtils2.isEmpty(url)) {
            ToastHelper.showStringResThrottled(R.string.play_game_error);
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Shares lastClickTime with playGame, so a lite start within a second of a regular start
        // is dropped too.
        if (currentTimeMillis - lastClickTime < 1000) {
            lastClickTime = currentTimeMillis;
            return;
        }

        Uri uri;
        int gid;
        String name;
        try {
            uri = Uri.parse(url);
            gid = Integer.parseInt(uri.getQueryParameter("gid"));
            name = uri.getQueryParameter("name");
        } catch (Exception e) {
            ToastHelper.showStringResThrottled(R.string.play_game_error);
            return;
        }
        LiteGame liteGame = new LiteGame();
        liteGame.setGameId(gid);
        liteGame.setTitle(name);
        // 已登录时附带用户信息
        String playUrl = url;
        // The user's nickname, uid and token are appended when HttpUrl can parse the URL;
        // otherwise the raw URL is used.
        if (test()) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                httpUrl = httpUrl.newBuilder()
                        .addQueryParameter("u", userInfo.getNickname())
                        .addQueryParameter("uid", String.valueOf(userInfo.getUid()))
                        .addQueryParameter("token", userInfo.getToken())
                        .build();
                playUrl = httpUrl.toString();
            }
        }
        // Set only once all checks pass, just before the start.
        lastClickTime = currentTimeMillis;
        Bundle option = new Bundle();
        option.putParcelable("game", liteGame);
        Doorbell.with(starter).start(PlayLiteGameActivity.class)
                .extras(option)
                .extra("com.belvivia.arch.extra.WEB_URL", playUrl)
                .transition(R.anim.app_fade_in, R.anim.app_outgoing_left)
                .ring();
    }

    @Override
    public void showAchievementDetailPage(int index, GameAchieveModel model, int uid) {
        // The index, uid and serializable model travel to the page fragment.
        PassiveDialogFragment<AchievementDetailPageContract.Presenter> fragment = new AchievementDetailPageFragment();
        fragment.putIntArg(AppConstants.EXTRA_INDEX, index);
        fragment.putIntArg(Constants.EXTRA_UID, uid);
        fragment.putSerializableArg(ShareExtras.shareContentKey, model);
        addFragment(fragment, newFragmentTag());
    }

    @Override
    public void openChannel() {
        // Door-gated channel page.
        Doorbell.with(starter).door(this).start(ChannelActivity.class).ring();
    }

    @Override
    public void openTopicDetailFromNotice(int id) {
        // Marks the page as needing login and goes through the door.
        Doorbell.with(starter).start(TopicDetailActivity.class).extra("id", id).extra(AppConstants.EXTRA_NEED_LOGIN, true)
                .door(this).ring();
    }

    @Override
    public void openWifiSettings() {
        // Wi-Fi picker started as a new task.
        Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Doorbell.with(starter).start(intent).ring();
    }

    @Override
    public void openRegisterCaptchaWithInfo(String openId, String type, String name, int kind) {
        // Register type 8 with the third-party id, type, name and login source.
        Doorbell.with(starter).start(RegisterCaptchaActivity.class)
                .extra(Constants.EXTRA_REGISTER_TYPE, 8)
                .extra(Constants.EXTRA_LOGIN_RESOURCE, kind)
                .extra(Constants.EXTRA_BIND_PHONE_TT, openId)
                .extra(Constants.EXTRA_BIND_PHONE_CC, type)
                .extra(Constants.EXTRA_BIND_PHONE_SS, name)
                .ring();
    }

    @Override
    public void openSearchResult(SearchType type, String keyword, int gameId) {
        // gameId is stored under EXTRA_SOURCE.
        Doorbell.with(starter)
                .start(SearchResultActivity.class)
                .extra("type", type.getType())
                .extra("name", keyword)
                .extra(AppConstants.EXTRA_SOURCE, gameId)
                .ring();
    }

    @Override
    public void openCharts(String type) {
        // The chart type string goes under EXTRA_POSITION; handleShareUrl passes "R".
        Doorbell.with(starter)
                .start(ChartsActivity.class)
                .extra(AppConstants.EXTRA_POSITION, type)
                .ring();
    }

    @Override
    public void openShanbi() {
        // Door-gated coin page with its own HTML page as web URL; the myCoin scheme route ends
        // here.
        Doorbell.with(starter).start(MyShanbiActivity.class)
                .door(this)
                .extra("com.belvivia.arch.extra.WEB_URL", Environment2.getInstance().getHtmlUrl() + "/html/sbxx/new_sb_main.html")
                .ring();
    }

    @Override
    public void showPlayerEndDialog(int gameId, String name, String url, boolean hasDownload) {
        // The URL is stored under the ".extra.SEARCH_URL" key, and the dialog is placed in the
        // container with the open animation.
        PassiveDialogFragment<PlayerEndDialogContract.Presenter> dialog = new PlayerEndDialogFragment();
        dialog.putIntArg(GameConstants.GAME_ID_EXTRA, gameId);
        dialog.putStringArg(GameConstants.GAME_NAME_EXTRA, name);
        dialog.putBooleanArg("offline", hasDownload);
        dialog.putStringArg(".extra.SEARCH_URL", url);
        addFragmentWithAnim(dialog, PlayerEndDialogFragment.class.getSimpleName());
    }

    @Override
    public void showStarToastWithText(String text, int star) {
        // Like showStarToast, plus a custom message.
        if (getFragmentActivity() == null || getFragmentActivity().isFinishing()) {
            return;
        }
        StarToastFragment starToast = new StarToastFragment();
        starToast.setMessage(text);
        starToast.setStarCount(star);
        addFragment(starToast, newFragmentTag());
    }

    @Override
    public void openCouponDesc() {
        // App-host page with a fixed title.
        openWebUrl(Environment2.getInstance().getHtmlUrl() + "/html/coupon.html", "优惠券说明");
    }

    @Override
    public void showDoingDialog(String tag) {
        // Any earlier fragment with this tag is dismissed before the new one is added under the
        // same tag. It differs from showDoingFragment only in the boolean passed to newInstance.
        dismissFragment(tag);
        DoingFragment fragment = DoingFragment.newInstance("", true);
        addFragment(fragment, tag);
    }

    @Override
    public void openExchangeRules() {
        // App-host page with a fixed title.
        openWebUrl(Environment2.getInstance().getHtmlUrl() + "/html/help_time_exchange.html", "兑换规则");
    }

    @Override
    public void openVipPayment(VipCardOption option) {
        // VIP options use the "vip_card" key.
        Doorbell.with(starter).start(PaymentActivity.class).door(this).extra("vip_card", option).ring();
    }

    @Override
    public void openSignIn() {
        // Door-gated sign-in page.
        Doorbell.with(starter).start(SignInActivity.class).door(this).ring();
    }

    @Override
    public void openLiteCategory() {
        // Plain start of lite categories.
        Doorbell.with(starter).start(LiteCategoryActivity.class).ring();
    }

    @Override
    public void showGameCutShareDialog(SimpleGame game, boolean showRankCover) {
        // Ignored while one is already shown; showRankCover is stored under "portrait".
        if (getFragmentManager().findFragmentByTag(GameCutShareDialogFragment.class.getSimpleName()) != null) {
            return;
        }
        PassiveDialogFragment<GameCutShareDialogContract.Presenter> dialog = new GameCutShareDialogFragment();
        dialog.putBooleanArg("portrait", showRankCover);
        dialog.putParcelableArg("game", game);
        dialog.putIntArg(GameConstants.GAME_TYPE_EXTRA, game.isTypeTwo() ? 2 : 1);
        addFragment(dialog, GameCutShareDialogFragment.class.getSimpleName());
    }

    @Override
    public void openRechargeCardPayment(RechargeCard rechargeCard) {
        // Recharge cards use the "charge_card" key.
        Doorbell.with(starter).start(PaymentActivity.class).door(this).extra("charge_card", rechargeCard).ring();
    }

    @Override
    public void openCategoryById(int categoryId) {
        // Sort id under TAG_SORT_EXTRA; handleScheme's category shortcuts come here.
        Doorbell.with(starter).start(CategoryActivity.class).extra(GameConstants.TAG_SORT_EXTRA, categoryId).ring();
    }

    /** Share info of the web page shown now: link, text, icon, title. */
    private String[] pageShareInfo;

    @Override
    public void setShareInfo(String url, String description, String icon, String title) {
        // Stored in the order url, description, icon, title, overwriting the previous page's
        // values.
        pageShareInfo = new String[]{url, description, icon, title};
    }

    @Override
    public void showShareFragment(String title, String desc, String imgUrl, String shareUrl) {
        // Same keys as shareFragment but share type 2.
        PassiveDialogFragment<ShareContract.Presenter> fragment = new ShareFragment();
        putShareArgs(fragment, 2, title, desc, imgUrl, shareUrl);
        addFragment(fragment, newFragmentTag());
    }

    @Override
    public void openAppealTopic(int id) {
        // The appealed id goes under GAME_ID_EXTRA; the start is door-gated.
        Doorbell.with(starter).door(this).start(AppealTopicActivity.class).extra(GameConstants.GAME_ID_EXTRA, id).ring();
    }

    @Override
    public void openMainDefault() {
        // Main screen with an empty URL, then this screen closes.
        openMain("");
    }

    @Override
    public void showShareWithImage(String header, String title, String content, String imgUrl, String shareUrl, String tips) {
        // The tips text goes under umengIdKey.
        PassiveDialogFragment<ShareContract.Presenter> fragment = new ShareFragment();
        fragment.putStringArg(ShareExtras.dialogTitleKey, header);
        putShareArgs(fragment, 1, title, content, imgUrl, shareUrl);
        fragment.putStringArg(ShareExtras.umengIdKey, tips);
        addFragment(fragment, newFragmentTag());
    }

    @Override
    public void openMyCoupon() {
        // Door-gated coupon list.
        Doorbell.with(starter).start(MyCouponActivity.class).door(this).ring();
    }

    @Override
    public void showDoingFragment(String text) {
        // Replaces any fragment with this tag, using the text as the tag.
        dismissFragment(text);
        DoingFragment fragment = DoingFragment.newInstance("", false);
        addFragment(fragment, text);
    }

    @Override
    public void openCommentDetailWithReply(int commentId, boolean isLandscape) {
        // Same as openCommentDetailByMode.
        openCommentDetailByMode(commentId, isLandscape);
    }

    @Override
    public void showAchievementDetail(AchieveBadge badge) {
        // The uid argument is fixed at -1.
        PassiveDialogFragment<AchievementDetailContract.Presenter> fragment = new AchievementDetailLanFragment();
        fragment.putIntArg(Constants.EXTRA_UID, -1);
        fragment.putSerializableArg(ShareExtras.shareContentKey, badge);
        addFragment(fragment, newFragmentTag());
    }

    @Override
    public void openExperienceRecord() {
        // Door-gated experience record.
        Doorbell.with(starter).start(ExperienceRecordActivity.class).door(this).ring();
    }

    @Override
    public void openAddUser() {
        // Door-gated add-user page.
        Doorbell.with(starter).door(this).start(AddUserActivity.class).ring();
    }

    @Override
    public void openAgreement() {
        // App-host page with a fixed title.
        openWebUrl(Environment2.getInstance().getHtmlUrl() + "/html/help_agreement.html", "用户协议");
    }

    @Override
    public void showBigBadge(Badge badge) {
        // Big badge as a parcelable under shareContentKey.
        PassiveDialogFragment<BigBadgeContract.Presenter> fragment = new BigBadgeFragment();
        fragment.putParcelableArg(ShareExtras.shareContentKey, badge);
        addFragment(fragment, newFragmentTag());
    }

    @Override
    @SuppressLint("CheckResult")
    public void selectUsersWithOptions(Consumer<List<com.belvivia.shanyi.api2.UserInfo>> useValues, List<com.belvivia.shanyi.api2.UserInfo> selected, int maxCount,
            String title, boolean single) {
        // Login is required first. The picker is configured with the subtitle, the limit and the
        // preselected users, and it allows multiple picks unless single is set. The Disposable is
        // not kept.
        if (!test()) {
            requireLogin();
            return;
        }
        SelectUserIntent.Builder builder = SelectUserIntent.builder()
                .subtitle(title)
                .maxCount(maxCount)
                .showFollowState(true)
                .searchEnabled(false)
                .selectedUsers(selected);
        if (!single) {
            builder.multiSelect();
        }
        builder.launchForResult(getFragmentManager())
                .subscribe(useValues);
    }

    @Override
    public void openTradingRecord() {
        // Plain start of the trading record.
        Doorbell.with(starter).start(TradingRecordActivity.class).ring();
    }

    @Override
    public void openNotificationMyNews() {
        // Notification type 5; the messageMyNews route reaches here.
        Doorbell.with(starter)
                .start(NotificationMessageActivity.class)
                .extra(GameConstants.EXTRA_NOTIFICATION_TYPE, 5)
                .door(this)
                .ring();
    }

    @Override
    public void openMyStar(boolean showInvite) {
        // Door-gated star page; showInvite goes under EXCHANGE_STAR_EXTRA.
        Doorbell.with(starter).start(MyStarActivity.class)
                .door(this)
                .extra(GameConstants.EXCHANGE_STAR_EXTRA, showInvite)
                .extra("com.belvivia.arch.extra.WEB_URL", Environment2.getInstance().getHtmlUrl() + "/html/sbxx/xx_main.html")
                .ring();
    }

    @Override
    public void openAbout() {
        // Plain start of the about page.
        Doorbell.with(starter).start(AboutActivity.class).ring();
    }

    @Override
    public void openBrowser(String url, String title, boolean refreshable, boolean showTitle, String alertMessage, boolean backListener) {
        // Unlike openWebUrl, the nickname and token are added for any host when logged in. A URL
        // that does not parse is passed on unchanged. The remaining flags go to BrowserActivity as
        // extras.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            if (test()) {
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                httpUrl = httpUrl.newBuilder()
                        .addQueryParameter("v", "1.0.0")
                        .addQueryParameter("app_version", "1.17.0")
                        .addQueryParameter("client", "android")
                        .addQueryParameter("u", userInfo.getNickname())
                        .addQueryParameter("token", userInfo.getToken())
                        .build();
            } else {
                httpUrl = httpUrl.newBuilder()
                        .addQueryParameter("v", "1.0.0")
                        .addQueryParameter("app_version", "1.17.0")
                        .addQueryParameter("client", "android")
                        .build();
            }
        }

        Doorbell.with(starter)
                .start(BrowserActivity.class)
                .extra("com.belvivia.arch.extra.WEB_URL", httpUrl != null ? httpUrl.toString() : url)
                .extra("com.belvivia.arch.extra.WEB_TITLE", title)
                .extra("com.belvivia.arch.extra.REFRESH_ABLE", refreshable)
                .extra("com.belvivia.arch.extra.SHOW_TITLE", showTitle)
                .extra("com.belvivia.arch.extra.ALERT_MESSAGE", alertMessage)
                .extra("com.belvivia.arch.extra.BACK_LISTENER", backListener)
                .ring();
    }

    @Override
    public void showTopicReply(int topicId, int id, String content, String name, String topicUid) {
        PassiveDialogFragment<EditReplyContract.Presenter> dialog = new EditReplyFragment();
        dialog.putIntArg(AppConstants.EXTRA_ID, topicId);
        dialog.putIntArg("id", id);
        dialog.putStringArg(Constants.EXTRA_NICKNAME, content);
        dialog.putStringArg(Constants.EXTRA_UID, name);
        dialog.putIntArg(AppConstants.EXTRA_POSITION, 999);
        dialog.putStringArg("topic_id", topicUid);
        addFragment(dialog, newFragmentTag());
    }

    @Override
    public void openNotificationCircle() {
        // Notification type 8, started without the door.
        Doorbell.with(starter).start(NotificationMessageActivity.class).extra(GameConstants.EXTRA_NOTIFICATION_TYPE, 8).ring();
    }

    @Override
    public void showCreateTag() {
        // Tag creator under a fresh unique tag.
        addFragment(new CreateTagDialogFragment(), newFragmentTag());
    }

    /**
     * 分享。
     */
    private static class ShareSingle implements ObservableOnSubscribe<String> {

        /**
         * Set on each subscribe before sharing starts; the listener always reports to the latest
         * emitter.
         */
        private ObservableEmitter<String> emitter;
        /**
         * Maps SDK callbacks onto the emitter: cancel gives error -998, failure gives -999, and
         * success emits "". onComplete is never called.
         */
        private UMShareListener shareListener = new ShareListener() {
            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                String message = ResourceHelper.getStringOrEmpty(R.string.cancel_share);
                emitter.onError(CodedException.withoutRetry(-998, message));
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                String message = ResourceHelper.getStringOrEmpty(R.string.share_failure);
                emitter.onError(CodedException.withoutRetry(-999, message));
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                emitter.onNext("");
            }
        };
        /**
         * A weak reference, so a pending share does not keep the activity alive. If the activity
         * is gone at subscribe time, nothing is emitted.
         */
        private WeakReference<Activity> activityRef;
        private ShareContent shareInfo;
        private SHARE_MEDIA shareMedia;

        private ShareSingle(Activity activity, ShareContent shareInfo, SHARE_MEDIA shareMedia) {
            this.activityRef = new WeakReference<>(activity);
            this.shareInfo = shareInfo;
            this.shareMedia = shareMedia;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            this.emitter = emitter;
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // SINA shares go through the host's popup, which requires the activity to be a
            // PassiveActivity.
            if (shareMedia == SHARE_MEDIA.SINA) {
                ((PassiveActivity) activity).createPopup(false)
                        .setShareListener(shareListener)
                        .shareToWeibo(buildWeiboMessage(shareInfo, activity));
            } else {
                UMImage image;
                // Without an image, a fixed remote default image is used.
                if (!shareInfo.hasImage()) {
                    // 无图片时使用默认图
                    image = new UMImage(activity, "http://apppic.vendortest.example/s1/sy/admin/20170823/efb8d21a3854d659e65a051c9e7378b4.png");
                } else {
                    // Paths starting with "http" load remotely; anything else is read as a local
                    // file.
                    if (shareInfo.getImagePath().startsWith("http")) {
                        image = new UMImage(activity, shareInfo.getImagePath());
                    } else {
                        image = new UMImage(activity, new File(shareInfo.getImagePath()));
                    }
                }
                ShareAction shareAction = new ShareAction(activity)
                        .setCallback(shareListener)
                        .setPlatform(shareMedia);
                // Image shares attach the thumbnail file when it exists. The text is the
                // description for SINA and a fixed text otherwise.
                if (shareInfo.isImageShare()) {
                    File thumbUrl = new File(shareInfo.getImagePath() + ShareExtras.thumbSuffix);
                    if (thumbUrl.exists()) {
                        image.setThumb(new UMImage(activity, thumbUrl));
                    }
                    image.setTitle(shareInfo.getTitle());
                    image.setDescription(shareInfo.getDescription());
                    shareAction.withMedia(image);
                    if (shareMedia == SHARE_MEDIA.SINA) {
                        shareAction.withText(shareInfo.getDescription());
                    } else {
                        shareAction.withText("星游");
                    }
                } else {
                    // Link shares wrap the URL in a UMWeb with the image as thumb and the
                    // description as text.
                    UMWeb web = new UMWeb(shareInfo.getUrl());
                    web.setTitle(shareInfo.getTitle());
                    web.setThumb(image);
                    web.setDescription(shareInfo.getDescription());
                    shareAction.withMedia(web)
                            .withText(shareInfo.getDescription());
                }
                shareAction.share();
            }

        }
    }

    /**
     * 登录获取用户信息。
     */
    private static class AuthSingle implements ObservableOnSubscribe<OauthCredential> {

        /**
         * Set only after the activity check in subscribe.
         */
        private ObservableEmitter<OauthCredential> emitter;
        /**
         * cancel gives error -998, failure gives -999, and success builds a credential from the
         * platform's result map.
         */
        private UMAuthListener authListener = new AuthListener() {

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                String error = ResourceHelper.getStringOrEmpty(R.string.auth_login_cancel);
                emitter.onError(CodedException.withoutRetry(-998, error));
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> bundle) {
                // Uses the platform stored at construction, not the one passed to the callback.
                OauthCredential credential = OauthCredential.fromShareResult(shareMedia, bundle);
                emitter.onNext(credential);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                String error = ResourceHelper.getStringOrEmpty(R.string.auth_login_failure);
                emitter.onError(CodedException.withoutRetry(-999, error));
            }

        };
        private WeakReference<Activity> activityRef;
        private SHARE_MEDIA shareMedia;

        private AuthSingle(Activity activity, SHARE_MEDIA shareMedia) {
            this.activityRef = new WeakReference<>(activity);
            this.shareMedia = shareMedia;
        }

        @Override
        public void subscribe(ObservableEmitter<OauthCredential> emitter) throws Exception {
            // A collected activity makes subscribe return with nothing emitted.
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            this.emitter = emitter;

            // SINA authorizes through the popup only when the host is a PassiveActivity; otherwise
            // no call is made and nothing is emitted.
            if (shareMedia == SHARE_MEDIA.SINA) {
                if (activity instanceof PassiveActivity) {
                    ((PassiveActivity) activity).createPopup(true)
                            .authorize(authListener);
                }
            } else {
                // Other platforms fetch user info through UMShareAPI.
                UMShareAPI.get(activity).getPlatformInfo(activity, shareMedia, authListener);
            }

        }
    }
}
