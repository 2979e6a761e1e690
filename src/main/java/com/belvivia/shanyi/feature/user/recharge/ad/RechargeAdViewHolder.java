/*
 * View holder for the recharge banner; it finds the cover image at view creation, loads image URLs
 * into it through Glide, and forwards cover taps to the presenter's onAdClick.
 */
package com.belvivia.shanyi.feature.user.recharge.ad;

import android.view.View;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class RechargeAdViewHolder extends AbstractViewHolder<RechargeAdContract.Presenter>
        implements RechargeAdContract.View, View.OnClickListener {

    private RatioShapeImageView cover;

    public RechargeAdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        cover = findView(R.id.cover);
        cover.setType(1);
    }

    @Override
    public void setImage(String image) {
        GlideImageLoader.load(cover, image);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        cover.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The presenter is looked up at click time, so a presenter must be bound whenever the
        // cover can be tapped.
        getPresenter().onAdClick();
    }
}
