/*
 * Launch ad screen shown as a dialog fragment. It finds its views in initView, wires clicks and
 * notch margins in initData, and only draws what the presenter tells it: the image, the title and
 * the countdown text. Taps on the skip text go to onSkipClicked, taps on the image or title go to
 * onAdClicked, and the presenter decides where to navigate.
 */
package com.belvivia.shanyi.feature.launch.ad;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.util.AppInfo;

/**
 * 启动广告页
 */
public class AdFragment extends PassiveDialogFragment<AdContract.Presenter>
        implements AdContract.View2, View.OnClickListener {
    private TextView skipView;
    private TextView titleView;
    private ImageView imageView;
    private TextView copyrightView;

    /**
     * Set in onCreate from the activity window and read by initData to push content below the
     * status bar.
     */
    private boolean hasNotch;

    public AdFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_launch_ad);
    }

    /**
     * Relies on initView having already filled the view fields. With a notch, the image gets a top
     * margin equal to the status bar height, and the skip text sits 16 dp below that and 16 dp
     * from the right edge. Each layout param is null-checked, so a view without params keeps its
     * layout position.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        skipView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        copyrightView.setText(AppInfo.getCopyright());
        if (hasNotch) {
            int statusHeight = DimenUtils.getStatusBarHeight();
            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            FrameLayout.LayoutParams skipLayoutParams = (FrameLayout.LayoutParams) skipView.getLayoutParams();

            if (imageLayoutParams != null) {
                imageLayoutParams.setMargins(0, statusHeight, 0, 0);
                imageView.setLayoutParams(imageLayoutParams);
            }
            if (skipLayoutParams != null) {
                int margin = DimenUtils.dpToPx(16f);
                skipLayoutParams.setMargins(0, statusHeight + margin, margin, 0);
                skipView.setLayoutParams(skipLayoutParams);
            }
        }
    }

    @Override
    public void showCountdown(int countdown) {
        // Fills skip_template with the remaining seconds, for example 2 while the presenter's
        // countdown is running.
        String formatted = ResourceHelper.getFormattedString(R.string.skip_template, countdown);
        skipView.setText(formatted);
    }

    @Override
    public void showImage(String imagePath) {
        GlideImageLoader.load(imageView, imagePath);
    }

    @Override
    public void initView() {
        super.initView();
        skipView = findView(R.id.skip);
        titleView = findView(R.id.title);
        imageView = findView(R.id.image);
        copyrightView = findView(R.id.copyright);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                getPresenter().onSkipClicked();
                break;
            case R.id.image:
            case R.id.title:
                getPresenter().onAdClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here because its window is queried.
        hasNotch = DimenUtils.hasNotch(getActivity().getWindow());
    }

    @Override
    public void showTitle(boolean hasTitle, String title) {
        titleView.setText(title);
        ViewUtils.setVisible(titleView, hasTitle);
    }
}
