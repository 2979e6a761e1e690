/*
 * Butter Knife binding for the attention row. It fills the holder's avatar, nickname, description
 * and button fields from the item view, and each view must exist and have the stated type. Button
 * clicks go through a debouncing listener to attentionClick. unbind nulls those fields and
 * detaches the listener, and it throws IllegalStateException if called twice.
 */
package com.belvivia.shanyi.feature.user.attention.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AttentionView;
import com.belvivia.shanyi.feature.app.view.AvatarView;

public class AttentionViewHolder_ViewBinding implements Unbinder {

    private AttentionViewHolder target;

    private View attentionView;

    @UiThread
    public AttentionViewHolder_ViewBinding(AttentionViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is of another type. The
        // string names the field in that message.
        target.avatarView = Utils
                .findRequiredViewAsType(source, R.id.item_attention_avatar_view, "field 'avatarView'",
                        AvatarView.class);
        target.nameText = Utils
                .findRequiredViewAsType(source, R.id.item_attention_nickname, "field 'nameText'",
                        TextView.class);
        target.descText = Utils
                .findRequiredViewAsType(source, R.id.item_attention_desc, "field 'descText'",
                        TextView.class);
        // The button is first found as a plain View to carry the click listener, then cast for the
        // typed field.
        view = Utils.findRequiredView(source, R.id.item_attention_attention_view,
                "field 'attentionView' and method 'attentionClick'");
        target.attentionView = Utils.castView(view, R.id.item_attention_attention_view,
                "field 'attentionView'", AttentionView.class);
        // Kept separately so unbind can still reach the view after the holder's field is cleared.
        attentionView = view;
        // The debouncing listener drops a click that comes right after another, so one tap does
        // not toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attentionClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else makes a second unbind fail at the null check.
        this.target = null;

        target.avatarView = null;
        target.nameText = null;
        target.descText = null;
        target.attentionView = null;

        attentionView.setOnClickListener(null);
        attentionView = null;

    }
}
