/*
 * Shows a dialog with up to three password fields, each paired with a checkbox that switches
 * between plain and masked text, and hands the raw texts to the presenter when the register button
 * is tapped. The presenter drives the screen through showStep and showError. showStep changes the
 * button label and, for step 4, turns the page into an old, new and confirm password form.
 * showError fills the result line, and editing any field hides that line again.
 */
package com.belvivia.shanyi.feature.account.register.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;

public class RegisterPasswordFragment extends
        PassiveDialogFragment<RegisterPasswordContract.Presenter> implements RegisterPasswordContract.View2 {

    @BindView(R.id.register_password_first)
    EditText passwordFirst;

    @BindView(R.id.register_password_second)
    EditText passwordSecond;

    @BindView(R.id.register_password_third)
    EditText passwordThird;

    @BindView(R.id.register_password_first_show)
    CheckBox showFirstPassword;

    @BindView(R.id.register_password_second_show)
    CheckBox showSecondPassword;

    @BindView(R.id.register_password_third_show)
    CheckBox showThirdPassword;

    @BindView(R.id.register_password_result)
    TextView result;

    @BindView(R.id.register_password_register)
    TextView register;

    @BindView(R.id.register_password_title)
    TextView title;

    /**
     * One watcher is shared by all three fields, so typing in any of them hides a shown error
     * until showError fills the line again.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            result.setVisibility(View.GONE);
        }
    };

    /**
     * The layout id is set in the constructor, so it is fixed before any lifecycle call on the
     * fragment.
     */
    public RegisterPasswordFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_account_register_password);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Checked shows the text plainly and unchecked masks it. The selection is then moved to
        // the end of the text, so the cursor stays after the last character once the display is
        // swapped.
        showFirstPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            passwordFirst.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            passwordFirst.setSelection(passwordFirst.getText().length());
        });
        // Same toggle as the first field, applied to the second field.
        showSecondPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            passwordSecond.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            passwordSecond.setSelection(passwordSecond.getText().length());
        });
        // Same toggle again, for the third field, which is only revealed in step 4.
        showThirdPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            passwordThird.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            passwordThird.setSelection(passwordThird.getText().length());
        });
        passwordFirst.addTextChangedListener(textWatcher);
        passwordSecond.addTextChangedListener(textWatcher);
        passwordThird.addTextChangedListener(textWatcher);
    }

    @Override
    public void showStep(int step) {
        // Steps 1 and 4 share one button label, while steps 3 and 9 each have their own. Any other
        // value, such as 0, leaves the layout's default label and form in place.
        if (step == 3) {
            register.setText("认证");
        } else if (step == 1) {
            register.setText("确定");
        } else if (step == 4) {
            register.setText("确定");
            // Step 4 retitles the page, turns the first two hints into old and new password
            // prompts, reveals the container of the third field, and gives all three fields the
            // same left icon.
            try {
                title.setText("修改密码");
                passwordFirst.setHint("输入旧密码");
                passwordSecond.setHint("输入新密码（8-20位）");
                ((View) findView(R.id.register_password_third_Layout)).setVisibility(View.VISIBLE);

                ViewUtils.setDrawableLeft(  passwordFirst , R.mipmap.app_icon_password_40 );
                ViewUtils.setDrawableLeft(  passwordSecond , R.mipmap.app_icon_password_40 );
                ViewUtils.setDrawableLeft(  passwordThird , R.mipmap.app_icon_password_40 );

            } catch (Exception e) {

            }
        } else if (step == 9) {
            register.setText("下一步");
        }


    }

    @Override
    public void showError(String error) {
        ViewUtils.setTextOrHide(result, error);
    }

    @OnClick(R.id.register_password_close)
    void onCloseClick() {
        // The soft keyboard is dismissed through the first field before the presenter ends the
        // page, so it does not stay on screen after exit.
        KeyboardUtils.hideKeyboardFrom(passwordFirst);
        getPresenter().close();
    }

    @OnClick(R.id.register_password_register)
    void registerClick() {
        // All three texts are sent on every step, even when the third field is hidden. The
        // presenter alone decides which ones count, and only step 4 reads the third.
        String password = passwordFirst.getText().toString();
        String password2 = passwordSecond.getText().toString();
        String passwordConfirm = passwordThird.getText().toString();
        getPresenter().submit(password, password2, passwordConfirm);
    }
}
