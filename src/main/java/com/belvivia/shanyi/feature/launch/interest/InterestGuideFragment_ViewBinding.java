/*
 * Binds InterestGuideFragment's annotated fields. The constructor looks up each id in the source
 * view, casts it, assigns it to the target, and attaches debouncing click listeners that call
 * onRefresh, onBoyViewClick and onGirlViewClick. unbind reverses this by nulling every field and
 * detaching the three listeners, and it may run only once.
 */
package com.belvivia.shanyi.feature.launch.interest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.InterestsSelectView;

public class InterestGuideFragment_ViewBinding implements Unbinder {
  private InterestGuideFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View refreshView;

  private View boyView;

  private View girlView;

  /**
   * Must run on the UI thread, once source already contains every id looked up below.
   */
  @UiThread
  public InterestGuideFragment_ViewBinding(final InterestGuideFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // the wrong type.
    target.interests = Utils.findRequiredViewAsType(source, R.id.interests, "field 'interests'", InterestsSelectView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    // refresh is both a field and a click target, so it is found once, cast for the field and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onRefresh'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh();
      }
    });
    target.genderFlag = Utils.findRequiredViewAsType(source, R.id.gender_flag, "field 'genderFlag'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.boy = Utils.findRequiredViewAsType(source, R.id.boy, "field 'boy'", ImageView.class);
    target.girl = Utils.findRequiredViewAsType(source, R.id.girl, "field 'girl'", ImageView.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderView'", LinearLayout.class);
    target.buttonView = Utils.findRequiredViewAsType(source, R.id.button_view, "field 'buttonView'", LinearLayout.class);
    target.loadViewContainer = Utils.findRequiredView(source, R.id.load_view_container, "field 'loadViewContainer'");
    // boy_view and girl_view are only click targets; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.boy_view, "method 'onBoyViewClick'");
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoyViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.girl_view, "method 'onGirlViewClick'");
    girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGirlViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestGuideFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interests = null;
    target.skip = null;
    target.back = null;
    target.start = null;
    target.refresh = null;
    target.genderFlag = null;
    target.title = null;
    target.content = null;
    target.boy = null;
    target.girl = null;
    target.genderView = null;
    target.buttonView = null;
    target.loadViewContainer = null;

    // Removing the listeners drops the references they hold to the fragment.
    refreshView.setOnClickListener(null);
    refreshView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    girlView.setOnClickListener(null);
    girlView = null;
  }
}
