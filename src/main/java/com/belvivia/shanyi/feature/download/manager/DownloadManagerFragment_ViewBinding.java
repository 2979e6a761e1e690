/*
 * Fills the fragment's view fields from an inflated layout and clears them again. Typed fields go
 * through Utils.findOptionalViewAsType, which leaves a field null when the id is missing. The
 * three plain View fields use findViewById. unbind may run once: it drops the target and nulls
 * every field, and a second call throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.download.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

/**
 * Implementation of {@link Unbinder} for {@link DownloadManagerFragment}.
 */
public class DownloadManagerFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind. Null marks bindings that are already cleared.
     */
    private DownloadManagerFragment target;

    @UiThread
    public DownloadManagerFragment_ViewBinding(DownloadManagerFragment target, View source) {
        this.target = target;

        target.tvEditConfirm = Utils.findOptionalViewAsType(source, R.id.group_edit_confirm, "field 'tvEditConfirm'",
                TextView.class);
        target.ivEditIcon = Utils.findOptionalViewAsType(source, R.id.group_edit_icon, "field 'ivEditIcon'",
                ImageView.class);
        // No type check is needed, because these fields are declared as View.
        target.messageTip = source.findViewById(R.id.player_message_tip);
        target.updateTip = source.findViewById(R.id.player_update_tip);
        target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.updateButton = Utils.findOptionalViewAsType(source, R.id.player_update, "field 'updateButton'",
                TextView.class);
        target.playerMessage = source.findViewById(R.id.message_player);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEditConfirm = null;
        target.ivEditIcon = null;
        target.messageTip = null;
        target.updateTip = null;
        target.title = null;
        target.updateButton = null;
        target.playerMessage = null;
    }
}
