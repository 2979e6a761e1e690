/*
 * Shows the sign-in reward dialog, filled from the SignInStatus, gift count and sign-in day given
 * to setData. setData must be called before the view is built, because initViews reads data
 * without a null check. Status 0 picks one logo, a title chosen by the trigger value and a message
 * holding signDay. Any other status picks the other logo, one of two fixed titles and a gift-count
 * message. The bonus list, when not empty, fills a grid of icon-and-name cells.
 */
package com.belvivia.shanyi.feature.user.account.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.app.dialog.DialogFragment;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.account.BonusItem;
import com.belvivia.shanyi.feature.user.account.SignInStatus;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

/**
 * 领取奖励
 */
public class SigInGiftDialog extends DialogFragment {
    @BindView(R.id.sign_in_gift_title)
    TextView title;
    @BindView(R.id.sign_in_gift_message)
    TextView message;
    @BindView(R.id.sign_in_gift_logo)
    ImageView logo;
    @BindView(R.id.sign_in_gift_recycler_view)
    RecyclerView recyclerView;


    private SignInStatus data;
    private int giftCount;
    private int signDay;


    @Override
    protected int getLayoutId() {
        return R.layout.app_dialog_sign_in_gift;
    }

    @Override
    protected void initViews() {
        if (data.getStatus() == 0) {
            logo.setImageResource(R.mipmap.app_img_qdlb);
            // 按触发的签到天数显示标题
            switch (data.getTrigger()) {
                // Triggers 0 to 3 put a day count of 3, 7, 15 or 23 into the same format string,
                // and trigger 4 uses a separate title with no number. Any other value leaves the
                // layout's own title text.
                case 0:
                    ViewUtils.setText(title, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_gift_un_title), 3));

                    break;
                case 1:
                    ViewUtils.setText(title, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_gift_un_title), 7));
                    break;
                case 2:
                    ViewUtils.setText(title, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_gift_un_title), 15));
                    break;
                case 3:
                    ViewUtils.setText(title, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_gift_un_title), 23));
                    break;
                case 4:
                    ViewUtils.setText(title, ResourceHelper.getStringOrEmpty(R.string.sign_in_gift_un_full_title));
                    break;
            }
            ViewUtils.setText(message, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_gift_un_message), signDay));
        } else {
            logo.setImageResource(R.mipmap.app_img_lqlb);

            // Only status 1 gets the congratulation title; every other non-zero status gets the
            // already-received one.
            if (data.getStatus() == 1) {
                ViewUtils.setText(title, "恭喜你获得以下奖品");
            } else {
                ViewUtils.setText(title, "你已获得以下奖品");
            }

            // A count of zero or less hides the message line instead of formatting it.
            if (giftCount > 0) {
                ViewUtils.setText(message, String.format(ResourceHelper.getStringOrEmpty(R.string.sign_in_gift_message), giftCount));
            } else {
                ViewUtils.setVisible(message, false);
            }

        }

        List<BonusItem> bonusList = data.getBonusList();
        if (!StringUtils2.isEmpty(bonusList)) {
            // The column count is the item count for up to three items and two for four or more.
            // So 2 items give 2 columns, 3 items give 3, and 5 items give a grid two wide and
            // three rows tall.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), bonusList.size() > 3? 2 : bonusList.size()));
            recyclerView.setAdapter(new BaseQuickAdapter<BonusItem, BaseViewHolder>(R.layout.app_item_dialog_sign_in_gift, bonusList) {


                @Override
                protected void convert(@NonNull BaseViewHolder baseViewHolder, BonusItem item) {
                    // Each cell shows the title and the amount joined by an x; for example, amount
                    // 2 appended to a title gives title + "x2".
                    baseViewHolder.setText(R.id.item_dialog_sign_in_gift_name, item.getTitle() + "x" + item.getBonusAmount());
                    GlideImageLoader.load((ImageView)baseViewHolder.getView(R.id.item_dialog_sign_in_gift_icon), item.getBonusImage());
                }
            });

        }


    }

    @OnClick(R.id.dialog_close)
    void cancelClick() {
        dismissSafely();
    }



    public void setData(SignInStatus data, int giftCount, int signDay) {
        this.data = data;
        this.giftCount = giftCount;
        this.signDay = signDay;
    }

}
