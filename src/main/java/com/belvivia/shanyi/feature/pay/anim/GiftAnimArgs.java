/*
 * Reads the gift, gift count and thanks message from the Model's params under the keys "gift",
 * "gift_count" and "thanks_message".
 */
package com.belvivia.shanyi.feature.pay.anim;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.pay.Gift;

/**
 * 动画效果参数。
 * 
 */
public class GiftAnimArgs extends Model {

	Gift getGift() {
		return (Gift) getParams().getObject("gift");
	}


	int getGiftCount() {
		return getParams().getInt("gift_count");
	}

	String getThanksMessage() {
		return getParams().getString("thanks_message");
	}

}
