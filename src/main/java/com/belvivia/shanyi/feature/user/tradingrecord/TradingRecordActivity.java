/*
 * Screen that hosts the trading record list: the constructor sets the page title and layout, and
 * the fragment that shows the records is attached when the base activity builds its fragment
 * transaction.
 */
package com.belvivia.shanyi.feature.user.tradingrecord;

import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.core.Contracts;
import com.belvivia.shanyi.R;

public class TradingRecordActivity extends PassiveActivity<Contracts.Presenter> {

    public TradingRecordActivity() {
        getPageConfig().setTitleRes(R.string.trading_record);
        getPageConfig().setLayoutId(R.layout.app_activity_trading_record);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // The fragment is set before the superclass call, which gets the same transaction.
        setFragment(new TradingRecordFragment());
        super.addFragmentToTransaction(transaction);
    }

}
