/*
 * Renders one mini game card in a three-column grid. layoutItem makes the image a square one third
 * of the screen width less 28.5dp and sets margins per column. bindGame fills the count, word and
 * name, loads the image, joins up to three tag titles into the description, and shows or hides the
 * corner badge.
 */
package com.belvivia.shanyi.feature.game.mini.ckitem;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.tag.TagSummary;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

/**
 * 游戏
 */
public class MiniGameCKItemViewHolder extends AbstractViewHolder<MiniGameCKItemContract.Presenter>
        implements MiniGameCKItemContract.MiniGameCKItemView {

    /**
     * MiniGameCKItemViewHolder_ViewBinding fills these fields from the ids in the card layout.
     */
    @BindView(R.id.image)
    RatioShapeImageView image;
    @BindView(R.id.count)
    public TextView count;
    @BindView(R.id.word)
    public TextView word;
    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.description)
    public TextView desc;

    @BindView(R.id.corner)
    public TextView corner;

    MiniGameCKItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void layoutItem(int position) {
        // A negative index, such as the model's default -1, leaves the image layout as it is.
        if (position > -1) {
            // 三列等宽，两侧与列间边距合计 28.5dp
            int width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(28.5f)) / 3;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(width, width);
            } else {
                lp.width = width;
                lp.height = width;
            }
            // Side margins are 8/1.5, 4.75/4.75 and 1.5/8 dp, which add up to the 28.5dp
            // subtracted above; any index above 1 gets the right column's margins.
            if (position == 0) {
                lp.setMargins(DimenUtils.dpToPx(8), 0, DimenUtils.dpToPx(1.5f), 0);
            } else if (position == 1) {
                lp.setMargins(DimenUtils.dpToPx(4.75f), 0, DimenUtils.dpToPx(4.75f), 0);
            } else {
                lp.setMargins(DimenUtils.dpToPx(1.5f), 0, DimenUtils.dpToPx(8), 0);
            }
            image.setLayoutParams(lp);
        }
    }

    @Override
    public void bindGame(Game data) {
        ViewUtils.setTextString(count, NumberUtils.formatCount(data.getPlayCount()));
        ViewUtils.setTextString(word, data.getWordNumberText());
        ViewUtils.setTextString(name, data.getDisplayName());
        GlideImageLoader.loadWithOptions(image, data.getDisplayImage(),
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.app_img_fail_3_1).error(R.mipmap.app_img_fail_3_1));
        image.setRoundRadius(3);
        // Only the first three tags are joined, with " · " between them, so A, B, C, D gives "A ·
        // B · C"; if the first title is empty, the next one is added without a separator.
        String tags = "";
        List<TagSummary> mobileTags = data.getMobileTags();
        if (mobileTags != null) {
            for (int i = 0; i < data.getMobileTags().size(); i++) {
                if (i < 3) {
                    String tag = data.getMobileTags().get(i).getTitle();
                    if (TextUtils.isEmpty(tags)) {
                        tags = tag;
                    } else {
                        tags += " · " + tag;
                    }
                }
            }
        }
        int width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(28.5f)) / 3;
        // The description is cut with an ellipsis to the same column width as the image.
        ViewUtils.ellipsizeText(desc, width, tags);
        if (data.getCorner() == null || StringUtils2.isEmpty(data.getCorner().getName())) {
            ViewUtils.setVisibleOrGone(corner, false);
        } else {
            // The badge background must be a GradientDrawable, and the corner color must be a
            // string that Color.parseColor accepts, such as #RRGGBB, or the call throws.
            ViewUtils.setVisibleOrGone(corner, true);
            ViewUtils.setTextString(corner, data.getCorner().getName());
            ((GradientDrawable) corner.getBackground()).setColor(Color.parseColor(data.getCorner().getColor()));
        }
    }
}
