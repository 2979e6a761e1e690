/*
 * Shows a three-panel dialog for changing the child-mode password: old password, new password,
 * then confirmation. Each PasswordView has a watcher that hands its text to the presenter once
 * exactly four characters are entered. The presenter answers by calling showSecondStep,
 * showThirdStep, a clear method or finish. The step field records which panel is visible, so
 * onBack2 can walk back one panel at a time instead of closing.
 */
package com.belvivia.shanyi.feature.user.profile.child.update;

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

public class ChildUpdateFragment
        extends PassiveDialogFragment<ChildUpdateContract.Presenter> implements ChildUpdateContract.ChildUpdateView {

    @BindView(R.id.child_update_first_password)
    PasswordView mFirstPwdEdit;
    @BindView(R.id.child_update_second_password)
    PasswordView mSecondPwdEdit;
    @BindView(R.id.child_update_three_password)
    PasswordView mThreePwdEdit;
    @BindView(R.id.child_update_reset)
    TextView mResetText;
    @BindView(R.id.child_update_first)
    View mFirstView;
    @BindView(R.id.child_update_second)
    View mSecondView;
    @BindView(R.id.child_update_three)
    View mThreeView;

    /**
     * Tracks the visible panel, from 1 to 3; it is set only by the show step methods and read by
     * onBack2.
     */
    private int step = 1;

    public ChildUpdateFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_child_update);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mFirstPwdEdit);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The check is for exactly 4, so reaching four characters again after a deletion sends
        // another request.
        mFirstPwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() == 4) {
                    // Concatenating with an empty string turns the CharSequence into a String.
                    getPresenter().verifyOldPassword("" + sequence);
                }
            }
        });
        // The first field gets the keyboard because step starts at 1.
        KeyboardUtils.showKeyboardDelayed(mFirstPwdEdit);

        mSecondPwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() == 4) {
                    getPresenter().storeNewPassword("" + sequence);
                }
            }
        });

        mThreePwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() == 4) {
                    getPresenter().confirmPassword("" + sequence);
                }
            }
        });

        // Only the trailing 去重置 part is styled as a link, coloured and without underline, while a
        // click anywhere on the TextView goes to resetClicked.
        CharSequence spannable = LinkBuilder.from(getContext(), "忘记密码？去重置").addLink(new Link("去重置")
                .setTextColor(Color.parseColor("#6777A4")).setUnderlined(false)).build();
        mResetText.setText(spannable);
    }

    @OnClick(R.id.child_update_reset)
    void resetClicked() {
        getPresenter().openReset();
    }

    /**
     * Hides the other panels and empties this step's field so an earlier entry is not resubmitted;
     * clearing fires the watcher with length 0, which sends nothing.
     */
    @Override
    public void showThirdStep() {
        mFirstView.setVisibility(View.GONE);
        mSecondView.setVisibility(View.GONE);
        mThreeView.setVisibility(View.VISIBLE);
        mThreePwdEdit.setText("");
        KeyboardUtils.showKeyboardDelayed(mThreePwdEdit);
        step = 3;
    }

    /**
     * Also reached from onBack2 at step 3, and it clears the new password field, so that value
     * must be typed again.
     */
    @Override
    public void showSecondStep() {
        mFirstView.setVisibility(View.GONE);
        mSecondView.setVisibility(View.VISIBLE);
        mThreeView.setVisibility(View.GONE);
        mSecondPwdEdit.setText("");
        KeyboardUtils.showKeyboardDelayed(mSecondPwdEdit);
        step = 2;
    }


    /**
     * Example: at step 3, back shows step 2 and sets step to 2; a second back shows step 1; a
     * third back falls through to the base onBack2.
     */
    @Override
    public void onBack2() {
        // 逐步返回上一步，第一步时关闭
        if (step > 1) {
            if (step == 2) {
                showFirstStep();
            } else if (step == 3) {
                showSecondStep();
            }
        } else {
            super.onBack2();
        }
    }

    /**
     * Called by the presenter after a mismatch or a failed submit, so the confirmation can be
     * entered again.
     */
    @Override
    public void clearThirdPassword() {
        mThreePwdEdit.setText("");
    }

    /**
     * Called by the presenter when the old password is rejected.
     */
    @Override
    public void clearFirstPassword() {
        mFirstPwdEdit.setText("");
    }

    /**
     * Reached from onBack2 at step 2; it clears the old password field, so going back means
     * verifying it again.
     */
    @Override
    public void showFirstStep() {
        mFirstView.setVisibility(View.VISIBLE);
        mSecondView.setVisibility(View.GONE);
        mThreeView.setVisibility(View.GONE);
        mFirstPwdEdit.setText("");
        KeyboardUtils.showKeyboardDelayed(mFirstPwdEdit);
        step = 1;
    }

}
