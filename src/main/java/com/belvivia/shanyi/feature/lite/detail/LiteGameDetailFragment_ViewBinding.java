/*
 * Looks up the nine views the detail page uses by id and assigns them to the fragment's fields,
 * casting the image and text views to their types. unbind sets every field back to null, so the
 * fragment holds no views afterwards, and it refuses a second call.
 */
package com.belvivia.shanyi.feature.lite.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class LiteGameDetailFragment_ViewBinding implements Unbinder {
  private LiteGameDetailFragment target;

  @UiThread
  public LiteGameDetailFragment_ViewBinding(LiteGameDetailFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks one of these ids or holds the wrong view
    // type fails here at binding time, not on first use.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.collect = Utils.findRequiredView(source, R.id.collect, "field 'collect'");
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.collect_img, "field 'collectImg'", ImageView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.collect_text, "field 'collectText'", TextView.class);
    target.startPlaying = Utils.findRequiredViewAsType(source, R.id.start_playing, "field 'startPlaying'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'topTitle'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.game_share, "field 'share'", TextView.class);
    target.toolBarBackGround = Utils.findRequiredView(source, R.id.tool_bar_background, "field 'toolBarBackGround'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiteGameDetailFragment target = this.target;
    // target is cleared first, which is how a repeated unbind is detected and rejected with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.collect = null;
    target.collectImg = null;
    target.collectText = null;
    target.startPlaying = null;
    target.topTitle = null;
    target.share = null;
    target.toolBarBackGround = null;
    target.divider = null;
  }
}
