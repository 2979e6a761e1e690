/*
 * Connects CommentPostActivity to its layout, following ButterKnife's Unbinder. The constructor
 * looks up each required view, stores it in the activity's fields and attaches click listeners
 * that call the activity's handlers. unbind reverses all of this. The three clickable views are
 * also kept in fields of their own, because unbind still needs them after the activity fields are
 * nulled. unbind may run only once for each binding.
 */
package com.belvivia.shanyi.feature.game.comment.post;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.CountTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

public class CommentPostActivity_ViewBinding implements Unbinder {
  private CommentPostActivity activity;

  private View okButton;
  private View addImageButton;
  private View emoticonButton;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole window.
   */
  @UiThread
  public CommentPostActivity_ViewBinding(CommentPostActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or the view has the
   * wrong type. A layout that lacks one of these views therefore fails here, not later as a null
   * field.
   */
  @UiThread
  public CommentPostActivity_ViewBinding(CommentPostActivity activity, View source) {
    this.activity = activity;

    activity.countText = Utils.findRequiredViewAsType(source, R.id.count, "field 'countText'", CountTextView.class);
    activity.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    View view;
    // The ok view is looked up once and serves as both the field and the click target.
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not call publish twice.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onOkClick'");
    activity.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onOkClick();
      }
    });
    activity.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EmoticonAtEditView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.selected_image_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_image_view, "field 'addImageView' and method 'addImageClick'");
    activity.addImageView = view;
    addImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.addImageClick();
      }
    });
    activity.emoticonView = Utils.findRequiredViewAsType(source, R.id.emoticon_view, "field 'emoticonView'", EmoticonView.class);
    // The emoticon button has no field on the activity, only a click handler, so emoticonButton is
    // the only reference that lets unbind clear its listener.
    view = Utils.findRequiredView(source, R.id.emoticon, "method 'addEmoticonClick'");
    emoticonButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.addEmoticonClick();
      }
    });
  }

  /**
   * Nulling activity first makes any second call throw. Clearing the listeners drops the anonymous
   * classes that capture the activity, so the views no longer keep it reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentPostActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.countText = null;
    target.name = null;
    target.ok = null;
    target.input = null;
    target.recyclerView = null;
    target.addImageView = null;
    target.emoticonView = null;

    okButton.setOnClickListener(null);
    okButton = null;
    addImageButton.setOnClickListener(null);
    addImageButton = null;
    emoticonButton.setOnClickListener(null);
    emoticonButton = null;
  }
}
