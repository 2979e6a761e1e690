/*
 * Binds CircleFragment's views and click handlers to the inflated layout. The post button fills
 * postEnter and calls postClicked, the toolbar fills toolbarView, and the search view calls
 * searchClicked. unbind clears these fields and listeners and may be called once.
 */
package com.belvivia.shanyi.feature.circle;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class CircleFragment_ViewBinding implements Unbinder {
    private CircleFragment target;

    private View postEnterView;

    private View searchView;

    @UiThread
    public CircleFragment_ViewBinding(CircleFragment target, View source) {
        this.target = target;

        // findRequiredView fails at bind time if the layout lacks the id, and uses the description
        // text in its message.
        View postEnterClick = Utils.findRequiredView(source, R.id.topic_post, "field 'postEnter' and method 'postClicked'");
        target.postEnter = Utils.castView(postEnterClick, R.id.topic_post, "field 'postEnter'", ImageView.class);
        postEnterView = postEnterClick;
        // DebouncingOnClickListener drops rapid repeated clicks before calling the fragment.
        postEnterClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.postClicked();
            }
        });
        target.toolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'toolbarView'");
        View searchClick = Utils.findRequiredView(source, R.id.circle_search, "method 'searchClicked'");
        searchView = searchClick;
        searchClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.postEnter = null;
        target.toolbarView = null;

        // The held view references let the listeners be removed after the fragment fields are
        // cleared.
        postEnterView.setOnClickListener(null);
        postEnterView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
