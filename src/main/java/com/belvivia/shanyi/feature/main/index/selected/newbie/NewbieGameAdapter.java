/*
 * Binds a list of Game items into cards for a horizontal row. Each card gets an image sized from
 * the screen width at a 16:9 ratio, with wider outer margins on the first and last card. Each card
 * also shows the game's name and an optional coloured corner label. Clicks go to the presenter
 * field with the card's position; the field is read when the click happens, so setPresenter also
 * retargets rows already bound.
 */
package com.belvivia.shanyi.feature.main.index.selected.newbie;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemContract;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

public class NewbieGameAdapter extends BaseQuickAdapter<Game, BaseViewHolder> {

    private HorizontalItemContract.Presenter presenter;
    /**
     * Screen width minus 50dp, computed once in the constructor, so later width changes are not
     * picked up.
     */
    private int imageWidth;
    private int smallMargin = DimenUtils.dpToPx(4);
    private int largeMargin = DimenUtils.dpToPx(9);

    public NewbieGameAdapter(List<Game> games, HorizontalItemContract.Presenter presenter) {
        super(R.layout.app_item_newbie_game, games);
        this.presenter = presenter;
        int space = DimenUtils.dpToPx(50);
        this.imageWidth = DimenUtils.getScreenWidth() - space;
    }

    public void setPresenter(HorizontalItemContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, Game item) {
        // Position is captured at bind time, so a click reports the index the row had when it was
        // last bound.
        final int position = helper.getAdapterPosition();
        helper.itemView.setOnClickListener(v -> presenter.onItemClick(position));
        RatioShapeImageView image = helper.getView(R.id.image);

        // Height divides before it multiplies, so it rounds down: a 930px width gives 930 / 16 =
        // 58, then 58 * 9 = 522px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth,
                imageWidth / 16 * 9);
        image.setType(1);
        image.setRoundRadius(3);
        // The row's ends get 9dp on the outer side and 4dp inside, and middle cards get 4dp on
        // each side. With a single item, the first-position branch wins.
        if (position == 0) {
            params.setMargins(largeMargin, 0, smallMargin, 0);
        } else if (position == getItemCount() - 1) {
            params.setMargins(smallMargin, 0, largeMargin, 0);
        } else {
            params.setMargins(smallMargin, 0, smallMargin, 0);
        }
        image.setLayoutParams(params);
        // override with one size asks Glide for a square target imageWidth on each side, and
        // fitCenter scales the image to fit within it.
        GlideImageLoader.loadWithOptions(image,
                item.getDisplayImage(),
                new RequestOptions().fitCenter().override(imageWidth));
        helper.setText(R.id.name, item.getDisplayName());
        TextView corner = helper.getView(R.id.corner);
        ViewUtils.setVisible(corner, item.getCorner() != null);
        // The label background is cast to GradientDrawable and tinted with the corner's colour
        // string, which Color.parseColor must be able to read.
        if (item.getCorner() != null) {
            corner.setText(item.getCorner().getName());
            ((GradientDrawable) corner.getBackground()).setColor(Color
                    .parseColor(item.getCorner().getColor()));
        }
    }
}
