/*
 * Dialog-style fragment showing an author's icon, name and a description. The views are looked up
 * in initViews. When the fragment resumes, its dialog window is styled and sized. The presenter
 * then fills the views through showAuthorInfo, which sets a fixed icon and name, and through
 * setDescription.
 */
package com.belvivia.shanyi.feature.user.myhonor.authordialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class AuthorDialogFragment extends PassiveFragment<AuthorDialogContract.Presenter>
        implements AuthorDialogContract.AuthorDialogView{

    private ImageView imageView;

    private TextView nameView;

    private TextView descView;

    public AuthorDialogFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_author_dialog);
        getConfig().setSizeDp(-1, -1);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        imageView = findView(R.id.image);
        nameView = findView(R.id.name);
        descView = findView(R.id.desc);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No dialog or no window means the fragment is shown without a dialog window, so the
        // styling is skipped.
        if(getDialog()!=null){
            Window window = getDialog().getWindow();
            if (window != null) {
                // Lets the window extend past the screen insets.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // Colour 0 is fully transparent, so only the layout's own background is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
                // Runs on every resume, fixing the width at 270 dp converted to pixels while the
                // height follows the content.
                window.setLayout(DimenUtils.dpToPx(270), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void showAuthorInfo() {
        imageView.setImageResource(R.mipmap.app_icon_authority_64);
        nameView.setText("云帆官方");
    }

    @Override
    public void setDescription(String desc) {
        // Text setting goes through ViewUtils rather than the TextView directly.
        ViewUtils.setText(descView,desc);
    }
}
