/*
 * Butter Knife binding for CollectTopicViewHolder: the constructor looks up every annotated view
 * in the row, stores it in the holder's fields and wires the tag view's click to tagClicked;
 * unbind clears those fields and the listener.
 */
package com.belvivia.shanyi.feature.game.collecting.collect.topic.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class CollectTopicViewHolder_ViewBinding implements Unbinder {
  private CollectTopicViewHolder target;

  private View tagView;

  @UiThread
  public CollectTopicViewHolder_ViewBinding(final CollectTopicViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.name, "field 'title'", TextView.class);
    target.good = Utils.findRequiredViewAsType(source, R.id.good, "field 'good'", TextView.class);
    target.look = Utils.findRequiredViewAsType(source, R.id.look, "field 'look'", TextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
    // The tag view is both the circle field and the click target, so it is also kept in tagView
    // for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.tag, "field 'circle' and method 'tagClicked'");
    target.circle = Utils.castView(view, R.id.tag, "field 'circle'", TextView.class);
    tagView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tagClicked();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    target.checkLayout = Utils.findRequiredView(source, R.id.check_layout, "field 'checkLayout'");
    target.invalid = Utils.findRequiredViewAsType(source, R.id.invalid, "field 'invalid'", TextView.class);
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectTopicViewHolder target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.good = null;
    target.look = null;
    target.reply = null;
    target.circle = null;
    target.checkBox = null;
    target.checkLayout = null;
    target.invalid = null;
    target.parent = null;

    tagView.setOnClickListener(null);
    tagView = null;
  }
}
