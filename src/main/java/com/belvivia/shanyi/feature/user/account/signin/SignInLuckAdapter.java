/*
 * Lays out the luck cards in two phases. Before setLuckResult supplies a result, every card shows
 * its back image, and throttled taps are forwarded to OnCardClickListener. After that, the tapped
 * position reveals the chosen bonus or a consolation face, and the other cards reveal their own
 * bonuses. animationMode decides which cards flip: 1 flips only the selected card, 2 flips all of
 * them, and other values flip none.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.account.BonusItem;
import com.belvivia.shanyi.util.AnimationUtils2;

import java.util.ArrayList;
import java.util.List;

public class SignInLuckAdapter extends BaseQuickAdapter<BonusItem, BaseViewHolder> {

    public interface OnCardClickListener {
        void onCardClick(int position);
    }

    private OnCardClickListener luckListener;

    @Override
    protected void convert(@NonNull final BaseViewHolder helper,
            final BonusItem item) {
        ImageView backCard = helper.getView(R.id.item_sign_in_luck_card);
        ImageView frontCard = helper.getView(R.id.item_sign_in_luck_back_card);
        if (luckResult != null) {
            if (helper.getAdapterPosition() == selectedPosition) {
                // An unawarded result shows the thanks icon and 很遗憾 in place of the chosen item's
                // title and amount.
                if (luckResult.getAwarded()) {
                    ImageView iconCard = helper.getView(R.id.item_sign_in_luck_icon);
                    setCardIcon(iconCard, item.getBonusType());
                    helper.setText(R.id.item_sign_in_luck_name, item.getTitle() + "x" + item.getBonusAmount());
                } else {
                    helper.setImageResource(R.id.item_sign_in_luck_icon, R.mipmap.app_icon_thanks_card_24);
                    helper.setText(R.id.item_sign_in_luck_name, "很遗憾");
                }
                // The selected card uses the _h back image and the others use the plain one, so
                // the picked card gets a different image from the rest.
                helper.setImageResource(R.id.item_sign_in_luck_back_card, R.mipmap.app_img_card_before_h);
                if (animationMode == 1 || animationMode == 2) {
                    AnimationUtils2.flipCard(backCard, frontCard, 400L);
                }
            } else {
                ImageView iconCard = helper.getView(R.id.item_sign_in_luck_icon);
                setCardIcon(iconCard, item.getBonusType());
                helper.setText(R.id.item_sign_in_luck_name, item.getTitle() + "x" + item.getBonusAmount());
                helper.setImageResource(R.id.item_sign_in_luck_back_card, R.mipmap.app_img_card_before);
                if (animationMode == 2) {
                    AnimationUtils2.flipCard(backCard, frontCard, 400L);
                }
            }
        } else {
            helper.setImageResource(R.id.item_sign_in_luck_card, R.mipmap.app_img_card_back);
            helper.itemView.setOnClickListener(v -> {
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                if (luckListener != null) {
                    luckListener.onCardClick(helper.getAdapterPosition());
                }
            });
        }
    }

    private void setCardIcon(ImageView icon, int type) {
        // Any type without a case falls back to the thanks icon, including negative values; types
        // 0 and 5 share one icon.
        switch (type) {
            default:
                icon.setImageResource(R.mipmap.app_icon_thanks_card_24);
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
            case 0:
            case 5:
                icon.setImageResource(R.mipmap.app_icon_shanb_card_24);
                break;
            case 4:
                icon.setImageResource(R.mipmap.app_img_dslw_90);
                break;
            case 6:
                icon.setImageResource(R.mipmap.app_img_shlw_90);
                break;
            case 7:
                icon.setImageResource(R.mipmap.app_icon_sk_card_week);
                break;
        }
    }

    /**
     * -1 means no card has been picked, so every card takes the unselected branch in convert.
     */
    private int selectedPosition = -1;

    private int animationMode;

    private SignInResult luckResult;

    public SignInLuckAdapter(@Nullable List<BonusItem> data) {
        super(R.layout.app_item_sign_in_luck, data);
    }

    public void setLuckResult(SignInResult result, int selectPosition) {
        this.luckResult = result;
        this.selectedPosition = selectPosition;
        // A negative position still stores the result but keeps the current list. Otherwise the
        // chosen item is inserted at the tapped index among the unchosen ones; for example,
        // unchosen [A, B, C, D] with position 2 becomes [A, B, chosen, C, D]. The position may not
        // exceed the unchosen count, because List.add throws IndexOutOfBoundsException beyond it.
        if (selectedPosition >= 0) {
            List<BonusItem> optionsList = new ArrayList<>(result.getUnchosen());
            optionsList.add(selectedPosition, result.getChosen());
            setList(optionsList);
        }
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.luckListener = listener;
    }

    /**
     * The mode is read when cards are bound, so it applies to bindings made after this call.
     */
    public void setAnimationMode(int animationMode) {
        this.animationMode = animationMode;
    }
}
