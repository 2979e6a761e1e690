/*
 * Butter Knife binding for SignInRankItemHolder. The constructor looks up the five row views by id
 * and writes them into the holder's fields, and unbind clears those fields so the holder no longer
 * references the views.
 */
package com.belvivia.shanyi.feature.user.account.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignInRankItemHolder_ViewBinding implements Unbinder {
	private SignInRankItemHolder target;

	@UiThread
	public SignInRankItemHolder_ViewBinding(SignInRankItemHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if an id is absent from the row or belongs to a view of
		// another class, so the layout must contain all five ids with these types.
		target.numImg = Utils.findRequiredViewAsType(source, R.id.rank_item_num_image, "field 'numImg'", ImageView.class);
		target.avatar = Utils.findRequiredViewAsType(source, R.id.rank_item_avatar, "field 'avatar'", CircleImageView.class);
		target.numTv = Utils.findRequiredViewAsType(source, R.id.rank_item_num_text, "field 'numTv'", TextView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.rank_item_name, "field 'name'", TextView.class);
		target.total = Utils.findRequiredViewAsType(source, R.id.rank_item_total, "field 'total'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SignInRankItemHolder target = this.target;
		// A second unbind call throws instead of clearing twice, because the first call set target
		// to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.numImg = null;
		target.avatar = null;
		target.numTv = null;
		target.name = null;
		target.total = null;
	}
}
