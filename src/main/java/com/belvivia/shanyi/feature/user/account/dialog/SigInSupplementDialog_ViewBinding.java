/*
 * Attaches SigInSupplementDialog's six text fields and its confirm and cancel click handlers to
 * views in source, and detaches them in unbind. The confirm view serves twice: it is stored in the
 * confirm field and also gets the listener for confirmClicked. Each lookup throws, naming the
 * field or method, if the id is missing.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SigInSupplementDialog_ViewBinding implements Unbinder {
  private SigInSupplementDialog target;

  private View confirmView;

  private View cancelView;

  @UiThread
  public SigInSupplementDialog_ViewBinding(final SigInSupplementDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.calendar_view_supplement_title, "field 'title'", TextView.class);
    target.need = Utils.findRequiredViewAsType(source, R.id.calendar_view_supplement_need, "field 'need'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.calendar_view_supplement_times, "field 'times'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.calendar_view_supplement_card, "field 'card'", TextView.class);
    target.fashion = Utils.findRequiredViewAsType(source, R.id.calendar_view_supplement_fashion, "field 'fashion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirmClicked'");
    // castView checks that the view already found is a TextView, so a single lookup serves both
    // the field and the click binding.
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SigInSupplementDialog target = this.target;
    // A repeated unbind throws. The first call nulls all six fields and removes both listeners, so
    // the views no longer reference the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.need = null;
    target.times = null;
    target.card = null;
    target.fashion = null;
    target.confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
