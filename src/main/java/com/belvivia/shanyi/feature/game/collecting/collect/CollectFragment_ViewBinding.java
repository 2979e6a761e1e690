/*
 * Binds CollectFragment's edit button and pager from the inflated view and routes debounced clicks
 * on the button to editClick. The constructor fails at once if either view is missing or has the
 * wrong type. unbind clears the fields and the click listener and may run only once for each
 * binding.
 */
package com.belvivia.shanyi.feature.game.collecting.collect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;

public class CollectFragment_ViewBinding implements Unbinder {
    private CollectFragment target;

    private View collectEditView;

    @UiThread
    public CollectFragment_ViewBinding(final CollectFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.collect_edit, "field 'mEditBtn' and method 'editClick'");
        target.mEditBtn = Utils.castView(view, R.id.collect_edit, "field 'mEditBtn'", TextView.class);
        // Kept so that unbind can still detach the listener after the fragment's field is cleared.
        collectEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editClick();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source
                , R.id.pager, "field 'mViewPager'", EnableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectFragment target = this.target;
        // target is set to null by the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEditBtn = null;
        target.mViewPager = null;
        collectEditView.setOnClickListener(null);
        collectEditView = null;
    }
}
