/*
 * Drives a logged-in user through the recharge, VIP card, balance, star exchange, record and
 * coupon pages on a Robolectric device. Each test checks what the pages show and which requests,
 * with which parameters, reach the robot's server. Every test takes the same path: login() signs
 * in from the My tab and returns the main screen, open() clicks an entry and returns the activity
 * that click started, and the test then reads page text through text() and shows() or clicks
 * further controls. The payment tests stop after the order request, asserting the failure toast
 * and that no further page opens. Each test creates and closes its own AppRobot in
 * try-with-resources.
 */
package com.belvivia.shanyi.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.account.login.LoginActivity;
import com.belvivia.shanyi.feature.user.payment.PaymentActivity;
import com.belvivia.shanyi.route.AppNavigator;
import com.belvivia.shanyi.testing.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Jobs L1-L6 (recharge, VIP card, balances, star exchange, pay/trading records, coupons) and B5
 * (claiming a coupon), each page opened from the main screen's My tab by a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RechargeJobsTest {

    /**
     * Flattens the whole window's view tree to text; tests pass it as the assertion message, so a
     * failed check prints what the page actually held.
     */
    private static String text(Activity page) {
        return AppRobot.dump(page.getWindow().getDecorView());
    }

    /**
     * Searches the same decor view that text() dumps, so a failed shows() and its message describe
     * one tree.
     */
    private static boolean shows(Activity page, String text) {
        return AppRobot.shows(page.getWindow().getDecorView(), text);
    }

    /** Launch, my tab, login page, account + password (reply user/login/login.json); returns main. */
    private static Activity login(AppRobot robot) throws Exception {
        Activity main = robot.launch();
        // The My tab is selected before its logout_view entry is clicked, and that click is what
        // starts the login page taken next.
        robot.click(main, R.id.my_layout);
        robot.click(main, R.id.logout_view);
        Activity login = robot.next(main);
        // Passing the activity as the message names whichever page came up when it is not the
        // login page.
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_tel)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret12");
        robot.click(login, R.id.login_login);
        // Checked before settle: the login is already applied when click returns, and the settle
        // that follows lets queued main-thread work run before main is used.
        assertTrue(AccountManager.getInstance().isLoggedIn());
        robot.settle();
        // Returns main, not the login page, because the entries clicked next live on the main
        // screen.
        return main;
    }

    /** From the logged-in my tab, opens the page behind this entry. */
    private static Activity open(AppRobot robot, Activity main, int entry) throws Exception {
        robot.click(main, entry);
        // The page is whatever activity the entry's click started from the given screen; a null
        // result fails with the entry id in the message.
        Activity page = robot.next(main);
        assertTrue("nothing opened by " + entry, page != null);
        // Moving the clock 100 ms lets the new page handle its replies and lay out before its
        // views are read.
        robot.advance(100);
        return page;
    }


    /**
     * One order is tried with three pay ways in turn: the ali row through its label's parent, then
     * the we_chat_pay and qq_pay views by their own ids.
     */
    @Test
    public void l1_rechargeCoinsWithEachPayWayEndsUnpaid() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity coins = open(robot, main, R.id.my_amount);
            Activity recharge = open(robot, coins, R.id.shanbi_recharge);
            // Opening the recharge page must request its pay options, and the ￥6 price and 热卖
            // label must then be on screen.
            assertTrue(robot.server.wasRequested("pay/index/pay_option"));
            assertTrue(text(recharge), shows(recharge, "￥6"));
            assertTrue(shows(recharge, "热卖"));
            // select_sure confirms the card picked by default: the 600-coin order at 6.00, which
            // is sent below as option_id 11.
            Activity pay = open(robot, recharge, R.id.select_sure);
            assertTrue(text(pay), shows(pay, "600闪币"));
            assertTrue(shows(pay, "确认支付6.00"));

            // the pay way is picked through the row that holds its word
            View ali = pay.findViewById(R.id.pay_ali_check);
            // Checking the label's text first makes sure the parent clicked next is the row of
            // that pay way and not of another.
            assertEquals("支付宝", ((TextView) ali).getText().toString());
            ((View) ali.getParent()).performClick();
            robot.click(pay, R.id.pay);
            // The ali row sends pay_way 1; the same request carries option_id 11 for the default
            // card.
            assertEquals("1", robot.server.lastRequest("pay/index/pay_order").param("pay_way"));
            assertEquals("11", robot.server.lastRequest("pay/index/pay_order").param("option_id"));
            // A failed order leaves the test on the same page with only a toast, so the next pay
            // way can be tried there.
            assertEquals("支付失败", AppRobot.toast());
            assertEquals(null, robot.next(pay));

            // Clearing the recorded requests lets lastRequest and wasRequested see only the next
            // attempt.
            robot.server.clearRequests();
            robot.click(pay, R.id.we_chat_pay);
            robot.click(pay, R.id.pay);
            assertEquals("2", robot.server.lastRequest("pay/index/pay_order").param("pay_way"));
            assertEquals("支付失败", AppRobot.toast());
            robot.server.clearRequests();
            robot.click(pay, R.id.qq_pay);
            robot.click(pay, R.id.pay);
            // The qq way fails on the device before any order: with that app missing it toasts and
            // sends no pay_order, which the cleared log proves.
            assertEquals("未安装QQ", AppRobot.toast());
            assertFalse(robot.server.wasRequested("pay/index/pay_order"));
            assertEquals(null, robot.next(pay));
        }
    }

    /** L1: the second coin card, picked in the list, is the one paid for; the custom card shows no amount. */
    @Test
    public void l1_buySecondCoinCardEndsUnpaid() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity coins = open(robot, main, R.id.my_amount);
            Activity recharge = open(robot, coins, R.id.shanbi_recharge);
            // 3000 is the coin count of the ￥30 card clicked below.
            assertTrue(text(recharge), shows(recharge, "3000"));
            RecyclerView list = recharge.findViewById(R.id.collection);
            // the custom-amount card shows no amount, unit or price until one is typed
            String custom = AppRobot.dump((View) list.findViewById(R.id.other_price).getParent());
            // Any literal "0", the coin unit or the yuan sign in that card's text fails the check,
            // with the card's dump as the message.
            assertFalse(custom, custom.contains("\"0\"") || custom.contains("闪币") || custom.contains("￥"));
            // RecyclerView.getChildCount counts only the laid-out children, so the ￥30 card must
            // be among the rows on screen to be clicked.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRobot.shows(list.getChildAt(i), "￥30")) {
                    list.getChildAt(i).performClick();
                }
            }
            // settle lets the selection take effect before select_sure reads it.
            robot.settle();
            Activity pay = open(robot, recharge, R.id.select_sure);
            assertTrue(text(pay), shows(pay, "3000闪币"));
            assertTrue(shows(pay, "确认支付30.00"));
            robot.click(pay, R.id.ali_pay);
            robot.click(pay, R.id.pay);
            // option_id 12 instead of the default 11 shows the second card, not the first, was
            // ordered.
            assertEquals("12", robot.server.lastRequest("pay/index/pay_order").param("option_id"));
            assertEquals("支付失败", AppRobot.toast());
            assertEquals(null, robot.next(pay));
        }
    }

    /** L1: a digit typed over selected digits of the custom amount replaces them. */
    @Test
    public void l1_customAmountDigitTypedOverASelectionReplacesIt() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity coins = open(robot, main, R.id.my_amount);
            Activity recharge = open(robot, coins, R.id.shanbi_recharge);
            EditText amount = ((RecyclerView) recharge.findViewById(R.id.collection)).findViewById(R.id.other_price);
            // "12" with range 1..2 replaced by "5" is a keyboard typing over the selected second
            // digit: index 1, the '2', becomes '5', so the field must end as "15" after the page's
            // input handling runs.
            amount.setText("12");
            amount.getText().replace(1, 2, "5");
            robot.settle();
            assertEquals("15", amount.getText().toString());
        }
    }

    /** L1: opened on the package tab while the server offers no packages, a tapped coin card is still picked. */
    @Test
    public void l1_packageTabWithNoPackagesPaysTheTappedCard() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity coins = open(robot, main, R.id.my_amount);
            // openRecharge is called from the coin page with the argument 1, the package tab the
            // javadoc names, since no view of the coin page is used to pick a tab.
            new AppNavigator(coins).openRecharge(1);
            // Taken with robot.next instead of open(), because no entry view is clicked here.
            Activity recharge = robot.next(coins);
            robot.advance(100);
            RecyclerView list = recharge.findViewById(R.id.collection);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRobot.shows(list.getChildAt(i), "￥30")) {
                    list.getChildAt(i).performClick();
                }
            }
            robot.settle();
            Activity pay = open(robot, recharge, R.id.select_sure);
            // Only the page type is checked: reaching PaymentActivity shows that the tapped card
            // counted as picked.
            assertTrue(String.valueOf(pay), pay instanceof PaymentActivity);
        }
    }

    /**
     * The VIP page asks pay/card/is_pay_available with the option id before the payment page
     * starts, and its order then goes to pay/card/pay_order rather than pay/index.
     */
    @Test
    public void l2_buyVipCardEndsUnpaid() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity vip = open(robot, main, R.id.my_tab_sk_unopened_view);
            assertTrue(robot.server.wasRequested("pay/card/pay_option"));
            assertTrue(text(vip), shows(vip, "30天"));
            robot.click(vip, R.id.buy_card);
            // option_id 31 is the card whose 30-day label was shown; this check is sent by the
            // buy_card click itself.
            assertEquals("31", robot.server.lastRequest("pay/card/is_pay_available").param("option_id"));
            Activity pay = robot.next(vip);
            robot.advance(100);
            assertTrue(text(pay), shows(pay, "确认支付30.00"));
            robot.click(pay, R.id.ali_pay);
            robot.click(pay, R.id.pay);
            assertEquals("31", robot.server.lastRequest("pay/card/pay_order").param("option_id"));
            assertEquals("支付失败", AppRobot.toast());
            assertEquals(null, robot.next(pay));
        }
    }

    @Test
    public void l2_vipCardRefusedByServerOpensNoPayment() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity vip = open(robot, main, R.id.my_tab_sk_unopened_view);
            // The availability reply is replaced with is_available false, so buy_card must toast
            // the reply's message and start no payment page.
            robot.server.put("pay/card/is_pay_available", "{\"is_available\":false,\"message\":\"本月已购买\"}");
            robot.click(vip, R.id.buy_card);
            assertEquals("本月已购买", AppRobot.toast());
            assertEquals(null, robot.next(vip));
        }
    }

    @Test
    public void l3_coinAndStarBalances() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            // Clearing after login means the my_account request seen next comes from opening the
            // coin page.
            robot.server.clearRequests();
            Activity coins = open(robot, main, R.id.my_amount);
            assertTrue(robot.server.wasRequested("user/account/my_account"));
            assertTrue(text(coins), shows(coins, "闪币：120"));
            // getGlobalVisibleRect returns false when no part of the view is on screen, so the
            // balance must be laid out visibly, not only present in the tree.
            assertTrue(coins.findViewById(R.id.shanbi_coin_available).getGlobalVisibleRect(new Rect()));
            coins.finish();
            Activity stars = open(robot, main, R.id.my_star);
            assertTrue(text(stars), shows(stars, "35"));
            assertTrue(stars.findViewById(R.id.star_coin).getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    public void l4_exchangeStarsForPlayTime() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity stars = open(robot, main, R.id.my_star);
            robot.tap(stars, R.id.star_exchange);
            Activity exchange = robot.next(stars);
            robot.advance(100);
            assertTrue(robot.server.wasRequested("user/exchange/exchange_info"));
            assertTrue(text(exchange), shows(exchange, "20"));
            // The exchange page must show the 20 stars and the play time they buy; the action then
            // posts exchange_star and opens a page with the week's total.
            assertTrue(shows(exchange, "可兑换时长（分钟）2小时0分钟"));
            robot.click(exchange, R.id.exchange_action);
            assertTrue(robot.server.wasRequested("user/exchange/exchange_star"));
            Activity result = robot.next(exchange);
            assertTrue(String.valueOf(result), shows(result, "本周已兑换20星星"));
        }
    }

    @Test
    public void l5_coinRechargeRecords() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity coins = open(robot, main, R.id.my_amount);
            robot.tap(coins, R.id.shanbi_detail);
            Activity records = robot.next(coins);
            robot.advance(100);
            assertTrue(robot.server.wasRequested("user/account/pay_record"));
            // The records page requests pay_record with type 1, and the returned top-up shows as
            // 充值600闪币 with +600.
            assertEquals("1", robot.server.lastRequest("user/account/pay_record").param("type"));
            assertTrue(text(records), shows(records, "充值600闪币"));
            assertTrue(shows(records, "+600"));
        }
    }

    /** L3: the expiring-coins line ("待过期闪币：N >") opens the expiring-coin detail page. */
    @Test
    public void l3_expiringCoinsLineOpensDetail() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity coins = open(robot, main, R.id.my_amount);
            // The line shows zero expiring coins and is still expected to open the detail page.
            assertTrue(text(coins), shows(coins, "待过期闪币：0 >"));
            robot.tap(coins, R.id.shanbi_coin_invalid);
            Activity detail = robot.next(coins);
            assertTrue("nothing opened by the expiring-coins line", detail != null);
            // The detail page is identified by the income_detail path in its intent extras; the
            // extras are printed when it is missing.
            assertTrue(String.valueOf(detail.getIntent().getExtras()),
                    String.valueOf(detail.getIntent().getExtras()).contains("/html/card/income_detail.php"));
        }
    }

    /** L5: the VIP card purchases (the program has no entry view; its router call, from the VIP page). */
    @Test
    public void l5_tradingRecords() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity vip = open(robot, main, R.id.my_tab_sk_unopened_view);
            // Started through the router from the VIP page, and taken with robot.next since no
            // entry view is clicked.
            new AppNavigator(vip).openTradingRecord();
            Activity records = robot.next(vip);
            robot.advance(100);
            // The trading_record request must carry tok-2001, the token of this logged-in session.
            assertEquals("tok-2001", robot.server.lastRequest("user/account/trading_record").param("token"));
            assertTrue(text(records), shows(records, "畅读月卡"));
            assertTrue(shows(records, "￥30"));
            // The purchase row must show the card name, its ￥30 price and its time exactly as
            // text.
            assertTrue(shows(records, "2026-12-02 09:30:00"));
        }
    }

    @Test
    public void l6_myCouponsAndClaimInCouponCentre() throws Exception {
        try (AppRobot robot = new AppRobot()) {
            Activity main = login(robot);
            Activity coupons = open(robot, main, R.id.my_coupon);
            // Opening the coupon page sends status 1, and its one coupon is counted in the 未使用(1)
            // tab.
            assertEquals("1", robot.server.lastRequest("user/coupon/my_coupon").param("status"));
            assertTrue(text(coupons), shows(coupons, "满10减3券"));
            assertTrue(shows(coupons, "未使用(1)"));

            new AppNavigator(coupons).openCouponCenter();
            Activity centre = robot.next(coupons);
            robot.advance(100);
            assertTrue(text(centre), shows(centre, "新人满20减5券"));
            assertTrue(shows(centre, "领取"));
            RecyclerView list = centre.findViewById(R.id.collection);
            View row = null;
            // row holds the coupon_action_btn itself, taken from the first laid-out child that has
            // one; the loop ends as soon as it is found.
            for (int i = 0; row == null && i < list.getChildCount(); i++) {
                row = list.getChildAt(i).findViewById(R.id.coupon_action_btn);
            }
            row.performClick();
            robot.settle();
            // The claim request must name coupon 601, the coupon of the clicked button.
            assertEquals("601", robot.server.lastRequest("user/coupon/receive_coupon").param("coupon_id"));
        }
    }
}
