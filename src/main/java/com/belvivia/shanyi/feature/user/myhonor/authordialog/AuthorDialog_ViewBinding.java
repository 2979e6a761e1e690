/*
 * Binds the dialog's three view fields to views found in the inflated root, and clears them again
 * on unbind.
 */
package com.belvivia.shanyi.feature.user.myhonor.authordialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class AuthorDialog_ViewBinding implements Unbinder {
  private AuthorDialog target;

  @UiThread
  public AuthorDialog_ViewBinding(AuthorDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type, so
    // the layout must contain all three ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.dialog_author_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.dialog_author_name, "field 'name'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.dialog_author_desc, "field 'descText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorDialog target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.descText = null;
  }
}
