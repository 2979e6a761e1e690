/*
 * Connects SignInViewHolder to its five views. The constructor finds each required view by id,
 * checks its type and assigns it to the holder field, and unbind nulls them all. A second unbind
 * throws, because the first one clears target before the fields.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SignInViewHolder_ViewBinding implements Unbinder {

	private SignInViewHolder target;

	@UiThread
	public SignInViewHolder_ViewBinding(SignInViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view is not of the given
		// class, and the error names the quoted field.
		target.totalDay = Utils.findRequiredViewAsType(source, R.id.sign_in_total_day, "field 'totalDay'",
				TextView.class);
		target.monthDay = Utils.findRequiredViewAsType(source, R.id.sign_in_month_day, "field 'monthDay'",
				TextView.class);
		target.statusImg = Utils.findRequiredViewAsType(source, R.id.sign_in_status, "field 'statusImg'",
				ImageView.class);
		target.promptSwitch = Utils
				.findRequiredViewAsType(source, R.id.sign_in_prompt_switch, "field 'promptSwitch'",
						Switch.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sign_in_bonus_recycler_view,
				"field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SignInViewHolder target = this.target;
		// target doubles as the bound marker; once it is null, the bindings count as cleared.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.totalDay = null;
		target.monthDay = null;
		target.statusImg = null;
		target.promptSwitch = null;
		target.recyclerView = null;
	}
}
