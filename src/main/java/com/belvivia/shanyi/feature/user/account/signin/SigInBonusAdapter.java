/*
 * Shows the monthly sign-in bonus milestones as a horizontal row of equal-width cells. convert
 * labels each cell by its trigger index, picks the icon and text color by claim status, sizes the
 * cell from the screen width and item count, and installs a throttled click handler. Clicking a
 * status 1 cell plays an opening GIF through SignInBonusGifListener instead of notifying the
 * listener. Other cells report their adapter position to OnBonusClickListener.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.account.SignInStatus;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class SigInBonusAdapter extends BaseQuickAdapter<SignInStatus, BaseViewHolder> {

    public interface OnBonusClickListener {

        void onBonusClick(int position);
    }

    public SigInBonusAdapter(List<SignInStatus> data, OnBonusClickListener listener) {
        super(R.layout.app_item_sign_in_bonus, data);
        this.listener = listener;
    }

    OnBonusClickListener listener;

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final SignInStatus model) {
        // Trigger indices 0 to 4 map to fixed labels; any other value leaves whatever text the
        // recycled view already had.
        switch (model.getTrigger()) {
            case 0:
                helper.setText(R.id.item_sign_in_bonus_text, "3天");
                break;
            case 1:
                helper.setText(R.id.item_sign_in_bonus_text, "7天");
                break;
            case 2:
                helper.setText(R.id.item_sign_in_bonus_text, "15天");
                break;
            case 3:
                helper.setText(R.id.item_sign_in_bonus_text, "23天");
                break;
            case 4:
                helper.setText(R.id.item_sign_in_bonus_text, "1个月");
                break;
        }

        final ImageView view = helper.getView(R.id.item_sign_in_bonus_image);

        // Status 0 shows the gray icon and 1 the unopened icon. Any other value shows the opened
        // icon and replaces the label with 已领, overriding the trigger label set above.
        if (model.getStatus() == 0) {
            GlideImageLoader.load(view, R.mipmap.app_sign_in_bonus_gray);
            helper.setTextColor(R.id.item_sign_in_bonus_text, Color.parseColor("#AAADB3"));
        }
        // 未领取
        else if (model.getStatus() == 1) {
            GlideImageLoader.load(view, R.mipmap.app_sign_in_bonus_no_open);
            helper.setTextColor(R.id.item_sign_in_bonus_text, Color.parseColor("#4D4D4D"));
        } else {
            GlideImageLoader.load(view, R.mipmap.app_sign_in_bonus_opened);
            helper.setTextColor(R.id.item_sign_in_bonus_text, Color.parseColor("#AAADB3"));
            helper.setText(R.id.item_sign_in_bonus_text, "已领");
        }

        LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Both dp2px(40) values are taken off the screen width and the rest is split evenly. For
        // example, with a 1080 px screen, dp2px(40) of 120 px and five items, each cell is (1080 -
        // 120 - 120) / 5 = 168 px wide.
        layoutParams.width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(40.0F) - DimenUtils.dp2px(40.0F))
                / getItemCount();

        helper.itemView.setOnClickListener(v -> {
            if (ClickThrottle.isRapidCall()) {
                return;
            }
            if (model.getStatus() == 1) {
                Glide.with(view.getContext()).asGif().load(R.mipmap.app_sign_in_bonus_opening)
                        .addListener(new SignInBonusGifListener(this, view, helper)).into(view);
            } else {
                if (listener != null) {
                    listener.onBonusClick(helper.getAdapterPosition());
                }
            }
        });
    }
}
