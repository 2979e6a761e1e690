/*
 * Shows a small right-aligned badge on a rounded background, filled from a GameHonor with the
 * honor text and level and coloured by level, or hidden when there is no honor.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.util.AppInfo;

/**
 * 荣誉视图
 */
public class HonorView extends AppCompatTextView {

    public HonorView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public HonorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public HonorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {
        // The text size is in sp, the TextView default unit; the padding is 8 dp at the sides and
        // 1 dp above and below.
        setTextSize(12f);
        setPadding(DimenUtils.dp2px(8f), DimenUtils.dp2px(1f),
                DimenUtils.dp2px(8f), DimenUtils.dp2px(1f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        // These params apply when the parent is a LinearLayout and place the badge at its right.
        setLayoutParams(layoutParams);
        setGravity(Gravity.RIGHT);
        setBackgroundResource(R.drawable.app_shape_circle_little_sky);
        setMaxLines(1);
        // Passing 0 for both specs means unspecified width and height, so the view measures its
        // natural size immediately.
        measure(0, 0);
    }

    public void bindHonor(GameHonor honor, OnClickListener listener) {
        if (honor != null) {
            // The label joins honor and level with no separator, and the level also selects the
            // text colour.
            setText(String.format("%s%s", honor.getHonor(), honor.getLevel()));
            setTextColor(ResourceHelper.getColor(AppInfo.getLevelColor(honor.getLevel())));
            setOnClickListener(listener);
            setVisibility(View.VISIBLE);
        } else {
            // A null honor hides the view with GONE, so it takes no space.
            setVisibility(View.GONE);
        }
    }

}
