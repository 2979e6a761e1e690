/*
 * Hosts the exchange-success screen. The constructor sets a layout, a white title and a back icon,
 * and registers the ExchangeResult intent extra under Constants.EXTRA_EXCHANGE_RESULT so that
 * ExchangeResultModel.loadResult can read it back through getParams.
 */
package com.belvivia.shanyi.feature.user.exchange.result;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.user.exchange.ExchangeResult;

public class ExchangeResultActivity extends PassiveActivity<Contracts.Presenter> {

    public ExchangeResultActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_exchange_result);
        getPageConfig().setTitleRes(R.string.exchange_success);
        getPageConfig().setTitleColor(R.color.white);
        getPageConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
        registerIntentParam(
                new PageRoute(Constants.EXTRA_EXCHANGE_RESULT, Constants.EXTRA_EXCHANGE_RESULT,
                        ExchangeResult.class));
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The list fragment is set before delegating to the superclass, the same order
        // InviteActivity uses. The toolbar colour is applied after that call.
        setFragment(new ExchangeResultFragment());
        super.addFragmentToTransaction(transaction);
        setToolbarBackgroundResource(R.color.exchange_bg);
    }
}
