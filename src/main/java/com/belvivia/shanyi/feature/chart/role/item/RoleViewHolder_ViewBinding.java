/*
 * Connects a RoleViewHolder to its row layout. The constructor looks up each view by id, checks
 * its type and stores it in the holder's field. It also attaches a debouncing click listener on
 * the voice view that calls voiceClicked. unbind reverses this once, clearing the fields and the
 * listener; a second call throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.chart.role.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;

public class RoleViewHolder_ViewBinding implements Unbinder {
  private RoleViewHolder target;

  private View voiceView;

  @UiThread
  public RoleViewHolder_ViewBinding(final RoleViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails here with a message
    // naming the field.
    target.rankIndex = Utils.findRequiredViewAsType(source, R.id.item_role_rank_index, "field 'rankIndex'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_role_rank_pic, "field 'image'", RatioShapeImageView.class);
    target.levelLogo = Utils.findRequiredViewAsType(source, R.id.item_role_rank_level, "field 'levelLogo'", ImageView.class);
    // The voice view is fetched untyped first because it serves both as a field and as the click
    // source. It is kept in voiceView so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.item_role_rank_voice, "field 'voice' and method 'voiceClicked'");
    target.voice = Utils.castView(view, R.id.item_role_rank_voice, "field 'voice'", ImageView.class);
    voiceView = view;
    // The debouncing listener ignores clicks that follow one another in quick succession, so a
    // fast double tap reaches voiceClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceClicked();
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.item_role_rank_nickname, "field 'nickname'", TextView.class);
    target.rankValue = Utils.findRequiredViewAsType(source, R.id.item_role_rank_value, "field 'rankValue'", TextView.class);
    target.rankWork = Utils.findRequiredViewAsType(source, R.id.item_role_rank_work, "field 'rankWork'", TextView.class);
    target.rankChange = Utils.findRequiredViewAsType(source, R.id.item_role_rank_change, "field 'rankChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so any later unbind hits the null check and
    // throws.
    RoleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankIndex = null;
    target.image = null;
    target.levelLogo = null;
    target.voice = null;
    target.nickname = null;
    target.rankValue = null;
    target.rankWork = null;
    target.rankChange = null;

    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
