/*
 * Screen where the user trades weekly viewing time for stars. The presenter makes three calls in a
 * row. showTotalMinutes sets the total text and a default prompt, showExchangeState may overwrite
 * that prompt and sets the button, and showWeekStats may overwrite both again once the weekly
 * quota is used up. Clicks on the button, the rule text and the help icon go to onClick, which
 * forwards the first two to the presenter and shows the help dialog itself.
 */
package com.belvivia.shanyi.feature.user.exchange;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

/**
 * 页面：兑换星星使用时间
 *
 */
public class ExchangeActivity extends PassiveActivity<ExchangeContract.Presenter> implements ExchangeContract.ExchangeView, View.OnClickListener {

    private TextView totalMinuteText;

    private TextView allowStarText;

    private TextView allowPromptText;

    private TextView alreadyStarText;

    private TextView actionButton;

    private TextView ruleText;

    private View alreadyLayout;

    private View allowStarLayout;

    private ImageView totalHelpIcon;

    /**
     * Only configures page settings; no views exist at this point.
     */
    public ExchangeActivity() {
        getPageConfig().setBackgroundColor(R.color.exchange_bg);
        getPageConfig().setLayoutId(R.layout.app_activity_exchange);
        getPageConfig().setTitleRes(R.string.exchange_title);
        getPageConfig().setNavIconRes(R.drawable.app_toolbar_back_white);
        getPageConfig().setTitleColor(android.R.color.white);
    }

    /**
     * Registers this activity as the click listener for the three clickable views, so it relies on
     * the fields that initView fills.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        ViewUtils.setOnClickListener(actionButton,this);
        ViewUtils.setOnClickListener(ruleText,this);
        ViewUtils.setOnClickListener(totalHelpIcon,this);
        setToolbarBackgroundResource(R.color.black_account_status);

    }

    @Override
    public void initView() {
        totalMinuteText = findView(R.id.exchange_total_minute);
        allowStarText = findView(R.id.exchange_allow_star);
        allowPromptText = findView(R.id.exchange_allow_prompt);
        alreadyStarText = findView(R.id.exchange_already_star);
        actionButton = findView(R.id.exchange_action);
        ruleText = findView(R.id.exchange_rule);
        alreadyLayout = findView(R.id.exchange_already_layout);
        allowStarLayout = findView(R.id.exchange_allow_star_layout);
        totalHelpIcon = findView(R.id.exchange_total_help);
    }

    /**
     * Resets the button label first, replacing any label left by showWeekStats. An allowStar of 0
     * disables the button and hides the star row. The prompt then says viewing time is not enough
     * when there are no minutes, or otherwise how many minutes are still needed.
     */
    @Override
    public void showExchangeState(int allowStar, int totalMinutes) {
        ViewUtils.setText(actionButton, "兑换");
        if (allowStar == 0) {
            actionButton.setEnabled(false);
            actionButton.setBackgroundResource(R.drawable.app_gray_bg);
            ViewUtils.setVisible(allowStarLayout, false);
            if (totalMinutes == 0) {
                ViewUtils.setText(allowPromptText, "观看时长不足兑换");
            } else {
                // lastMinutes is 60 minus what TimeUtils.secondsOfMinute returns for totalMinutes;
                // if it returns 20, the prompt reads "40 more minutes until exchange".
                int lastMinutes = 60 - TimeUtils.secondsOfMinute(totalMinutes);
                ViewUtils.setText(allowPromptText, "还差" + lastMinutes + "分钟可兑换");
            }
        } else {
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(R.drawable.app_orange_bg);
            ViewUtils.setVisible(allowStarLayout, true);
        }
        // The count is set in both branches, so it reads 0 while its row is hidden.
        ViewUtils.setText(allowStarText, "" + allowStar);
    }

    /**
     * Zero minutes shows the empty-minute string; any other value shows the description string
     * followed by the formatted minutes. The prompt set here is only a default, which
     * showExchangeState or showWeekStats may overwrite.
     */
    @Override
    public void showTotalMinutes(int minute) {
        if (minute == 0) {
            ViewUtils.setTextRes(totalMinuteText, R.string.exchange_empty_minute);
            allowPromptText.setText("观看时长不足兑换");
        } else {
            ViewUtils.setText(totalMinuteText, ResourceHelper.getStringOrEmpty(R.string.exchange_minute_desc)
                    + TimeUtils.formatMinutes(minute));
            allowPromptText.setText("观看时长可兑换");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.exchange_action:
                getPresenter().exchange();
                break;
            case R.id.exchange_rule:
                getPresenter().openRule();
                break;
            case R.id.exchange_total_help:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The text closes the default font and opens a red one. The outer wrapper below
                // therefore renders the main notice in dark grey and the footnote after the two
                // line breaks in red, and its closing tag ends the red font.
                String str = "本周观看作品的时长可用于兑换星星，每周日24点重置周观看时长并结束本周的兑换，未兑换的视为过期，请兑换的童鞋在每周日24点前把时长都兑换完哦~" +
                        "</font><font color='#F46060'><br/><br/>*个人主页为观看总时长不参与兑换";
                Spanned spanned = Html.fromHtml("<font color='#333333'>" + str + "</font>");
                builder.setMessage(spanned)
                        .setPositiveButton(R.string.positive,null)
                        .show();
                break;
            default:break;
        }
    }

    @Override
    public void showWeekStats(int alreadyStar, int upperLimitStar) {
        // Reaching or passing the limit, for example 5 of 5, disables the button and sets a
        // come-back-next-week label. Below the limit, the button keeps whatever showExchangeState
        // set.
        if (alreadyStar > upperLimitStar || alreadyStar == upperLimitStar) {
            ViewUtils.setText(actionButton, "请下周再来兑换");
            actionButton.setEnabled(false);
            actionButton.setBackgroundResource(R.drawable.app_gray_bg);
            allowPromptText.setText("本周兑换份额已满");
        }
        ViewUtils.setText(alreadyStarText, "" + alreadyStar);
        // The already-exchanged row shows only once at least one star has been exchanged this
        // week.
        ViewUtils.setShown(alreadyLayout, alreadyStar > 0);
    }

}
