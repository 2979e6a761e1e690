/*
 * Shows a bottom-styled sign-in menu dialog with three buttons. Records and rule pass the tap to
 * an optional Listener and then close the dialog, while cancel only closes it. The host must call
 * setListener before a tap for the callbacks to run, and with no listener set every button still
 * dismisses.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import butterknife.OnClick;

import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.shanyi.R;

/**
 * 签到bottom底部弹框
 */
public class SigInBottomDialog extends DialogFragment {

    public interface Listener {
        /**
         * 点击补签记录
         */
        void onRecordsClick();

        /**
         * 点击补签规则
         */
        void onRuleClick();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_sign_in_bottom;
    }



    @Override
    protected boolean isBottomStyle() {
        return true;
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.dialog_sign_in_bottom_cancel)
        // 退出弹框
    void cancelClicked() {
        dismissSafely();
    }

    @OnClick(R.id.dialog_sign_in_bottom_records)
        // 查看补签记录
    void recordsClicked() {
        // The listener is optional; a null one just skips the callback, and the dialog closes
        // either way.
        if (listener != null) {
            listener.onRecordsClick();
        }
        dismissSafely();
    }

    @OnClick(R.id.dialog_sign_in_bottom_rule)
        // 补签卡规则
    void ruleClicked() {
        if (listener != null) {
            listener.onRuleClick();
        }
        dismissSafely();
    }



}
