/*
 * Shows the payment form and turns clicks into presenter calls. initView looks up the text views,
 * check boxes and pay-way rows, and initData then attaches this fragment as their click listener,
 * so initView must run first. Tapping a pay-way row checks only that row's box and passes a code
 * to selectPayWay. Tapping pay hands the activity to PayManager and calls submit. The presenter
 * fills the name, account and price through the View setters.
 */
package com.belvivia.shanyi.feature.user.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.pay.PayManager;
import com.belvivia.shanyi.analytics.Analytics;

/**
 * 充值。
 */
public class PaymentFragment extends PassiveDialogFragment<PaymentContract.Presenter> implements
        PaymentContract.View, View.OnClickListener {

    private TextView nameText;
    private TextView priceText;
    private TextView accountText;
    private TextView payButton;

    private CheckBox qqCheck;
    private CheckBox aliCheck;
    private CheckBox weChatCheck;

    private RelativeLayout qqPayLayout;
    private RelativeLayout aliPayLayout;
    private RelativeLayout weChatPayLayout;

    /**
     * The title and layout are stored on the app config at construction, before any view exists.
     */
    public PaymentFragment() {
        getAppConfig().setTitleRes(R.string.payment);
        getAppConfig().setLayoutId(R.layout.app_fragment_payment);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        payButton.setOnClickListener(this);
        qqPayLayout.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        weChatPayLayout.setOnClickListener(this);
    }

    @Override
    public void showToast(int strId) {
        ToastHelper.showStringResThrottled(strId);
    }

    @Override
    public void initView() {
        super.initView();
        payButton = findView(R.id.pay);
        nameText = findView(R.id.payment_name);
        qqCheck = findView(R.id.pay_qq_check);
        aliCheck = findView(R.id.pay_ali_check);
        weChatCheck = findView(R.id.pay_we_chat_check);
        priceText = findView(R.id.payment_price);
        accountText = findView(R.id.payment_account);
        qqPayLayout = findView(R.id.qq_pay);
        aliPayLayout = findView(R.id.ali_pay);
        weChatPayLayout = findView(R.id.we_chat_pay);
    }

    @Override
    public void setName(String name) {
        nameText.setText(name);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.pay:
                // PayManager gets the current activity before submit, because submit can reach
                // pay(), which ends in PayManager.getInstance().pay().
                PayManager.getInstance().setActivity(getActivity());
                getPresenter().submit();
                Analytics.trackEvent("action_my_account_recharge_y");
                break;
            case R.id.qq_pay:
                // Each row leaves exactly one box checked. The codes are 4 for the qq row, 1 for
                // the ali row and 2 for the we-chat row, and PaymentState starts at 2.
                qqCheck.setChecked(true);
                aliCheck.setChecked(false);
                weChatCheck.setChecked(false);
                getPresenter().selectPayWay(4);
                break;
            case R.id.ali_pay:
                aliCheck.setChecked(true);
                qqCheck.setChecked(false);
                weChatCheck.setChecked(false);
                getPresenter().selectPayWay(1);
                break;
            case R.id.we_chat_pay:
                qqCheck.setChecked(false);
                aliCheck.setChecked(false);
                weChatCheck.setChecked(true);
                getPresenter().selectPayWay(2);
                break;
        }
    }

    @Override
    public void setAccount(String account) {
        accountText.setText(account);
    }

    @Override
    public void setPrice(String price) {
        // The same formatted price fills both the price label and the pay button, through two
        // different format strings.
        priceText.setText(getString(R.string.prices_chinese, price));
        payButton.setText(getString(R.string.pay_sure,price));
    }


}
