/*
 * Shows barrage gifts as sliding entries inside a RelativeLayout. Each showGift call inflates an
 * entry with an avatar and text, places it on the next track from BarrageAnimator, and slides it
 * from the container's right edge to one screen width further left. The entry is removed when its
 * animation ends. clear empties the container when the item is bound again.
 */
package com.belvivia.shanyi.feature.game.detail.contribution.barrage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.detail.contribution.ContributionModel;
import com.belvivia.shanyi.media.GlideImageLoader;

public class BarrageViewHolder extends AbstractViewHolder<BarrageContract.Presenter> implements BarrageContract.BarrageView {

    private RelativeLayout container;

    BarrageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void clear() {
        // container is null until onCreateView runs, so this check stops clear from failing before
        // that.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }

    @Override
    public void showGift(ContributionModel.GiftRecord gift) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.app_item_barrage_gift, null);
        final ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        TextView name = (TextView) view.findViewById(R.id.name);
        GlideImageLoader.load(avatar, gift.getAvatar());
        name.setText(gift.getNickname() + "  送出  " + gift.getGiftName() + "×" + gift.getGiftNum());
        // Offsets are measured from the entry's left-aligned position, so startX places it at the
        // container's right edge and -screenWidth carries it past the left edge. For example, a
        // 1080 px container with 20 px of left padding starts the entry at an offset of 1060.
        int startX = container.getRight() - container.getLeft() - container.getPaddingLeft();
        int endX = -DimenUtils.getScreenWidth();
        int top = BarrageAnimator.nextTrackOffset(container);
        // 轨道分配
        view.setTag(top);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = top;
        view.setLayoutParams(layoutParams);
        Animation animation = BarrageAnimator.createTranslateAnimation(startX, endX);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each entry removes itself once it has left the screen, so the container holds
                // only the entries still moving.
                container.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
        container.addView(view);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        container = findView(R.id.barrage_layout);
    }
}
