/*
 * Shows the make-up card rules and turns the 【芊芊杂货铺】 phrase inside the rule text into a tappable
 * link. A tap on the link calls the optional listener's onShopLinkClick and closes the dialog,
 * while the cancel button only closes it. SigInSupplementDialog opens this dialog and relays the
 * link tap as its own onCancel.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.arch.util.PrimaryLinkSpan;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

/**
 * 补签规则弹框
 */
public class SigInRuleDialog extends DialogFragment {


    @BindView(R.id.dialog_sign_in_rule_content)
    TextView contentText;



    public interface Listener {
        void onShopLinkClick();
    }

    private Listener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_sign_in_rule;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        String content = ResourceHelper.getStringOrEmpty(R.string.sign_in_supplement_rule_content);
        SpannableStringBuilder spStr = new SpannableStringBuilder();
        spStr.append(content);
        String shopTitle = "【芊芊杂货铺】";
        // The span starts where the phrase is first found and covers seven characters, the length
        // of shopTitle.
        final int blueTextStart = content.indexOf(shopTitle);
        PrimaryLinkSpan blueSpan = new PrimaryLinkSpan(){
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShopLinkClick();
                }
                dismissSafely();
            }
        };
        spStr.setSpan(blueSpan, blueTextStart, blueTextStart + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        contentText.setText(spStr);
        // Without LinkMovementMethod the TextView would not pass taps on to the span's onClick.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @OnClick(R.id.dialog_sign_in_rule_cancel)
        // 退出弹框
    void onCancelClicked() {
        dismissSafely();
    }


}
