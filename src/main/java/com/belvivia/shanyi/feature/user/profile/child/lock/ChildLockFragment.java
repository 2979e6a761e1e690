/*
 * Shows the lock screen and hands each completed four-digit entry to the presenter for checking.
 * The presenter calls showLockState once the view is bound. That call fills the tip text for the
 * mode. In duration mode it also records an unchecked time in SharedPrefs, and in slot mode it
 * posts a ChildLockEvent instead. On a correct password the presenter calls hideKeyboard and then
 * finish, which restarts the app-wide timer from the stored limits before closing. A failed check
 * comes back through clearPassword.
 */
package com.belvivia.shanyi.feature.user.profile.child.lock;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.SharedPrefs;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.feature.app.view.PasswordView;

public class ChildLockFragment extends PassiveDialogFragment<ChildLockContract.Presenter>
        implements ChildLockContract.ChildLockView {

    @BindView(R.id.child_lock_password)
    PasswordView mPasswordEdit;

    @BindView(R.id.child_lock_reset)
    TextView mResetText;

    @BindView(R.id.child_lock_tip)
    TextView mTipText;

    public ChildLockFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_child_lock);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mPasswordEdit);
    }


    @Override
    public void initData(Bundle data) {
        super.initData(data);
        // Fires only when the text length reaches exactly four, so clearPassword setting an empty
        // text never triggers a check.
        mPasswordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    getPresenter().checkPassword("" + s);
                }
            }
        });
        // Colors only the substring 去重置 inside the reset text and leaves it without underline.
        // Clicks on the whole TextView still go to resetClicked.
        CharSequence charSequence = LinkBuilder.from(getContext(), "忘记密码？去重置")
                .addLink(new Link("去重置")
                        .setTextColor(Color.parseColor("#6777A4"))
                        .setUnderlined(false))
                .build();
        mResetText.setText(charSequence);
        KeyboardUtils.showKeyboardDelayed(mPasswordEdit);
    }

    @Override
    public void clearPassword() {
        mPasswordEdit.setText("");
    }

    @Override
    public void showLockState(int mode) {
        if (mode == ChildLockPresenter.MODE_DURATION) {
            ViewUtils.setText(mTipText, ResourceHelper.getStringOrEmpty(R.string.teenage_model_lock_time_length));
            // Only the hour before the colon is used. At 03:xx, h is 3, so 6 × 3,600,000 =
            // 21,600,000 ms is subtracted from the stored time.
            String time = TimeUtils.formatDateWithPattern(0l, "HH:mm");
            String hour = time.split(":")[0];
            int h = Integer.valueOf(hour);
            //六点前减去6小时，记为前一天
            long mills = 6 * 60 * 60 * 1000;
            SharedPrefs.putLong2("child_mode_lock_uncheck_time", System.currentTimeMillis() - (h < 6 ? mills : 0));
        } else {
            // Time-slot lock: the stored start and end are shown as they are. The teenage dialog
            // is dismissed, and a MODE_DURATION event closes any duration lock still open. This
            // screen stays open because its own mode is MODE_TIME_SLOT.
            String start = SharedPrefs.getString2("child_mode_time_limit_floor");
            String end = SharedPrefs.getString2("child_mode_time_limit_top");
            ViewUtils.setText(mTipText, ResourceHelper.getFormattedString(R.string.teenage_model_lock_time_slot_lock, start, end));

            Shanyi.getInstance().dismissTeenageDialog();
            EventBus2.post(new ChildLockEvent(ChildLockPresenter.MODE_DURATION));

        }
        // Runs for both modes, so the password field gets focus once the tip is set.
        KeyboardUtils.showKeyboardDelayed(mPasswordEdit);
    }

    @OnClick(R.id.child_lock_reset)
    void resetClicked() {
        getPresenter().resetPassword();
    }

    @Override
    public void finish() {
        //退出锁定状态，需要重新计时
        int second = SharedPrefs.getIntWithDefault("child_mode_run_limit_second", 0);
        String start = SharedPrefs.getString2("child_mode_time_limit_floor");
        String end = SharedPrefs.getString2("child_mode_time_limit_top");
        // The timer is stopped before it is restarted with the current limits, and the unchecked
        // time is reset to zero before the screen closes.
        Shanyi.getInstance().stopTimer();
        Shanyi.getInstance().saveChildModeRunTime(true);
        Shanyi.getInstance().startTimer((int) (second / 60), start, end);
        SharedPrefs.putLong2("child_mode_lock_uncheck_time", 0L);
        super.finish();
    }
}
