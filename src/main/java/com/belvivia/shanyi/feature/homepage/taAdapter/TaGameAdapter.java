/*
 * Shows games as cards about half the screen wide, for a horizontal list. Each bind sizes and
 * spaces the cover image by position, loads the image, builds a short tag line and shows an
 * optional colored corner label. Taps go to the presenter with the bound position.
 */
package com.belvivia.shanyi.feature.homepage.taAdapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemContract;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class TaGameAdapter extends BaseQuickAdapter<Game, BaseViewHolder> {

    private HorizontalItemContract.Presenter presenter;
    private int itemWidth;
    private int smallMargin = DimenUtils.dpToPx(4.0F);
    private int edgeMargin = DimenUtils.dpToPx(9.0F);

    public TaGameAdapter(List<Game> data, HorizontalItemContract.Presenter presenter) {
        super(R.layout.app_item_ta_game, data);
        this.presenter = presenter;
        float space = 18.0F;
        int itemCount = 2;
        // Half the screen width less 18dp. On a 1080px screen at density 3 that is 540 - 54 =
        // 486px. The same value is used as the image width and as the Glide override size.
        itemWidth = (int) (DimenUtils.getScreenWidth() / itemCount - DimenUtils.dpToPx(space));
    }

    public void setPresenter(HorizontalItemContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, Game game) {
        // Captured at bind time, so a click reports the position the item had when it was last
        // bound.
        int position = holder.getAdapterPosition();
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        RatioShapeImageView rsImageView = holder.getView(R.id.image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rsImageView.setType(1);
        rsImageView.setRoundRadius(3);
        // A list with a single item takes this branch, so its only card gets 9dp on the left and
        // 4dp on the right.
        if (position == 0) {
            //首尾两端间隔9，中间间隔4
            layoutParams.setMargins(edgeMargin, 0, smallMargin, 0);
        } else if (position == getItemCount() - 1) {
            layoutParams.setMargins(smallMargin, 0, edgeMargin, 0);
        } else {
            layoutParams.setMargins(smallMargin, 0, smallMargin, 0);
        }

        rsImageView.setLayoutParams(layoutParams);
        GlideImageLoader.loadWithOptions(rsImageView, game.getImageUrl(), new com.bumptech.glide.request.RequestOptions().override(itemWidth));

        holder.setText(R.id.name, String.format("%s", game.getName()));
        String text = "";
        int tagNum = 0;
        // Keeps the first three tags, cuts each to at most four characters and joins them with " ·
        // ". For example, Action, RPG, Puzzle, Sim gives "Acti · RPG · Puzz". An empty name still
        // counts toward the three.
        for (Tag tag : game.getTags()) {
            if (tagNum < 3) {
                String tagText = tag.getName();
                if (!TextUtils.isEmpty(tagText) && tagText.length() > 4) {
                    tagText = tagText.substring(0, 4);
                }
                if (!TextUtils.isEmpty(text)) {
                    tagText = text + " · " + tagText;
                }
                tagNum = tagNum + 1;
                text = tagText;
            }
        }
        holder.setText(R.id.desc, text);

        TextView corner = holder.getView(R.id.corner);
        ViewUtils.setVisible(corner, game.getCorner() != null);
        if (game.getCorner() != null) {
            corner.setText(game.getCorner().getName());
            // The cast requires the corner's background to be a GradientDrawable. parseColor
            // throws IllegalArgumentException for a color string it cannot read.
            GradientDrawable background = (GradientDrawable) corner.getBackground();
            background.setColor(Color.parseColor(game.getCorner().getColor()));
        }
    }

    /**
     * The clicked view is not used; only the position goes to the presenter.
     */
    private void onItemClick(int position, View view) {
        presenter.onItemClick(position);
    }
}
