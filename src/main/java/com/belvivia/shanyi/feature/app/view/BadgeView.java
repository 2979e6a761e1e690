/*
 * Shows a horizontal row of small badge icons, rebuilt from a list on each setBadges call. Each
 * badge becomes a square ImageView loaded from its small app image URL. A click reports that
 * badge's position in the list to the supplied listener. Size and spacing are fields read at build
 * time, so their setters affect only later setBadges calls.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class BadgeView extends LinearLayout {

    private int badgeSize = DimenUtils.dp2px(16);
    private int dividerWidth = DimenUtils.dp2px(8);

    public BadgeView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public BadgeView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BadgeView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setBadges(List<Badge> badges, OnBadgeClickListener listener) {
        // When the list is empty, the row is only hidden. Views from an earlier call are kept, not
        // removed.
        if (StringUtils2.isEmpty(badges)) {
            setVisibility(View.GONE);
        } else {
            // Clears earlier badges so that repeated calls replace the row instead of appending to
            // it.
            removeAllViews();
            for (int i = 0; i < badges.size(); i++) {
                final Badge badge = badges.get(i);
                final ImageView view = new ImageView(getContext());
                final LinearLayout.LayoutParams lp = new LayoutParams(badgeSize, badgeSize);
                // Every badge, the last one included, gets dividerWidth of right margin.
                lp.setMargins(0, 0, dividerWidth, 0);
                view.setLayoutParams(lp);
                GlideImageLoader.load(view, badge.getSmallImgUrlApp());
                // The tag holds the list index, so the third badge reports "2". The listener is
                // checked at click time, so with a null listener clicks do nothing.
                view.setTag(i);
                view.setOnClickListener(v -> {
                    String index = v.getTag().toString();
                    if (listener != null) {
                        listener.onBadgeClick(index);
                    }
                });
                addView(view);
            }
            setVisibility(View.VISIBLE);
        }
    }

    public void setBadgeSize(int badgeSize) {
        this.badgeSize = badgeSize;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public interface OnBadgeClickListener {

        void onBadgeClick(String index);
    }

}
