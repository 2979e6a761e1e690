/*
 * Binds one topic-detail item. Views are looked up once in onCreateView, and listeners and the
 * WebView are set up in onAttached. The presenter then pushes data through the show and set
 * methods. The topic body is loaded as a URL into a JavaScript-enabled WebView whose client calls
 * openComments when a page finishes and routes link taps to the presenter, an installed app or a
 * download URL, while a JsBridge lets page scripts ask for a search or an author page. Taps on the
 * avatar, name, delete, level, VIP card, follow button and liked-user avatars all become presenter
 * calls.
 */
package com.belvivia.shanyi.feature.circle.topic.item;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.DeviceUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.PackageUtils;
import com.belvivia.arch.util.VersionUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BadgeView;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.circle.topic.TopicZanUser;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Serves as the item view for its presenter and as the one click listener for its fixed child
 * views, so onClick dispatches on the tapped view's id.
 */
public class TopicDetailItemViewHolder extends AbstractViewHolder<TopicDetailItemContract.Presenter>
        implements TopicDetailItemContract.TopicDetailItemView, View.OnClickListener {

    private AvatarView avatar;
    private TextView nickname;
    private TextView time;
    private TextView delete;
    private WebView web;
    private ImageView follow;
    private TextView look;
    private TextView floor;
    private TextView title;
    private TextView floorFirst;
    private FlexboxLayout topicCircles;
    private FlexboxLayout flexBoxGroup;
    private TextView followCount;
    private BadgeView badgeView;
    private LevelView levelView;
    private ImageView vipCard;
    private TextView attention;
    /**
     * Shared id given to every liked-user avatar built in showFavorUsers, so onClick can tell them
     * apart from layout views; the user's uid travels in the view tag.
     */
    private final int likeViewId = 777777;

    public TopicDetailItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Caches each child view once; badgeView and levelView are null-checked where they are
        // used, while the other fields are dereferenced directly.
        avatar = findView(R.id.avatar);
        nickname = findView(R.id.nickname);
        time = findView(R.id.time);
        delete = findView(R.id.delete);
        web = findView(R.id.web);
        follow = findView(R.id.follow);
        look = findView(R.id.look);
        floor = findView(R.id.floor);
        title = findView(R.id.title);
        floorFirst = findView(R.id.floor_first);
        topicCircles = findView(R.id.topic_circles);
        flexBoxGroup = findView(R.id.flex_box_group);
        followCount = findView(R.id.follow_count);
        badgeView = findView(R.id.badge_view);
        levelView = findView(R.id.level_view);
        vipCard = findView(R.id.vip_card);
        attention = findView(R.id.attention);
    }

    @Override
    public void showDate(String text) {
        time.setText(text);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Routes taps on these views into onClick; the follow button is handled separately below
        // so it can be throttled.
        ViewUtils.setOnClickListener(look, this);
        ViewUtils.setOnClickListener(delete, this);
        ViewUtils.setOnClickListener(avatar, this);
        ViewUtils.setOnClickListener(nickname, this);
        ViewUtils.setOnClickListener(vipCard, this);
        ViewUtils.setOnClickListener(attention,this);
        // Turns off the WebView's own scrolling and scroll bars so the page does not scroll
        // separately from its enclosing container.
        web.setScrollContainer(false);
        web.setWebViewClient(webViewClient);
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        WebSettings settings = web.getSettings();
        // JavaScript is required for page scripts to call the JsBridge registered below; DOM
        // storage is enabled for the same scripts.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // File URLs may not read other files or other origins; these setters exist only from API
        // 16, hence the guard.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // From Lollipop on, HTTP subresources are allowed to load inside HTTPS pages.
        if (VersionUtils.isAtLeastLollipop()) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        JsBridge jsBridge = new JsBridge();
        // Page scripts reach the bridge under the name app, for example app.startUserPage(uid,
        // nickname).
        web.addJavascriptInterface(jsBridge, "app");

        // 防止重复点击。
        RxView.clicks(follow).throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // throttleFirst passes the first tap and drops the rest for 2000 ms: taps
                        // at 0 ms and 1500 ms give one likeTopic call, and a tap at 2100 ms gives
                        // another.
                        getPresenter().likeTopic();
                    }
                });
    }

    @Override
    public void showTitle(String name) {
        title.setText(name);
    }

    @Override
    public void showContent(String date) {
        // The argument is used as the page URL, and the request carries an extra ditch header
        // holding the channel string from DeviceUtils.getChannel.
        Map<String, String> map = new HashMap<>();
        map.put("ditch", DeviceUtils.getChannel(getContext()));
        web.loadUrl(date, map);
    }

    @Override
    public void showFlagState(boolean signed, boolean isVip) {
        // Tapping the avatar's signed marker calls editTopic on the presenter.
        avatar.setSigned(signed, isVip, view -> {
            getPresenter().editTopic();
        });
    }

    @Override
    public void showPhotoFrame(String url) {
        avatar.setFrameUrl(url);
    }

    @Override
    public void showHonor(GameHonor gameHonor, List<Badge> badges, boolean hideLevel) {
        // Does nothing when badgeView was not found; each badge tap passes that badge's tag to
        // openBadge.
        if (badgeView != null) {
            badgeView.setBadges(badges, tag -> {
                getPresenter().openBadge(tag);
            });
            // Badges are visible only when the list is non-empty and hideLevel is false.
            ViewUtils.setVisible(badgeView, !StringUtils2.isEmptyList(badges) && !hideLevel);
        }
    }

    @Override
    public void showFavorUsers(List<TopicZanUser> favorUsers) {
        // Clears the old avatars first, so an empty list leaves the group empty.
        flexBoxGroup.removeAllViews();
        for (TopicZanUser user : favorUsers) {
            ImageView view = (ImageView) ViewUtils.inflate(R.layout.app_item_circle_imageview, flexBoxGroup, false);
            GlideImageLoader.load(view, user.getImage());
            view.setId(likeViewId);
            view.setTag(user.getUid());
            view.setOnClickListener(this);
            flexBoxGroup.addView(view);
            // The count is checked after each add, so at most three avatars appear: with five
            // users, the loop stops after the third.
            if (flexBoxGroup.getChildCount() >= 3) {
                break;
            }
        }
    }

    /**
     * Loads the given URL into the avatar image.
     */
    @Override
    public void onSuccess(String url) {
        avatar.setAvatarUrl(url);
    }

    @Override
    public void onClick(View v) {
        // Nickname and avatar share one branch that opens the author with uid "0" and an empty
        // nickname and logs topic_landlord; liked-user avatars instead pass the uid stored in
        // their tag.
        switch (v.getId()) {
            case R.id.nickname:
            case R.id.avatar:
                getPresenter().openAuthor("0","");
                Analytics.trackEvent("topic_landlord");
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.level_view:
                getPresenter().openGradeHelp();
                break;
            case R.id.vip_card:
                getPresenter().openGradeIcon();
                break;
            case likeViewId:
                Analytics.trackEvent("topic_like_avatar");
                getPresenter().openAuthor(v.getTag().toString(),"");
                break;
            case R.id.attention:
                getPresenter().followAuthor();
                break;
            default:
                break;
        }
    }

    @Override
    public void showTags(List<CircleTag> tags) {
        topicCircles.removeAllViews();
        // Clearing comes before the empty check, so tags from an earlier binding never remain when
        // the new list is null or empty.
        if (StringUtils2.isEmptyList(tags)) {
            ViewUtils.setVisible(topicCircles, false);
            return;
        }
        ViewUtils.setVisible(topicCircles, true);
        for (CircleTag tag : tags) {
            View itemView = (View) ViewUtils.inflate(R.layout.app_item_topic_tags_item, topicCircles, false);
            TextView tagName = (TextView) ViewUtils.findById(itemView, R.id.tag_name);
            String name = tag.getName();
            // Names longer than six characters are cut to six plus an ellipsis, so a
            // nine-character name shows its first six characters followed by "...".
            if (name != null && name.length() > 6) {
                name = name.substring(0, 6) + "...";
            }
            tagName.setText(name);
            // The tag id is stored as the view tag; the click handler opens the circle only when
            // that tag parses as an integer, so a non-numeric id makes the tap do nothing.
            tagName.setTag(tag.getId());
            // Official tags get a blue icon with 4 px of padding beside the name.
            if (tag.isOfficial()) {
                tagName.setCompoundDrawablePadding(4);
                ViewUtils.setCompoundDrawable(tagName, R.mipmap.app_icon_works_blue30);
            }
            tagName.setOnClickListener(v -> {
                if (v.getTag() != null && NumberUtils.isInteger(v.getTag().toString())) {
                    getPresenter().openCircle(Integer.parseInt(v.getTag().toString()));
                }
            });
            topicCircles.addView(itemView);
        }
    }

    @Override
    public void onFailure(String t) {
        // Shows the given text as the nickname.
        nickname.setText(t);
    }

    private void showDeleteDialog() {
        // Only the button wired to deleteTopic acts; the cancel button has no listener and just
        // closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.topic_delete_confirm_message)
                .setNegativeButton(R.string.positive, (dialog, which) -> getPresenter().deleteTopic())
                .setPositiveButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showFavorState(boolean isFavor, int count) {
        // The icon shows the liked state. A count of 0 shows the come_on_follow prompt; any other
        // count is formatted into follow_count, so 12 fills that string with "12".
        int resId = isFavor ? R.mipmap.app_icon_good_red_32 : R.mipmap.app_icon_good_32;
        follow.setImageResource(resId);
        if (count == 0) {
            followCount.setText(getContext().getString(R.string.come_on_follow));
        } else {
            followCount.setText(getContext().getString(R.string.follow_count, "" + count));
        }
    }

    @Override
    public void showSelfFlag(boolean isSelf) {
        ViewUtils.setShown(delete, isSelf);
    }

    @Override
    public void setPageType(int type) {
        // Appends the floor suffix to the number, so 3 is shown as 3楼.
        floor.setText(type + "楼");
    }

    @Override
    public void setFollowVisible(boolean visible) {
        ViewUtils.setVisible(attention,visible);
    }

    @Override
    public void showHitTimes(String name) {
        look.setText(name);
    }

    @Override
    public void showCircleName(String title) {

    }

    @Override
    public void showLikeState(boolean isVip, int cardLevel, boolean self) {
        VipCardImages.setSkIcon(vipCard, isVip, cardLevel);
        // The nickname turns red only for a VIP who is not the current user; the viewer's own name
        // stays black even when VIP.
        ViewUtils.setTextColor(nickname, isVip && !self ? R.color.red : R.color.font_black);
    }

    public void setFirstFloorVisible(boolean visible) {
        ViewUtils.setVisible(floorFirst, visible);
    }

    @Override
    public void setItemEnabled(boolean enabled) {
        itemView.setEnabled(enabled);
    }

    @Override
    public void showRewardState(int level, boolean unShowLevel) {
        if (levelView != null) {
            levelView.setLevel(level);
            // The click listener goes on the level view's parent, so taps on the area around the
            // level also reach onClick; unShowLevel true hides the level view.
            ViewUtils.setOnClickListener((View) levelView.getParent(), this);
            ViewUtils.setVisible(levelView, !unShowLevel);
        }
    }


    /**
     * Created with the holder and installed on the WebView in onAttached.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // openComments runs after every finished page load, so comments follow the content
            // rather than the bind.
            getPresenter().openComments();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return super.shouldInterceptRequest(webView, s);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            Dialog dialog = new AlertDialog.Builder(web.getContext()).setTitle("SSL证书错误").setMessage("SSL错误码: " + sslError.getPrimaryError()).setPositiveButton("继续", (dialog1, which) -> handler.proceed()).setNegativeButton("取消", (dialog2, which) -> handler.cancel()).create();
            // The dialog is shown only when the WebView's context is an Activity that
            // ActivityStack still reports as alive.
            if (web != null && web.getContext() != null && web.getContext() instanceof Activity) {
                if (ActivityStack.getInstance().isActivityAlive((Activity) web.getContext())) {
                    dialog.show();
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true in every branch, so the WebView never follows a link itself; the
            // presenter, the app launcher or the explicit download load handles it.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // The scheme is compared ignoring case; a URL without a scheme falls through to the
            // later branches.
            if ("lzj3000".equalsIgnoreCase(scheme)) {
                getPresenter().openUrl(url);
            } else if (url.startsWith("intent://")) {
                String packageName = uri.getQueryParameter("package");
                if (PackageUtils.isInstalled(packageName)) {
                    PackageUtils.openApp(TopicDetailItemViewHolder.this.getContext(), packageName);
                    return true;
                } else {
                    String download = uri.getQueryParameter("download");
                    if (download != null) {
                        view.loadUrl(download);
                    }
                    return true;
                }
            } else {
                // Other URLs go to handleLink first; openScheme runs only when handleLink returns
                // false.
                if (!getPresenter().handleLink(url)) {
                    getPresenter().openScheme(url);
                }
            }
            return true;
        }
    };

    public class JsBridge {
        @JavascriptInterface
        public void previewImage(String keyword) {
            // The string from the page is passed to openSearch as a search keyword.
            getPresenter().openSearch(keyword);
        }

        @JavascriptInterface
        public void startUserPage(String uid, String nickname) {
            getPresenter().openAuthor(uid, nickname);
        }
    }
}
