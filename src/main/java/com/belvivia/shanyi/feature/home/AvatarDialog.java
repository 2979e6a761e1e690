/*
 * Shows one image, from the url stored in the fragment arguments, in a full-screen dialog with a
 * cancel button and a set-frame button. Both buttons dismiss the dialog. Set-frame first calls the
 * optional FrameClickListener that the caller attached after construction. Views and clicks are
 * wired by AvatarDialog_ViewBinding before initViews reads the avatar field.
 */
package com.belvivia.shanyi.feature.home;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.view.TouchImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class AvatarDialog extends DialogFragment {

    @BindView(R.id.avatar)
    TouchImageView avatar;

    private FrameClickListener frameClickListener;

    /**
     * Used by the system when it recreates the fragment; the image url comes back with the
     * arguments, while a frame click listener is not kept.
     */
    public AvatarDialog() {
    }

    /**
     * Stores the url under the "imageUrl" key that initViews reads back, so the two keys must stay
     * identical.
     */
    public AvatarDialog(String imageUrl) {
        Bundle arguments = new Bundle();
        arguments.putString("imageUrl", imageUrl);
        setArguments(arguments);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_avatar;
    }

    @Override
    protected void initViews() {
        // Ties the image view's height to the screen width, so a 1080-pixel-wide screen gives a
        // 1080-pixel-tall image area whatever the image's own size.
        avatar.getLayoutParams().height = DimenUtils.getScreenWidth();
        // Reads the url from the arguments rather than a field, which is what lets a recreated
        // dialog still show the image.
        GlideImageLoader.load(avatar, requireArguments().getString("imageUrl"));
    }


    @OnClick(R.id.cancel)
    void cancelClicked(){
        dismissSafely();
    }

    public void setFrameClickListener(FrameClickListener frameClickListener) {
        this.frameClickListener = frameClickListener;
    }

    @OnClick(R.id.set_frame)
    void setFrameClicked(){
        // The listener is null when none was attached or the dialog was recreated; then the button
        // only dismisses.
        if (frameClickListener != null){
            frameClickListener.onFrameClick();
        }
        dismissSafely();
    }

    public interface FrameClickListener {
        void onFrameClick();
    }
}
