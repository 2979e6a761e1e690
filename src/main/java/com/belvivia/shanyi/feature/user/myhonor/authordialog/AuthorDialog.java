package com.belvivia.shanyi.feature.user.myhonor.authordialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

/**
 * Dialog that fills its views only for an authority author; otherwise the layout's own defaults
 * stay as they are.
 */
public class AuthorDialog extends DialogFragment {
    @BindView(R.id.dialog_author_image)
    ImageView image;
    @BindView(R.id.dialog_author_name)
    TextView name;
    @BindView(R.id.dialog_author_desc)
    TextView descText;
    private boolean authority;
    private String description;

    public AuthorDialog(boolean authority, String description) {
        this.authority = authority;
        this.description = description;
    }

    @Override
    protected void initViews() {
        // With authority false, none of the three bound views are touched.
        if (authority) {
            image.setImageResource(R.mipmap.app_icon_authority_64);
            name.setText("星河官方");
            ViewUtils.setText(descText, description);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_author;
    }
}
