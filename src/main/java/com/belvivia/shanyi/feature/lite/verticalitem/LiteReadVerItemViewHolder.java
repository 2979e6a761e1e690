/*
 * Renders one lite game as a vertical grid cell. The presenter first calls updateImageLayout to
 * size the cover as a square for a two- or three-column row, and then calls showGame to fill in
 * text, the cover image and a short tag line. The author, count and word views may be absent from
 * a layout because they are bound as optional.
 */
package com.belvivia.shanyi.feature.lite.verticalitem;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.media.GlideImageLoader;

import io.reactivex.annotations.Nullable;

public class LiteReadVerItemViewHolder extends AbstractViewHolder<LiteReadVerItemContract.Presenter> implements LiteReadVerItemContract.ItemView {

    @BindView(R.id.image)
    RatioShapeImageView image;

    @Nullable
    @BindView(R.id.author)
    public TextView author;
    @Nullable
    @BindView(R.id.count)
    public TextView count;
    @Nullable
    @BindView(R.id.word)
    public TextView word;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.description)
    public TextView desc;


    LiteReadVerItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateImageLayout(int position, int spanCount) {

        // A position of -1 means no column was set, so the layout params are left as they are.
        if (position > -1) {
            RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) image.getLayoutParams();

            if (spanCount == 3) {
                // The margins below add up to 8+3+3+3+3+8 = 28dp across the row, so three squares
                // plus gaps fill the screen. For example, with 28dp equal to 84px on a 1080px
                // screen, each side is 332px.
                int width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(28F)) / 3;
                if (pm == null) {
                    pm = new RelativeLayout.LayoutParams(width, width);
                } else {
                    pm.width = width;
                    pm.height = width;
                }
                // Column 0 gets the wide left margin, column 1 gets narrow gaps on both sides, and
                // any higher column gets the wide right margin.
                if (position == 0) {
                    pm.setMargins(DimenUtils.dpToPx(8F), 0, DimenUtils.dpToPx(3F), 0);
                } else if (position == 1) {
                    pm.setMargins(DimenUtils.dpToPx(3F), 0, DimenUtils.dpToPx(3F), 0);
                } else {
                    pm.setMargins(DimenUtils.dpToPx(3F), 0, DimenUtils.dpToPx(8F), 0);
                }
                image.setLayoutParams(pm);
            } else if (spanCount == 2) {
                // Two columns use 8+3+3+8 = 22dp of margin in total, so each square is half of the
                // remaining width.
                int width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(22F)) / 2;
                if (pm == null) {
                    pm = new RelativeLayout.LayoutParams(width, width);
                } else {
                    pm.width = width;
                    pm.height = width;
                }
                if (position == 0) {
                    pm.setMargins(DimenUtils.dpToPx(8F), 0, DimenUtils.dpToPx(3F), 0);
                } else {
                    pm.setMargins(DimenUtils.dpToPx(3F), 0, DimenUtils.dpToPx(8F), 0);
                }
            }
            // For a span count other than 2 or 3, the width and margins are left unchanged.
            image.setLayoutParams(pm);
        }
    }

    @Override
    public void showGame(LiteGame game) {
        ViewUtils.setText(author, game.getAuthorName());
        ViewUtils.setText(name, game.getTitle());
        ViewUtils.setText(count, game.getHotText());
        ViewUtils.setText(word, game.getWordNumberText());

        // The same failure image is used as both placeholder and error image, so a recycled cell
        // never keeps showing the previous game's cover while the new one loads.
        GlideImageLoader.loadWithOptions(image, game.getCover(),
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.app_img_fail_3_1)
                        .error(R.mipmap.app_img_fail_3_1));

        image.setRoundRadius(3);

        // The tag line is only rebuilt when tags exist; otherwise the old text stays in place and
        // is hidden below.
        if (!StringUtils2.isEmpty(game.getTags())){
            // Join at most the first two tag names
            String tags = "";
            // The loop visits every tag but uses only the first two. For example, tags A, B, C
            // give "A · B". The cast is needed because getTags is read as an untyped list here.
            for (int i = 0; i < game.getTags().size(); i++) {
                if (i < 2) {
                    String tag = ((Tag) game.getTags().get(i)).getName();
                    if (TextUtils.isEmpty(tags)) {
                        tags = tag;
                    } else {
                        tags += "" + " · " + tag;
                    }
                }
            }

            // The text is fitted to half the screen width minus 22dp, the two-column cell width,
            // even when the grid has three columns.
            int width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(22F)) / 2;
            ViewUtils.setTextInWidth(desc, width, tags);

        }

        // Hiding the description when there are no tags keeps stale text from a reused holder out
        // of view.
        ViewUtils.setVisible(desc, !StringUtils2.isEmpty(game.getTags()));

    }
}
