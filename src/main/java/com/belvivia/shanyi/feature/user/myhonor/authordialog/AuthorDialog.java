/*
 * Dialog that shows an author card: when the arguments carry authority true it fills the image, a
 * fixed name and the description, and otherwise the three views keep whatever the layout gives
 * them.
 */
package com.belvivia.shanyi.feature.user.myhonor.authordialog;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class AuthorDialog extends DialogFragment {
    @BindView(R.id.dialog_author_image)
    ImageView image;
    @BindView(R.id.dialog_author_name)
    TextView name;
    @BindView(R.id.dialog_author_desc)
    TextView descText;

    /**
     * Used by the system when it recreates the fragment; both values come back with the arguments.
     */
    public AuthorDialog() {
    }

    /**
     * Keeps both values only in the arguments bundle, which initViews reads back through
     * requireArguments.
     */
    public AuthorDialog(boolean authority, String description) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("authority", authority);
        arguments.putString("description", description);
        setArguments(arguments);
    }

    @Override
    protected void initViews() {
        // The description is read only in this authority branch, so it is ignored when authority
        // is false.
        if (requireArguments().getBoolean("authority")) {
            image.setImageResource(R.mipmap.app_icon_authority_64);
            name.setText("星河官方");
            ViewUtils.setText(descText, requireArguments().getString("description"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_author;
    }
}
