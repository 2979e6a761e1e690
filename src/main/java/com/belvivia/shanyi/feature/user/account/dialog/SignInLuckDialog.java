/*
 * Shows a grid of six face-down cards; tapping one asks the account service for a sign-in draw and
 * flips the cards to show the result. The two flags vipMode and canRetry record which draws
 * remain. Each successful draw clears vipMode if it is set, otherwise canRetry, and the listener
 * is told the new pair. The title reports the prize, and 1200 ms later an enlarged card dialog
 * shows it; when that dialog closes, the grid switches to its final animation mode and the retry
 * button appears 600 ms later. The retry button either rebuilds the cards for another draw or
 * offers the card membership to users who lack it.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.arch.app.dialog.SimpleDialog;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.user.account.BonusItem;
import com.belvivia.shanyi.feature.user.account.signin.SignInLuckAdapter;
import com.belvivia.shanyi.feature.user.account.signin.SignInPlaceholder;
import com.belvivia.shanyi.feature.user.account.signin.SignInResult;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 签到翻牌弹窗
 */
public class SignInLuckDialog extends DialogFragment {

    /**
     * Callbacks to the host screen; every call site checks for a null listener, so registering one
     * is optional.
     */
    public interface OnSignInLuckListener {
        /**
         * 翻牌完成
         */
        void onStateChanged(boolean vipMode, boolean canRetry);

        /**
         * 开通闪卡
         */
        void onOpenCard();

        /**
         * 赢得奖励
         * @param count 数量
         */
        void onRewardWon(int count);

        /**
         * 弹窗关闭
         */
        void onCancel();
    }


    @BindView(R.id.sign_in_luck_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.sign_in_luck_title)
    TextView title;

    @BindView(R.id.sign_in_luck_try_again)
    TextView tryAgain;

    /**
     * True while the first draw is still available; onLuckResult clears it once that draw returns
     * a result.
     */
    private boolean vipMode;

    /**
     * True while an extra draw is allowed; it is only consumed after vipMode is already false.
     */
    private boolean canRetry;

    /**
     * Replaced by setupAdapter for each draw, so card state from the previous round is discarded
     * rather than reset.
     */
    private SignInLuckAdapter adapter;

    private OnSignInLuckListener listener;

    public SignInLuckDialog(boolean vipMode, boolean canRetry) {
        this.vipMode = vipMode;
        this.canRetry = canRetry;
    }

    /**
     * Used by the system when it recreates the fragment; with neither flag set, a tapped card only
     * closes the dialog.
     */
    public SignInLuckDialog() {
    }

    /**
     * The six items are blank; the real prize is only known when the server result arrives.
     */
    private List<BonusItem> createRewards() {
        List<BonusItem> rewards = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            rewards.add(new BonusItem());
        }
        return rewards;
    }

    /**
     * Card click handler that picks the draw type from the flags, with vipMode taking precedence:
     * vipMode=false and canRetry=true sends type 2. With neither flag set, nothing is requested.
     */
    private void requestLuck(int position) {
        // 翻牌类型：1 为首次翻牌，2 为额外翻牌
        int type = 0;
        if (vipMode) {
            type = 1;
        } else if (canRetry) {
            type = 2;
        } else {
            logger.e("type参数异常,type==" + type);
            dismissSafely();
            return;
        }
        // On an API error only a toast is shown and the flags stay as they were, so tapping again
        // requests the same type.
        AppServices.getAccountService().getSignInStatus(type).subscribe(new ErrorHandlingObserver<SignInResult>() {
            @Override
            protected void onApiError(CodedException exception) {
                ToastHelper.showMessage(exception.getMessage());
            }

            @Override
            public void onNext(SignInResult result) {
                onLuckResult(result, position);
            }
        });
    }

    private void setupAdapter() {
        adapter = new SignInLuckAdapter(createRewards());
        // Mode 0 is the state before any result; onLuckResult moves the adapter to 1, and closing
        // the enlarged card moves it to 2.
        adapter.setAnimationMode(0);
        adapter.setOnCardClickListener(this::requestLuck);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears exactly one flag, in the same precedence order requestLuck used, before the listener
     * learns which draws remain.
     */
    private void onLuckResult(SignInResult result, int position) {
        if (vipMode) {
            vipMode = false;
        } else if (canRetry) {
            canRetry = false;
        }

        adapter.setAnimationMode(1);
        adapter.setLuckResult(result, position);
        if (listener != null) {
            listener.onStateChanged(vipMode, canRetry);
        }
        // Only an awarded result posts the event and reports the chosen item's bonus amount; a
        // miss only changes the title.
        if (result.getAwarded()) {
            EventBus2.post(new SignInPlaceholder());
            title.setText(String.format(Locale.getDefault(),
                    "恭喜你获得%d个%s", result.getChosen().getBonusAmount(), result.getChosen().getTitle()));
            if (listener != null) {
                listener.onRewardWon(result.getChosen().getBonusAmount());
            }
        } else {
            title.setText("错过了大奖呢");
        }
        // The grid stays in mode 1 for 1200 ms before the enlarged card opens over the top
        // activity from ActivityStack.
        new Handler().postDelayed(() -> {
            SinInScaleDialog scaleCard = new SinInScaleDialog(result);
            scaleCard.setDismissListener(dialog -> {
                adapter.setAnimationMode(2);
                adapter.notifyDataSetChanged();
                new Handler().postDelayed(()->tryAgain.setVisibility(View.VISIBLE) , 600);
                dialog.cancel();
            });
            scaleCard.showFromActivity(ActivityStack.getInstance().getTopPassiveActivity());
        }, 1200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_sign_in_luck;
    }

    @Override
    protected void initViews() {
        // Three columns lay the six cards out as two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter();
    }

    @Override
    protected int getWidth() {
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so this dialog sizes to its
        // content.
        return -2;
    }


    @OnClick(R.id.dialog_close)
    void cancelClick() {
        dismissSafely();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, after the dialog object exists; each later dismissal of this dialog
        // reports onCancel to the listener.
        getDialog().setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setListener(OnSignInLuckListener listener) {
        this.listener = listener;
    }


    @OnClick(R.id.sign_in_luck_try_again)
    void tryAgainClick() {
        Analytics.trackEvent("signIn_again");
        if (AccountManager.getInstance().getUserInfo().isCardVip()) {
            if (canRetry) {
                tryAgain.setVisibility(View.INVISIBLE);
                // Rebuilding the adapter lets the next tap call requestLuck again, now with type 2
                // because vipMode was cleared by the first result.
                setupAdapter();
            } else {
                ToastHelper.showMessage("每日最多可翻牌2次哦~");
            }
        } else {
            SimpleDialog vip = new SimpleDialog();
            vip.setContent("开通闪卡每日可额外翻牌一次哦~");
            // Choosing to open the card notifies the listener before closing; the cancel action
            // adds no behaviour of its own.
            vip.setRightButton("开通闪卡", () -> {
                if (listener != null) {
                    listener.onOpenCard();
                }
                dismissSafely();
            });
            vip.setLeftButton("取消", () -> {

            });
            vip.showFromActivity(ActivityStack.getInstance().getTopPassiveActivity());

            dismissSafely();
        }

    }
}
