package com.belvivia.shanyi.feature.user.vip;

import android.view.View;
import android.widget.ImageView;

import com.belvivia.shanyi.R;

/**
 * Shows a user's VIP card ("闪卡") badge. cardLevel is the card type the account API reports:
 * 1 week, 2 month, 3 season, 4 year; any other value shows the week card.
 */
public final class VipCardImages {

    private VipCardImages() {
    }

    /** The badge image of a card level. */
    public static int getCardIcon(int cardLevel) {
        switch (cardLevel) {
            case 2:
                return R.mipmap.app_icon_sk_card_month;
            case 3:
                return R.mipmap.app_icon_sk_card_season;
            case 4:
                return R.mipmap.app_icon_sk_card_year;
            default:
                return R.mipmap.app_icon_sk_card_week;
        }
    }

    /**
     * Shows the card badge of a VIP user and hides the view for anyone else.
     */
    public static void setSkIcon(ImageView view, boolean isVip, int cardLevel) {
        if (view == null) {
            return;
        }
        if (isVip) {
            view.setImageResource(getCardIcon(cardLevel));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The badge on the user's own pages, which also shows a lapsed card ("过期"): a VIP gets the
     * card of its level, a user whose card has run out (days left 0 or less, level known) the
     * expired badge; a user who never had a card sees nothing.
     */
    public static void setSkgqIcon(ImageView view, boolean isVip, int cardLevel, int days) {
        if (view == null) {
            return;
        }
        if (isVip) {
            setSkIcon(view, true, cardLevel);
        } else if (cardLevel > 0 && days <= 0) {
            view.setImageResource(R.mipmap.app_icon_sk_card_expired);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
