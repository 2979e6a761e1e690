/*
 * Shows a clickable bar whose visibility the presenter controls. initData makes the bar its own
 * click listener, and each tap calls the presenter's onBarClick. setVisible shows or hides the
 * whole bar through ViewUtils.
 */
package com.belvivia.shanyi.feature.app.offline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.layout.PassiveLinearLayout;
import com.belvivia.arch.util.ViewUtils;

public class OfflineBar extends PassiveLinearLayout<OfflineContract.Presenter> implements OfflineContract.OfflineView,
        View.OnClickListener {

    public OfflineBar(Context context) {
        super(context);
    }

    public OfflineBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OfflineBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        super.initData();
        // The whole bar is the click target, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getPresenter().onBarClick();
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(this,visible);
    }
}
