/*
 * Shows the user's invite code, a three-step progress indicator and a coin amount, all filled in
 * by GetCodePresenter after it loads the code info. The presenter calls showCode, updateCopyButton
 * and showCoin, and those calls need initView to have run first so the view fields are set.
 * Tapping copy sends the displayed text back to the presenter. Tapping the other layout either
 * launches an installed app or asks the presenter to open a web page.
 */
package com.belvivia.shanyi.feature.user.code;

import android.view.View;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.PackageUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class GetCodeActivity extends PassiveActivity<GetCodeContract.Presenter> implements
        GetCodeContract.GetCodeView, View.OnClickListener {

    /**
     * Step indicators: setStep gives at most one of them the "now" icon and the rest the "will"
     * icon.
     */
    private TextView stepFirst;
    private TextView stepSecond;
    private TextView stepThird;

    /**
     * Holds whatever showCode last set, so the copy action copies exactly what is on screen.
     */
    private TextView codeText;

    private TextView copyButton;

    private TextView coinText;

    private View yizheLayout;


    /**
     * Layout and title are set in the constructor so the page config is ready before the base
     * class inflates the view.
     */
    public GetCodeActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_code);
        getPageConfig().setTitleRes(R.string.get_code_title);
    }

    /**
     * Empty or null codes leave the previous text untouched. The presenter passes false with a
     * real code and true with an error message, so only the success path turns the background
     * gray.
     */
    @Override
    public void showCode(String code, boolean enable) {
        if (code != null && code.length() > 0) {
            codeText.setText(code);
            if (!enable) {
                codeText.setBackgroundColor(ResourceHelper.getColor(R.color.gray));
            }
        }
    }

    @Override
    public void initView() {
        stepFirst = findView(R.id.code_step_first);
        stepSecond = findView(R.id.code_step_second);
        stepThird = findView(R.id.code_step_third);
        codeText = findView(R.id.code_code);
        copyButton = findView(R.id.code_copy);
        coinText = findView(R.id.code_coin);
        yizheLayout = findView(R.id.code_yizhe_layout);
        ViewUtils.setOnClickListener(copyButton,this);
        ViewUtils.setOnClickListener(yizheLayout,this);
    }

    /**
     * Values 1 to 3 highlight that single step, and 0 resets all three. Any other value leaves the
     * icons as they were.
     */
    @Override
    public void setStep(int step) {
        if (step == 0) {
            stepFirst.setBackgroundResource(R.mipmap.app_icon_will);
            stepSecond.setBackgroundResource(R.mipmap.app_icon_will);
            stepThird.setBackgroundResource(R.mipmap.app_icon_will);
        } else if (step == 1) {
            stepFirst.setBackgroundResource(R.mipmap.app_icon_now);
            stepSecond.setBackgroundResource(R.mipmap.app_icon_will);
            stepThird.setBackgroundResource(R.mipmap.app_icon_will);
        } else if (step == 2) {
            stepFirst.setBackgroundResource(R.mipmap.app_icon_will);
            stepSecond.setBackgroundResource(R.mipmap.app_icon_now);
            stepThird.setBackgroundResource(R.mipmap.app_icon_will);
        } else if (step == 3) {
            stepFirst.setBackgroundResource(R.mipmap.app_icon_will);
            stepSecond.setBackgroundResource(R.mipmap.app_icon_will);
            stepThird.setBackgroundResource(R.mipmap.app_icon_now);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_copy:
                // The third step is marked before copying, so the indicator moves even if the copy
                // itself does nothing.
                setStep(3);
                String code = codeText.getText().toString();
                getPresenter().copyCode(code);
                break;
            case R.id.code_yizhe_layout:
                // Falls back to the presenter's website only when the package named here is not
                // installed on the device.
                boolean installed = PackageUtils.isInstalled("com.yizhe_temai");
                if (installed) {
                    PackageUtils.launchApp(this, "com.yizhe_temai");
                } else {
                    getPresenter().openWebsite();
                }
                break;

        }
    }

    @Override
    public void updateCopyButton(String status) {
        // "1": the invite code has already been used
        if ("1".equals(status)) {
            // A null or unknown status falls through to the enabled branch, because
            // "1".equals(null) is false.
            copyButton.setEnabled(false);
            copyButton.setText("邀请码已使用");
            copyButton.setTextColor(ResourceHelper.getColor(R.color.font_gray));
            copyButton.setBackgroundResource(R.drawable.app_shape_half_ellipse_gray);
            // An already-used code also resets every step icon to "will".
            setStep(0);
        } else {
            copyButton.setEnabled(true);
            copyButton.setText("点击复制");
            copyButton.setTextColor(ResourceHelper.getColor(R.color.white));
            copyButton.setBackgroundResource(R.drawable.app_shape_half_ellipse_red);
        }
    }

    @Override
    public void showCoin(int coin) {
        // Any value below 1 is shown as 50, so a coin of 0 displays "50Z币" and a coin of 120
        // displays "120Z币".
        int show = coin < 1 ? 50 : coin;
        ViewUtils.setText(coinText,show+"Z币");
    }
}
