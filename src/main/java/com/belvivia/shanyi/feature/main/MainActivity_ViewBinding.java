/*
 * Binds MainActivity's views by id and wires its click handlers by assigning the activity's
 * package-private fields directly. The constructor looks up each view with findRequiredView calls,
 * which throw when an id is missing, and keeps the clickable views so that unbind can detach their
 * listeners. unbind may run only once: it nulls every bound field in the activity, and a second
 * call throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvivia.arch.widget.EnableViewPager;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.InterceptEventRelativeLayout;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared first in unbind; a null value marks the bindings as
     * already cleared.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these five views.
     */
    private View newUserEntryView;
    private View indexLayout;
    private View runningLayout;
    private View circleLayout;
    private View myLayout;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", LottieAnimationView.class);
        target.running = Utils.findRequiredViewAsType(source, R.id.running, "field 'running'", LottieAnimationView.class);
        target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", LottieAnimationView.class);
        target.my = Utils.findRequiredViewAsType(source, R.id.my, "field 'my'", LottieAnimationView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.index_text, "field 'tvIndex'", TextView.class);
        target.tvRunning = Utils.findRequiredViewAsType(source, R.id.running_text, "field 'tvRunning'", TextView.class);
        target.tvCircle = Utils.findRequiredViewAsType(source, R.id.circle_text, "field 'tvCircle'", TextView.class);
        target.tvMy = Utils.findRequiredViewAsType(source, R.id.my_text, "field 'tvMy'", TextView.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", EnableViewPager.class);
        target.interceptView = Utils.findRequiredViewAsType(source,
                R.id.father, "field 'interceptView'", InterceptEventRelativeLayout.class);
        View view;
        // newUserEntry is both a bound field and a click target, so it is looked up once and used
        // for both; the description text names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.new_user_entry, "field 'newUserEntry' and method 'onNewUserClick'");
        target.newUserEntry = view;
        newUserEntryView = view;
        // Each handler goes through ButterKnife's DebouncingOnClickListener, which drops a click
        // that arrives right after another one, so a quick double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewUserClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.index_layout,
                "method 'indexClick'");
        indexLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.indexClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.running_layout,
                "method 'runningClick'");
        runningLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.runningClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.circle_layout,
                "method 'circleClick'");
        circleLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.circleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_layout,
                "method 'myClick'");
        myLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myClick();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local so it can still be cleared after this.target is set to
        // null, which records the cleared state before any field is touched.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on the activity's view fields are null, which is why the click handlers and
        // setInterceptEnabled check for null.
        target.index = null;
        target.running = null;
        target.circle = null;
        target.my = null;
        target.tvIndex = null;
        target.tvRunning = null;
        target.tvCircle = null;
        target.tvMy = null;
        target.pager = null;
        target.interceptView = null;
        target.newUserEntry = null;

        // Removing the listeners stops the views from calling back into the activity after it has
        // been unbound.
        newUserEntryView.setOnClickListener(null);
        newUserEntryView = null;

        indexLayout.setOnClickListener(null);
        indexLayout = null;

        runningLayout.setOnClickListener(null);
        runningLayout = null;

        circleLayout.setOnClickListener(null);
        circleLayout = null;

        myLayout.setOnClickListener(null);
        myLayout = null;

    }
}
