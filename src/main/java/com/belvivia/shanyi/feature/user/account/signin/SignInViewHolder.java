/*
 * Implements the sign-in card view over bound views and a horizontal bonus strip. onAttached
 * builds the strip's SigInBonusAdapter and routes strip taps to the presenter's onGiftClick.
 * setBonusList needs onAttached to have run first, because it writes into that adapter. Dialogs
 * are shown on the top activity from ActivityStack. The luck dialog's callbacks feed setLuckFlags,
 * addSignInDays and onSignInClick back to the presenter, and the gift dialog is built fresh on
 * each call.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.github.lany192.decoration.LinearDecoration;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.ActivityStack;
import com.belvivia.shanyi.feature.user.account.SignInStatus;
import com.belvivia.shanyi.feature.user.account.dialog.SigInGiftDialog;
import com.belvivia.shanyi.feature.user.account.dialog.SignInLuckDialog;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.route.AppNavigator;

import java.util.ArrayList;
import java.util.List;

public class SignInViewHolder extends AbstractViewHolder<SignInItemContract.Presenter> implements
        SignInItemContract.SignInItemView {

    @BindView(R.id.sign_in_total_day)
    TextView totalDay;
    @BindView(R.id.sign_in_month_day)
    TextView monthDay;
    @BindView(R.id.sign_in_status)
    ImageView statusImg;
    @BindView(R.id.sign_in_prompt_switch)
    Switch promptSwitch;
    @BindView(R.id.sign_in_bonus_recycler_view)
    RecyclerView recyclerView;

    private SigInBonusAdapter bonusAdapter;

    public SignInViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setBonusList(List<SignInStatus> bonus) {
        // A list that StringUtils2 treats as empty leaves the strip's previous items in place.
        if (StringUtils2.isEmpty(bonus)) {
            return;
        }
        bonusAdapter.setList(bonus);
    }

    @Override
    public void setTotalDay(int day) {
        ViewUtils.setText(totalDay, day + "");
    }

    @Override
    public void setPromptChecked(boolean isChecked) {
        // The state is set before the listener is attached, and each call replaces the previous
        // listener; from then on, user toggles reach setRemindEnabled.
        promptSwitch.setChecked(isChecked);
        promptSwitch.setOnCheckedChangeListener((buttonView, checked) -> getPresenter()
                .setRemindEnabled(checked));
    }

    @Override
    protected void onAttached() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new LinearDecoration(8, 0, layoutManager.getOrientation()));
        // The adapter starts empty, and setBonusList fills it later.
        bonusAdapter = new SigInBonusAdapter(new ArrayList<>(),
                position -> getPresenter().onGiftClick(position));
        recyclerView.setAdapter(bonusAdapter);
    }

    @Override
    public void showLuckDialog(boolean isVip, boolean isDay) {
        // The dialog starts from the two flags the presenter read from SignInInfo.
        SignInLuckDialog luckDialog = new SignInLuckDialog(isVip, isDay);
        luckDialog.setListener(new SignInLuckDialog.OnSignInLuckListener() {
            @Override
            public void onStateChanged(boolean isVip, boolean isDay) {
                getPresenter().setLuckFlags(isVip, isDay);
            }

            // Opening a card routes to VIP recharge; getRouter is cast to AppNavigator for this.
            @Override
            public void onOpenCard() {
                ((AppNavigator) getRouter()).openVipRecharge();
            }

            @Override
            public void onRewardWon(int amount) {
                // 增加天数
                getPresenter().addSignInDays(amount);
            }

            // Dismissing the luck dialog is what triggers onSignInClick, which shows either the
            // level-up dialog or the sign-in toast.
            @Override
            public void onCancel() {
                getPresenter().onSignInClick();
            }
        });
        luckDialog.showFromActivity(ActivityStack.getInstance().getTopPassiveActivity());
    }

    @Override
    public void setMonthDay(int day) {
        // The resource string is a format pattern that receives the month day count.
        ViewUtils.setText(monthDay, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_month_day), day));
    }

    @Override
    public void showGiftDialog(SignInStatus bonus, int level, int total) {
        SigInGiftDialog dialog = new SigInGiftDialog();
        // level and total are passed through unchanged; the presenter chooses them by bonus
        // status.
        dialog.setData(bonus, level, total);
        dialog.showFromActivity(ActivityStack.getInstance().getTopPassiveActivity());
    }

    @Override
    public void setStatusSigned(boolean isSigned) {
        // Both images use a transparent placeholder and error drawable, so nothing is drawn while
        // loading or on failure.
        if (isSigned) {
            GlideImageLoader.loadWithOptions(statusImg, R.mipmap.app_icon_yqd,
                    new RequestOptions().placeholder(android.R.color.transparent)
                            .error(android.R.color.transparent));
        } else {
            GlideImageLoader.loadWithOptions(statusImg, R.mipmap.app_icon_sigin,
                    new RequestOptions().placeholder(android.R.color.transparent)
                            .error(android.R.color.transparent));
        }
    }
}
