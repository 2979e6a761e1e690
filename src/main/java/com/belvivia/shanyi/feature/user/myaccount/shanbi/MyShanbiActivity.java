/*
 * Shows the shanbi balance page inside a BrowserFragment that inflates the page layout, instead of
 * using the activity's own content view. addFragmentToTransaction creates that fragment and stores
 * it in a static field. onPostCreate then looks up the page views inside it and routes their taps
 * to the presenter. The presenter pushes data back through the View2 methods: the balance, each
 * gift's title and claim state, and the claim-success dialog. Until onPostCreate has run, every
 * view field is null, so View2 calls that arrive earlier have no view to draw on.
 */
package com.belvivia.shanyi.feature.user.myaccount.shanbi;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.browser.BrowserFragment;
import com.belvivia.shanyi.feature.user.myaccount.MyAccountInfo;

public class MyShanbiActivity extends PassiveActivity<MyShanbiContract.Presenter>
        implements MyShanbiContract.View2, View.OnClickListener {

    /**
     * Static so that the static setBrowserBackVisible can reach it without an activity instance.
     * It holds the fragment from the most recent addFragmentToTransaction call.
     */
    private static BrowserFragment browserFragment;

    private TextView totalView;
    private TextView availableView;
    private TextView invalidView;
    private TextView expiredTimeView;

    private TextView openTitleView;
    private TextView dailyTitleView;

    private TextView openReceiveView;
    private TextView dailyReceiveView;


    /**
     * Page settings go into getPageConfig() in the constructor, so they are in place before the
     * base activity builds the page.
     */
    public MyShanbiActivity() {
        getPageConfig().setLightStatusBar(false);
        getPageConfig().setBackgroundColor(R.color.exchange_bg);
        getPageConfig().setBackgroundColor(R.color.exchange_bg);
    }

    /**
     * Does nothing until a fragment has been created. Passing true restores the locked state the
     * fragment was created with.
     */
    public static void setBrowserBackVisible(boolean isShow) {
        if (browserFragment != null) {
            browserFragment.setSchemeLocked(isShow);
        }
    }


    /**
     * Only type 1 updates the open-gift label; every other value, not just 2, updates the daily
     * label. The presenter calls this right after a successful claim, so the label changes before
     * the account refresh redraws both labels from server data.
     */
    @Override
    public void markReceived(int type) {//参数:领取的status类型，1开通，2日常
        if (type == 1) {
            ViewUtils.setText(openReceiveView, "已领取");
            ViewUtils.setTextColor(openReceiveView, R.color.transparent_50_white);
        } else {
            ViewUtils.setText(dailyReceiveView, "已领取");
            ViewUtils.setTextColor(dailyReceiveView, R.color.transparent_50_white);
        }
    }

    /**
     * Builds a new dialog on each call from the receive layout. Both texts are built by
     * concatenation, so with shanbi "50" the title contains "50" and the second line contains the
     * given expiry time as passed.
     */
    @Override
    public void showReceiveDialog(String shanbi, String time) {
        // 显示领取成功弹框
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertDialogView = inflater.inflate(R.layout.app_dialog_shanbi_receive, null);
        TextView receiveTitle = alertDialogView.findViewById(R.id.receive_title);
        TextView receiveOvertime = alertDialogView.findViewById(R.id.receive_overtime);

        View confirm = alertDialogView.findViewById(R.id.confirm);
        ViewUtils.setText(receiveTitle, "成功领取" + shanbi + "闪币礼包");


        ViewUtils.setText(receiveOvertime, "闪币将于" + time + "到期\n详情可到【我的闪币】查看");
        // The confirm button is the only dismiss action set up here; the isShowing check keeps a
        // second tap from dismissing an already closed dialog.
        ViewUtils.setOnClickListener(confirm, (view) -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });
        // A ColorDrawable built with no argument has color 0, which is fully transparent, so only
        // the inflated layout's own background shows around the content.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.show();
        // The custom view is set only after show(), once the dialog's window exists, so it
        // replaces the dialog's default content.
        alertDialog.setContentView(alertDialogView);
    }


    /**
     * Available equals total minus invalid: with total 120 and invalid 20, the lines read 120, 100
     * and "20 >". A negative result appears as is if invalid exceeds total.
     */
    @Override
    public void showCoinSummary(int total, int invalid) {
        // 显示总闪币
        ViewUtils.setText(totalView, "总余额：" + total);
        // 显示可用闪币
        ViewUtils.setText(availableView, "闪币：" + (total - invalid));

        // 显示待过期闪币
        SpannableStringBuilder builder = new SpannableStringBuilder("待过期闪币：");
        // The label's length is taken before appending, so the yellow span starts right after the
        // label and covers only the number and the arrow.
        int length = builder.length();
        builder.append(String.valueOf(invalid)).append(" >");
        builder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.yellow_f9bd50)),
                length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ViewUtils.setSpannedText(invalidView, builder);
    }

    /**
     * With a package, each label reflects its claim flag: true means claimable, shown in yellow
     * with the claim text; false shows the received text in half-transparent white. With no
     * package, both labels ask the user to open the service and their colors are left as they
     * were.
     */
    @Override
    public void showDiscount(MyAccountInfo.CoinPackage coinPackage) {
        // 可领则文字黄色，不可领则文字半透明白色
        if (coinPackage != null) {
            ViewUtils.setText(expiredTimeView, ResourceHelper.getStringOrEmpty(R.string.discount_shanbi)
                    + " | " + coinPackage.getExpiredAt());
            ViewUtils.setText(openReceiveView, coinPackage.isFirstCoin() ? "立即领取" : "已领取");
            ViewUtils.setTextColor(openReceiveView,
                    coinPackage.isFirstCoin() ? R.color.yellow_f9bd50 : R.color.transparent_50_white);
            ViewUtils.setText(dailyReceiveView, coinPackage.isDailyCoin() ? "立即领取" : "已领取");
            ViewUtils.setTextColor(dailyReceiveView,
                    coinPackage.isDailyCoin() ? R.color.yellow_f9bd50 : R.color.transparent_50_white);
        } else {
            ViewUtils.setText(expiredTimeView, ResourceHelper.getStringOrEmpty(R.string.discount_shanbi));
            ViewUtils.setText(openReceiveView, "立即开通");
            ViewUtils.setText(dailyReceiveView, "立即开通");
        }
    }


    /**
     * Runs before onPostCreate, which reads the static field this sets; the layout id argument is
     * what makes the fragment inflate the shanbi page.
     */
    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        browserFragment = new BrowserFragment();
        browserFragment.getAppConfig().setTitleColor(android.R.color.white);
        browserFragment.getAppConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
        browserFragment.setSchemeLocked(true);
        browserFragment.putIntArg("com.belvivia.arch.extra.LAYOUT_ID", R.layout.app_activity_shanbi);
        setFragment(browserFragment);
        super.addFragmentToTransaction(transaction);
    }

    @Override
    public void showTitles(String openTitle, String dailyTitle) {
        ViewUtils.setText(openTitleView, openTitle);
        ViewUtils.setText(dailyTitleView, dailyTitle);
    }


    /**
     * Maps view ids to presenter actions; any id not listed is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 闪币充值
            case R.id.shanbi_recharge: {
                getPresenter().openRecharge();
                break;
            }
            // 闪币明细
            case R.id.shanbi_detail: {
                getPresenter().openDetail();
                break;
            }
            case R.id.shanbi_open_receive: {
                getPresenter().receiveOpen();
                break;
            }
            case R.id.shanbi_daily_receive: {
                getPresenter().receiveDaily();
                break;
            }
            // The pending-expiry line is itself a tap target and opens its detail page.
            case R.id.shanbi_coin_invalid: {
                getPresenter().openInvalidCoinDetail();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns early when no fragment exists, which leaves every view field null.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (browserFragment == null) {
            return;
        }
        TextView rechargeView = browserFragment.findView(R.id.shanbi_recharge);
        TextView detailView = browserFragment.findView(R.id.shanbi_detail);

        totalView = browserFragment.findView(R.id.shanbi_coin_all);
        invalidView = browserFragment.findView(R.id.shanbi_coin_invalid);
        availableView = browserFragment.findView(R.id.shanbi_coin_available);
        expiredTimeView = browserFragment.findView(R.id.expired_time);


        openTitleView = browserFragment.findView(R.id.shanbi_open_title);
        dailyTitleView = browserFragment.findView(R.id.shanbi_daily_title);


        openReceiveView = browserFragment.findView(R.id.shanbi_open_receive);
        dailyReceiveView = browserFragment.findView(R.id.shanbi_daily_receive);


        // Only these five views get this listener. The presenter decides whether a receive tap
        // claims the gift or opens membership.
        ViewUtils.setOnClickListener(rechargeView, this);
        ViewUtils.setOnClickListener(detailView, this);
        ViewUtils.setOnClickListener(openReceiveView, this);
        ViewUtils.setOnClickListener(dailyReceiveView, this);
        ViewUtils.setOnClickListener(invalidView, this);
        // The title is set on the fragment because the fragment draws this page's toolbar.
        browserFragment.setTitle(R.string.shanbi_title);
    }


}
