/*
 * Hosts the experience record list: the constructor sets the title and layout in the page config,
 * and addFragmentToTransaction sets a new ExperienceRecordFragment before handing the transaction
 * to the base class.
 */
package com.belvivia.shanyi.feature.user.level.record;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

public class ExperienceRecordActivity extends PassiveActivity<Contracts.Presenter> {

	public ExperienceRecordActivity() {
		getPageConfig().setTitleRes(R.string.level_experience_record);
		getPageConfig().setLayoutId(R.layout.app_activity_game_tag);
	}

	@Override
	protected void addFragmentToTransaction(FragmentTransaction transaction) {
		setFragment(new ExperienceRecordFragment());
		super.addFragmentToTransaction(transaction);
	}
}
