/*
 * Attaches NewbieInfoViewHolder to its layout: the constructor looks up each required view by id
 * into the holder's fields and hooks clicks on the user area to onVipCardClick, and unbind
 * reverses all of it.
 */
package com.belvivia.shanyi.feature.user.newbie.item.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class NewbieInfoViewHolder_ViewBinding implements Unbinder {
  private NewbieInfoViewHolder target;

  private View userLayoutView;

  @UiThread
  public NewbieInfoViewHolder_ViewBinding(final NewbieInfoViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.countDownLayout = Utils.findRequiredView(source, R.id.count_down_layout, "field 'countDownLayout'");
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.hours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'hours'", TextView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'onVipCardClick'");
    // Kept so unbind can remove the listener it sets.
    userLayoutView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipCardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewbieInfoViewHolder target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.countDownLayout = null;
    target.day = null;
    target.hours = null;
    target.minute = null;

    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
  }
}
