/*
 * Binds the "see more" text view into MoreDetailViewHolder and clears it on unbind.
 */
package com.belvivia.shanyi.feature.search.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class MoreDetailViewHolder_ViewBinding implements Unbinder {
  private MoreDetailViewHolder target;

  @UiThread
  public MoreDetailViewHolder_ViewBinding(MoreDetailViewHolder target, View source) {
    this.target = target;

    target.more = Utils.findRequiredViewAsType(source, R.id.app_item_more_detail_text, "field 'more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDetailViewHolder target = this.target;
    // A second unbind throws, because the target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;
  }
}
