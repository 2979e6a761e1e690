/*
 * Shows a horizontal list of Coupon2 cards, sizing each card from the screen width and showing
 * whether its coupon has already been claimed. Taps on a card go to the presenter's onItemClick,
 * and taps on the coupon button go to onCouponClick when no coupon has been claimed yet. couponId
 * holds the id of the coupon the user already has, and it can be replaced later through
 * setCouponId. The setters change values that are read only when a card is bound.
 */
package com.belvivia.shanyi.feature.user.newbie.item.reward;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.SemicircleImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemContract;
import com.belvivia.shanyi.feature.user.newbie.NewbieReward;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;

import java.util.List;

public class NewbieRewardAdapter extends BaseQuickAdapter<NewbieReward.Coupon2, BaseViewHolder> {

    private HorizontalItemContract.Presenter presenter;
    private int itemMargin = DimenUtils.dpToPx(10f);
    private int itemWidth;
    /**
     * May be empty; the value "0" is also treated as no coupon when a tap is handled.
     */
    private String couponId;

    public NewbieRewardAdapter(List<NewbieReward.Coupon2> couponsInfo, HorizontalItemContract.Presenter presenter, String couponId) {
        super(R.layout.app_item_newbie_horizontal, couponsInfo);
        this.presenter = presenter;
        // Two cards fit across the screen after 65dp are taken away; for example, a 1080px screen
        // at 3x density loses 195px, giving (1080 - 195) / 2 = 442px per card.
        this.itemWidth = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(65f)) / 2;
        this.couponId = couponId;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewbieReward.Coupon2 item) {
        // The position is read when the card is bound and kept in the lambda, so a tap reports the
        // index it had at that time.
        int position = helper.getAdapterPosition();
        helper.itemView.setOnClickListener(v -> presenter.onItemClick(position));
        SemicircleImageView image = helper.getView(R.id.image);
        // Height is width divided by 1.7 and cut to an int; the 442px width above gives a 260px
        // tall image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth / 1.7));
        // Only the first card has no left margin, so the 10dp gap sits between cards and not
        // before the first one.
        params.setMargins(position == 0 ? 0 : itemMargin, 0, 0, 0);
        image.setLayoutParams(params);
        image.setRids(new float[]{10, 10, 10, 10, 10, 10, 10, 10});
        GlideImageLoader.loadWithOptions(image, item.getCover(),
                new RequestOptions().fitCenter().placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.desc, item.getGameKernel());
        TextView name = helper.getView(R.id.name);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) name.getLayoutParams();
        lp.width = itemWidth;
        name.setLayoutParams(lp);
        TextView coupon = helper.getView(R.id.coupon);
        // A card reads as claimed only when couponId is non-empty and equals this card's coupon
        // id; every other card shows the claim label and coupon background.
        ViewUtils.setText(coupon, StringUtils2.isEmpty(couponId) || !couponId.equals(item.getCouponId()) ? "领券免费看" : "已领取");
        coupon.setBackgroundResource(StringUtils2.isEmpty(couponId) || !couponId.equals(item.getCouponId()) ? R.mipmap.app_img_coupon : R.mipmap.app_img_have_received_2);
        coupon.setOnClickListener(v -> {
            // This check looks only at couponId, not at the card, so once any coupon is held,
            // every card's button shows the toast.
            if (StringUtils2.isEmpty(couponId) || "0".equals(couponId)) {
                presenter.onCouponClick(item.getCouponId());
            } else {
                ToastHelper.show("你已领取作品优惠券了哦~");
            }
            // Logged on every button tap, whichever branch ran.
            Analytics.trackEventWithValue("action_novicepopup_novicegame", "type", "领取");
        });
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setPresenter(HorizontalItemContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
