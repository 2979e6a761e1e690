/*
 * Two-step dialog for turning child mode off. The first step shows a hint and buttons, and its
 * close button switches to the second step, a password field. The field sends its contents to the
 * presenter as soon as four characters are present. secondStep records which step is showing, so
 * back from the password step returns to the first step instead of leaving the dialog. The
 * presenter drives the view back through clearPassword, showHint, hideKeyboard and finish.
 */
package com.belvivia.shanyi.feature.user.profile.child.close;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.PasswordView;

public class ChildCloseFragment extends PassiveDialogFragment<ChildCloseContract.Presenter> implements ChildCloseContract.ChildCloseView {

    @BindView(R.id.child_close_first)
    View mFirstView;
    @BindView(R.id.child_close_second)
    View mSecondView;
    @BindView(R.id.child_close_second_password)
    PasswordView mPasswordEdit;
    @BindView(R.id.child_close_second_reset)
    TextView mResetText;
    @BindView(R.id.child_close_first_content)
    TextView mHintText;


    /**
     * False until showResetStep runs. showResetStep and showFirstStep are its only writers, and
     * onBack2 reads it.
     */
    private boolean secondStep;

    public ChildCloseFragment() {
        // Set in the constructor so the layout id is known before the base class inflates the
        // view.
        getAppConfig().setLayoutId(R.layout.app_fragment_child_close);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mPasswordEdit);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPasswordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on any change that leaves exactly four characters, such as typing the
                // fourth digit. The empty text set by clearPassword does not submit, and the next
                // four digits submit again.
                if (s.length() == 4) {
                    getPresenter().closeChildMode("" + s);
                }
            }
        });

        // Only the "去重置" part of the sentence gets the link colour, with no underline. The click
        // itself is bound to the whole TextView.
        CharSequence text = LinkBuilder.from(getContext(), "忘记密码？去重置")
                .addLink(new Link("去重置").setTextColor(Color.parseColor("#6777A4")).setUnderlined(false))
                .build();
        mResetText.setText(text);
    }

    @Override
    public void clearPassword() {
        mPasswordEdit.setText("");
    }

    @Override
    public void showHint(String hint) {
        mHintText.setText(hint);
    }

    @Override
    public void showResetStep() {
        mFirstView.setVisibility(View.GONE);
        mSecondView.setVisibility(View.VISIBLE);
        // Clears earlier input so the four-character trigger starts from an empty field.
        mPasswordEdit.setText("");
        KeyboardUtils.showKeyboardDelayed(mPasswordEdit);
        secondStep = true;
    }

    @OnClick(R.id.child_close_first_close)
    void closeClicked() {
        showResetStep();
    }

    @Override
    public void onBack2() {
        // Back from the password step returns to the first step. Only from the first step does the
        // dialog's default back handling run.
        if (secondStep) {
            showFirstStep();
        } else {
            super.onBack2();
        }
    }

    @OnClick(R.id.child_close_second_reset)
    void resetClicked() {
        getPresenter().resetPassword();
    }

    @Override
    public void showFirstStep() {
        mFirstView.setVisibility(View.VISIBLE);
        mSecondView.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(mPasswordEdit);
        secondStep = false;
    }

    @OnClick(R.id.child_close_first_update_pwd)
    void updateClicked() {
        getPresenter().updatePassword();
    }
}
