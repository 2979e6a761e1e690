/*
 * Screen for changing the nickname. Every edit goes to the presenter's checkNickname, which
 * answers through setCleanVisible, showInputError and setOkEnabled. The clear icon empties the
 * field, and OK sends the raw text to saveNickname, which does the normalizing. A failed save
 * comes back through showConfirmDialog.
 */
package com.belvivia.shanyi.feature.user.profile.nickname;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.dialog.SimpleDialog;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;

public class EditNicknameActivity extends PassiveActivity<EditNicknameContract.Presenter>
        implements EditNicknameContract.NicknameView {

    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.input_layout)
    TextInputLayout inputLayout;
    @BindView(R.id.clean)
    ImageView clean;
    @BindView(R.id.ok)
    TextView ok;

    public EditNicknameActivity() {
        getPageConfig().setLayoutId(R.layout.app_activity_user_profile_nickname);
        getPageConfig().setTitleRes(R.string.edit_nickname);
    }


    @Override
    public void initData(Bundle bundle) {
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Runs on every change, including text set by setNickname and cleanClicked, so the
                // button states also follow edits made in code.
                getPresenter().checkNickname(text.toString());
            }
        });
        KeyboardUtils.showKeyboardDelayed(input);
    }

    @OnClick(R.id.clean)
    void cleanClicked() {
        // The cleared text passes through the text watcher, so the presenter re-checks it and
        // updates the clear icon and the OK button.
        input.setText("");
    }

    @OnClick(R.id.ok)
    void okClicked() {
        getPresenter().saveNickname(input.getText().toString());
    }

    @Override
    public void setCleanVisible(boolean visible) {
        ViewUtils.setVisible(clean, visible);
    }

    @Override
    public void showInputError(boolean visible, @StringRes int msgId) {
        // The message is assigned even when the error is hidden; in that case the presenter passes
        // R.string.empty_text.
        inputLayout.setErrorEnabled(visible);
        inputLayout.setError(getString(msgId));
    }

    @Override
    public void showConfirmDialog(String msg) {
        final SimpleDialog dialog = new SimpleDialog();
        dialog.setContent(msg);
        // Back and outside taps close the dialog; the right button gets no callback, so closing it
        // leads to no further action.
        dialog.setCancelable(true);
        dialog.setCancelOnTouchOutside(true);
        dialog.setRightButton("确定", null);
        dialog.showFromActivity(this);
    }

    @Override
    public void setNickname(String nickname) {
        input.setText(nickname);
        // Reads nickname.length(), so the caller must pass a non-null value.
        input.setSelection(nickname.length());
    }

    @Override
    public void setOkEnabled(boolean enable) {
        ok.setEnabled(enable);
    }
}
