/*
 * Binds RoleGuardFragment's annotated fields to views in the source layout and wires the login and
 * game-entry clicks through debouncing listeners. The constructor looks up each required view; if
 * one is absent, the Butter Knife lookup fails with a message naming the field or method. The two
 * clicked views are kept so unbind can detach their listeners. unbind works once: it clears every
 * bound field on the fragment, and a second call throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.game.role.guard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class RoleGuardFragment_ViewBinding implements Unbinder {
    private RoleGuardFragment target;

    private View gameEntryClickView;

    private View loginClickView;

    @UiThread
    public RoleGuardFragment_ViewBinding(final RoleGuardFragment target, View source) {
        this.target = target;

        View view;
        target.unLoginView = Utils.findRequiredView(source, R.id.un_login_layout, "field 'unLoginView'");
        target.loginView = Utils.findRequiredView(source, R.id.login_ed_layout, "field 'loginView'");
        target.guard = Utils.findRequiredViewAsType(source, R.id.guard, "field 'guard'", TextView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'toolbar'", Toolbar.class);
        // game_entry is both the gameEntry field and a click target, so it is found once, cast to
        // TextView for the field, and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.game_entry, "field 'gameEntry' and method 'onGameDetailClick'");
        target.gameEntry = Utils.castView(view, R.id.game_entry, "field 'gameEntry'", TextView.class);
        gameEntryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGameDetailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "method 'onLoginClick'");
        loginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoleGuardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any repeat call hits the exception above.
        this.target = null;

        target.unLoginView = null;
        target.loginView = null;
        target.guard = null;
        target.rank = null;
        target.toolbar = null;
        target.gameEntry = null;

        // Listeners are removed so the views no longer call into the fragment after unbinding.
        gameEntryClickView.setOnClickListener(null);
        gameEntryClickView = null;
        loginClickView.setOnClickListener(null);
        loginClickView = null;
    }
}
