/*
 * Binds the fragment's pager, two tab labels and two badges from a root view, and attaches click
 * listeners to the tabs that call the fragment's tab handlers. unbind clears every bound field and
 * listener. It may run only once, because a second call finds no target and throws
 * IllegalStateException.
 */
package com.belvivia.shanyi.feature.download.doing.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.view.BadgeView;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;

public class GameDownloadingGroupFragment_ViewBinding implements Unbinder {
    private GameDownloadingGroupFragment target;

    /**
     * The tab views are kept so that unbind can remove their click listeners after the fragment's
     * fields are cleared.
     */
    private View tabGameView;

    private View tabMiniGameView;

    @UiThread
    public GameDownloadingGroupFragment_ViewBinding(final GameDownloadingGroupFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView-style lookups throw if the id is missing from the layout, so every view
        // listed here must exist in the inflated layout.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", EnableViewPager.class);
        view = Utils.findRequiredView(source, R.id.tab_game, "field 'tabGame' and method 'onTabGameClick'");
        // The same view serves as both the field and the click source, so it is found once and
        // then cast.
        target.tabGame = Utils.castView(view, R.id.tab_game, "field 'tabGame'", TextView.class);
        tabGameView = view;
        // A debouncing listener drops clicks that arrive in quick succession, so a double tap runs
        // the tab handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabGameClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mini_game, "field 'tabMiniGame' and method 'onTabMiniGameClick'");
        target.tabMiniGame = Utils.castView(view, R.id.tab_mini_game, "field 'tabMiniGame'", TextView.class);
        tabMiniGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabMiniGameClick();
            }
        });
        target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", BadgeView.class);
        target.miniRedPoint = Utils.findRequiredViewAsType(source, R.id.mini_red_point, "field 'miniRedPoint'", BadgeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local variable and the field nulled first, so a repeated
        // unbind hits the null check instead of the cleared fields.
        GameDownloadingGroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.tabGame = null;
        target.tabMiniGame = null;
        target.redPoint = null;
        target.miniRedPoint = null;

        // Removing listeners keeps the views from holding references back to this binding and its
        // fragment.
        tabGameView.setOnClickListener(null);
        tabGameView = null;
        tabMiniGameView.setOnClickListener(null);
        tabMiniGameView = null;
    }
}
