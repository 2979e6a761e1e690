/*
 * Full-screen dialog showing one head frame's details and a single action button. The presenter
 * pushes text, image and button state through the View2 setters, which use the widgets found in
 * initView. Taps on the action button go to the presenter's toggleWear and the close icon
 * dismisses the dialog. onResume makes the window transparent and stretches it across the screen.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.framedetail;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

/**
 * 头像框详情
 */
public class HeadFrameDetailFragment extends
        PassiveDialogFragment<HeadFrameDetailContract.Presenter> implements
        HeadFrameDetailContract.View2, View.OnClickListener {
    private ImageView closeButton;
    private TextView nameView;
    private TextView descView;
    private TextView endTimeView;
    private TextView adornButton;
    private TextView tagView;
    private ImageView frameImageView;
    private TextView obtainedTimeView;
    private ImageView defaultFrameView;

    public HeadFrameDetailFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_head_frame_detail);
        getAppConfig().setSizeDp(-1, -1);
    }

    @Override
    public void setGetTime(String time) {
        // An empty time leaves the view as it was rather than hiding it, unlike setEndTime.
        if (!StringUtils2.isEmpty(time)) {
            ViewUtils.showText(obtainedTimeView, "获得时间："+time);
        }
    }

    @Override
    public void setEndTime(String endTime) {
        if (!StringUtils2.isEmpty(endTime)) {
            ViewUtils.setText(endTimeView, "佩戴期限："+endTime);
        }
        // Visibility is set separately so an empty end time hides the row even if an earlier call
        // filled it.
        ViewUtils.setVisible(endTimeView, !StringUtils2.isEmpty(endTime));
    }

    @Override
    public void initData(Bundle params) {
        super.initData(params);
        // Both clicks route to onClick, which tells the buttons apart by view id.
        ViewUtils.setOnClickListener(closeButton, this);
        ViewUtils.setOnClickListener(adornButton, this);
    }

    @Override
    public void setAdornState(boolean isGet, boolean isWear, String jumpLink, boolean isStart) {
        // Four outcomes: obtained but not started hides the button; obtained, started and worn
        // shows an outlined worn label; obtained, started and not worn shows the filled adorn
        // label; not obtained shows the go-get label, visible only when jumpLink is non-empty.
        if (isGet) {
            // When isStart is false the button is hidden and its earlier text and style are left
            // untouched.
            ViewUtils.setVisible(adornButton, isStart);
            if (isStart) {
                if (isWear) {
                    adornButton.setText("已佩戴");
                    adornButton.setTextColor(ResourceHelper.getColor(R.color.orange));
                    adornButton.setBackgroundResource(R.drawable.app_shape_rect_round_orange_line);
                } else {
                    adornButton.setText(getString(R.string.adorn));
                    adornButton.setTextColor(ResourceHelper.getColor(R.color.white));
                    adornButton.setBackgroundResource(R.drawable.app_shape_rect_round_orange);
                }
            }
        } else {
            ViewUtils.setVisible(adornButton, !StringUtils2.isEmpty(jumpLink));
            adornButton.setText("前往获取");
            adornButton.setTextColor(ResourceHelper.getColor(R.color.white));
            adornButton.setBackgroundResource(R.drawable.app_shape_rect_round_orange);
        }
    }

    @Override
    public void initView() {
        super.initView();
        defaultFrameView = findView(R.id.frame_default);
        frameImageView = findView(R.id.frame_image);
        nameView = findView(R.id.frame_name);
        descView = findView(R.id.frame_desc);
        tagView = findView(R.id.frame_tag);
        endTimeView = findView(R.id.frame_end_time);
        adornButton = findView(R.id.frame_adorn);
        obtainedTimeView=this.findView(R.id.frame_get_time);
        closeButton = findView(R.id.frame_close);
        // The casts assume both frame views sit directly in a RelativeLayout; on tall screens they
        // are pushed down 111dp and 95dp from the top.
        if (DimenUtils.isTallScreen()) {
            RelativeLayout.LayoutParams defaultFrameParams = (RelativeLayout.LayoutParams) defaultFrameView.getLayoutParams();
            defaultFrameParams.setMargins(0, DimenUtils.dp2px(111), 0, 0);
            RelativeLayout.LayoutParams frameImageParams = (RelativeLayout.LayoutParams) frameImageView.getLayoutParams();
            frameImageParams.setMargins(0, DimenUtils.dp2px(95), 0, 0);
        }
    }

    @Override
    public void setName(String name) {
        ViewUtils.setText(nameView, name);

    }

    @Override
    public void setImage(String url) {
        GlideImageLoader.loadBadge(frameImageView, url);
    }

    @Override
    public void setTag(String tag) {
        ViewUtils.setText(tagView, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_adorn:
                // The presenter decides whether this wears, removes or opens the jump link, based
                // on the frame's obtained flag.
                getPresenter().toggleWear();
                break;
            case R.id.frame_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog and its window can be absent, so both are checked before styling.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so with the no-limits flag and a transparent background the
                // window fills the screen and may extend past its bounds.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void setDesc(String desc) {
        ViewUtils.setText(descView, desc);
    }
}
