/*
 * Binds the activity's view fields by resource id and clears them again. The one-argument
 * constructor searches the window's decor view, and the two-argument one fills each field. unbind
 * nulls the same fields and may run once per binding.
 */
package com.belvivia.shanyi.feature.circle.circle.edit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.CountTextView;
import com.belvivia.arch.widget.text.EmojiFilteredEditText;
import com.belvivia.shanyi.R;

public class TagCircleEditActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private TagCircleEditActivity target;

    @UiThread
    public TagCircleEditActivity_ViewBinding(TagCircleEditActivity target) {
        // Uses the whole window as the search root, so the activity's layout must already be set
        // when binding runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagCircleEditActivity_ViewBinding(TagCircleEditActivity target, View source) {
        this.target = target;

        // Each lookup is a required view: a missing id throws, with the quoted field name in the
        // message, and the typed variants also cast to the field's class.
        target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.tag_cover, "field 'cover'", RatioShapeImageView.class);
        target.addImage = Utils.findRequiredView(source, R.id.cover_lin, "field 'addImage'");
        target.backGround = Utils.findRequiredView(source, R.id.background, "field 'backGround'");
        target.addMaster = Utils.findRequiredView(source, R.id.add_master, "field 'addMaster'");
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.masterText = Utils.findRequiredView(source, R.id.master_text, "field 'masterText'");
        target.assistantText = Utils.findRequiredView(source, R.id.assistant_text, "field 'assistantText'");
        target.masterTip = Utils.findRequiredView(source, R.id.master_tip, "field 'masterTip'");
        target.assistantTip = Utils.findRequiredView(source, R.id.assistant_tip, "field 'assistantTip'");
        target.statusVerify = Utils.findRequiredView(source, R.id.status_verify, "field 'statusVerify'");
        target.defaultName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'defaultName'", TextView.class);
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.tag_content_edit, "field 'contentEdit'", EmojiFilteredEditText.class);
        target.contentCount = Utils.findRequiredViewAsType(source, R.id.content_count, "field 'contentCount'", CountTextView.class);
        target.masterGroup = Utils.findRequiredViewAsType(source, R.id.master_box_group, "field 'masterGroup'", FlexboxLayout.class);
        target.assistantGroup = Utils.findRequiredViewAsType(source, R.id.assistant_box_group, "field 'assistantGroup'", FlexboxLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagCircleEditActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity, which must not use them after
        // this.
        target.commit = null;
        target.cover = null;
        target.addImage = null;
        target.backGround = null;
        target.addMaster = null;
        target.tip = null;
        target.masterText = null;
        target.assistantText = null;
        target.masterTip = null;
        target.assistantTip = null;
        target.statusVerify = null;
        target.defaultName = null;
        target.contentEdit = null;
        target.contentCount = null;
        target.masterGroup = null;
        target.assistantGroup = null;
    }
}
