/*
 * Wires EditNicknameActivity to its layout. input and inputLayout are looked up by id. clean and
 * ok are both stored as fields and given click listeners that call cleanClicked and okClicked.
 * unbind clears the four fields and both listeners, and throws if it is called twice.
 */
package com.belvivia.shanyi.feature.user.profile.nickname;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belvivia.shanyi.R;

public class EditNicknameActivity_ViewBinding implements Unbinder {

  private EditNicknameActivity target;

  private View cleanView;

  private View okView;

  @UiThread
  public EditNicknameActivity_ViewBinding(EditNicknameActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNicknameActivity_ViewBinding(final EditNicknameActivity target,
      View source) {
    this.target = target;

    View view;
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", TextInputLayout.class);
    // One lookup serves both the field and the click method; castView then checks the type and
    // fails if the view under R.id.clean is not an ImageView.
    view = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'cleanClicked'");
    target.clean = Utils.castView(view, R.id.clean, "field 'clean'", ImageView.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cleanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'okClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    // Debouncing drops quick repeated taps, so a double tap on OK does not send two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.input = null;
    target.inputLayout = null;
    target.clean = null;
    target.ok = null;

    cleanView.setOnClickListener(null);
    cleanView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
