/*
 * Drives the invite-code flow. Each time the view is bound it fetches the invite status, caches it
 * in InviteModel and hides the button if the user was already invited. showInviteDialog checks
 * that cached status, then builds an input dialog by hand whose confirm button submits any
 * non-empty code. A successful bind marks the model invited and shows a star toast with the game
 * coins the server returned.
 */
package com.belvivia.shanyi.feature.user.invite;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belvivia.arch.app.PassivePresenter;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.account.register.captcha.RegisterResult;
import com.belvivia.shanyi.route.PageView;

public class InvitePresenter extends PassivePresenter<InviteContract.InviteView, InviteModel, PageView>
        implements InviteContract.Presenter {

    /**
     * Status value meaning the user has already used an invite code. Any other value, including
     * the model's initial 0, still allows inviting.
     */
    private final int invitedStatus = 1;

    private void loadInviteStatus() {
        AppServices.getAccountService().getInviteInfo()
                .subscribe(new ErrorHandlingObserver<InviteStatusResult>() {
                    @Override
                    public void onNext(InviteStatusResult result) {
                        // A null result leaves both the cached status and the button as they were.
                        if (result != null) {
                            getModel().setStatus(result.getInviteStatus());
                            getView()
                                    .setInviteButtonVisible(result.getInviteStatus() != invitedStatus);
                        }
                    }
                });
    }

    @Override
    public void showInviteDialog(Context context) {
        // Uses the status cached in the model. Until the first load returns it is 0, so the dialog
        // opens.
        if (getModel().getStatus() == invitedStatus) {
            ToastHelper.showMessage("你已经被邀请了~");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Vertical container: the borderless input on top, then a thin view that acts as its
        // underline.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(context);
        LinearLayout.LayoutParams lltEdit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels: 30 left and right, 10 above the field.
        lltEdit.setMargins(30, 10, 30, 0);
        input.setLayoutParams(lltEdit);
        // Drops the field's default background. The 2-pixel divider added below draws the line
        // under the input instead.
        input.setBackgroundDrawable(null);
        input.setSingleLine();
        input.requestFocus();
        layout.addView(input);
        View view = new View(context);
        LinearLayout.LayoutParams lltView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        lltView.setMargins(30, 0, 30, 0);
        view.setLayoutParams(lltView);
        view.setBackgroundColor(ResourceHelper.getColor(R.color.divider_dark));
        layout.addView(view);

        builder
                .setMessage("填写好友的邀请码，即可被邀请成功，双方都可以获得30星星哦")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hides the keyboard first on both buttons so it does not stay up once the
                        // dialog closes.
                        KeyboardUtils.hideKeyboardAndClearFocus(input);
                        // Empty input only shows a toast. The dialog still closes, because
                        // AlertDialog buttons dismiss by default.
                        if (input.getText().length() > 0) {
                            submitInviteCode(input.getText().toString());
                        } else {
                            ToastHelper.show("请输入邀请码");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KeyboardUtils.hideKeyboardAndClearFocus(input);
                    }
                })
                .show();
    }

    /**
     * Sends the code to bindInviteCode. Server-side API errors are shown as a toast with the
     * exception's message.
     */
    private void submitInviteCode(String code) {
        AppServices.getAccountService().bindInviteCode(code)
                .subscribe(new ErrorHandlingObserver<RegisterResult>() {
                    @Override
                    public void onApiError(CodedException exception) {
                        ToastHelper.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(RegisterResult result) {
                        if (result != null) {
                            // Marks the model invited so a later showInviteDialog only shows its
                            // toast. The button's visibility is not touched here; it follows the
                            // next loadInviteStatus.
                            getModel().setStatus(invitedStatus);
                            getRouter().showStarToast(result.getGameCoin());
                        }
                    }
                });
    }

    @Override
    protected void onViewBound(boolean firstBound, boolean refresh, boolean praise) {
        super.onViewBound(firstBound, refresh, praise);
        loadInviteStatus();
    }
}
