/*
 * List cell view that fills its widgets from FrameItemPresenter calls. onCreateView looks up the
 * widgets and sizes them from the screen width, and every setter uses those looked-up fields.
 */
package com.belvivia.shanyi.feature.user.myhonor.headframe.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

/**
 * 头像框
 */
public class FrameViewHolder extends AbstractViewHolder<FrameItemContract.Presenter> implements
        FrameItemContract.View2 {


    private TextView nameView;
    private ImageView avatarView;
    private ImageView frameImageView;
    private TextView statusView;
    private TextView frameBorderView;
    public FrameViewHolder(View view) {
        super(view);
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }
    @Override
    public void setImage(String url) {
        GlideImageLoader.load(frameImageView, url);
    }

    @Override
    public void setAdornStatusVisible(boolean visible) {
        ViewUtils.setVisibility(statusView, visible);
        // Text and colour are reapplied on every call, visible or not, so a recycled cell always
        // carries the same worn label.
        statusView.setText(R.string.already_adorn);
        statusView.setTextColor(getContext().getResources().getColor(R.color.orange));
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.frame_name);
        avatarView = findView(R.id.avatar);
        frameImageView = findView(R.id.frame_image);
        statusView = findView(R.id.frame_status);
        frameBorderView=findView(R.id.frame_image_frame);
        // The frame image is a fifth of the screen width and the avatar 20dp smaller: on a 1080px
        // screen at 3x density the frame is 216px and the avatar 216 - 60 = 156px.
        ViewUtils.setSize(frameImageView,
                DimenUtils.getScreenWidth() / 5);
        ViewUtils.setLayoutSize(avatarView,
                DimenUtils.getScreenWidth() / 5 - DimenUtils.dp2px(20));
    }

    @Override
    public void setFrameHidden(boolean hidden) {
        // Uses GONE, so a hidden border takes no layout space.
        if (hidden) {
            frameBorderView.setVisibility(View.GONE);
        } else {
            frameBorderView.setVisibility(View.VISIBLE);
        }
    }
}
