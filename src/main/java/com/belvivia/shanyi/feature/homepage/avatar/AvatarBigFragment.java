/*
 * Shows the user's avatar in a full-screen, transparent dialog fragment. The presenter supplies
 * the URL through showAvatar. Tapping the image, the cancel button or the backdrop closes the
 * dialog. The set-frame button hands off to the presenter's openPhotoFrame and leaves the dialog
 * open. Window flags and the square image size are applied after the views are created. They are
 * applied again on every resume.
 */
package com.belvivia.shanyi.feature.homepage.avatar;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class AvatarBigFragment extends PassiveFragment<AvatarBigContract.Presenter> implements View.OnClickListener,AvatarBigContract.PassiveView{
    private ImageView avatarImage;
    private TextView cancelButton;
    private View parentView;
    private TextView setFrameButton;

    /**
     * The layout and size are registered in the constructor, so they are in the config before the
     * framework inflates the view.
     */
    public AvatarBigFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_avatar_big);
        getConfig().setSizeDp(-1, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog is null when the fragment is not shown as a dialog, and then the window
        // styling is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window may extend past the screen insets, and ColorDrawable(0) is fully
                // transparent, so only the layout's own backdrop shows around the avatar.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(0));
                // Setting the size here, after the dialog window exists, makes it cover the whole
                // screen.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        avatarImage = findView(R.id.avatar);
        setFrameButton =  findView(R.id.set_frame);
        cancelButton =findView(R.id.cancel);
        parentView = findView(R.id.parent);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        ViewUtils.setOnClickListener(avatarImage,this);
        ViewUtils.setOnClickListener(setFrameButton,this);
        ViewUtils.setOnClickListener(cancelButton,this);
        ViewUtils.setOnClickListener(parentView,this);
        // The avatar becomes a square whose side is the screen width, for example 1080 by 1080
        // pixels on a 1080-pixel-wide display, with a 20dp gap above it.
        LinearLayout.LayoutParams linearParams =  new LinearLayout.LayoutParams(DimenUtils.getScreenWidth(), DimenUtils.getScreenWidth());

        linearParams.setMargins(0, DimenUtils.dp2px(20), 0, 0);


        avatarImage.setLayoutParams(linearParams);
    }

    @Override
    public void onClick(View v) {
       // The image, cancel and parent IDs fall through to the same dismiss. The backdrop behind
       // the avatar therefore also closes the preview.
       switch (v.getId()){
           case R.id.avatar:
           case R.id.cancel:
           case R.id.parent:
               dismiss();
               break;
           case R.id.set_frame:
               getPresenter().openPhotoFrame();
               break;
       }
    }

    @Override
    public void showAvatar(String url) {
        GlideImageLoader.loadAvatar(avatarImage,url);
    }
}
