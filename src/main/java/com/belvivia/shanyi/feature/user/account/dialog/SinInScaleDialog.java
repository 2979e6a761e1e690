/*
 * Shows one card for a sign-in draw result: the chosen item's title and amount with an icon picked
 * by its bonus type, or a consolation icon and text when nothing was awarded. Showing the card
 * adds it to the activity's fragment manager and schedules its own dismissal 2000 ms later. The
 * caller learns that it closed through the dismiss listener. A custom window animation style is
 * applied when the dialog is created.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.account.BonusItem;
import com.belvivia.shanyi.feature.user.account.signin.SignInResult;

import java.util.Locale;

/**
 * 签到大牌弹窗
 */
public class SinInScaleDialog extends DialogFragment {


    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.icon)
    ImageView icon;

    /**
     * Null only when the no-argument constructor was used, in which case initViews closes the
     * dialog at once.
     */
    private SignInResult signInResult;


    /**
     * Set by the caller before showing; it is called from both onDismiss and the dialog's own
     * dismiss listener set in onStart.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public SinInScaleDialog(SignInResult signInResult) {
        this.signInResult = signInResult;
    }

    /**
     * Used by the system when it recreates the fragment; the card then has no result to show.
     */
    public SinInScaleDialog() {
    }

    @Override
    protected int getWidth() {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, used for both width and height
        // so the card fills its window both ways.
        return -1;
    }


    @Override
    protected int getHeight() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_item_sign_in_scale_card;
    }

    @Override
    protected void initViews() {
        if (signInResult == null) {
            dismissSafely();
            return;
        }
        if (signInResult.getAwarded()) {
            BonusItem bonusItem = signInResult.getChosen();
            // Formats the text as title, then "x", then amount: a title T with amount 5 shows
            // "Tx5".
            name.setText(String.format(Locale.getDefault(), "%sx%d", bonusItem.getTitle(), bonusItem.getBonusAmount()));
            // Types 0 and 5 share one icon, and any type outside 0 to 7 falls back to the same
            // icon as a missed draw.
            switch (bonusItem.getBonusType()) {
                case 0:
                    icon.setImageResource(R.mipmap.app_icon_shanb_card_24);
                    break;
                case 1:
                    icon.setImageResource(R.mipmap.app_icon_star_card_24);
                    break;
                case 2:
                    icon.setImageResource(R.mipmap.app_icon_levelthat_24);
                    break;
                case 3:
                    icon.setImageResource(R.mipmap.app_icon_coupons_card_24);
                    break;
                case 4:
                    icon.setImageResource(R.mipmap.app_img_dslw_90);
                    break;
                case 5:
                    icon.setImageResource(R.mipmap.app_icon_shanb_card_24);
                    break;
                case 6:
                    icon.setImageResource(R.mipmap.app_img_shlw_90);
                    break;
                case 7:
                    icon.setImageResource(R.mipmap.app_icon_sk_card_week);
                    break;
                default:
                    icon.setImageResource(R.mipmap.app_icon_thanks_card_24);

            }
        } else {
            icon.setImageResource(R.mipmap.app_icon_thanks_card_24);
            name.setText("很遗憾");
        }

    }


    @Override
    public void showFromActivity(@NonNull FragmentActivity activity) {
        // The 2000 ms auto-close timer starts as soon as the card is handed to the fragment
        // manager, regardless of user action.
        super.addToManager(activity.getSupportFragmentManager());
        new Handler().postDelayed(this::dismissSafely, 2000);
    }


    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the window animation style is changed; the dialog from the base class is otherwise
        // returned as it is.
        lp.windowAnimations = R.style.ScaleDialogTheme;
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs the base handling first, then passes the same DialogInterface to the listener;
        // SignInLuckDialog's listener uses it to cancel that dialog.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set once the dialog exists in onStart, forwarding to the same dismissListener.
        getDialog().setOnDismissListener((dialog) -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
    }
}
