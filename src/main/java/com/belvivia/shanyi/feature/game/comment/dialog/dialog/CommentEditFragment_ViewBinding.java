/*
 * Binds the editor fragment's fields to views found by id in the given root, in the ButterKnife
 * binding style, and clears them on unbind. Every lookup is required, so a missing or wrongly
 * typed view fails when the binding is created rather than when it is used. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.game.comment.dialog.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

public class CommentEditFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private CommentEditFragment target;

    @UiThread
    public CommentEditFragment_ViewBinding(CommentEditFragment target, View source) {
        this.target = target;

        target.publish = Utils.findRequiredViewAsType(source, R.id.publish,
                "field 'publish'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content_edit,
                "field 'content'", EmoticonAtEditView.class);
        target.emoticon = Utils.findRequiredViewAsType(source, R.id.emoticon,
                "field 'emoticon'", ImageView.class);
        target.emoticonView = Utils.findRequiredViewAsType(source, R.id.emoticon_view,
                "field 'emoticonView'", EmoticonView.class);
        target.atUser = Utils.findRequiredViewAsType(source, R.id.at_user,
                "field 'atUser'", ImageView.class);
        // otherView is bound as a plain View, so no type is checked for it.
        target.otherView = Utils.findRequiredView(source, R.id.shadow_view,
                "field 'otherView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call hits the exception above.
        this.target = null;

        target.publish = null;
        target.content = null;
        target.emoticon = null;
        target.emoticonView = null;
        target.atUser = null;
        target.otherView = null;
    }
}
