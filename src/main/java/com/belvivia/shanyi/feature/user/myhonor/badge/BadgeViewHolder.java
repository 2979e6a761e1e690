/*
 * Row view holder for one badge: onCreateView looks up the six child views and sizes the image,
 * and the setters then apply what the item presenter decides, using ViewUtils visibility helpers
 * and GlideImageLoader for the picture.
 */
package com.belvivia.shanyi.feature.user.myhonor.badge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.view.BadgeView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class BadgeViewHolder extends AbstractViewHolder<BadgeItemContract.Presenter>implements
        BadgeItemContract.BadgeItemView {

    private TextView nameView;
    private ImageView imageView;
    private TextView statusView;
    private BadgeView receiveTipView;
    private TextView updateView;
    private TextView frameView;

    public BadgeViewHolder(View root) {
        super(root);
    }

    @Override
    public void setReceiveTipVisible(boolean visible) {
        ViewUtils.setVisible(receiveTipView, visible);
    }

    @Override
    public void setImage(String image) {
        GlideImageLoader.loadBadge(imageView, image);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.badge_name);
        imageView = findView(R.id.badge_image);
        statusView = findView(R.id.badge_status);
        receiveTipView = findView(R.id.badge_receive_tip);
        updateView = findView(R.id.badge_receive_update);
        frameView = findView(R.id.badge_image_frame);
        // The image size is a fifth of the screen width, for example 216 on a screen 1080 wide.
        ViewUtils.setSize(imageView, DimenUtils.getScreenWidth() / 5);
    }

    @Override
    public void setFrameVisible(boolean frameVisible) {
        if(frameVisible){
            frameView.setVisibility(View.GONE);
        }else{
            frameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setUpdateVisible(boolean visible , boolean clickable) {
        // The update view is shown only when both flags are true; the item presenter passes "not
        // owner" as clickable.
        ViewUtils.setShown(updateView, visible && clickable);
    }

    @Override
    public void setStatus(boolean adorned, boolean end) {
        // Starts from the adorned text and colour, visible only when adorned; the end flag then
        // overrides visibility, text and colour, so end true shows the ended text even for an
        // unadorned badge.
        ViewUtils.setVisible(statusView, adorned);
        statusView.setText(R.string.already_adorn);
        statusView.setTextColor(getContext().getResources().getColor(R.color.orange));
        if (end) {
            ViewUtils.setVisible(statusView, true);
            statusView.setText(R.string.already_end);
            statusView.setTextColor(getContext().getResources().getColor(R.color.font_gray_fans));
        }
    }
}
