/*
 * Butter Knife binding for the follow screen. It looks up the required add-user view, stores it on
 * the fragment, and routes its clicks through a debouncing listener to addUserClicked. unbind
 * clears these links and the listener. A second call throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.user.attention.follow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class FollowFragment_ViewBinding implements Unbinder {

    private FollowFragment target;

    private View addUserView;

    @UiThread
    public FollowFragment_ViewBinding(FollowFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks follow_add_user. The description string
        // names the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.follow_add_user,
                "field 'addUserView' and method 'addUserClicked'");
        target.addUserView = view;
        // A separate reference is kept so unbind can still detach the listener after the
        // fragment's field is cleared.
        addUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addUserClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing anything else makes a repeated unbind fail at the null
        // check above.
        this.target = null;

        target.addUserView = null;

        addUserView.setOnClickListener(null);
        addUserView = null;

    }
}
