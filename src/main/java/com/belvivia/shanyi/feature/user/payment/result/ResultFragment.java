/*
 * Shows the outcome of a payment as a dialog with two layouts. showRechargeResult hides the action
 * button and shows the type-two block with a recharge message; showMessage does the reverse and
 * shows a plain message. The other setters fill the result text, action text and image. Each
 * button, and onBack2, first reports to the presenter and then calls finishAndDismiss.
 * finishAndDismiss finishes the host activity at once and dismisses the dialog 600 ms later on the
 * main thread.
 */
package com.belvivia.shanyi.feature.user.payment.result;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.DownloadNoticeToast;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 充值及支付结果。
 */
public class ResultFragment extends PassiveDialogFragment<ResultContract.Presenter> implements
        ResultContract.ResultView, View.OnClickListener {

    private TextView actionButton;
    private TextView resultText;
    private TextView messageText;
    private ImageView resultImage;

    private View typeTwoView;

    private TextView leftButton;
    private TextView rightButton;

    public ResultFragment() {
        getAppConfig().setTitleRes(R.string.payment);
        // setShowsDialog(true) makes the fragment display as a dialog rather than be embedded in
        // the activity layout.
        setShowsDialog(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_action_result);
    }

    private void finishAndDismiss() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        // The timer runs on the io scheduler and is observed on the main thread, because
        // Dialog.dismiss works on views. onComplete fires after the timer's single tick.
        Observable.timer(600L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Long>() {
                    @Override
                    public void onComplete() {
                        // getDialog can be null by the time the timer ends, and then no dismissal
                        // happens.
                        Dialog dialog = getDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void showMessage(String str) {
        ViewUtils.setVisibleOrGone(actionButton, true);
        ViewUtils.setVisibleOrGone(typeTwoView, false);
        ViewUtils.setTextString(messageText, str);
    }

    @Override
    public void initData(Bundle bundle) {
        ViewUtils.setClickListener(actionButton, this);
        ViewUtils.setClickListener(leftButton, this);
        ViewUtils.setClickListener(rightButton, this);

    }

    @Override
    public void initView() {
        actionButton = findView(R.id.action);
        resultText = findView(R.id.result);
        messageText = findView(R.id.message);
        resultImage = findView(R.id.result_image);

        leftButton = findView(R.id.left_button);
        rightButton = findView(R.id.right_button);

        typeTwoView = findView(R.id.type_two);
    }

    @Override
    public void showActionText(int text) {
        ViewUtils.setTextRes(actionButton, text);
    }

    @Override
    public void onBack2() {
        // Back behaves like the right button: it reports onRightClick and then closes.
        getPresenter().onRightClick();
        finishAndDismiss();
    }

    @Override
    public void showRechargeResult(long rechargeCoins, long rechargeAmount) {
        ViewUtils.setVisibleOrGone(actionButton,false);
        ViewUtils.setVisibleOrGone(typeTwoView,true);
        // For example, 60 coins with amount 0 uses recharge_result_no_star with the coins only,
        // while 60 and 10 uses recharge_result with both values.
        if(rechargeAmount == 0L){
            ViewUtils.setTextString(messageText, getString(R.string.recharge_result_no_star, rechargeCoins));
        }else {
            ViewUtils.setTextString(messageText, getString(R.string.recharge_result, rechargeCoins, rechargeAmount));
        }
        // The recharge layout also shows a download-notice toast with the pay prompt.
        DownloadNoticeToast.show(getActivity(), R.string.notification_prompt_pay);

    }

    @Override
    public void showResultText(int text) {
        ViewUtils.setTextRes(resultText, text);
    }

    @Override
    public void showResultImage(int image) {
        // A zero resource id or a missing image view leaves the image unchanged.
        if (resultImage != null && image != 0) {
            resultImage.setImageResource(image);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                getPresenter().onActionClick();
                finishAndDismiss();
                break;
            case R.id.left_button:
                getPresenter().onLeftClick();
                finishAndDismiss();
                break;
            case R.id.right_button:
                getPresenter().onRightClick();
                finishAndDismiss();
                break;
        }
    }

}
