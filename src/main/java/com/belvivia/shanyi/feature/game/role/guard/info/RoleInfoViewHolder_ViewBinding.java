/*
 * Binds RoleInfoViewHolder's fields to views found by id in the item view, and wires the check and
 * hide_info clicks to onRankClick and hideClick. unbind undoes both steps, clearing every field
 * and click listener, and may be called only once.
 */
package com.belvivia.shanyi.feature.game.role.guard.info;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;

public class RoleInfoViewHolder_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private RoleInfoViewHolder holder;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View checkRankView;
    private View hideInfoView;

    @UiThread
    public RoleInfoViewHolder_ViewBinding(final RoleInfoViewHolder holder, View source) {
        this.holder = holder;

        // Each lookup throws an exception naming the field if the layout lacks the id or the view
        // has another type.
        holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        holder.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        holder.diff = Utils.findRequiredViewAsType(source, R.id.diff, "field 'diff'", TextView.class);
        holder.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);

        View checkView = Utils.findRequiredView(source, R.id.check, "field 'checkRank' and method 'onRankClick'");
        holder.checkRank = Utils.castView(checkView, R.id.check, "field 'checkRank'", TextView.class);
        checkRankView = checkView;
        // ButterKnife's debouncing listener ignores clicks that follow too quickly after the
        // previous one.
        checkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onRankClick();
            }
        });

        holder.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", ExpandableTextView.class);

        View view = Utils.findRequiredView(source, R.id.hide_info, "field 'hideInfo' and method 'hideClick'");
        holder.hideInfo = Utils.castView(view, R.id.hide_info, "field 'hideInfo'", TextView.class);
        hideInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.hideClick();
            }
        });

        holder.rankLayout = Utils.findRequiredView(source, R.id.rank_layout, "field 'rankLayout'");
    }


    @CallSuper
    @Override
    public void unbind() {
        RoleInfoViewHolder holder = this.holder;
        // A second unbind throws instead of silently doing nothing.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the holder first makes any later unbind fail the check above.
        this.holder = null;

        holder.name = null;
        holder.progressBar = null;
        holder.diff = null;
        holder.rank = null;
        holder.checkRank = null;
        holder.about = null;
        holder.hideInfo = null;
        holder.rankLayout = null;

        // Removing the listeners means the views no longer reference the holder.
        checkRankView.setOnClickListener(null);
        checkRankView = null;

        hideInfoView.setOnClickListener(null);
        hideInfoView = null;
    }
}
