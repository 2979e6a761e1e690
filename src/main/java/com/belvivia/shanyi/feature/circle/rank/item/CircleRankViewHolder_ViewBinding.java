/*
 * Looks up each of the nine row views by id in the given source view and stores it in the matching
 * holder field after checking its class; unbind nulls those same fields. A missing view or one of
 * the wrong class makes the constructor throw with the field name in the message.
 */
package com.belvivia.shanyi.feature.circle.rank.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;

public class CircleRankViewHolder_ViewBinding implements Unbinder {
  private CircleRankViewHolder holder;

  @UiThread
  public CircleRankViewHolder_ViewBinding(CircleRankViewHolder holder, View source) {
    this.holder = holder;

    // The holder's fields have package access, which lets this class in the same package assign
    // them directly.
    holder.mIndexText = Utils.findRequiredViewAsType(source, R.id.circle_rank_index_text, "field 'mIndexText'", TextView.class);
    holder.mChangeText = Utils.findRequiredViewAsType(source, R.id.circle_rank_change_text, "field 'mChangeText'", TextView.class);
    holder.mChangeArrow = Utils.findRequiredViewAsType(source, R.id.circle_rank_change_arrow, "field 'mChangeArrow'", ImageView.class);
    holder.mImage = Utils.findRequiredViewAsType(source, R.id.circle_rank_image, "field 'mImage'", RatioShapeImageView.class);
    holder.mTitle = Utils.findRequiredViewAsType(source, R.id.circle_rank_title, "field 'mTitle'", TextView.class);
    holder.mTopicCount = Utils.findRequiredViewAsType(source, R.id.circle_rank_topic, "field 'mTopicCount'", TextView.class);
    holder.mMemberCount = Utils.findRequiredViewAsType(source, R.id.circle_rank_member, "field 'mMemberCount'", TextView.class);
    holder.mHeatText = Utils.findRequiredViewAsType(source, R.id.circle_rank_heat, "field 'mHeatText'", TextView.class);
    holder.mImageTag = Utils.findRequiredViewAsType(source, R.id.circle_rank_image_tag, "field 'mImageTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleRankViewHolder holder = this.holder;
    // A second unbind call throws because the holder reference was already cleared, so each
    // binding can be unbound once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulling the fields releases the row's views from the holder.
    holder.mIndexText = null;
    holder.mChangeText = null;
    holder.mChangeArrow = null;
    holder.mImage = null;
    holder.mTitle = null;
    holder.mTopicCount = null;
    holder.mMemberCount = null;
    holder.mHeatText = null;
    holder.mImageTag = null;
  }
}
