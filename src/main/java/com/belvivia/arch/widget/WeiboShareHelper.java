/*
 * Sends the text of a share message to the Weibo client through a plain ACTION_SEND intent and
 * reports progress on the caller's UMShareListener. shareToWeibo checks that the client is
 * installed, fires onStart and launches the intent for a result. The owning activity must forward
 * onActivityResult to handleActivityResult, which maps RESULT_OK to onResult and any other result
 * to onCancel. authorize fails at once. After release, shares do nothing and results are ignored.
 */
package com.belvivia.arch.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.belvivia.arch.util.PackageUtils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 微博分享 / 授权入口，由 PassiveActivity 创建并转发 onActivityResult。
 *
 * <p>构建中没有微博 SDK 的分享与授权组件（只有消息对象），因此：分享通过系统 ACTION_SEND 把文字
 * （正文、标题与链接）交给已安装的微博客户端，结果在 {@link #handleActivityResult} 中回调；
 * 授权（OAuth）无法进行，直接以错误回调。</p>
 */
public class WeiboShareHelper {

    /**
     * Used both for the install check and to pin the intent to that one app.
     */
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    /**
     * Request code that handleActivityResult matches; results carrying any other code are ignored.
     */
    static final int REQUEST_SHARE = 0x5742;

    /** true：本实例用于授权登录；false：用于分享。 */
    private final boolean authMode;
    private Activity activity;
    private UMShareListener shareListener;

    public WeiboShareHelper(boolean authMode, Activity activity) {
        this.authMode = authMode;
        this.activity = activity;
    }

    public WeiboShareHelper setShareListener(UMShareListener listener) {
        this.shareListener = listener;
        return this;
    }

    /** 把消息的文字部分分享到微博客户端；未安装或无法打开时以错误回调。 */
    public void shareToWeibo(WeiboMultiMessage message) {
        UMShareListener listener = shareListener;
        // After release there is no activity, so the call returns silently with no error callback.
        if (activity == null) {
            return;
        }
        if (!PackageUtils.isInstalled(WEIBO_PACKAGE)) {
            if (listener != null) {
                listener.onError(SHARE_MEDIA.SINA, new IllegalStateException("未安装微博客户端"));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WEIBO_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, buildText(message));
        try {
            // onStart fires before the launch, so if the launch throws, the listener sees onStart
            // followed by onError.
            if (listener != null) {
                listener.onStart(SHARE_MEDIA.SINA);
            }
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(SHARE_MEDIA.SINA, e);
            }
        }
    }

    /** 正文、媒体标题与链接依次拼成一段文字。 */
    static String buildText(WeiboMultiMessage message) {
        StringBuilder sb = new StringBuilder();
        // A null message yields an empty string, and the intent still launches with empty text.
        if (message == null) {
            return "";
        }
        if (message.textObject != null && !TextUtils.isEmpty(message.textObject.text)) {
            sb.append(message.textObject.text);
        }
        if (message.mediaObject != null) {
            // indexOf skips a title or link that the text already contains. Example: text "Hello"
            // with title "Hello" gives "Hello"; with title "News" instead, it gives "Hello News".
            if (!TextUtils.isEmpty(message.mediaObject.title) && sb.indexOf(message.mediaObject.title) < 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(message.mediaObject.title);
            }
            if (!TextUtils.isEmpty(message.mediaObject.actionUrl) && sb.indexOf(message.mediaObject.actionUrl) < 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(message.mediaObject.actionUrl);
            }
        }
        return sb.toString();
    }

    /** 微博授权需要微博 SDK 的授权组件，构建中没有，直接回调错误。 */
    public void authorize(UMAuthListener listener) {
        if (listener != null) {
            listener.onError(SHARE_MEDIA.SINA, 0, new UnsupportedOperationException("微博授权不可用"));
        }
    }

    /** 由 Activity.onActivityResult 转发：分享请求返回 RESULT_OK 视为成功，否则视为取消。 */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a listener nothing is reported, even for a share request.
        if (requestCode != REQUEST_SHARE || shareListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            shareListener.onResult(SHARE_MEDIA.SINA);
        } else {
            shareListener.onCancel(SHARE_MEDIA.SINA);
        }
    }

    public void release() {
        activity = null;
        shareListener = null;
    }
}
