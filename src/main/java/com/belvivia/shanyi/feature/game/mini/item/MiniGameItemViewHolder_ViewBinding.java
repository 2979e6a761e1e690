/*
 * Binding for MiniGameItemViewHolder. The constructor fills the holder's view fields from the item
 * view, and unbind sets them all back to null. parent, image and name are required and fail the
 * bind if absent. The others are optional and stay null when the layout lacks them, which lets one
 * holder serve several layouts. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.belvivia.shanyi.feature.game.mini.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class MiniGameItemViewHolder_ViewBinding implements Unbinder {

  private MiniGameItemViewHolder target;

  @UiThread
  public MiniGameItemViewHolder_ViewBinding(MiniGameItemViewHolder target, View source) {
    this.target = target;
    // Required lookups throw, with the quoted field name in the message, when the id is missing or
    // a typed view has the wrong class.
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.corner = Utils.findOptionalViewAsType(source, R.id.corner, "field 'corner'", TextView.class);
    target.author = Utils.findOptionalViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.count = Utils.findOptionalViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.word = Utils.findOptionalViewAsType(source, R.id.word, "field 'word'", TextView.class);
    target.time = Utils.findOptionalViewAsType(source, R.id.update_time, "field 'time'", TextView.class);
    target.tag = Utils.findOptionalViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.open = Utils.findOptionalViewAsType(source, R.id.open, "field 'open'", TextView.class);
    // open_layout and check_layout use plain findViewById with no type check, so like the optional
    // typed lookups they are null when missing.
    target.openView = source.findViewById(R.id.open_layout);
    target.checkLayout = source.findViewById(R.id.check_layout);
    target.checkBox = Utils.findOptionalViewAsType(source, R.id.check, "field 'checkBox'", CheckBox.class);
    target.invalid = Utils.findOptionalViewAsType(source, R.id.invalid, "field 'invalid'", TextView.class);
    target.downloaded = Utils.findOptionalViewAsType(source, R.id.downloaded_text, "field 'downloaded'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniGameItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This binding sets no listeners, so unbind only drops view references.
    this.target = null;
    target.parent = null;
    target.image = null;
    target.name = null;
    target.corner = null;
    target.author = null;
    target.count = null;
    target.word = null;
    target.time = null;
    target.tag = null;
    target.open = null;
    target.openView = null;
    target.checkLayout = null;
    target.checkBox = null;
    target.invalid = null;
    target.downloaded = null;
  }
}
