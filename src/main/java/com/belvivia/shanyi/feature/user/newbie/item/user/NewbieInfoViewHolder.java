/*
 * Renders the user-info row from presenter calls: it splits a countdown into day, hour and minute
 * labels, falls back to a default name and avatar when values are empty, and forwards taps on the
 * user area to the presenter.
 */
package com.belvivia.shanyi.feature.user.newbie.item.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class NewbieInfoViewHolder extends AbstractViewHolder<NewbieInfoContract.Presenter> implements
        NewbieInfoContract.NewbieInfoView {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.count_down_layout)
    View countDownLayout;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.hours)
    TextView hours;
    @BindView(R.id.minute)
    TextView minute;

    NewbieInfoViewHolder(View view) {
        super(view);
    }

    @Override
    public void showCountDown(long countdown) {
        // A countdown of zero or less hides the whole block and leaves the old labels untouched.
        ViewUtils.setVisible(countDownLayout, countdown > 0);
        if (countdown > 0) {
            // countdown is in seconds
            int dayCount = (int) (countdown / 60 / 60 / 24);
            // Example: 90061 seconds gives 1 day; subtracting 86400 leaves 3661, so hours is 1 and
            // minutes is (3661 - 3600) / 60 = 1, and the leftover seconds are dropped.
            countdown -= dayCount * 24 * 60 * 60;
            int hourCount = (int) (countdown / 60 / 60);
            int minuteCount = (int) ((countdown - hourCount * 60 * 60) / 60);
            ViewUtils.setText(day, dayCount + "天");
            ViewUtils.setText(hours, hourCount + "时");
            ViewUtils.setText(minute, minuteCount + "分");
        }
    }

    @Override
    public void showName(String userName) {
        // An empty name shows a fixed login prompt instead.
        ViewUtils.setText(name, StringUtils2.isEmpty(userName) ? "登录领福利" : userName);
    }

    @Override
    public void showAvatar(String avatarUrl) {
        // An empty URL sets the bundled default head image instead of loading anything.
        if (!StringUtils2.isEmpty(avatarUrl)) {
            GlideImageLoader.load(avatar, avatarUrl);
        } else {
            avatar.setImageResource(R.mipmap.app_img_default_head);
        }
    }

    @OnClick(R.id.user_layout)
    void onVipCardClick() {
        getPresenter().onLoginClick();
    }
}
