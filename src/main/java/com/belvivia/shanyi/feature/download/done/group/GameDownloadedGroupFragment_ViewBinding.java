/*
 * Binds the fragment's pager: the constructor looks up the required view with id pager as an
 * EnableViewPager and stores it on the fragment, and unbind drops that reference so the view is
 * not held after teardown.
 */
package com.belvivia.shanyi.feature.download.done.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;

public class GameDownloadedGroupFragment_ViewBinding implements Unbinder {
  private GameDownloadedGroupFragment target;

  @UiThread
  public GameDownloadedGroupFragment_ViewBinding(GameDownloadedGroupFragment target, View source) {
    this.target = target;

    // Fails at bind time if the view is missing or of another type, rather than leaving a null
    // field.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", EnableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDownloadedGroupFragment target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
