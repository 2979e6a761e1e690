/*
 * Shows one badge's name, image and description in a dialog and lets the user jump to the detail
 * page. The presenter pushes content through the three show methods. Clicking the detail view asks
 * the presenter to open the detail page, then dismisses the dialog. onResume resizes the window on
 * each resume, overriding the full-size config set in the constructor.
 */
package com.belvivia.shanyi.feature.user.myhonor.smallbadge;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class SmallBadgeFragment extends PassiveDialogFragment<SmallBadgeContract.Presenter>
        implements SmallBadgeContract.SmallBadgeView, View.OnClickListener {
    private TextView nameView;
    private ImageView image;
    private TextView detailView;
    private TextView descriptionView;

    public SmallBadgeFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_middle_badge);
        getAppConfig().setSizeDp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showDescription(String description) {
        descriptionView.setText(description);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // detailView is assigned in initView, so that must run first for the listener to attach.
        ViewUtils.setClickListener(detailView, this);
    }

    @Override
    public void initView() {
        super.initView();
        nameView = findView(R.id.name);
        image = findView(R.id.image);
        detailView = findView(R.id.detail);
        descriptionView = findView(R.id.description);

        // Sizes the badge image from 80 dp converted to pixels.
        ViewUtils.setSize(image, DimenUtils.dpToPx(80.0F));
    }

    @Override
    public void showName(String name) {
        nameView.setText(name);
    }

    @Override
    public void showImage(String url) {
        GlideImageLoader.load(image, url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail:
                getPresenter().openBadgeDetail();
                // Closes the popup once the detail page has been requested.
                dismiss();
            default:
                break;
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
                // Fixed 280 dp width with content height; ColorDrawable(0) makes the window
                // background fully transparent.
                window.setLayout(DimenUtils.dpToPx(280.0F), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
