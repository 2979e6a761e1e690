/*
 * Binds a gift cell's child views and renders what GiftPresenter asks for: the name, the price or
 * amount text, a checked state that toggles an icon and the cell background, and images loaded
 * through Glide or set as a frame animation.
 */
package com.belvivia.shanyi.feature.pay.giftwindow.gift;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class GiftViewHolder extends AbstractViewHolder<GiftContract.Presenter>
        implements GiftContract.GiftView{


    private ImageView giftImage;
    private TextView giftName;
    private TextView giftPriceView;
    private ImageView checkIcon;

    private View giftItemView;

    public GiftViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks up the child views; every show method uses these fields, so this must run before the
     * presenter renders anything.
     */
    @Override
    protected void onCreateView() {
        super.onCreateView();
        giftImage = findView(R.id.gift_image);
        giftName = findView(R.id.gift_name);
        giftPriceView = findView(R.id.gift_need_coin);
        checkIcon = findView(R.id.check_gift);
        giftItemView = findView(R.id.gift_item);
    }

    @Override
    protected void onAttached() {
        super.onAttached();

    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    /**
     * Loads the path with fit-center scaling, a placeholder colour while loading, and a fixed
     * failure icon if the load fails.
     */
    @Override
    public void showErrorImage(String path) {
        GlideImageLoader.loadWithOptions(giftImage, path, new RequestOptions()
                .fitCenter()
                .placeholder(R.color.placeholder)
                .error(R.mipmap.app_img_fail_96));
    }


    /**
     * The boolean is ignored; only the name is set.
     */
    @Override
    public void showTitle(boolean b, String name) {
        giftName.setText(name);
    }

    /**
     * Writes into the price view, so a later showPrice replaces the amount, and the other way
     * round.
     */
    @Override
    public void showCount(int count){
        giftPriceView.setText(getContext().getString(R.string.counts, count));
    }

    @Override
    public void showPrice(int price, boolean isStarCoin) {
        if(isStarCoin){
            giftPriceView.setText(getContext().getString(R.string.stars, price));
        } else {
            giftPriceView.setText(getContext().getString(R.string.coins, price));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the cell does not shift when the
     * selection changes.
     */
    @Override
    public void showChecked(boolean checked) {
        if (checked) {
            checkIcon.setVisibility(View.VISIBLE);
            giftItemView.setBackgroundResource(R.drawable.app_shape_rect_round_white_pressed);
        } else {
           checkIcon.setVisibility(View.INVISIBLE);
           giftItemView.setBackgroundResource(R.color.white);
        }
    }

    /**
     * The drawable is set before start, so the one-shot run plays on the shown image.
     */
    @Override
    public void showFrameAnimation(AnimationDrawable frameAnimation) {
        giftImage.setImageDrawable(frameAnimation);
        frameAnimation.start();
    }

    @Override
    public void showLocalImage(String path) {
        GlideImageLoader.load(giftImage, path);
    }
}
