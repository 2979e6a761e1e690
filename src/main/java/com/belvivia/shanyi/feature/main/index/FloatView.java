/*
 * Implements a floating ad widget that shows either a logo image or a side image for its data
 * item, plus an optional close button, and reports taps to a FloatListener. setData loads both
 * images with Glide and then calls refresh. refresh hides the view when there is no network, or
 * for a logged-in user with type 1 data whose check-in is not available, and otherwise calls show.
 * show further requires the available flag and non-null data. updateMode swaps between the logo
 * and side images, and tapping the close button clears available, which keeps the view hidden
 * through later show and refresh calls until setAvailable(true) is called.
 */
package com.belvivia.shanyi.feature.main.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.network.NetworkUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.media.GlideImageLoader;

public class FloatView<T extends FloatView.FloatData> extends FrameLayout implements View.OnClickListener {

    private ImageView logoView;
    private ImageView sideView;
    private ImageView deleteView;

    /**
     * 全局开关
     */
    private boolean available = true;

    private FloatListener listener;

    private T data;


    /**
     * Controls whether the close button may appear in logo mode; side mode hides the button
     * whatever this flag holds.
     */
    private boolean needDeleteView = true;

    public FloatView(@NonNull Context context) {
        super(context);
        initViews();
    }


    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout is inflated with a null parent and added as the only child. The view then starts
     * hidden, so nothing appears until data arrives and refresh or show runs.
     */
    private void initViews() {
        View root = View.inflate(getContext(), R.layout.app_float_view, null);
        addView(root);
        logoView = root.findViewById(R.id.float_view_logo_view);
        sideView = root.findViewById(R.id.float_view_side_view);
        deleteView = root.findViewById(R.id.float_view_delete_view);
        logoView.setOnClickListener(this);
        sideView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        hide();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void refresh() {
        if (NetworkUtils.isNetworkAvailable()) {
            // Worked cases: a logged-in user with type 1 data and check-in unavailable is hidden.
            // Type 1 for a logged-out user, or any other type, falls through to show.
            if (AccountManager.getInstance().isLoggedIn() && data != null && data.getType() == 1
                    && !AccountManager.getInstance().getUserInfo().isCheckInAvailable()) {
                hide();
            } else {
                show();
            }
        } else {
            hide();
        }
    }

    public void updateMode(boolean sideMode) {
        if (sideMode) {
            logoView.setVisibility(GONE);
            sideView.setVisibility(VISIBLE);
            deleteView.setVisibility(GONE);
        } else {
            logoView.setVisibility(VISIBLE);
            sideView.setVisibility(GONE);
            ViewUtils.setVisibleOrGone(deleteView, needDeleteView);
        }
    }

    public void show() {
        // Both conditions must hold; with null data the view is set GONE even when available is
        // true.
        if (available && data != null) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.float_view_logo_view:
            case R.id.float_view_side_view:
                if (listener != null) {
                    // Logo and side taps are handled alike and pass the current data, which may be
                    // null.
                    listener.onItemClick(data);
                }
                break;
            case R.id.float_view_delete_view:
                // Clearing the flag means later show and refresh calls keep the view hidden.
                available = false;
                setVisibility(GONE);
                if (data != null && data.getType() == 1) {
                    ToastHelper.show("悬浮已关闭，可前往\"我的\"页面继续签到。");
                }
                if (listener != null) {
                    listener.onDeleteClick();
                }
                break;
            default:
                break;
        }
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * Null is stored but loads no images and leaves visibility unchanged; only non-null data loads
     * images and re-runs refresh.
     */
    public void setData(T data) {
        this.data = data;
        if (data != null) {
            GlideImageLoader.loadWithOptions(logoView, data.getImageUrl(),
                    new RequestOptions().fitCenter().placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
            GlideImageLoader.loadWithOptions(sideView, this.data.getSideImageUrl(),
                    new RequestOptions().fitCenter().placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
            refresh();
        }
    }

    public void setNeedDeleteView(boolean needDeleteView) {
        this.needDeleteView = needDeleteView;
        // The visibility changes immediately whatever the current mode; updateMode applies the
        // flag again on the next switch to logo mode.
        ViewUtils.setVisibleOrGone(deleteView, needDeleteView);
    }

    public void setOnFloatListener(FloatListener listener) {
        this.listener = listener;
    }

    public interface FloatData {

        int getType();

        String getImageUrl();

        String getSideImageUrl();
    }

    /**
     * Declared as a class with empty default methods, so callers override only the callbacks they
     * need.
     */
    public static class FloatListener<T> {

        public void onItemClick(T data) {

        }

        public void onDeleteClick() {

        }
    }

}
