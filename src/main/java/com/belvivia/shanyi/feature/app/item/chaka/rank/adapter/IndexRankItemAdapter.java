/*
 * Lays out one card per page of ranked entries, with three fixed slots in each card, and sizes
 * each card to nearly the full screen width. Each adapter item is a list of entries. convert hides
 * all three slots, then gives each entry the slot picked by its sort number, so an empty list
 * leaves a blank card. rankType is fixed at construction and picks which count and icon every slot
 * shows. A tap on a shown slot passes the entry's numeric id to the presenter.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.chaka.rank.IndexRankItemPresenter;
import com.belvivia.shanyi.feature.main.index.IndexHomeData;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexRankItemAdapter extends BaseQuickAdapter<ArrayList<IndexHomeData.IndexItem>, IndexRankItemAdapterViewHolder> {

    private IndexRankItemPresenter presenter;
    /**
     * 0 shows the fans total with the contribution icon; any other value shows the visit number
     * with the popularity icon.
     */
    private int rankType;

    public IndexRankItemAdapter(List<ArrayList<IndexHomeData.IndexItem>> datas, IndexRankItemPresenter presenter, int rankType) {
        super(R.layout.app_item_chaka_index_rank, datas);
        this.rankType = rankType;
        this.presenter = presenter;
    }

    @Override
    protected void convert(IndexRankItemAdapterViewHolder helper, ArrayList<IndexHomeData.IndexItem> item) {
        // View holders are recycled, so every slot is hidden first; without this, a slot filled
        // for an earlier page would stay visible when this page has fewer than three entries.
        setSlotVisibility(View.INVISIBLE, helper.firstName, helper.firstAuthor, helper.firstCount, helper.firstSort, helper.firstImage, helper.firstItem);
        setSlotVisibility(View.INVISIBLE, helper.secondName, helper.secondAuthor, helper.secondCount, helper.secondSort, helper.secondImage, helper.secondItem);
        setSlotVisibility(View.INVISIBLE, helper.thirdName, helper.thirdAuthor, helper.thirdCount, helper.thirdSort, helper.thirdImage, helper.thirdItem);
        for (IndexHomeData.IndexItem indexItem : item) {
            // Slot is sort modulo 3: sorts 1, 4, 7 fill the first slot, 2 and 5 the second, 3 and
            // 6 the third; an entry whose remainder repeats overwrites the earlier one, and a
            // negative sort such as -1 gives a remainder of -1, so that entry is not shown.
            if (indexItem.getSort() % 3 == 1) {
                bindItem(helper.firstName, helper.firstAuthor, helper.firstCount, helper.firstSort, helper.firstImage, helper.firstItem, indexItem);
            } else if (indexItem.getSort() % 3 == 2) {
                bindItem(helper.secondName, helper.secondAuthor, helper.secondCount, helper.secondSort, helper.secondImage, helper.secondItem, indexItem);
            } else if (indexItem.getSort() % 3 == 0) {
                bindItem(helper.thirdName, helper.thirdAuthor, helper.thirdCount, helper.thirdSort, helper.thirdImage, helper.thirdItem, indexItem);
            }
        }

        int width;
        // The last card is 16dp narrower than the screen and every other card 35dp narrower; the
        // height is always 228dp.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(16);
        } else {
            width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(35);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DimenUtils.dp2px(228));
        helper.itemView.setLayoutParams(layoutParams);

    }

    private void setSlotVisibility(int visibility, View... views) {
        for (View v : views) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Shows the slot, then fills title, author, count with its icon, a rank label such as "NO.4"
     * for sort 4, and the cover image with placeholder and error images.
     */
    private void bindItem(TextView textName, TextView textAuthor, TextView textCount, TextView textSort, ImageView imageView, View view, IndexHomeData.IndexItem indexItem) {
        setSlotVisibility(View.VISIBLE, textName, textAuthor, textCount, textSort, imageView, view);
        ViewUtils.setText(textName, indexItem.getTitle());
        ViewUtils.setText(textAuthor, indexItem.getAuthor());
        ViewUtils.setText(textCount, (rankType == 0 ? indexItem.getFansTotal() : indexItem.getVisitNum()) + "");
        ViewUtils.setDrawableRes(textCount, rankType == 0 ? R.mipmap.app_icon_contribution_white_s10 : R.mipmap.app_icon_popularity_white_10);
        ViewUtils.setText(textSort, "NO." + indexItem.getSort());
        GlideImageLoader.loadWithOptions(imageView, indexItem.getCover(), new RequestOptions().placeholder(R.mipmap.app_img_placeholder_192).error(R.mipmap.app_img_fail_192));
        // The item id is a string; only ids that pass the numeric check reach the presenter,
        // others make the tap do nothing.
        ClickUtils.debounceClick(v -> {
            if (NumberUtils.isNumeric(indexItem.getItemId())) {
                presenter.onItemClick(Integer.valueOf(indexItem.getItemId()));
            }
        }, view);
    }

}
