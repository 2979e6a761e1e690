/*
 * Walks the user through three panels: an intro with an open button, a first four-digit entry and
 * a confirm entry. Each show method makes one panel visible and records it in step. The two entry
 * panels also clear their field and raise the keyboard. Back steps down one panel until the intro,
 * then closes. Completed entries go to the presenter, which moves to the confirm step, clears the
 * confirm field on a mismatch or failure, or calls hideKeyboard and finish on success.
 */
package com.belvivia.shanyi.feature.user.profile.child.open;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.PasswordView;

public class ChildOpenFragment extends PassiveDialogFragment<ChildOpenContract.Presenter>
        implements ChildOpenContract.ChildOpenView {

    @BindView(R.id.child_open_first)
    View mFirstView;
    @BindView(R.id.child_open_second)
    View mSecondView;
    @BindView(R.id.child_open_three)
    View mThreeView;
    @BindView(R.id.child_open_first_content)
    TextView mHintText;
    @BindView(R.id.child_open_second_password)
    PasswordView mFirstPwdEdit;
    @BindView(R.id.child_open_three_password)
    PasswordView mSecondPwdEdit;


    /**
     * Current panel, 1 to 3; onBack2 uses it to choose the panel to return to.
     */
    private int step = 1;

    public ChildOpenFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_child_open);
    }

    @Override
    public void hideKeyboard() {
        // Only the confirm field is used here, since the presenter calls this after a successful
        // confirm step.
        KeyboardUtils.hideKeyboard(mSecondPwdEdit);
    }

    @Override
    public void initData(Bundle data) {
        super.initData(data);
        // mFirstPwdEdit sits in the second panel and mSecondPwdEdit in the third. Each watcher
        // fires only at exactly four characters, so clearing a field does not trigger a check.
        mFirstPwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    getPresenter().checkFirstPassword("" + s);
                }
            }
        });
        mSecondPwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    getPresenter().checkSecondPassword("" + s);
                }
            }
        });
        String hint = SharedPrefs.getString2("child_mode_open_hint_content");
        // Without a stored hint, the text from the layout stays.
        if (!TextUtils.isEmpty(hint)) {
            mHintText.setText(hint);
        }
    }

    @Override
    public void showConfirmStep() {
        step = 3;
        mFirstView.setVisibility(View.GONE);
        mSecondView.setVisibility(View.GONE);
        mThreeView.setVisibility(View.VISIBLE);
        mSecondPwdEdit.setText("");
        KeyboardUtils.showKeyboardDelayed(mSecondPwdEdit);
    }

    @Override
    public void showRepeatStep() {
        step = 2;
        mFirstView.setVisibility(View.GONE);
        mSecondView.setVisibility(View.VISIBLE);
        mThreeView.setVisibility(View.GONE);
        mFirstPwdEdit.setText("");
        KeyboardUtils.showKeyboardDelayed(mFirstPwdEdit);
    }

    @Override
    public void showFirstStep() {
        step = 1;
        mFirstView.setVisibility(View.VISIBLE);
        mSecondView.setVisibility(View.GONE);
        mThreeView.setVisibility(View.GONE);
    }

    @Override
    public void onBack2() {
        // the step methods already set the previous step
        if (step > 1) {
            // Going back hides the keyboard of the panel being left. Going from 3 to 2 also clears
            // the first entry through showRepeatStep.
            if (step == 2) {
                showFirstStep();
                KeyboardUtils.hideKeyboard(mFirstPwdEdit);
            } else if (step == 3) {
                showRepeatStep();
                KeyboardUtils.hideKeyboard(mSecondPwdEdit);
            }
        } else {
            super.onBack2();
        }
    }

    @Override
    public void clearConfirmPassword() {
        mSecondPwdEdit.setText("");
    }

    @OnClick(R.id.child_open_first_open)
    void openClicked() {
        showRepeatStep();
    }

}
