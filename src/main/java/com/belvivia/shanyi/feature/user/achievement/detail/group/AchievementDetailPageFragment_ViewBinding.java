/*
 * Assigns the fragment's page-number text and close image from the inflated layout, and clears
 * both references on unbind.
 */
package com.belvivia.shanyi.feature.user.achievement.detail.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class AchievementDetailPageFragment_ViewBinding implements Unbinder {
  private AchievementDetailPageFragment target;

  @UiThread
  public AchievementDetailPageFragment_ViewBinding(AchievementDetailPageFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or has another view type.
    target.pageNum = Utils.findRequiredViewAsType(source, R.id.page_num, "field 'pageNum'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievementDetailPageFragment target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageNum = null;
    target.close = null;
  }
}
