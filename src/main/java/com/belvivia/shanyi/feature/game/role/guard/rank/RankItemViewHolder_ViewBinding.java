/*
 * Binds RankItemViewHolder's seven view fields to views found by id in the item view, and unbind
 * clears them all again. This binding attaches no click listeners.
 */
package com.belvivia.shanyi.feature.game.role.guard.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class RankItemViewHolder_ViewBinding implements Unbinder {

    private RankItemViewHolder holder;

    @UiThread
    public RankItemViewHolder_ViewBinding(RankItemViewHolder holder, View source) {
        this.holder = holder;

        // Every lookup is required: a missing id or a view of another type throws, with the quoted
        // field name in the message.
        holder.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", TextView.class);
        holder.avatarWinFrame = Utils.findRequiredViewAsType(source, R.id.avatar_win_frame, "field 'avatarWinFrame'", ImageView.class);
        holder.avatarFrame = Utils.findRequiredViewAsType(source, R.id.avatar_frame, "field 'avatarFrame'", ImageView.class);
        holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        holder.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
        holder.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        RankItemViewHolder holder = this.holder;
        // Calling unbind twice throws, because the holder reference is cleared on the first call.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;

        // Nulling the fields drops the holder's references to the views, so the holder no longer
        // keeps them alive.
        holder.sort = null;
        holder.avatarWinFrame = null;
        holder.avatarFrame = null;
        holder.avatar = null;
        holder.name = null;
        holder.value = null;
        holder.comment = null;
    }
}
