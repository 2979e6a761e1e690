/*
 * Connects LiteGameHeadViewHolder's fields to views in its item layout. The constructor finds each
 * view by id and casts it to the field's type. Every lookup is required, so a layout that lacks
 * one of these ids, or holds another view type there, fails when binding rather than later. unbind
 * releases the views again.
 */
package com.belvivia.shanyi.feature.lite.detail.head;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;

public class LiteGameHeadViewHolder_ViewBinding implements Unbinder {
  private LiteGameHeadViewHolder target;

  @UiThread
  public LiteGameHeadViewHolder_ViewBinding(LiteGameHeadViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", ExpandableTextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", LinearLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'background'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.game_cover, "field 'cover'", RatioShapeImageView.class);
    target.style = Utils.findRequiredViewAsType(source, R.id.game_style, "field 'style'", TextView.class);
    target.countState = Utils.findRequiredViewAsType(source, R.id.game_count, "field 'countState'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.name, "field 'title'", TextView.class);
    target.hots = Utils.findRequiredViewAsType(source, R.id.lite_game_hot, "field 'hots'", TextView.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.lite_game_collection, "field 'collection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiteGameHeadViewHolder target = this.target;
    // The target is cleared first, so a second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the view tree.
    target.about = null;
    target.tags = null;
    target.background = null;
    target.cover = null;
    target.style = null;
    target.countState = null;
    target.title = null;
    target.hots = null;
    target.collection = null;
  }
}
