/*
 * Binds the RecyclerView inside an AssociationView to its field and clears that field again on
 * unbind.
 */
package com.belvivia.shanyi.feature.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class AssociationView_ViewBinding implements Unbinder {
    private AssociationView target;

    @UiThread
    public AssociationView_ViewBinding(AssociationView target) {
        // The view itself serves as the root that is searched for the child id.
        this(target, target);
    }

    @UiThread
    public AssociationView_ViewBinding(AssociationView target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.association_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssociationView target = this.target;
        // Because the first unbind clears target, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
