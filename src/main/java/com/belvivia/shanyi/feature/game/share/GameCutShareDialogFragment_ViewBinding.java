/*
 * Connects the share dialog's views and clicks. The constructor looks up each required view by id
 * into the fragment's fields and wires the share and save buttons to the fragment's click methods,
 * and unbind clears all of it. Views that are only reachable after inflateLayout are not bound
 * here.
 */
package com.belvivia.shanyi.feature.game.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.arch.widget.text.MiddleEllipsizeTextView;
import com.belvivia.shanyi.R;

public class GameCutShareDialogFragment_ViewBinding implements Unbinder {
	private GameCutShareDialogFragment target;

	private View shareView;
	private View saveView;

	@UiThread
	public GameCutShareDialogFragment_ViewBinding(final GameCutShareDialogFragment target, View source) {
		this.target = target;

		// Each required lookup fails with an exception naming the field if the id is missing or
		// has the wrong type.
		target.about = Utils.findRequiredViewAsType(source, R.id.game_about, "field 'about'",
				EllipsizeTextView.class);
		target.tags = Utils.findRequiredViewAsType(source, R.id.game_tags, "field 'tags'", TextView.class);
		target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'",
				MiddleEllipsizeTextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.share_action, "field 'share' and method 'onShareClick'");
		target.share = Utils.castView(view, R.id.share_action, "field 'share'", TextView.class);
		shareView = view;
		// Clicks go through a debouncing listener, which ignores rapid repeat clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onShareClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.save_action, "field 'save' and method 'onSaveClick'");
		target.save = Utils.castView(view, R.id.save_action, "field 'save'", TextView.class);
		saveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSaveClick();
			}
		});
		target.eCode = Utils.findRequiredViewAsType(source, R.id.e_code, "field 'eCode'", ImageView.class);
		target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GameCutShareDialogFragment target = this.target;
		// A second unbind throws, because target is nulled on the first.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.about = null;
		target.tags = null;
		target.message = null;
		target.share = null;
		target.save = null;
		target.eCode = null;
		target.cover = null;

		// Listeners are removed so the buttons no longer hold the fragment through the click
		// callbacks.
		shareView.setOnClickListener(null);
		shareView = null;
		saveView.setOnClickListener(null);
		saveView = null;
	}
}
