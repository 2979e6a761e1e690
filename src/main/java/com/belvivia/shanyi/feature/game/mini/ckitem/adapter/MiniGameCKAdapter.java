/*
 * Binds each Game of a horizontal row into the app_item_minigame_ck_hor layout, sizing the cover,
 * count block, name and tag line to one fixed item width. The constructor computes that width and
 * the margins once from the screen width. convert then applies them by position, giving the first
 * and last items an extra edge margin. It also loads the cover through Glide and fills the play
 * count, word count, name and up to three tag titles. Clicks go to the HorizontalItemContract
 * presenter with the position captured at bind time.
 */
package com.belvivia.shanyi.feature.game.mini.ckitem.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemContract;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.tag.TagSummary;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;

/**
 * 横向列表适配器
 */
public class MiniGameCKAdapter extends BaseQuickAdapter<Game, BaseViewHolder> {

    /**
     * Receives item clicks. The click lambda in convert reads this field when the click happens,
     * so a later setPresenter also applies to rows that are already bound.
     */
    private HorizontalItemContract.Presenter presenter;

    /**
     * Pixel width shared by the cover, count block, name and tag line. It is fixed at
     * construction, so it does not follow later changes in screen width.
     */
    private int itemWidth;
    /**
     * Left gap before every item except the first.
     */
    private int itemMargin;
    /**
     * Outer gap: on the left of the first item and on the right of the last.
     */
    private int edgeMargin;

    public MiniGameCKAdapter(List<Game> data, HorizontalItemContract.Presenter presenter) {
        super(R.layout.app_item_minigame_ck_hor, data);
        itemMargin = DimenUtils.dpToPx(5);
        edgeMargin = DimenUtils.dpToPx(8);
        this.presenter = presenter;
        // three items share the screen width minus the fixed margins
        int contentWidth = DimenUtils.getScreenWidth() - DimenUtils.dpToPx(43);
        // Integer division drops the remainder. For example, on a 1080 px screen where dpToPx(43)
        // returns 129, the content width is 951 and each item is 317 px.
        itemWidth = contentWidth / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, Game item) {
        // Read once per bind. Both the margin choice and the click handler use this value, and the
        // handler keeps it until the row is bound again.
        int adapterPosition = helper.getAdapterPosition();

        ClickUtils.debounceClick((v) -> {
            presenter.onItemClick(adapterPosition);
        }, helper.itemView);

        RatioShapeImageView image = helper.getView(R.id.image);
        View layout = helper.getView(R.id.count_layout);
        // Fresh LayoutParams on every bind replace whatever width and margins the layout declared
        // for the image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The first item gets edgeMargin on the left, the last gets itemMargin on the left and
        // edgeMargin on the right, and the rest get only itemMargin on the left. A one-item list
        // matches position 0 first, so it gets no right edge margin.
        if (adapterPosition == 0) {
            params.setMargins(edgeMargin, 0, 0, 0);
        } else if (adapterPosition == getItemCount() - 1) {
            params.setMargins(itemMargin, 0, edgeMargin, 0);
        } else {
            params.setMargins(itemMargin, 0, 0, 0);
        }

        image.setLayoutParams(params);

        // The cast requires the count layout's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams countParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        countParams.width = itemWidth;
        countParams.leftMargin = DimenUtils.dpToPx(3);
        layout.setLayoutParams(countParams);

        // override(itemWidth) asks Glide for a square target of itemWidth on each side, and
        // fitCenter scales the image to fit inside it.
        GlideImageLoader.loadWithOptions(image,
                item.getDisplayImage(),
                new RequestOptions().fitCenter()
                        .override(itemWidth)
        );
        helper.setText(R.id.count, NumberUtils.formatCount(item.getPlayCount()));
        helper.setText(R.id.word, item.getWordNumberText());
        helper.setText(R.id.name, item.getDisplayName());
        TextView textView = helper.getView(R.id.name);

        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        nameParams.width = itemWidth;
        textView.setLayoutParams(nameParams);

        // When the tag list is null, the description view is not touched on this bind.
        if (item.getMobileTags() != null) {
            // Joins the first three titles with " · ", so tags A, B, C, D give "A · B · C". If the
            // first title is empty, tag stays empty and the next title starts the string with no
            // separator.
            String tag = "";
            for (int j = 0; j < item.getMobileTags().size(); j++) {
                if (j < 3) {
                    String title = ((TagSummary) item.getMobileTags().get(j)).getTitle();
                    if (TextUtils.isEmpty(tag)) {
                        tag = title;
                    } else {
                        tag = tag + " · " + title;
                    }
                }
            }
            ViewUtils.setTextWithinWidth(helper.getView(R.id.description), itemWidth, tag);
        }

    }

    /**
     * Replaces the click target. Rows bound earlier pick it up, because their handlers read the
     * field at click time.
     */
    public void setPresenter(HorizontalItemContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
