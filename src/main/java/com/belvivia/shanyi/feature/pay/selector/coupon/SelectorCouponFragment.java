/*
 * Shows the coupon picker as a centered dialog whose list the collection base builds from
 * SelectedAbleAdapter rows. Launch arguments set the orientation and a requested height, which
 * onResume turns into the window size. initView must find the buttons before initData wires them
 * to onClick. Cancel just closes; confirm first asks the presenter to publish the choice. The card
 * banner hands off to the presenter's membership flow, which closes the dialog itself.
 */
package com.belvivia.shanyi.feature.pay.selector.coupon;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.selecte.SelectedAbleAdapter;

public class SelectorCouponFragment extends CollectionDialogFragment<SelectorCouponContract.Presenter>
        implements SelectorCouponContract.View2, View.OnClickListener {

    private TextView cancelButton;
    private TextView sureButton;
    private TextView cardMessage;
    private TextView messageAction;
    private RelativeLayout cardLayout;


    private boolean portrait;
    private int dialogHeight;
    private int maxWidth;

    /**
     * Layout, hidden toolbar and row adapter type are registered in the constructor, so the
     * collection base has them before any view is created.
     */
    public SelectorCouponFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_selector_coupon);
        getAppConfig().setShowToolbar(false);
        addCollectionType(SelectedAbleAdapter.class);
    }

    /**
     * Measures the dialog's decor view with both specs 0, which Android reads as
     * MeasureSpec.UNSPECIFIED.
     */
    private void resetDialogSize() {
        getDialog().getWindow().getDecorView().measure(0, 0);
        getDialog().getWindow().getDecorView().getMeasuredHeight();
    }

    @Override
    public void initData(Bundle args) {
        super.initData(args);
        ViewUtils.setOnClickListener(cancelButton, this);
        ViewUtils.setOnClickListener(sureButton, this);
        ViewUtils.setOnClickListener(cardLayout, this);
    }

    @Override
    public void initView() {
        super.initView();
        cancelButton = findView(R.id.cancel_selected);
        sureButton = findView(R.id.sure_selected);
        cardMessage = findView(R.id.card_message);
        messageAction = findView(R.id.message_action);
        cardLayout = findView(R.id.vip_card_message);
    }

    @Override
    public void onClick(View v) {
        resetDialogSize();
        switch (v.getId()) {
            case R.id.cancel_selected:
                dismiss();
                break;
            case R.id.sure_selected:
                // The presenter posts the selection before dismiss, so the event goes out as the
                // dialog closes.
                getPresenter().confirmSelect();
                dismiss();
                break;
            case R.id.vip_card_message:
                // No dismiss here; the presenter closes the dialog after its own 600 ms delay.
                getPresenter().openVip();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, portrait stays false and dialogHeight stays 0, which gives the
        // landscape layout.
        if (bundle != null) {
            portrait = (Boolean) getArgument("portrait", Boolean.FALSE);
            // The "type" argument is read as a pixel height, which onResume raises to at least 230
            // dp.
            dialogHeight = (Integer) getArgument("type", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is a share of the screen width with integer division: on a 1080 px screen,
        // portrait gives 1080 / 7 = 154, times 6 = 924 px, and landscape uses four sevenths.
        // maxWidth keeps the largest value seen, so the width never shrinks across resumes.
        if (portrait) {
            int tempWidth = DimenUtils.getScreenWidth() / 7 * 6;
            maxWidth = maxWidth >= tempWidth ? maxWidth : tempWidth;
        } else {
            int tempWidth = DimenUtils.getScreenWidth() / 7 * 4;
            maxWidth = maxWidth >= tempWidth ? maxWidth : tempWidth;
        }
        layoutParams.width = maxWidth;
        int minHeight = DimenUtils.dpToPx(230.0F);
        // Clamps the requested height to a 230 dp floor; at density 3 an argument of 0 becomes 690
        // px.
        dialogHeight = minHeight > dialogHeight ? minHeight : dialogHeight;
        if (!portrait) {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            // Portrait adds 50 px to the clamped height, so the example gives 740 px; landscape
            // fills the screen height.
            layoutParams.height = dialogHeight + 50;
        }
        window.setAttributes(layoutParams);
    }

    @Override
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    @Override
    public void showCardMessage(String desc, int status) {
        // Status 1 picks the reward label; 0 and every other value fall back to the open label.
        int action;
        switch (status) {
            case 0:
                action = R.string.open_cross;
                break;
            case 1:
                action = R.string.get_reward;
                break;
            default:
                action = R.string.open_cross;
        }
        // An empty desc hides the banner, but the label and text are still set.
        ViewUtils.setVisible(cardLayout, !StringUtils2.isEmpty(desc));
        ViewUtils.setTextResource(messageAction, action);
        ViewUtils.setText(cardMessage, desc);
    }
}
