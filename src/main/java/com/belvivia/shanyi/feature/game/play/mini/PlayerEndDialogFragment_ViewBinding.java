/*
 * Binds the fragment's annotated fields to views in the inflated layout and wires click listeners
 * to its handler methods, keeping each clicked view so unbind can detach listeners and clear the
 * fields.
 */
package com.belvivia.shanyi.feature.game.play.mini;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioImageView;
import com.belvivia.shanyi.R;

public class PlayerEndDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private PlayerEndDialogFragment target;

    /**
     * Views that received click listeners, kept only so unbind can remove those listeners.
     */
    private View restartView;
    private View collectView;
    private View backView;
    private View commentView;
    private View shareView;
    private View reviewView;

    /**
     * Each findRequiredView call throws if the id is missing from source, with the quoted text
     * naming the field or method in the message; castView also fails on a wrong view type.
     */
    @UiThread
    public PlayerEndDialogFragment_ViewBinding(final PlayerEndDialogFragment target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'name'", TextView.class);
        // Where one view backs both a field and a click handler, it is looked up once and reused
        // for the cast and the listener.
        View view = Utils.findRequiredView(source, R.id.restart, "field 'restart' and method 'onRestart'");
        target.restart = Utils.castView(view, R.id.restart, "field 'restart'", TextView.class);
        restartView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, guarding the
        // presenter against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestart();
            }
        });
        view = Utils.findRequiredView(source, R.id.collected, "field 'collect' and method 'onCollect'");
        target.collect = Utils.castView(view, R.id.collected, "field 'collect'", TextView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollect();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.cover = Utils.findRequiredViewAsType(source, R.id.mini_cover, "field 'cover'", RatioImageView.class);
        target.shareCount = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'shareCount'", TextView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        // The comment, share and review views have handlers but no fields, so only their listener
        // holders are kept.
        view = Utils.findRequiredView(source, R.id.comment, "method 'onComment'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComment();
            }
        });

        view = Utils.findRequiredView(source, R.id.share, "method 'onShare'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.review, "method 'onReView'");
        reviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReView();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is checked and nulled first, so a second unbind call hits the exception below
        // instead of clearing again.
        PlayerEndDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.name = null;
        target.restart = null;
        target.collect = null;
        target.back = null;
        target.cover = null;
        target.shareCount = null;
        target.commentCount = null;
        // Removing listeners drops the anonymous classes' references to the fragment, so views
        // outliving the binding do not keep it.
        restartView.setOnClickListener(null);
        restartView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        backView.setOnClickListener(null);
        backView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        reviewView.setOnClickListener(null);
        reviewView = null;
    }
}
