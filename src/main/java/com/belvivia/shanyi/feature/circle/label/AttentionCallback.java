/*
 * Handles the result of a follow request sent from a hot-tag row. On success it marks the Circle
 * as followed, gives the button the text, background and color HotTagAdapter uses for followed
 * circles, shows a toast and posts CircleCircleStatus(true). On an API error it shows the server
 * message after the base handling.
 */
package com.belvivia.shanyi.feature.circle.label;

import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AttentionView;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.circle.CircleCircleStatus;
import com.belvivia.shanyi.feature.user.level.ExpReward;

class AttentionCallback extends ErrorHandlingObserver<ExpReward> {

	final HotTagAdapter adapter;

	final Circle circle;

	final AttentionView attentionView;

	AttentionCallback(HotTagAdapter adapter, Circle circle, AttentionView attentionView) {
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
	public void onNext(ExpReward reward) {

		// Updating the model matters because HotTagAdapter reads isAttention to choose between
		// follow and unfollow on the next tap, and it restyles the button from this flag when the
		// row is bound again.
		circle.setAttention(true);
		attentionView.setText(R.string.attention_success);
		attentionView.setBackgroundResource(R.drawable.app_btn_circle_item_join_gary);
		attentionView.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
		ToastHelper.showStringRes(R.string.attention_success);
		EventBus2.post(new CircleCircleStatus(true));
	}

}
