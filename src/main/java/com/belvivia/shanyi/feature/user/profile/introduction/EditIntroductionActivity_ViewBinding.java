/*
 * Connects EditIntroductionActivity to its layout. It looks up the input field and the counter
 * label by id, stores them in the activity's fields, and routes clicks on the OK view to okClick.
 * unbind undoes all of this and may run only once.
 */
package com.belvivia.shanyi.feature.user.profile.introduction;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class EditIntroductionActivity_ViewBinding implements Unbinder {

  private EditIntroductionActivity target;

  private View okView;

  @UiThread
  public EditIntroductionActivity_ViewBinding(EditIntroductionActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditIntroductionActivity_ViewBinding(final EditIntroductionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the member in that error.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'okClick'");
    okView = view;
    // The debouncing listener drops quick repeat taps, so a double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditIntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.tvCount = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
