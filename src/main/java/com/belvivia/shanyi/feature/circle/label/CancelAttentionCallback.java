/*
 * Mirrors AttentionCallback for an unfollow request. Success clears the circle's followed flag,
 * restores the follow text, background and white text, shows the cancel toast and posts
 * CircleCircleStatus(false). API errors show the server message.
 */
package com.belvivia.shanyi.feature.circle.label;

import android.graphics.Color;

import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AttentionView;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.CircleCircleStatus;

class CancelAttentionCallback extends ErrorHandlingObserver<String> {

	final HotTagAdapter adapter;

	final Circle circle;

	final AttentionView attentionView;

	CancelAttentionCallback(HotTagAdapter adapter, Circle circle, AttentionView attentionView) {
		this.adapter = adapter;
		this.circle = circle;
		this.attentionView = attentionView;
	}

	@Override
	protected void onApiError(CodedException e) {
		super.onApiError(e);
		ToastHelper.showMessage(e.getMessage());
	}

	@Override
	public void onNext(String s) {
		circle.setAttention(false);

		// These three styles match the not-followed branch of HotTagAdapter.convert, so the button
		// looks the same whether it is updated here or bound again later.
		attentionView.setText(R.string.my_attention_title);
		attentionView.setBackgroundResource(R.drawable.app_search_user_no_attention);
		attentionView.setTextColor(Color.WHITE);
		ToastHelper.showStringRes(R.string.cancel_attention_success);
		EventBus2.post(new CircleCircleStatus(false));
	}
}
