/*
 * Pairs a passive view with a presenter. The view shows either a frame animation with a gift
 * message or a vote count, and the presenter is told when the dialog is dismissed.
 */
package com.belvivia.shanyi.feature.pay.anim;

import android.graphics.drawable.AnimationDrawable;

import com.belvivia.arch.app.PassiveContract;
import com.belvivia.shanyi.feature.pay.Gift;

/**
 * 动画效果视图。
 * 
 */
public interface GiftAnimContract {

	interface GiftAnimView extends PassiveContract.PassiveView {

		void showGiftAnimation(AnimationDrawable animation, long duration);

		void showGift(Gift gift, int giftCount, String thanksMessage);

		void showVote(int vote);

	}

	interface Presenter extends PassiveContract.Presenter {

		/**
		 * 对话框关闭时回调
		 */
		void onDismiss();
	}
}
