/*
 * An overlay that covers a target view with one of three states: a progress bar while loading, an
 * empty-data panel with icon, title, message and buttons, or an error title. Removing the overlay
 * reveals the content again. Empty and error content is stored by setters and only read when
 * showEmpty or showError runs, so the setters must come before the show call. Each show call goes
 * through attach, which inserts the overlay into the target (or its parent) at an index the host
 * may supply, or just restacks it if it is already there. The action button, the login button and,
 * in the error state only, the whole overlay report clicks to the listener.
 */
package com.belvivia.arch.app.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 内容加载界面：在目标容器上显示加载中、空数据或错误状态，点击按钮时回调 {@link ContentLoadListener}。
 * <p>
 * 显示某个状态时把自己加到目标容器里（目标不是容器时加到它的父容器里），隐藏时移除自己。
 */
public class ContentLoadView extends FrameLayout {

    /**
     * The res-auto namespace is how custom app: attributes appear in an AttributeSet, which lets
     * them be read without a styleable array.
     */
    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private final ProgressBar progressBar;

    private final LinearLayout messagePanel;

    private final ImageView iconView;

    private final TextView titleView;

    private final TextView messageView;

    private final Button actionButton;

    private final Button loginButton;

    private ContentLoadListener listener;

    private CharSequence emptyTitle;

    private CharSequence emptyMessage;

    private int emptyIconRes;

    private int emptyActionRes;

    private CharSequence errorMessage;

    private boolean needLogin;

    /**
     * Set only by showError and cleared by showLoading and showEmpty. It gates the click on the
     * whole view, so a tap on the background reloads only in the error state.
     */
    private boolean errorShown;

    public ContentLoadView(Context context) {
        super(context);
        // Being clickable makes the overlay consume touches, so the content underneath cannot be
        // tapped while a state is shown.
        setClickable(true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        messagePanel = new LinearLayout(context);
        messagePanel.setOrientation(LinearLayout.VERTICAL);
        messagePanel.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(messagePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        iconView = new ImageView(context);
        messagePanel.addView(iconView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        messagePanel.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messagePanel.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        actionButton = new Button(context);
        messagePanel.addView(actionButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        loginButton = new Button(context);
        loginButton.setText("登录");
        messagePanel.addView(loginButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorShown && listener != null) {
                    listener.onReload();
                }
            }
        });
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoginClick2();
                }
            }
        });
    }

    /**
     * 读取布局属性 {@code app:loadViewIndex}：加载界面在容器子视图中的位置
     *
     * @param defaultIndex 没有设置时的值，小于 0 表示放在最上层
     */
    public static int readLoadViewIndex(Context context, AttributeSet attrs, int defaultIndex) {
        if (attrs == null) {
            return defaultIndex;
        }
        // Returns defaultIndex when the attribute is absent.
        return attrs.getAttributeIntValue(APP_NAMESPACE, "loadViewIndex", defaultIndex);
    }

    public void setContentLoadListener(ContentLoadListener listener) {
        this.listener = listener;
    }

    /**
     * 设置空数据时的标题、说明、图标和按钮文字（资源 id 为 0 表示不显示）。
     */
    public void setEmptyContent(CharSequence title, CharSequence message, int iconRes, int actionRes) {
        this.emptyTitle = title;
        this.emptyMessage = message;
        this.emptyIconRes = iconRes;
        this.emptyActionRes = actionRes;
    }

    /**
     * 空数据和错误状态下是否显示登录按钮
     */
    public void setNeedLoginView(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setErrorMessage(CharSequence errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Unlike setErrorMessage, this also overwrites needLogin, which showEmpty reads as well.
     */
    public void setFailure(String error, boolean needLogin) {
        this.errorMessage = error;
        this.needLogin = needLogin;
    }

    public void showLoading(View target) {
        // errorShown is cleared first so that a background tap during loading does not reload.
        errorShown = false;
        attach(target);
        progressBar.setVisibility(VISIBLE);
        messagePanel.setVisibility(GONE);
    }

    public void showEmpty(View target) {
        errorShown = false;
        attach(target);
        progressBar.setVisibility(GONE);
        messagePanel.setVisibility(VISIBLE);
        // Each part is hidden when its resource id is 0 or its text is empty. For example, an
        // empty state with only a title set shows just that one line.
        bindIcon(emptyIconRes);
        bindText(titleView, emptyTitle);
        bindText(messageView, emptyMessage);
        if (emptyActionRes != 0) {
            actionButton.setText(emptyActionRes);
            actionButton.setVisibility(VISIBLE);
        } else {
            actionButton.setVisibility(GONE);
        }
        loginButton.setVisibility(needLogin ? VISIBLE : GONE);
    }

    /**
     * Here the icon and the message line are always hidden, and only errorMessage is shown, as the
     * title. errorShown is set last, which turns on reload-by-tap for the whole overlay.
     */
    public void showError(View target) {
        attach(target);
        progressBar.setVisibility(GONE);
        messagePanel.setVisibility(VISIBLE);
        bindIcon(0);
        bindText(titleView, errorMessage);
        bindText(messageView, null);
        // 错误时点击整个界面重新加载
        actionButton.setVisibility(GONE);
        loginButton.setVisibility(needLogin ? VISIBLE : GONE);
        errorShown = true;
    }

    /**
     * 隐藏加载界面
     */
    public void hideLoading(View target) {
        // Removes the overlay from whatever parent it currently has.
        detach();
    }

    /**
     * 显示内容：移除加载界面
     */
    public void showContent() {
        detach();
    }

    private void bindIcon(int iconRes) {
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    private static void bindText(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the TextView entirely, so it takes no space in the vertical
        // panel.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void attach(View target) {
        // A null target, or a non-container target without a ViewGroup parent, leaves the overlay
        // where it is. The caller still updates the overlay's children afterwards.
        if (target == null) {
            return;
        }
        ViewGroup host;
        if (target instanceof ViewGroup) {
            host = (ViewGroup) target;
        } else if (target.getParent() instanceof ViewGroup) {
            host = (ViewGroup) target.getParent();
        } else {
            return;
        }
        ViewParent parent = getParent();
        // The overlay is already in this host, so only restacking is needed. Adding it again
        // without detaching would throw, because a view may have only one parent.
        if (parent == host) {
            bringToFront();
            return;
        }
        // Leaving any other parent first is required before addView can put the overlay into the
        // new host.
        detach();
        int index = -1;
        if (host instanceof LoadIndexProvider) {
            index = ((LoadIndexProvider) host).getLoadViewIndex();
        }
        // An index past the child count is out of range for addView, so it falls back to -1, which
        // appends the overlay on top. For example, index 3 with 2 children becomes -1, while index
        // 2 is kept and places the overlay last.
        if (index > host.getChildCount()) {
            index = -1;
        }
        host.addView(this, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void detach() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
