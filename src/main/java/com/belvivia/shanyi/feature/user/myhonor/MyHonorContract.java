/*
 * Honors screen contract: the presenter loads honors, and the view shows the badge list and the
 * type value.
 */
package com.belvivia.shanyi.feature.user.myhonor;

import com.belvivia.arch.app.PassiveContract;

import java.util.List;

/**
 * 我的荣誉
 */
public interface MyHonorContract {

	interface View2 extends PassiveContract.PassiveView {

		void showBadges(List<Badge> badges);

		void showType(int type);

	}

	interface Presenter extends PassiveContract.Presenter {

		void loadHonors();

	}

}
