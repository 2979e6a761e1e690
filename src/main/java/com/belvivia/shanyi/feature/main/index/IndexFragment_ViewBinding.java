/*
 * Serves as the ButterKnife Unbinder for IndexFragment. The constructor finds each bound view in
 * the inflated layout, stores it in the fragment's fields, and attaches debouncing click listeners
 * that call the fragment's search, download, bar icon and channel handlers. The four clickable
 * views are also kept here so unbind can detach their listeners after it nulls the fragment's
 * fields. A second unbind call throws.
 */
package com.belvivia.shanyi.feature.main.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.view.BadgeView;
import com.belvivia.shanyi.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View searchView;
  private View downloadView;
  private View barIconView;
  private View channelView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming both the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.index_search_layout, "field 'search' and method 'onSearchClick'");
    target.search = view;
    searchView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // handled, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.searchWord = Utils.findRequiredViewAsType(source, R.id.index_search_word, "field 'searchWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab_download, "field 'downloadIcon' and method 'startDownloadPage'");
    // castView type-checks the view already found, so one lookup serves both the field and the
    // listener.
    target.downloadIcon = Utils.castView(view, R.id.tab_download, "field 'downloadIcon'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDownloadPage();
      }
    });
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.index_search_icon, "field 'searchIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_bar_icon, "field 'topBarIcon' and method 'onBarIconClick'");
    target.topBarIcon = Utils.castView(view, R.id.index_bar_icon, "field 'topBarIcon'", ImageView.class);
    barIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_channel, "field 'channelIcon' and method 'onChannelClick'");
    target.channelIcon = Utils.castView(view, R.id.tab_channel, "field 'channelIcon'", ImageView.class);
    channelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelClick();
      }
    });
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.tab_download_red_point, "field 'redPoint'", BadgeView.class);
    target.tabBg = Utils.findRequiredView(source, R.id.tab_background, "field 'tabBg'");
    target.topViewStub = Utils.findRequiredView(source, R.id.top_view_stub, "field 'topViewStub'");
    // Generic type arguments are not checked at runtime; only the FloatView class is verified.
    target.floatView = Utils.findRequiredViewAsType(source, R.id.float_view, "field 'floatView'", FloatView.class);
    target.channelFloatView = Utils.findRequiredViewAsType(source, R.id.float_view_channel, "field 'channelFloatView'", FloatView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.search = null;
    target.searchWord = null;
    target.downloadIcon = null;
    target.searchIcon = null;
    target.topBarIcon = null;
    target.channelIcon = null;
    target.redPoint = null;
    target.tabBg = null;
    target.topViewStub = null;
    target.floatView = null;
    target.channelFloatView = null;

    // Each listener captures the fragment, so the listeners are removed to stop the views from
    // keeping the fragment reachable.
    searchView.setOnClickListener(null);
    searchView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    barIconView.setOnClickListener(null);
    barIconView = null;
    channelView.setOnClickListener(null);
    channelView = null;
  }
}
