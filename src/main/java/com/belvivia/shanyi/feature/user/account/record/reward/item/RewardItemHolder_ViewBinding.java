/*
 * Binds the holder's four view fields from the row view and clears them again on unbind; the bound
 * holder is kept in target until unbind resets it to null.
 */
package com.belvivia.shanyi.feature.user.account.record.reward.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class RewardItemHolder_ViewBinding implements Unbinder {

    private RewardItemHolder target;

    @UiThread
    public RewardItemHolder_ViewBinding(RewardItemHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the row lacks the id, and the typed
        // lookups also cast the view to TextView.
        target.parent = Utils.findRequiredView(source, R.id.reward_item_layout, "field 'parent'");
        target.name = Utils
                .findRequiredViewAsType(source, R.id.reward_item_name, "field 'name'", TextView.class);
        target.time = Utils
                .findRequiredViewAsType(source, R.id.reward_item_time, "field 'time'", TextView.class);
        target.count = Utils
                .findRequiredViewAsType(source, R.id.reward_item_count, "field 'count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardItemHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.parent = null;
        target.name = null;
        target.time = null;
        target.count = null;
    }
}
