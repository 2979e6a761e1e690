/*
 * Glide listener for a bonus GIF. When the GIF is ready, it is limited to a single loop, the image
 * view is switched to the opened-bonus picture, and the owning adapter's listener, if one is set,
 * is told the holder's adapter position. A failed load gets no extra handling here.
 */
package com.belvivia.shanyi.feature.user.account.signin;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.shanyi.R;

class SignInBonusGifListener implements RequestListener<GifDrawable> {

    final SigInBonusAdapter adapter;
    final ImageView imageView;
    final BaseViewHolder holder;

    SignInBonusGifListener(SigInBonusAdapter adapter, ImageView imageView, BaseViewHolder holder) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        resource.setLoopCount(1);
        imageView.setImageResource(R.mipmap.app_sign_in_bonus_opened);
        if (adapter.listener != null) {
            // A holder that is no longer bound reports RecyclerView.NO_POSITION (-1), so the
            // listener can receive -1.
            adapter.listener.onBonusClick(holder.getAdapterPosition());
        }
        // Returning false lets Glide carry on with its normal handling and deliver the resource to
        // the target.
        return false;
    }
}
