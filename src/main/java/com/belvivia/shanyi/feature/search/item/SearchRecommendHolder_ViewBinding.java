/*
 * Binds the SearchRecommendHolder view fields to the views in a row layout and clears them again.
 * The constructor looks up each required id in the source view and assigns the result to the
 * holder. unbind nulls those fields and forgets the target.
 */
package com.belvivia.shanyi.feature.search.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;

public class SearchRecommendHolder_ViewBinding implements Unbinder {
  private SearchRecommendHolder target;

  @UiThread
  public SearchRecommendHolder_ViewBinding(SearchRecommendHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is of another
    // type. The bar view is only needed as a plain View, so it uses findRequiredView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RatioShapeImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.grayBar = Utils.findRequiredView(source, R.id.bar, "field 'grayBar'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecommendHolder target = this.target;
    // The target is nulled before its fields, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.author = null;
    target.num = null;
    target.grayBar = null;
    target.icon = null;
  }
}
