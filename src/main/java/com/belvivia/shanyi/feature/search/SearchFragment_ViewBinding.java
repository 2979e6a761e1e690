/*
 * Binds SearchFragment's input, suggestion view and clear button, and wires the clear, back and
 * search buttons to the fragment's handlers through debouncing click listeners. The clicked views
 * are kept so unbind can detach their listeners. Unbind also nulls the fragment's fields and may
 * only be called once.
 */
package com.belvivia.shanyi.feature.search;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.EmojiFilteredEditText;
import com.belvivia.shanyi.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    /**
     * These are kept only so unbind can remove their click listeners.
     */
    private View viewSearchBtn;
    private View viewSearchBack;
    private View viewSearchClean;

    @UiThread
    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInputEdit'", EmojiFilteredEditText.class);
        target.mAssociationView = Utils.findRequiredViewAsType(source, R.id.search_associations_view, "field 'mAssociationView'", AssociationView.class);
        // The clear button is both a field and a click target, so it is found once as a View and
        // then cast.
        view = Utils.findRequiredView(source, R.id.search_clean, "field 'clean' and method 'cleanClicked'");
        target.clean = Utils.castView(view, R.id.search_clean, "field 'clean'", ImageView.class);
        viewSearchClean = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances. Clicks arriving in quick succession, even on different buttons, therefore run
        // only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanClicked();
            }
        });
        // The back button has no field in the fragment; only its view is kept, for unbinding.
        view = Utils.findRequiredView(source, R.id.search_back_btn, "method 'backClicked'");
        viewSearchBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "method 'searchClicked'");
        viewSearchBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // Because the first unbind clears target, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputEdit = null;
        target.mAssociationView = null;
        target.clean = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // holding on to it.
        viewSearchClean.setOnClickListener(null);
        viewSearchClean = null;
        viewSearchBack.setOnClickListener(null);
        viewSearchBack = null;
        viewSearchBtn.setOnClickListener(null);
        viewSearchBtn = null;
    }
}
