/*
 * View side of a growth row. Bound fields and click handlers are wired by
 * NewbieGrowUpViewHolder_ViewBinding, and each of the five bonus buttons reports its slot index to
 * the presenter. The presenter calls back to load the reward image, to set the value text and
 * progress bar, to pick each bonus icon by status, and to build a dialog with one inflated row per
 * bonus item. The value layout is shown only while an account is logged in.
 */
package com.belvivia.shanyi.feature.user.newbie.item.daily.growup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward.Bonus2;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward.BonusItem;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.ArrayList;

public class NewbieGrowUpViewHolder extends AbstractViewHolder<NewbieGrowUpContract.Presenter>
        implements NewbieGrowUpContract.View2 {

    @BindView(R.id.value)
    TextView growUpValue;

    @BindView(R.id.value_layout)
    View growUpValueLayout;

    @BindView(R.id.image)
    ImageView rewardImage;

    @BindView(R.id.bonus_1)
    TextView bonus_1;

    @BindView(R.id.bonus_2)
    TextView bonus_2;

    @BindView(R.id.bonus_3)
    TextView bonus_3;

    @BindView(R.id.bonus_4)
    TextView bonus_4;

    @BindView(R.id.bonus_5)
    TextView bonus_5;

    @BindView(R.id.progress)
    ProgressBar progress;

    NewbieGrowUpViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Buttons bonus_1 to bonus_5 map to indices 0 to 4, the same order showBonuses uses to draw
     * their icons.
     */
    @OnClick(R.id.bonus_1)
    void onBonus1Click() {
        getPresenter().claimBonus(0);
    }

    @OnClick(R.id.bonus_2)
    void onBonus2Click() {
        getPresenter().claimBonus(1);
    }

    @OnClick(R.id.bonus_3)
    void onBonus3Click() {
        getPresenter().claimBonus(2);
    }

    @OnClick(R.id.bonus_4)
    void onBonus4Click() {
        getPresenter().claimBonus(3);
    }

    @OnClick(R.id.bonus_5)
    void onBonus5Click() {
        getPresenter().claimBonus(4);
    }

    @Override
    public void showBonusDialog(String status, ArrayList<BonusItem> bonuses) {
        // The dialog is built from the holder's own context on each call, so repeated taps stack
        // separate dialogs.
        showDialog(getContext(), status, bonuses);
    }

    @Override
    public void showBonuses(ArrayList<Bonus2> bonuses) {
        // A null or empty list leaves the icons as they were.
        if (StringUtils2.isEmpty(bonuses)) {
            return;
        }
        // Slots are filled from positions 0 to 4 in order, so a non-empty list must hold at least
        // five bonuses, or get throws IndexOutOfBoundsException.
        setBonusIcon(bonus_1, bonuses.get(0));
        setBonusIcon(bonus_2, bonuses.get(1));
        setBonusIcon(bonus_3, bonuses.get(2));
        setBonusIcon(bonus_4, bonuses.get(3));
        setBonusIcon(bonus_5, bonuses.get(4));
    }

    @Override
    public void showRewardImage(String imageUrl) {
        // Glide shows the placeholder while the image loads and the failure image if the load
        // fails.
        GlideImageLoader.loadWithOptions(rewardImage, imageUrl,
                new RequestOptions()
                        .placeholder(R.mipmap.app_img_placeholder_192)
                        .error(R.mipmap.app_img_fail_192));
    }

    private void setBonusIcon(TextView tv, Bonus2 bonus) {
        // Each of statuses 0, 1 and 2 has its own drawable. Any other status leaves the previous
        // drawable on the view, which a recycled row may still carry.
        if(bonus.getStatus()==0){
            ViewUtils.setDrawable(tv, R.mipmap.app_img_wdc);
        }else if(bonus.getStatus()==1){
            ViewUtils.setDrawable(tv, R.mipmap.app_img_wlq);
        }else if(bonus.getStatus()==2){
            ViewUtils.setDrawable(tv, R.mipmap.app_img_lq);
        }
    }

    @Override
    public void setGrowUpValue(int value) {
        ViewUtils.setText(growUpValue, value + "");
        // Maps the value onto the fixed milestone segments of the progress bar
        if (value == 0) {
            progress.setProgress(0);
        } else if (value < 30) {
            progress.setProgress(3);
        } else if (value == 30) {
            progress.setProgress(11);
        } else if (value < 100) {
            progress.setProgress(20);
        } else if (value == 100) {
            progress.setProgress(33);
        } else if (value < 250) {
            progress.setProgress(42);
        } else if (value == 250) {
            progress.setProgress(55);
        } else if (value < 500) {
            progress.setProgress(64);
        } else if (value == 500) {
            progress.setProgress(77);
        } else if (value < 1000) {
            progress.setProgress(86);
        } else {
            progress.setProgress(100);
        }

        // Only the value label's container is hidden when logged out; the progress bar is set
        // either way.
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        ViewUtils.setVisible(growUpValueLayout, isLogin);
    }

    public void showDialog(Context context, String title, ArrayList<BonusItem> bonuses) {
        // A plain dialog is created first so that its window can be styled and sized below.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.app_dialog_bonus, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.dialog_content);
        TextView btnConfirm = (TextView) view.findViewById(R.id.dialog_confirm);
        ViewUtils.setText(tvTitle, title);

        // One row is inflated and appended for each bonus item. An empty list leaves only the
        // title and the confirm button.
        for (BonusItem item : bonuses) {
            View v_item = LayoutInflater.from(context).inflate(R.layout.app_dialog_bonus_item, null);
            ImageView icon = (ImageView) v_item.findViewById(R.id.icon);
            TextView name = (TextView) v_item.findViewById(R.id.name);
            TextView detail = (TextView) v_item.findViewById(R.id.detail);

            // Types other than the six listed keep the row layout's default icon.
            if ("zcoin".equals(item.getType())) {
                icon.setImageResource(R.mipmap.app_img_sb_90);
            } else if ("gift".equals(item.getType())) {
                icon.setImageResource(R.mipmap.app_img_dslw_90);
            } else if ("guard_gift".equals(item.getType())) {
                icon.setImageResource(R.mipmap.app_img_shlw_90);
            } else if ("coupon".equals(item.getType())) {
                icon.setImageResource(R.mipmap.app_img_yhq_90);
            } else if ("card".equals(item.getType())) {
                icon.setImageResource(R.mipmap.app_img_sk_90);
            } else if ("pay_package".equals(item.getType())) {
                icon.setImageResource(R.mipmap.app_img_yhb_90);
            }

            ViewUtils.setText(name, item.getName());
            // For example, a count of 3 with type name "X" shows "3×X".
            ViewUtils.setText(detail, item.getCount() + "×" + item.getTypeName());
            container.addView(v_item);
        }

        // Confirm dismisses the dialog only if it is still showing.
        ViewUtils.setOnClick(btnConfirm, v -> {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        if (dialog.getWindow() != null) {
            // A no-argument ColorDrawable is transparent, so the dialog window's default
            // background is removed.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        // show() comes before setContentView and setLayout because AlertDialog installs its own
        // content when first shown, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // The width is the screen width minus 50dp, with the height wrapping the content.
            dialog.getWindow().setLayout(DimenUtils.getScreenWidth() - DimenUtils.dpToPx(50.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
