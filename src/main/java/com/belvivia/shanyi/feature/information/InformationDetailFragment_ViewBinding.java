/*
 * Binds InformationDetailFragment's view fields to views found in the fragment's layout and
 * releases them again. The constructor resolves every field by id from the given source view, and
 * unbind clears them; one instance serves one bind followed by one unbind.
 */
package com.belvivia.shanyi.feature.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

public class InformationDetailFragment_ViewBinding implements Unbinder {

  private InformationDetailFragment target;

  @UiThread
  public InformationDetailFragment_ViewBinding(InformationDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has a different
    // type, and puts the quoted field name in the message. The field publish takes the
    // publish_info_comment id, while publishEdit takes the publish id.
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish_info_comment,
        "field 'publish'", TextView.class);
    target.publishEdit = Utils.findRequiredViewAsType(source, R.id.publish,
        "field 'publishEdit'", TextView.class);
    target.appointmentButton = Utils.findRequiredViewAsType(source, R.id.appointment_status,
        "field 'appointmentButton'", TextView.class);
    target.showContent = Utils.findRequiredViewAsType(source, R.id.content_info_show,
        "field 'showContent'", EllipsizeTextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.collection, "field 'layout'",
        RecyclerView.class);
    // pastLayout, shadowView and editView are kept as plain View, so no type is checked for them.
    target.pastLayout = Utils.findRequiredView(source, R.id.info_comment, "field 'pastLayout'");
    target.content = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'content'",
        EmoticonAtEditView.class);
    target.emoticon = Utils.findRequiredViewAsType(source, R.id.emoticon, "field 'emoticon'",
        ImageView.class);
    target.emoticonView = Utils.findRequiredViewAsType(source, R.id.emoticon_view,
        "field 'emoticonView'", EmoticonView.class);
    target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
    target.editView = Utils.findRequiredView(source, R.id.edit_view, "field 'editView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling the fields makes a second unbind throw instead of passing
    // silently.
    InformationDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so they are not held after
    // unbinding.
    target.publish = null;
    target.publishEdit = null;
    target.appointmentButton = null;
    target.showContent = null;
    target.layout = null;
    target.pastLayout = null;
    target.content = null;
    target.emoticon = null;
    target.emoticonView = null;
    target.shadowView = null;
    target.editView = null;
  }
}
