/*
 * Hosts the captcha fragment as a translucent page: the constructor flags the page config, and the
 * fragment is set just before the base class fills the transaction.
 */
package com.belvivia.shanyi.feature.account.register.captcha;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;

public class RegisterCaptchaActivity extends PassiveActivity<Contracts.Presenter> {

    public RegisterCaptchaActivity() {
        getPageConfig().setTranslucent(true);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        setFragment(new RegisterCaptchaFragment());
        super.addFragmentToTransaction(transaction);
    }
}
