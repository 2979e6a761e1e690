/*
 * Binds NewbieGrowUpViewHolder to its row view. The constructor looks up each required view by id,
 * casts it and assigns it to the holder's field. For the five bonus buttons it also keeps the view
 * and attaches a debouncing click listener that calls the matching onBonusNClick. unbind clears
 * the holder's fields and detaches those listeners, and it may run only once.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.growup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class NewbieGrowUpViewHolder_ViewBinding implements Unbinder {
  /**
   * A null value means the bindings have been cleared; unbind checks this before doing anything
   * else.
   */
  private NewbieGrowUpViewHolder target;

  /**
   * The button views are kept here so that unbind can remove their click listeners after the
   * holder's fields are nulled.
   */
  private View bonus1View;

  private View bonus2View;

  private View bonus3View;

  private View bonus4View;

  private View bonus5View;

  @UiThread
  public NewbieGrowUpViewHolder_ViewBinding(final NewbieGrowUpViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the row or the view has the wrong
    // type; the description string names the field in that error.
    target.rewardImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'rewardImage'", ImageView.class);
    target.growUpValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'growUpValue'", TextView.class);
    target.growUpValueLayout = Utils.findRequiredView(source, R.id.value_layout, "field 'growUpValueLayout'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // A bonus button is looked up as a plain View first, because the same view serves both the
    // field and the click method, and is then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.bonus_1, "field 'bonus_1' and method 'onBonus1Click'");
    target.bonus_1 = Utils.castView(view, R.id.bonus_1, "field 'bonus_1'", TextView.class);
    bonus1View = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // rapid double tap does not fire claimBonus twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonus1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.bonus_2, "field 'bonus_2' and method 'onBonus2Click'");
    target.bonus_2 = Utils.castView(view, R.id.bonus_2, "field 'bonus_2'", TextView.class);
    bonus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonus2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.bonus_3, "field 'bonus_3' and method 'onBonus3Click'");
    target.bonus_3 = Utils.castView(view, R.id.bonus_3, "field 'bonus_3'", TextView.class);
    bonus3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonus3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.bonus_4, "field 'bonus_4' and method 'onBonus4Click'");
    target.bonus_4 = Utils.castView(view, R.id.bonus_4, "field 'bonus_4'", TextView.class);
    bonus4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonus4Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.bonus_5, "field 'bonus_5' and method 'onBonus5Click'");
    target.bonus_5 = Utils.castView(view, R.id.bonus_5, "field 'bonus_5'", TextView.class);
    bonus5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonus5Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewbieGrowUpViewHolder target = this.target;
    // A second unbind fails here instead of dereferencing the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardImage = null;
    target.growUpValue = null;
    target.growUpValueLayout = null;
    target.progress = null;
    target.bonus_1 = null;
    target.bonus_2 = null;
    target.bonus_3 = null;
    target.bonus_4 = null;
    target.bonus_5 = null;

    // Removing the listeners drops their references to the holder, which the anonymous classes
    // keep through the captured target.
    bonus1View.setOnClickListener(null);
    bonus1View = null;
    bonus2View.setOnClickListener(null);
    bonus2View = null;
    bonus3View.setOnClickListener(null);
    bonus3View = null;
    bonus4View.setOnClickListener(null);
    bonus4View = null;
    bonus5View.setOnClickListener(null);
    bonus5View = null;
  }
}
