/*
 * Binds HomeHonorView's annotated fields to views found under a source view, connects the three
 * clickable views to its click handlers, and undoes both on unbind. Each lookup throws an
 * exception naming the field when the id is missing or the view has the wrong type, so the layout
 * must contain every id used here. The click listeners are DebouncingOnClickListener instances,
 * which drop rapid repeat clicks. The clicked views are kept in fields so that unbind can remove
 * their listeners.
 */
package com.belvivia.shanyi.feature.home.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class HomeHonorView_ViewBinding implements Unbinder {
  private HomeHonorView target;

  /**
   * Same view as target.badgeTitle, kept so unbind can still reach it after the target's fields
   * are nulled.
   */
  private View badgeTitleView;

  private View achievementTitleView;

  private View authorBadgeMoreBtnView;

  @UiThread
  public HomeHonorView_ViewBinding(HomeHonorView target) {
    // Uses the view itself as the source, so lookups search its own children.
    this(target, target);
  }

  @UiThread
  public HomeHonorView_ViewBinding(final HomeHonorView target, View source) {
    this.target = target;

    View view;
    // The description string is what appears in the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.honor_badge_title, "field 'badgeTitle' and method 'onBadgeClicked'");
    target.badgeTitle = Utils.castView(view, R.id.honor_badge_title, "field 'badgeTitle'", TextView.class);
    badgeTitleView = view;
    // Clicks are forwarded to the target captured here, not read from the field that unbind
    // clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBadgeClicked();
      }
    });
    target.badgeRecyclerView = Utils.findRequiredViewAsType(source, R.id.honor_badge_recycler_view, "field 'badgeRecyclerView'", RecyclerView.class);
    target.badgeEmpty = Utils.findRequiredViewAsType(source, R.id.honor_badge_empty, "field 'badgeEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.honor_achievement_title, "field 'achievementTitle' and method 'onAchievementClicked'");
    target.achievementTitle = Utils.castView(view, R.id.honor_achievement_title, "field 'achievementTitle'", TextView.class);
    achievementTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAchievementClicked();
      }
    });
    target.achievementRecyclerView = Utils.findRequiredViewAsType(source, R.id.honor_achievement_recycler_view, "field 'achievementRecyclerView'", RecyclerView.class);
    target.achievementEmpty = Utils.findRequiredViewAsType(source, R.id.honor_achievement_empty, "field 'achievementEmpty'", TextView.class);
    target.normalMode = Utils.findRequiredView(source, R.id.home_honor_normal_mode, "field 'normalMode'");
    target.authorMode = Utils.findRequiredView(source, R.id.honor_author_mode, "field 'authorMode'");
    target.authorBadgeRecycleView = Utils.findRequiredViewAsType(source, R.id.honor_author_badge_recycle_view, "field 'authorBadgeRecycleView'", RecyclerView.class);
    // Also wired to onBadgeClicked, so this button and the badge title trigger the same handler.
    view = Utils.findRequiredView(source, R.id.honor_author_badge_more_btn, "field 'authorBadgeMoreBtn' and method 'onBadgeClicked'");
    target.authorBadgeMoreBtn = Utils.castView(view, R.id.honor_author_badge_more_btn, "field 'authorBadgeMoreBtn'", TextView.class);
    authorBadgeMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBadgeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHonorView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before anything else, so any later unbind call fails immediately.
    this.target = null;

    target.badgeTitle = null;
    target.badgeRecyclerView = null;
    target.badgeEmpty = null;
    target.achievementTitle = null;
    target.achievementRecyclerView = null;
    target.achievementEmpty = null;
    target.normalMode = null;
    target.authorMode = null;
    target.authorBadgeRecycleView = null;
    target.authorBadgeMoreBtn = null;

    // Listeners are removed through the held view fields, since the target's fields are already
    // null at this point.
    badgeTitleView.setOnClickListener(null);
    badgeTitleView = null;
    achievementTitleView.setOnClickListener(null);
    achievementTitleView = null;
    authorBadgeMoreBtnView.setOnClickListener(null);
    authorBadgeMoreBtnView = null;
  }
}
