/*
 * Dialog side of the gift animation: it sizes the window and the gift image from the screen, and
 * the presenter fills it through showGiftAnimation, showGift or showVote. Clicking close dismisses
 * the dialog, and the dismissal is passed on to the presenter's onDismiss. On destroy the image
 * drawable is cleared.
 */
package com.belvivia.shanyi.feature.pay.anim;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.util.RichTextUtils;

/**
 * 动画效果对话框。
 * 
 */
public class GiftAnimFragment extends PassiveDialogFragment<GiftAnimContract.Presenter>
		implements GiftAnimContract.GiftAnimView, View.OnClickListener {

	private ImageView closeView;
	private TextView messageView;
	private TextView thanksView;
	private ImageView giftImageView;

	public GiftAnimFragment() {
		getAppConfig().setLayoutId(R.layout.app_fragment_gift_anim);
		getAppConfig().setSizeDp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getAppConfig().setBackgroundRes(R.color.transparent);
	}

	@Override
	public void initView() {
		super.initView();
		closeView = findView(R.id.close);
		giftImageView = findView(R.id.gift_image);
		messageView = findView(R.id.gift_message);
		thanksView = findView(R.id.tanks_message);
		ViewUtils.setOnClickListener(closeView, this);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) giftImageView.getLayoutParams();
		// The gift image is one sixth of the shorter screen side, so a 1080×1920 screen gives
		// 1080/6 = 180 px wide, with the height wrapping. The cast requires the image's parent to
		// be a LinearLayout.
		int maxWidth = DimenUtils.getScreenWidth() < DimenUtils.getScreenHeight() ?
				DimenUtils.getScreenWidth() : DimenUtils.getScreenHeight();
		int width = maxWidth / 6;
		params.width = width;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		giftImageView.setLayoutParams(params);
	}

	@Override
	public void showGift(Gift gift, int giftCount, String thanksMessage) {
		String giftName = gift.getName();
		// Total contribution is per-gift contribution times count: 3 gifts of contribution 20 give
		// 60, which is shown with the count in the send_gift_succeed_tip text.
		long code = gift.getContribution() * giftCount;
		String content = getString(R.string.send_gift_succeed_tip, giftCount, code);
		messageView.setText(RichTextUtils.formatColoredHtml(getString(R.string.succeed_send),giftName,content));
		ViewUtils.setText(thanksView, thanksMessage);
	}

	@Override
	public void showVote(int vote) {
		// A vote of 5 shows "+5" in the message view.
		messageView.setText("+"+vote);
		messageView.setTextColor(getContext().getResources().getColor(R.color.red));
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the drawable drops the image view's reference to the animation frames.
		giftImageView.setImageDrawable(null);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		getPresenter().onDismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Width is reset to 270 dp on every resume, replacing the wrap-content width set in the
		// constructor.
		attributes.width = DimenUtils.dp2px(270.0F);
		window.setAttributes(attributes);
	}

	@Override
	public void showGiftAnimation(AnimationDrawable animation, long duration) {
		giftImageView.setImageDrawable(animation);
		animation.start();
	}
}
