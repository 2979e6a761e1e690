/*
 * Looks up the row's title and state views by id and assigns them to the holder's fields; unbind
 * clears them and throws if it is called a second time.
 */
package com.belvivia.shanyi.feature.lite.chapter.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class ChapterMenuViewHolder_ViewBinding implements Unbinder {
  private ChapterMenuViewHolder target;

  @UiThread
  public ChapterMenuViewHolder_ViewBinding(ChapterMenuViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails here rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.state = null;
  }
}
