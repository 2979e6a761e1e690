/*
 * Connects HomeFragment to its inflated layout by finding each view by id and storing it in the
 * fragment's matching field. The attention and back views get debouncing click listeners that call
 * attentionClicked and backClicked. A missing id or a view of the wrong type throws during
 * binding, so the layout must contain every id used here. unbind clears the fields and listeners
 * once, which is what HomeFragment's userView null checks detect.
 */
package com.belvivia.shanyi.feature.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AttentionView;
import com.belvivia.shanyi.feature.home.view.HomeHonorView;
import com.belvivia.shanyi.feature.home.view.HomeLiteView;
import com.belvivia.shanyi.feature.home.view.HomeMiniView;
import com.belvivia.shanyi.feature.home.view.HomeUserView;
import com.belvivia.shanyi.feature.home.view.HomeWorksView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View attentionView;

  private View backView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarView = Utils.findRequiredView(source, R.id.home_toolbar_view, "field 'toolbarView'");
    target.toolbarAvatar = Utils.findRequiredViewAsType(source, R.id.home_toolbar_avatar, "field 'toolbarAvatar'", ImageView.class);
    target.toolbarNickname = Utils.findRequiredViewAsType(source, R.id.home_toolbar_nickname, "field 'toolbarNickname'", TextView.class);
    // One lookup serves both the toolbarAttention field and its click handler. castView then
    // checks that the view really is an AttentionView.
    View view = Utils.findRequiredView(source, R.id.home_toolbar_attention, "field 'toolbarAttention' and method 'attentionClicked'");
    target.toolbarAttention = Utils.castView(view, R.id.home_toolbar_attention, "field 'toolbarAttention'", AttentionView.class);
    attentionView = view;
    attentionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attentionClicked();
      }
    });
    target.userView = Utils.findRequiredViewAsType(source, R.id.home_user_view, "field 'userView'", HomeUserView.class);
    target.honorView = Utils.findRequiredViewAsType(source, R.id.home_honor_view, "field 'honorView'", HomeHonorView.class);
    target.worksView = Utils.findRequiredViewAsType(source, R.id.home_works_view, "field 'worksView'", HomeWorksView.class);
    target.liteView = Utils.findRequiredViewAsType(source, R.id.home_lite_view, "field 'liteView'", HomeLiteView.class);
    target.miniView = Utils.findRequiredViewAsType(source, R.id.home_mini_view, "field 'miniView'", HomeMiniView.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.home_background_image, "field 'backgroundImage'", ImageView.class);
    target.suspensionView = Utils.findRequiredView(source, R.id.toolbar_suspension_view, "field 'suspensionView'");
    target.worksDividerView = Utils.findRequiredView(source, R.id.home_works_divider_view, "field 'worksDividerView'");
    target.liteDividerView = Utils.findRequiredView(source, R.id.home_lite_divider_view, "field 'liteDividerView'");
    target.miniDividerView = Utils.findRequiredView(source, R.id.home_mini_divider_view, "field 'miniDividerView'");
    // The back view has no field in the fragment; only its click handler is bound.
    backView = Utils.findRequiredView(source, R.id.home_toolbar_back, "method 'backClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClicked();
      }
    });
  }

  /**
   * Throws if called twice. After it runs, the fragment's view fields are null, so any posted work
   * or listener still running must check them first.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.appBarLayout = null;
    target.toolbarView = null;
    target.toolbarAvatar = null;
    target.toolbarNickname = null;
    target.toolbarAttention = null;
    target.userView = null;
    target.honorView = null;
    target.worksView = null;
    target.liteView = null;
    target.miniView = null;
    target.backgroundImage = null;
    target.suspensionView = null;
    target.worksDividerView = null;
    target.liteDividerView = null;
    target.miniDividerView = null;

    // Removing the listeners drops the views' references to the fragment, so click handlers can no
    // longer reach it.
    attentionView.setOnClickListener(null);
    attentionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
