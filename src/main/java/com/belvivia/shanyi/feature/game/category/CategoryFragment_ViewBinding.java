/*
 * Connects CategoryFragment's views. It finds the filter header, title text and arrow in the given
 * root view and stores them in the fragment's fields. It also attaches debounced click listeners
 * that call headClicked and onExpandClicked. unbind undoes each step and may run only once per
 * binding.
 */
package com.belvivia.shanyi.feature.game.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    private View viewFilterHead;

    private View viewFilterArrow;

    @UiThread
    public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the description string
        // goes into that error message. The view is kept as well, so unbind can detach its
        // listener.
        View view = Utils.findRequiredView(source, R.id.game_filter_head, "field 'mHeadView' and method 'headClicked'");
        target.mHeadView = view;
        viewFilterHead = view;
        // Debounced listeners drop rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headClicked();
            }
        });
        target.mFilterTitleText = Utils.findRequiredViewAsType(source, R.id.game_filter_title, "field 'mFilterTitleText'", TextView.class);
        viewFilterArrow = Utils.findRequiredView(source, R.id.game_filter_arrow, "method 'onExpandClicked'");
        viewFilterArrow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpandClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFragment target = this.target;
        // The target is cleared first, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadView = null;
        target.mFilterTitleText = null;

        viewFilterHead.setOnClickListener(null);
        viewFilterHead = null;
        viewFilterArrow.setOnClickListener(null);
        viewFilterArrow = null;
    }
}
