/*
 * Binds the row's views to GameCouponViewHolder fields and wires the status button to getClicked.
 * unbind undoes both. The constructor looks up each view by id and fails when one is missing or of
 * the wrong type. unbind clears the fields and the listener and may run only once.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;

public class GameCouponViewHolder_ViewBinding implements Unbinder {
    private GameCouponViewHolder target;

    /**
     * Kept so that unbind can remove the click listener after the target's field has been nulled.
     */
    private View contentStatusView;

    @UiThread
    public GameCouponViewHolder_ViewBinding(final GameCouponViewHolder target, View source) {
        this.target = target;

        View view;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RatioShapeImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.item_game_coupon_name, "field 'nameText'", TextView.class);
        target.kernelText = Utils.findRequiredViewAsType(source, R.id.item_game_coupon_kernel, "field 'kernelText'", TextView.class);
        target.tagsText = Utils.findRequiredViewAsType(source, R.id.item_game_coupon_tags, "field 'tagsText'", TextView.class);
        // The description names both the field and the method, so a missing view reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.item_game_coupon_get, "field 'contentStatus' and method 'getClicked'");
        target.contentStatus = Utils.castView(view, R.id.item_game_coupon_get, "field 'contentStatus'", TextView.class);
        contentStatusView = view;
        // The debouncing listener suppresses rapid repeated taps before they reach getClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameCouponViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.nameText = null;
        target.kernelText = null;
        target.tagsText = null;
        target.contentStatus = null;

        contentStatusView.setOnClickListener(null);
        contentStatusView = null;
    }
}
