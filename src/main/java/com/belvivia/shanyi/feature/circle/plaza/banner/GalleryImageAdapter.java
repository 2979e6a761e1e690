/*
 * RecyclerView adapter that shows banner images as gallery pages, sized from a width, height and
 * ratio passed in or set later. Each bind loads the image with Glide and, once the bitmap is
 * ready, gives the background view a colour taken from the image's palette. The presenter picks
 * the layout variant: a model indicator rule of 11 shows a full-width title shade. A presenter
 * hosted by RoleGuardPresenter gets fit-center images, a centred title with an icon, a rarity
 * badge and an audio button. Image clicks go to presenter.onImageClick.
 */
package com.belvivia.shanyi.feature.circle.plaza.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.image.SemicircleImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.plaza.BannerResponse;
import com.belvivia.shanyi.feature.game.role.guard.RoleGuardPresenter;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.media.VoicePlayer;

import java.util.List;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.ViewHolder> {
    /**
     * Passed to Glide.with on every bind; setContext swaps it for binds that follow.
     */
    private Context context;
    private List<BannerResponse.Banner> items;
    private GalleryItemContract.Presenter presenter;
    /**
     * Width-to-height ratio used to derive heights as width / ratio; for example, width 1080 at
     * ratio 2.0 gives 540.
     */
    private double ratio;
    private int width;
    /**
     * Read only when a holder is created while the adapter has exactly one item; with more items,
     * heights come from width and ratio.
     */
    private int height;

    public GalleryImageAdapter(Context context, List<BannerResponse.Banner> items, GalleryItemContract.Presenter presenter, double ratio, int width, int height) {
        this.context = context;
        this.items = items;
        this.presenter = presenter;
        this.ratio = ratio;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click lambda captures this banner, so each bind replaces a recycled holder's
        // listener with one for the current position.
        BannerResponse.Banner banner = items.get(position);
        // Layouts without a gallery_image view get no listener, image or text at all.
        if (holder.image == null) {
            return;
        }
        holder.image.setOnClickListener(v -> {
            if (presenter == null) {
                return;
            }
            presenter.onImageClick(banner);
        });

        if (presenter instanceof GalleryItemPresenter && ((GalleryItemPresenter) presenter).getHost() instanceof RoleGuardPresenter) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Banners with an empty image link skip the Glide request.
        if (!StringUtils2.isEmpty(banner.getImageLink())) {
            Glide.with(context).asBitmap()
                    .load(GlideImageLoader.buildGlideUrl(banner.getImageLink()))
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(R.mipmap.app_img_placeholder_192)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.mipmap.app_img_fail_192))
                    .into(new ImageViewTarget<Bitmap>(holder.image) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The superclass call goes through setResource, which puts the bitmap
                            // on the image view before the palette is computed.
                            super.onResourceReady(resource, transition);
                            // The palette is built synchronously on this callback from the loaded
                            // bitmap, capped at 16 colours.
                            Palette palette = new Palette.Builder(resource)
                                    .maximumColorCount(16)
                                    .generate();
                            int defaultColor = ResourceHelper.getColor(R.color.transition);
                            // Fallback order is muted, then vibrant, then dominant. A swatch equal
                            // to the default counts as missing and the next is tried; if all three
                            // miss, the default transition colour is used.
                            int color = palette.getMutedColor(defaultColor);
                            if (color == defaultColor) {
                                color = palette.getVibrantColor(defaultColor);
                            }
                            if (color == defaultColor) {
                                color = palette.getDominantColor(defaultColor);
                            }
                            holder.background.setImageDrawable(new ColorDrawable(color));
                        }

                        @Override
                        protected void setResource(@Nullable Bitmap resource) {
                            // Also receives null when Glide clears the target, which empties the
                            // image view.
                            getView().setImageBitmap(resource);
                        }
                    });
        }

        // When the model's indicator rule is 11, the shade spans the full width. It gets a 6dp
        // bottom margin only when there is more than one banner, and 0 with a single banner. It is
        // hidden when the title is empty.
        if (presenter instanceof GalleryItemPresenter && ((GalleryItemPresenter) presenter).getModel().getIndicatorRule() == 11) {
            ViewUtils.setText(holder.title, banner.getTitle());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.shade.getLayoutParams();
            params.width = width;
            params.setMargins(0, 0, 0, items.size() > 1 ? DimenUtils.dpToPx(6f) : 0);
            holder.shade.setLayoutParams(params);
            ViewUtils.setVisible(holder.shade, !StringUtils2.isEmpty(banner.getTitle()));
        } else if (presenter instanceof GalleryItemPresenter && ((GalleryItemPresenter) presenter).getHost() instanceof RoleGuardPresenter) {
            ViewUtils.setText(holder.title, banner.getTitle());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.title.setLayoutParams(params);
            ViewUtils.setCompoundDrawable(holder.title, R.mipmap.app_icon_guardian_20);
            holder.title.setCompoundDrawablePadding(DimenUtils.dpToPx(4f));

            RelativeLayout.LayoutParams shadeParams = (RelativeLayout.LayoutParams) holder.shade.getLayoutParams();
            // The shade is inset 16dp from the left and narrowed by 32dp, the same width as the
            // image set below.
            shadeParams.width = width - DimenUtils.dpToPx(32f);
            shadeParams.setMargins(DimenUtils.dpToPx(16f), 0, 0, 0);
            holder.shade.setLayoutParams(shadeParams);
            ViewUtils.setVisible(holder.shade, !StringUtils2.isEmpty(banner.getTitle()));

            // Height comes from the full width, not the inset one. For example, width 1000 at
            // ratio 2.0 gives h 500: the image is 1000 minus 32dp wide by 500, and the backing
            // view is 1000 by 500.
            int h = (int) ((double) width / ratio);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(width - DimenUtils.dpToPx(32f), h);
            holder.image.setLayoutParams(imageParams);
            ViewUtils.setVisible(holder.imageBg, true);
            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(width, h);
            holder.imageBg.setLayoutParams(backgroundParams);

            // The corner view exists only in layouts that include it.
            if (holder.corner != null) {
                ViewUtils.setVisible(holder.corner, true);
                switch (banner.getRarity()) {
                    case 2:
                        holder.corner.setImageResource(R.mipmap.app_img_r_44);
                        break;
                    case 3:
                        holder.corner.setImageResource(R.mipmap.app_img_sr_44);
                        break;
                    case 4:
                        holder.corner.setImageResource(R.mipmap.app_img_ssr_44);
                        break;
                    default:
                        holder.corner.setImageResource(R.mipmap.app_img_n_44);
                        break;
                }
            }

            // The audio button is visible only when the banner has audio; clicking it hands the
            // audio value and the button to VoicePlayer.
            ViewUtils.setVisible(holder.audio, !StringUtils2.isEmpty(banner.getAudio()));
            ViewUtils.setOnClickListener(holder.audio, v -> VoicePlayer.getInstance().play(banner.getAudio(), holder.audio));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with a null parent drops the root's XML layout params; the holder sizes the
        // image itself.
        View view = inflater.inflate(R.layout.app_item_gallery_image, null);
        return new ViewHolder(view, ratio, width, height);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPresenter(GalleryItemContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Replaces the list reference without notifying the adapter, so the caller must trigger a
     * rebind. Width, ratio and height changes likewise affect only views bound or created
     * afterwards.
     */
    public void setItems(List<BannerResponse.Banner> items) {
        this.items = items;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public class ViewHolder extends BaseViewHolder {

        public RatioShapeImageView image;
        public TextView title;
        public SemicircleImageView background;
        public View shade;
        public ImageView audio;
        public ImageView corner;
        public ImageView imageBg;

        public ViewHolder(View itemView, double ratio, int w, int h) {
            super(itemView);
            image = ViewUtils.findView(itemView, R.id.gallery_image);
            background = ViewUtils.findView(itemView, R.id.background);
            title = ViewUtils.findView(itemView, R.id.title);
            shade = ViewUtils.findView(itemView, R.id.shade);
            corner = ViewUtils.findView(itemView, R.id.corner);
            audio = ViewUtils.findView(itemView, R.id.audio);
            imageBg = ViewUtils.findView(itemView, R.id.image_bg);
            LinearLayout.LayoutParams layoutParams;
            // Checked when each holder is created, using the adapter's item count at that moment.
            // A single banner uses the passed w by h; several use w / ratio, so w 1080 at ratio
            // 2.0 gives height 540.
            if (GalleryImageAdapter.this.getItemCount() == 1) {
                layoutParams = new LinearLayout.LayoutParams(w, h);
            } else {
                layoutParams = new LinearLayout.LayoutParams(w, (int) ((double) w / ratio));
            }
            image.setLayoutParams(layoutParams);
            image.setRoundRadius(5);
            background.setRids(new float[]{0, 0, 0, 0, 7, 7, 7, 7});
        }
    }
}
