/*
 * Renders one coupon row and forwards input to its item presenter. The presenter pushes game data
 * through the show methods. A tap on the status button, bound by ButterKnife, calls clickCoupon.
 * Confirming the tip dialog calls receiveCoupon. The image's shape settings are reapplied each
 * time the holder is attached.
 */
package com.belvivia.shanyi.feature.user.newbie.coupon.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.dialog.DialogHelper;

public class GameCouponViewHolder extends AbstractViewHolder<GameCouponItemContract.Presenter> implements GameCouponItemContract.View2 {

    @BindView(R.id.image)
    RatioShapeImageView image;
    @BindView(R.id.item_game_coupon_name)
    TextView nameText;
    @BindView(R.id.item_game_coupon_kernel)
    TextView kernelText;
    @BindView(R.id.item_game_coupon_tags)
    TextView tagsText;
    @BindView(R.id.item_game_coupon_get)
    TextView contentStatus;

    public GameCouponViewHolder(View view) {
        super(view);
    }

    @Override
    public void showImage(String imageUrl) {
        // Fits the image to the center, shows the placeholder colour while loading and shows the
        // fail image on error.
        GlideImageLoader.loadWithOptions(image, imageUrl, new RequestOptions()
                .fitCenter()
                .placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
    }

    @Override
    public void showKernel(String text) {
        // Formatting with "%s" turns a null value into the text "null" instead of an empty label;
        // the name and tags setters behave the same way.
        kernelText.setText(String.format("%s", text));
    }

    @Override
    public void showName(String name) {
        nameText.setText(String.format("%s", name));
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Runs on every attach, so a recycled holder keeps the same image shape.
        image.setType(1);
        image.setRoundRadius(3);
    }

    @OnClick(R.id.item_game_coupon_get)
    void getClicked() {
        getPresenter().clickCoupon();
    }

    @Override
    public void showTags(String tags) {
        tagsText.setText(String.format("%s", tags));
    }

    @Override
    public void showReceived(boolean received) {
        // true shows the claimed label and background; false shows the claim label and coupon
        // background.
        if(received) {
            contentStatus.setText("已领取");
            contentStatus.setBackgroundResource(R.mipmap.app_img_have_received_2);
        } else {
            contentStatus.setText("领取免费看");
            contentStatus.setBackgroundResource(R.mipmap.app_img_coupon);
        }
    }

    @Override
    public void showReceiveTip() {
        // The supplied listener starts the claim through the presenter.
        DialogHelper.getInstance().showConfirmTipDialog(getContext(),"提示", ResourceHelper.getStringOrEmpty(R.string.newbie_coupon_receive_tip), ResourceHelper.getStringOrEmpty(R.string.receive), true, v -> {
            getPresenter().receiveCoupon();
        });
    }
}
