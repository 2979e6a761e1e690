/*
 * Screen where the user types a custom coin amount and pays for it. Each edit to the amount field
 * is sent as text to the presenter, which validates it and calls back showPayPrice, showStarCount
 * or showCoinCountError. The pay button sends its clicks to the presenter's pay. initViews needs
 * findViews to have run first, since it uses the fields that findViews fills.
 */
package com.belvivia.shanyi.feature.user.recharge.diycoin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;

public class DiyCoinActivity extends PassiveActivity<DiyCoinContract.Presenter> implements View.OnClickListener , DiyCoinContract.DiyCoinView{

    private TextView payButton;
    private EditText coinCountEdit;
    private TextView starCountView;

    /**
     * Title and layout go into the page config when the activity is constructed, before any
     * lifecycle call.
     */
    public DiyCoinActivity() {
        getPageConfig().setTitleRes(R.string.other_prices);
        getPageConfig().setLayoutId(R.layout.app_activity_recharge_diycoin);
    }

    @Override
    public void findViews() {
        super.findViews();
        payButton = findView(R.id.pay);
        coinCountEdit = findView(R.id.coin_count);
        starCountView = findView(R.id.star_count);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        payButton.setOnClickListener(this);
        coinCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the whole field rather than the edited span, so the presenter always sees
                // the complete text: typing 2 then 5 sends "2" and then "25".
                getPresenter().onCoinCountChanged(coinCountEdit.getText().toString());

            }
        });
    }


    @Override
    public void onClick(View v) {
        getPresenter().pay();
    }

    @Override
    public void showPayPrice(long coin) {
        // A positive amount makes the button clickable, turns it orange and shows the price, so 25
        // gives the diy_coin_pay text filled with "25". Zero resets it to a gray, unclickable buy
        // button.
        if (coin > 0) {
            payButton.setClickable(true);
            payButton.setBackgroundResource(R.drawable.app_selector_rect_round_orange);
            payButton.setText(getString(R.string.diy_coin_pay, String.valueOf(coin)));
        } else {
            payButton.setText(getString(R.string.buy));
            payButton.setClickable(false);
            payButton.setBackgroundResource(R.drawable.app_selector_rect_round_gray_deep);
        }
    }

    @Override
    public void showStarCount(long starCount) {
        // INVISIBLE rather than GONE keeps the label's space in the layout, so nearby views do not
        // shift when the count drops to zero.
        if (starCount == 0) {
            starCountView.setVisibility(View.INVISIBLE);
        } else {
            starCountView.setVisibility(View.VISIBLE);
            starCountView.setText(getString(R.string.can_get_star, starCount));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void showCoinCountError() {
        ToastHelper.show(R.string.coin_count_error);
    }
}
