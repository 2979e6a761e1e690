/*
 * Connects a page host to its app-bar Toolbar, found by the id R.id.appbar. The host calls
 * bindActivity or bindFragment first, then apply copies the PageConfig onto the toolbar; later
 * setters change the toolbar directly and do nothing when no toolbar was found. Navigation clicks
 * go back to the host's onBack2, and activity results are routed to the host's presenter.
 */
package com.belvivia.arch.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.belvivia.arch.R;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.util.param.BundleParamTable;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

@SuppressWarnings("all")
public class ToolbarHelper<P extends Contracts.Presenter> implements View.OnClickListener {


    protected Logger.Builder logger = XLog.tag(ToolbarHelper.class.getSimpleName());

    private PageConfig config;

    private PassiveView<P> host;

    private Toolbar toolbar;

    public ToolbarHelper(PassiveView<P> host) {
        this.config = new PageConfig();
        this.host = host;
    }


    void bindActivity(Activity activity) {
        this.toolbar = activity.findViewById(R.id.appbar);
    }

    void bindFragment(Fragment fragment) {
        // Needs the fragment's view to exist, which is why PassiveFragment calls it from
        // onViewCreated.
        this.toolbar = (Toolbar) ViewUtils.findView(fragment.getView(), R.id.appbar);
    }

    PageConfig getConfig() {
        return config;
    }

    /**
     * Unlike the setters, this throws when no toolbar is bound instead of doing nothing.
     */
    public Menu getMenu() {
        if (toolbar == null) {
            throw new IllegalStateException("当前界面没有应用栏");
        }
        return toolbar.getMenu();
    }

    public int getStatusBarColor2() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Color.TRANSPARENT;
        }
        // A host that is not an Activity is treated as a Fragment, and its current activity is
        // used.
        Activity activity = host instanceof Activity ? (Activity) host : ((Fragment) host).getActivity();
        return activity.getWindow().getStatusBarColor();
    }

    /**
     * Sets the host window's status bar colour from a colour resource; does nothing below
     * Lollipop or while the host is detached.
     */
    public void setStatusBarColor(@ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Activity activity = host instanceof Activity ? (Activity) host : ((Fragment) host).getActivity();
        if (activity != null) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    void apply(Activity activity) {
        if (toolbar == null) {
            return;
        }
        // TextUtils.isEmpty treats null and an empty title alike, so setTitle("") falls back to
        // titleRes when that id is positive.
        if (TextUtils.isEmpty(config.getTitle())) {
            if (config.getTitleRes() > 0) {
                toolbar.setTitle(config.getTitleRes());
            }
        } else {
            toolbar.setTitle(config.getTitle());
        }
        // Each resource step below is skipped when its id is 0 or less, so clearing a field to 0
        // turns that step off; settings are only added, nothing is reset.
        if (config.getTitleColor() > 0) {
            toolbar.setTitleTextColor(activity.getResources().getColor(config.getTitleColor()));
        }
        if (config.getNavIconRes() > 0) {
            toolbar.setNavigationIcon(config.getNavIconRes());
            toolbar.setNavigationOnClickListener(this);
        }
        if (config.getMenuRes() > 0) {
            toolbar.inflateMenu(config.getMenuRes());
            // The host is a Toolbar.OnMenuItemClickListener through PassiveView, so menu clicks
            // reach its onMenuItemClick.
            toolbar.setOnMenuItemClickListener(host);
        }
        if (config.getBackgroundRes() > 0) {
            setBackgroundResource(config.getBackgroundRes());
        }
        if (!config.isShowDivider()) {
            ViewCompat.setElevation(toolbar, 0f);
        }
    }

    @Override
    public void onClick(View v) {
        host.onBack2();
    }


    void handleResult(int requestCode, int resultCode, Intent data) {
        // Does nothing when the presenter is null or not a PassiveContract.Presenter; result codes
        // other than OK and CANCELED are ignored too.
        if (!(host.getPresenter() instanceof PassiveContract.Presenter)) {
            return;
        }
        PassiveContract.Presenter presenter = (PassiveContract.Presenter) host.getPresenter();
        if (resultCode == Activity.RESULT_OK) {
            // 结果可能没有附带 Intent
            Bundle extras = data == null ? null : data.getExtras();
            // Example: RESULT_OK with a null Intent gives bindItem a bundle whose only entry is
            // "data" mapped to null.
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("data", data == null ? null : data.getDataString());
            presenter.bindItem(requestCode, new BundleParamTable(extras));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            presenter.selectItem(requestCode);
        }
    }

    /**
     * The setters change only the toolbar, not the config, so a later apply would restore the
     * configured values.
     */
    public void setBackgroundColor(@ColorInt int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setBackgroundResource(@DrawableRes int resId) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(resId);
        }
    }

    public void setTitleRes(@StringRes int title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setVisibility(int visibility) {
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }
}
