/*
 * Renders the certification form and passes user actions to the presenter. initData registers
 * listeners on the widgets that initView looks up, so initView must run first or those fields are
 * still null. The action button checks that both fields are non-empty before calling
 * submitCertification, and any edit hides the previous result message.
 */
package com.belvivia.shanyi.feature.account.certification;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.RichTextUtils;

public class CertificationFragment extends PassiveDialogFragment<CertificationContract.Presenter>
        implements CertificationContract.CertificationView, View.OnClickListener {

    private ImageView closeButton;
    private EditText nameInput;
    private EditText cardNumInput;
    private TextView resultText;
    private TextView actionButton;
    private TextView skipButton;
    private TextView descText;

    /**
     * Shared by both inputs, so an edit to either the name or the card number hides the last
     * result or error text while the user corrects it.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            resultText.setVisibility(View.GONE);
        }
    };

    public CertificationFragment() {
        getAppConfig()
                .setLayoutId(R.layout.app_fragment_account_certification);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        nameInput.addTextChangedListener(textWatcher);
        cardNumInput.addTextChangedListener(textWatcher);
    }


    @Override
    public void initView() {
        closeButton = findView(R.id.certification_close);
        nameInput = findView(R.id.certification_name);
        cardNumInput = findView(R.id.certification_card_num);
        resultText = findView(R.id.certification_result);
        actionButton = findView(R.id.certification_action);
        skipButton = findView(R.id.skip);
        descText = findView(R.id.desc);
    }

    @Override
    public void showResult(String result) {
        ViewUtils.showText(resultText, result);
    }

    @Override
    public void setActionText(String text) {
        ViewUtils.setText(actionButton, text);
    }

    /**
     * The mode is the presenter's certType. With 0, both the skip button and the description are
     * hidden. With 2, both are shown. Any other value, for example 1, shows only the description.
     */
    @Override
    public void setMode(int mode) {
        ViewUtils.setVisible(skipButton, mode == 2);
        ViewUtils.setVisible(descText, mode != 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.certification_close:
                // The name field serves only as the anchor view for dismissing the keyboard before
                // the presenter closes the screen.
                KeyboardUtils.hideKeyboardFrom(nameInput);
                getPresenter().onClose();
                break;
            case R.id.certification_action:
                String name = nameInput.getText().toString();
                String cardId = cardNumInput.getText().toString();
                // The name is checked before the card number, so when both are empty only the name
                // prompt appears. Nothing reaches the presenter until both fields have text.
                if (RichTextUtils.isNullOrEmpty(name)) {
                    showResult("请输入你的姓名");
                } else if (RichTextUtils.isNullOrEmpty(cardId)) {
                    showResult("请输入你的身份证号码");
                } else {
                    getPresenter().submitCertification(name, cardId);
                }
                break;
            case R.id.skip:
                getPresenter().onSkip();
                break;
            default:
                break;
        }
    }

}
