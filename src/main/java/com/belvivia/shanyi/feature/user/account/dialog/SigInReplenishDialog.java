/*
 * Asks the user to confirm a make-up sign-in, showing a rule text in which the 【1张补签卡】 phrase is
 * highlighted without an underline. Confirm calls the optional listener's onConfirm and then
 * closes the dialog, while cancel only closes it.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

/**
 * 补签二次确认弹框
 */
public class SigInReplenishDialog extends DialogFragment {


    @BindView(R.id.dialog_sign_in_replenish_content)
    TextView content;

    public interface Listener {
        void onConfirm();
    }
    private Listener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_sign_in_replenish;
    }


    @Override
    protected void initViews() {
        String item = "【1张补签卡】";
        String selectedText = ResourceHelper.getStringOrEmpty(R.string.sign_in_supplement_rule_content);
        // The link only changes color and underline here; no click action is attached to it.
        Link link = new Link(item).setTextColorOfHighlightedLink(R.color.yellow_deep).setUnderlined(false);

        CharSequence sequence = LinkBuilder.from(getContext(), selectedText).addLink(link).build();
        content.setText(sequence);

    }

    @OnClick(R.id.dialog_sign_in_replenish_confirm)
        // 确认补签
    void confirmClicked() {
        // With no listener set, confirm simply closes the dialog.
        if (listener != null) {
            listener.onConfirm();
        }
        dismissSafely();
    }

    @OnClick(R.id.dialog_sign_in_replenish_cancel)
        // 退出弹框
    void onCancelClicked() {
        dismissSafely();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


}
