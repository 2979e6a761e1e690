/*
 * Attaches and detaches the four views SupplementItemHolder uses: the constructor looks each one
 * up by id in the row view and stores it in the holder, and unbind clears them again. unbind may
 * run only once per binding, because it clears target before the fields.
 */
package com.belvivia.shanyi.feature.user.account.record.supplement.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SupplementItemHolder_ViewBinding implements Unbinder {

	private SupplementItemHolder target;

	@UiThread
	public SupplementItemHolder_ViewBinding(SupplementItemHolder target, View source) {
		this.target = target;

		// findRequiredView fails if the id is absent from the layout, and the quoted field name
		// goes into that error message.
		target.parent = Utils.findRequiredView(source, R.id.supplement_item_layout, "field 'parent'");
		target.num = Utils.findRequiredViewAsType(source, R.id.supplement_item_num, "field 'num'",
				TextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.supplement_item_time, "field 'time'",
				TextView.class);
		target.count = Utils.findRequiredViewAsType(source, R.id.supplement_item_count, "field 'count'",
				TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SupplementItemHolder target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.parent = null;
		target.num = null;
		target.time = null;
		target.count = null;
	}
}
