/*
 * Attaches NewbieVipViewHolder to its layout: the constructor fills listLayout and buyCard and
 * routes buy-button clicks to onVipCardClick, and unbind clears them.
 */
package com.belvivia.shanyi.feature.user.newbie.item.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class NewbieVipViewHolder_ViewBinding implements Unbinder {
  private NewbieVipViewHolder target;

  private View buyCardView;

  @UiThread
  public NewbieVipViewHolder_ViewBinding(final NewbieVipViewHolder target, View source) {
    this.target = target;

    View view;
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the message names both.
    view = Utils.findRequiredView(source, R.id.buy_card, "field 'buyCard' and method 'onVipCardClick'");
    // castView throws if the view found is not a TextView.
    target.buyCard = Utils.castView(view, R.id.buy_card, "field 'buyCard'", TextView.class);
    // Kept so unbind can detach the click listener.
    buyCardView = view;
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
    NewbieVipViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLayout = null;
    target.buyCard = null;

    // Removing the listener also drops its reference to the holder.
    buyCardView.setOnClickListener(null);
    buyCardView = null;
  }
}
