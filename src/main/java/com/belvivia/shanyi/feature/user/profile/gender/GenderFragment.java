/*
 * A gender picker dialog. initView looks up the two options, and initData marks the account's
 * current sex with a selected radio icon and registers the clicks. A click posts a GenderEvent and
 * closes the dialog. The dialog does not write the account itself; it only posts the choice.
 */
package com.belvivia.shanyi.feature.user.profile.gender;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.core.Contracts;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;

public class GenderFragment extends PassiveDialogFragment<Contracts.Presenter>
 implements View.OnClickListener {
    private TextView maleView;
    private TextView femaleView;

    public GenderFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_user_profile_gender);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int gender = AccountManager.getInstance().getUserInfo().getSex();
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        // Any value other than 1 or 2 leaves both options unmarked.
        switch (gender) {
            case Gender.MALE:
                maleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_icon_radio_selected, 0, 0 ,0);
                break;
            case Gender.FEMALE:
                femaleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.app_icon_radio_selected, 0, 0 ,0);
                break;
                default:
                    break;
        }
    }

    @Override
    public void initView() {
        maleView = findView(R.id.male);
        femaleView = findView(R.id.female);
    }

    @Override
    public void onClick(View v) {
        // Starts at 0, so a click from an unexpected view posts 0, which Gender maps to the prompt
        // label.
        int gender = 0;
        switch (v.getId()) {
            case R.id.female:
                gender = Gender.FEMALE;
                break;
            case R.id.male:
                gender = Gender.MALE;
                break;
                default:
                    break;
        }
        EventBus2.post(new GenderEvent(gender));
        dismiss();
    }
}
