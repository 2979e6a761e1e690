/*
 * Shows a popup with a single image and a close button. A tap on the image is tracked and
 * forwarded to the presenter's openTarget, and a tap on the close button is tracked and closes the
 * dialog. The root view also gets this listener but matches neither branch, so taps on it do
 * nothing here. onResume turns the dialog window into a transparent, centered box whose width is
 * nine elevenths of the screen.
 */
package com.belvivia.shanyi.feature.app.image.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 图片对话框。
 *
 */

public class ImageDialogFragment extends PassiveDialogFragment<ImageDialogContract.Presenter>
        implements ImageDialogContract.View2, View.OnClickListener {

    ImageView imageView;
    ImageView closeButton;

    public ImageDialogFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_image);
        getAppConfig().setNavigationVisible(false);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Needs initView to have assigned these views first.
        imageView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        getView().setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        imageView = findView(R.id.image);
        closeButton = findView(R.id.close);
    }

    @Override
    public void showImage(String imageUrl) {
        GlideImageLoader.load(imageView, imageUrl);
    }

    @Override
    public void onClick(View v) {
        if (v == imageView) {
            Analytics.trackEvent("action_home_popup");
            getPresenter().openTarget();
        } else if (v == closeButton) {
            Analytics.trackEvent("action_home_closepopup");
            close2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // The division happens first, so on a 1080-pixel screen the width is 1080 / 11 = 98,
            // times 9 = 882 pixels.
            window.setLayout(DimenUtils.getScreenWidth() / 11 * 9, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }


}
