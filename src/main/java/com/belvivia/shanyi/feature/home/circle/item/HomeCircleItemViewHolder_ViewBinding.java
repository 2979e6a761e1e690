/*
 * Binds the four view fields of a HomeCircleItemViewHolder to views found by id under a source
 * view, and clears them again on unbind.
 */
package com.belvivia.shanyi.feature.home.circle.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class HomeCircleItemViewHolder_ViewBinding implements Unbinder {
  private HomeCircleItemViewHolder target;

  @UiThread
  public HomeCircleItemViewHolder_ViewBinding(HomeCircleItemViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException when an id is missing or
    // its view has another type. The quoted field name goes into that message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_circle_home_image_view, "field 'imageView'", ImageView.class);
    target.imageFlag = Utils.findRequiredViewAsType(source, R.id.item_circle_home_image_flag, "field 'imageFlag'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_circle_home_name, "field 'name'", TextView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.item_circle_home_temperature, "field 'temperature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCircleItemViewHolder target = this.target;
    // A second unbind throws because the first one set target to null. Nulling the fields lets the
    // holder drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageFlag = null;
    target.name = null;
    target.temperature = null;
  }
}
