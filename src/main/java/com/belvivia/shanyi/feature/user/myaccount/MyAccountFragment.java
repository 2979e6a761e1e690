/*
 * Shows the user's two coin balances and six clickable entries on the account screen. initView
 * binds the text views from the layout, then initData makes this fragment the click listener of
 * the six action views, and onClick forwards each click to the matching presenter method. The
 * presenter fills in the balances later through showCoinValues.
 */
package com.belvivia.shanyi.feature.user.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.content.ContentDialogFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 账户页面。
 */
public class MyAccountFragment extends ContentDialogFragment<MyAccountContract.Presenter>
        implements MyAccountContract.MyAccountView, View.OnClickListener {

    private TextView accountShanbi;
    private TextView accountShanbiRecord;
    private TextView accountRechargeAction;
    private TextView accountDesc;
    private TextView accountStarValue;
    private TextView accountStarExchange;
    private TextView accountStarDesc;
    private TextView accountStarRecord;

    /**
     * All appearance settings go into the config here, before any view exists; the layout id set
     * here must contain every id that initView looks up.
     */
    public MyAccountFragment() {
        getAppConfig().setTitleColor(R.color.white);
        getAppConfig().setBackgroundColor(R.color.black_account_status);
        getAppConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
        getAppConfig().setLayoutId(R.layout.app_fragment_my_account);
        getAppConfig().setTitleRes(R.string.account);
    }

    /**
     * Concatenating with an empty string turns each int into its decimal text, so 120 becomes
     * "120"; the second value is whatever the presenter passes, which is currently the game coin
     * balance.
     */
    @Override
    public void showCoinValues(int shanbi, int starValue) {
        accountShanbi.setText(shanbi + "");
        accountStarValue.setText(starValue + "");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // These calls use the fields assigned in initView, so that lookup must already have run;
        // accountShanbi and accountStarValue only display values and get no listener.
        ViewUtils.setOnClickListener(accountShanbiRecord, this);
        ViewUtils.setOnClickListener(accountRechargeAction, this);
        ViewUtils.setOnClickListener(accountDesc, this);
        ViewUtils.setOnClickListener(accountStarExchange, this);
        ViewUtils.setOnClickListener(accountStarDesc, this);
        ViewUtils.setOnClickListener(accountStarRecord, this);
    }

    @Override
    public void initView() {
        super.initView();
        accountShanbi = findView(R.id.account_shanbi);
        accountShanbiRecord = findView(R.id.account_shanbi_record);
        accountRechargeAction = findView(R.id.account_recharge_action);
        accountDesc = findView(R.id.account_desc);
        accountStarValue = findView(R.id.account_star_value);
        accountStarExchange = findView(R.id.account_star_exchange);
        accountStarDesc = findView(R.id.account_star_desc);
        accountStarRecord = findView(R.id.account_star_record);
    }


    @Override
    public void onClick(View v) {
        // Matches the clicked view by reference against the bound fields. The recharge click logs
        // an analytics event before opening recharge, the exchange view leads to openTimeRecord,
        // and clicks from any other view are ignored.
        if (v == accountRechargeAction) {
            Analytics.trackEvent("action_my_account_recharge");
            getPresenter().openRecharge();
        } else if (v == accountDesc) {
            getPresenter().openAccountDesc();
        } else if (v == accountShanbiRecord) {
            getPresenter().openShanbiRecord();
        } else if (v == accountStarExchange) {
            getPresenter().openTimeRecord();
        } else if (v == accountStarDesc) {
            getPresenter().openStarDesc();
        } else if (v == accountStarRecord) {
            getPresenter().openStarRecord();
        }
    }


}
