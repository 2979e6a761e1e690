/*
 * Shows the star balance page inside a BrowserFragment, set up the same way as the other account
 * pages, and adds a floating ad view. The float expands while the page scrolls and collapses once
 * scrolling has stopped for 100 ms. A single CountDownTimer handles that delay and is restarted on
 * every scroll change. onPostCreate finds the views and wires the click and scroll listeners. The
 * presenter later pushes the star count, the exchange tip and the float data through View2.
 * Whether the float is shown comes from the global Constants.sEnabled flag, which the delete
 * button clears and onResume reapplies.
 */
package com.belvivia.shanyi.feature.user.myaccount.star;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.browser.BrowserFragment;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.main.index.FloatView;
import com.belvivia.shanyi.feature.main.index.IndexPopupAd;
import com.belvivia.shanyi.api2.Constants;

/**
 * 查看星星数量。
 */
public class MyStarActivity extends PassiveActivity<MyStarContract.Presenter> implements
        MyStarContract.View2, View.OnClickListener {


    private TextView coinView;

    private TextView exchangeView;//兑换
    private View tipView;//显示标记
    private TextView detailView;//详情
    private NestedScrollView scrollView;
    /**
     * A one-shot timer of 100 ms. Because each scroll change cancels and restarts it, scroll
     * events 30 ms apart keep postponing onFinish, and the float collapses 100 ms after the last
     * one.
     */
    private CountDownTimer hideTimer;
    private FloatView floatView;
    private BrowserFragment browserFragment;

    public MyStarActivity() {
        getPageConfig().setBackgroundColor(R.color.exchange_bg);
        getPageConfig().setBackgroundColor(R.color.exchange_bg);
        getPageConfig().setLightStatusBar(false);

        //hide float view when user stopped scroll
        hideTimer = new CountDownTimer(100, 100) {

            @Override
            public void onTick(long arg0) {
            }

            @Override
            public void onFinish() {
                floatView.updateMode(false);
            }
        };
    }

    /**
     * The tip starts from the launch intent extra; the presenter can change it later through this
     * method.
     */
    @Override
    public void setTipVisible(boolean visible) {
        ViewUtils.setVisible(tipView, visible);
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        browserFragment = new BrowserFragment();
        browserFragment.getAppConfig().setTitleColor(android.R.color.white);
        browserFragment.getAppConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
        browserFragment.setSchemeLocked(true);
        browserFragment.putIntArg("com.belvivia.arch.extra.LAYOUT_ID", R.layout.app_activity_star);
        setFragment(browserFragment);
        super.addFragmentToTransaction(transaction);
    }

    @Override
    public void showFloat(IndexPopupAd data) {
        // Data that arrives before onPostCreate finds the float view is dropped.
        if (floatView != null)
            floatView.setData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 时间兑换
            case R.id.star_exchange:
                getPresenter().openTimeDetail();
                break;
            case R.id.star_detail:
                getPresenter().openStarDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling stops a pending onFinish from reaching the float view after the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // With no fragment, every view stays null and no listener is attached.
        if (browserFragment == null) {
            return;
        }
        coinView = browserFragment.findView(R.id.star_coin);
        tipView = browserFragment.findView(R.id.my_star_tip);


        exchangeView = browserFragment.findView(R.id.star_exchange);
        detailView = browserFragment.findView(R.id.star_detail);
        scrollView = browserFragment.findView(R.id.nestedScrollView);
        floatView = browserFragment.findView(R.id.float_view);

        ViewUtils.setOnClickListener(detailView, this);
        ViewUtils.setOnClickListener(exchangeView, this);

        browserFragment.setTitle(R.string.star_title);


        // A missing extra counts as false, so the tip starts hidden.
        boolean isNeedExchange = getIntent().getBooleanExtra(GameConstants.EXCHANGE_STAR_EXTRA, false);
        ViewUtils.setVisible(tipView, isNeedExchange);


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only a vertical change counts as scrolling; each one expands the float and
                // restarts the collapse delay.
                if (scrollY != oldScrollY) {
                    // in scrolling
                    floatView.updateMode(true);
                    hideTimer.cancel();
                    hideTimer.start();
                }
            }
        });

        floatView.setOnFloatListener(new FloatView.FloatListener<IndexPopupAd>() {

            @Override
            public void onItemClick(IndexPopupAd ad) {
                getPresenter().onFloatClicked(ad);
            }

            @Override
            public void onDeleteClick() {
                // This clears a global flag, so every screen that reads Constants.sEnabled sees
                // the float disabled, and this page applies it on its next onResume.
                Constants.sEnabled = false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the global flag on each resume, so a float deleted on another screen stays
        // hidden here too.
        if (floatView != null) {
            floatView.setAvailable(Constants.sEnabled);
            floatView.refresh();
        }

    }

    @Override
    public void showStarCount(int count) {
        // The count is shown as a plain decimal number with no formatting.
        ViewUtils.setText(coinView, count + "");
    }


}
