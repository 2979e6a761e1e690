/*
 * Connects HorRoleInfoViewHolder's annotated fields to the views in its item layout and wires two
 * click handlers. The constructor looks up each field by id and assigns it. unbind reverses this:
 * it nulls every field, removes both click listeners, and may run only once.
 */
package com.belvivia.shanyi.feature.game.role.guard.horizontal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;

public class HorRoleInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HorRoleInfoViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the check view.
   */
  private View checkRankView;

  private View hideInfoView;

  @UiThread
  public HorRoleInfoViewHolder_ViewBinding(HorRoleInfoViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", RatioShapeImageView.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", RatioShapeImageView.class);
    target.previewValue = Utils.findRequiredViewAsType(source, R.id.preview_value, "field 'previewValue'", TextView.class);
    target.previewCorner = Utils.findRequiredViewAsType(source, R.id.preview_corner, "field 'previewCorner'", ImageView.class);
    target.previewAudio = Utils.findRequiredViewAsType(source, R.id.preview_audio, "field 'previewAudio'", ImageView.class);
    target.roleRecyclerView = Utils.findRequiredViewAsType(source, R.id.role_list, "field 'roleRecyclerView'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.diff = Utils.findRequiredViewAsType(source, R.id.diff, "field 'diff'", TextView.class);
    // The check view is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.check, "field 'checkRank' and method 'onRankClick'");
    target.checkRank = Utils.castView(view, R.id.check, "field 'checkRank'", TextView.class);
    checkRankView = view;
    // DebouncingOnClickListener drops rapid repeated taps and forwards the first one to
    // onRankClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankClick();
      }
    });
    target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", ExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.hide_info, "field 'hideInfo' and method 'hideClick'");
    target.hideInfo = Utils.castView(view, R.id.hide_info, "field 'hideInfo'", TextView.class);
    hideInfoView = view;
    // Same pattern for hide_info, forwarding the tap to hideClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HorRoleInfoViewHolder target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBg = null;
    target.previewImage = null;
    target.previewValue = null;
    target.previewCorner = null;
    target.previewAudio = null;
    target.roleRecyclerView = null;
    target.name = null;
    target.rank = null;
    target.progressBar = null;
    target.diff = null;
    target.checkRank = null;
    target.about = null;
    target.hideInfo = null;

    // Removing the listeners releases the anonymous handlers, which hold a reference to the
    // target.
    checkRankView.setOnClickListener(null);
    checkRankView = null;
    hideInfoView.setOnClickListener(null);
    hideInfoView = null;
  }
}
