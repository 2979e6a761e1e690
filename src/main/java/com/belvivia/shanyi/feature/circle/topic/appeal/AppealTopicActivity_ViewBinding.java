/*
 * Connects AppealTopicActivity's three annotated fields to views found by id and routes clicks on
 * ok to onOkClick through a debouncing listener. unbind reverses the wiring and can run only once,
 * because the first call clears target.
 */
package com.belvivia.shanyi.feature.circle.topic.appeal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.CountTextView;
import com.belvivia.shanyi.R;

public class AppealTopicActivity_ViewBinding implements Unbinder {
  private AppealTopicActivity target;

  private View okView;

  @UiThread
  public AppealTopicActivity_ViewBinding(AppealTopicActivity target) {
    // Searches from the activity window's decor view, so the layout has to be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealTopicActivity_ViewBinding(final AppealTopicActivity target, View source) {
    this.target = target;

    View view;
    target.countText = Utils.findRequiredViewAsType(source, R.id.count, "field 'countText'", CountTextView.class);
    // The ok view is looked up once and kept in okView so that unbind can detach its click
    // listener later.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onOkClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealTopicActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countText = null;
    target.ok = null;
    target.input = null;

    // Dropping the listener stops the view from holding the activity through the anonymous click
    // handler.
    okView.setOnClickListener(null);
    okView = null;
  }
}
