/*
 * Binding for MiniGameGroupFragment. The constructor assigns the pager field and wires the
 * more_search view to searchClicked through a debouncing listener, and unbind clears both. Both
 * views are required, so a layout missing either id fails at bind time. unbind can run only once;
 * a second call throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.game.mini.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;

public class MiniGameGroupFragment_ViewBinding implements Unbinder {

  private MiniGameGroupFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View moreSearchView;

  @UiThread
  public MiniGameGroupFragment_ViewBinding(final MiniGameGroupFragment target, View source) {
    this.target = target;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", EnableViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.more_search, "method 'searchClicked'");
    moreSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniGameGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the null check above.
    this.target = null;
    target.pager = null;
    moreSearchView.setOnClickListener(null);
    moreSearchView = null;
  }
}
