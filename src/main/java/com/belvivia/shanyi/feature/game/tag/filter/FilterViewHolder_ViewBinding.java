/*
 * ButterKnife binding for FilterViewHolder. The constructor finds the four grids and the arrow in
 * the item view, stores them in the holder's fields, and wires the arrow's click to arrowClicked.
 * unbind undoes this once, clearing the fields and the listener.
 */
package com.belvivia.shanyi.feature.game.tag.filter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class FilterViewHolder_ViewBinding implements Unbinder {
    private FilterViewHolder target;

    private View arrowView;

    @UiThread
    public FilterViewHolder_ViewBinding(FilterViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has another type; the string names
        // the field for that error.
        target.categoryView = Utils.findRequiredViewAsType(source, R.id.category_recycle_view, "field 'categoryView'", RecyclerView.class);
        target.tagsView = Utils.findRequiredViewAsType(source, R.id.tags_recycle_view, "field 'tagsView'", RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_recycle_view, "field 'statusView'", RecyclerView.class);
        target.sortsView = Utils.findRequiredViewAsType(source, R.id.sort_recycle_view, "field 'sortsView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tags_arrow_view, "field 'arrowImage' and method 'arrowClicked'");
        target.arrowImage = Utils.castView(view, R.id.tags_arrow_view, "field 'arrowImage'", ImageView.class);
        // The arrow view is kept so unbind can remove its listener.
        arrowView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap toggles
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.arrowClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterViewHolder target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.categoryView = null;
        target.tagsView = null;
        target.statusView = null;
        target.sortsView = null;
        target.arrowImage = null;

        // Clearing the listener drops its reference to the holder.
        arrowView.setOnClickListener(null);
        arrowView = null;
    }
}
