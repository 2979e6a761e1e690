/*
 * Connects LiteReadHorItemViewHolder's fields to views in whichever of the three row layouts was
 * inflated. Each lookup is optional: a missing id leaves the field null instead of failing, so one
 * holder can serve layouts with different views. unbind releases them again.
 */
package com.belvivia.shanyi.feature.lite.horizontalitem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;

public class LiteReadHorItemViewHolder_ViewBinding implements Unbinder {
  private LiteReadHorItemViewHolder target;

  @UiThread
  public LiteReadHorItemViewHolder_ViewBinding(LiteReadHorItemViewHolder target, View source) {
    this.target = target;

    // Optional lookups still cast, so a view with a matching id but a different type is still an
    // error.
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", RatioShapeImageView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.introduce = Utils.findOptionalViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.avatar = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.author = Utils.findOptionalViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.status = Utils.findOptionalViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.progress = Utils.findOptionalViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.checkBox = Utils.findOptionalViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    // checkLayout is typed as a plain View, so no cast is needed; it is null when the layout has
    // no such id.
    target.checkLayout = source.findViewById(R.id.check_layout);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiteReadHorItemViewHolder target = this.target;
    // Clearing the target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the view tree.
    target.image = null;
    target.name = null;
    target.introduce = null;
    target.avatar = null;
    target.author = null;
    target.status = null;
    target.progress = null;
    target.tabLayout = null;
    target.checkBox = null;
    target.checkLayout = null;
  }
}
