/*
 * Binds ChannelFragment's two RecyclerViews and the recommend hint TextView by id under the given
 * root view. findRequiredViewAsType fails if a view is missing or of the wrong type. unbind nulls
 * all three fields and throws if the bindings were already cleared.
 */
package com.belvivia.shanyi.feature.main.index.channel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_my_channel_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_recommend_channel_recycler_view, "field 'recommendRecyclerView'", RecyclerView.class);
    target.recommendHintText = Utils.findRequiredViewAsType(source, R.id.channel_recommend_hint, "field 'recommendHintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.recommendRecyclerView = null;
    target.recommendHintText = null;
  }
}
