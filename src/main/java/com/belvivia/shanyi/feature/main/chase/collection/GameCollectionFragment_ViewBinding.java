/*
 * Butter Knife binding for GameCollectionFragment: the constructor looks up the pager in the
 * source view, failing if it is missing or of the wrong type, and unbind clears the reference.
 */
package com.belvivia.shanyi.feature.main.chase.collection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;

public class GameCollectionFragment_ViewBinding implements Unbinder {
  private GameCollectionFragment fragment;

  @UiThread
  public GameCollectionFragment_ViewBinding(GameCollectionFragment fragment, View source) {
    this.fragment = fragment;

    fragment.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", EnableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCollectionFragment fragment = this.fragment;
    // A second unbind throws, since the fragment reference was nulled by the first.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.pager = null;
  }
}
