/*
 * Connects CreateTagDialogFragment's annotated fields and click methods to views in the inflated
 * layout, and undoes that in unbind. Each required view is looked up by id, and the three
 * clickable views are kept in fields so their listeners can be removed later.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.EmojiFilteredEditText;
import com.belvivia.shanyi.R;

public class CreateTagDialogFragment_ViewBinding implements Unbinder {
  private CreateTagDialogFragment target;

  private View viewClearHistory;

  private View viewClear;

  private View viewBack;

  @UiThread
  public CreateTagDialogFragment_ViewBinding(final CreateTagDialogFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from the layout, and the message names the
    // field.
    target.editText = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'editText'", EmojiFilteredEditText.class);
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'clearHistory' and method 'onClearHistoryClick'");
    target.clearHistory = Utils.castView(view, R.id.clear_history, "field 'clearHistory'", TextView.class);
    viewClearHistory = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so one press runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clearEdit' and method 'onClearClick'");
    target.clearEdit = Utils.castView(view, R.id.clear, "field 'clearEdit'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
    target.back = view;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.history = Utils.findRequiredView(source, R.id.history, "field 'history'");
    target.collectionView = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collectionView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTagDialogFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so the check above catches repeated calls.
    this.target = null;

    // The fragment fields are null after this point, which is why CreateTagDialogFragment checks
    // editText for null.
    target.editText = null;
    target.clearHistory = null;
    target.clearEdit = null;
    target.back = null;
    target.history = null;
    target.collectionView = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
