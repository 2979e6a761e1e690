/*
 * Butter Knife binding for RankInfoItemHolder. The constructor finds the six field views, stores
 * them in the holder, and attaches click listeners to four views: the avatar, both tab labels and
 * the description view. It keeps its own references to those four clickable views so that unbind
 * can detach their listeners after clearing the holder's fields.
 */
package com.belvivia.shanyi.feature.user.account.rankinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankInfoItemHolder_ViewBinding implements Unbinder {
  private RankInfoItemHolder target;

  private View avatarView;

  private View monthRankView;

  private View totalRankView;

  private View descView;

  @UiThread
  public RankInfoItemHolder_ViewBinding(final RankInfoItemHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same view must also be kept for its click listener.
    view = Utils.findRequiredView(source, R.id.rank_info_avatar, "field 'avatar' and method 'onAvatarClick'");
    target.avatar = Utils.castView(view, R.id.rank_info_avatar, "field 'avatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops clicks that arrive too close after one it has just handled,
    // so a quick double tap runs onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.rank_info_name, "field 'name'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.rank_info_month, "field 'month'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.rank_info_total, "field 'total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rank_info_month_rank, "field 'monthRank' and method 'monthClick'");
    target.monthRank = Utils.castView(view, R.id.rank_info_month_rank, "field 'monthRank'", TextView.class);
    monthRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_info_total_rank, "field 'totalRank' and method 'totalClick'");
    target.totalRank = Utils.castView(view, R.id.rank_info_total_rank, "field 'totalRank'", TextView.class);
    totalRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalClick();
      }
    });
    // The description view has no field in the holder and only its listener is bound, so descView
    // holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.rank_info_desc, "method 'showRankDesc'");
    descView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRankDesc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankInfoItemHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.month = null;
    target.total = null;
    target.monthRank = null;
    target.totalRank = null;

    // Removing the listeners stops their anonymous classes, which capture the holder, from keeping
    // the holder reachable through the views.
    avatarView.setOnClickListener(null);
    avatarView = null;
    monthRankView.setOnClickListener(null);
    monthRankView = null;
    totalRankView.setOnClickListener(null);
    totalRankView = null;
    descView.setOnClickListener(null);
    descView = null;
  }
}
