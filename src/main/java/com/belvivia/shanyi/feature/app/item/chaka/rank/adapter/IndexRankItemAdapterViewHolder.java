/*
 * Holds the views of one rank card. The card has three slot containers (rank_first, rank_second,
 * rank_third), and each slot's image, sort, name, author and count views are looked up inside that
 * container. The fields are package-private so the adapter can bind them directly.
 */
package com.belvivia.shanyi.feature.app.item.chaka.rank.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;

public class IndexRankItemAdapterViewHolder extends BaseViewHolder {

    //first
    View firstItem;
    RatioShapeImageView firstImage;
    TextView firstSort;
    TextView firstName;
    TextView firstAuthor;
    TextView firstCount;

    //second
    View secondItem;
    RatioShapeImageView secondImage;
    TextView secondSort;
    TextView secondName;
    TextView secondAuthor;
    TextView secondCount;

    //third
    View thirdItem;
    RatioShapeImageView thirdImage;
    TextView thirdSort;
    TextView thirdName;
    TextView thirdAuthor;
    TextView thirdCount;

    IndexRankItemAdapterViewHolder(View itemView) {
        super(itemView);
        //init First
        firstItem = ViewUtils.findView(itemView, R.id.rank_first);
        // Lookup starts from the slot container because the three slots reuse the same child ids;
        // starting from itemView would return the first slot's views every time.
        firstImage = ViewUtils.findView(firstItem, R.id.image);
        firstSort = ViewUtils.findView(firstItem, R.id.sort);
        firstName = ViewUtils.findView(firstItem, R.id.name);
        firstAuthor = ViewUtils.findView(firstItem, R.id.author);
        firstCount = ViewUtils.findView(firstItem, R.id.count);
        //init Second
        secondItem = ViewUtils.findView(itemView, R.id.rank_second);
        secondImage = ViewUtils.findView(secondItem, R.id.image);
        secondSort = ViewUtils.findView(secondItem, R.id.sort);
        secondName = ViewUtils.findView(secondItem, R.id.name);
        secondAuthor = ViewUtils.findView(secondItem, R.id.author);
        secondCount = ViewUtils.findView(secondItem, R.id.count);
        //init Third
        thirdItem = ViewUtils.findView(itemView, R.id.rank_third);
        thirdImage = ViewUtils.findView(thirdItem, R.id.image);
        thirdSort = ViewUtils.findView(thirdItem, R.id.sort);
        thirdName = ViewUtils.findView(thirdItem, R.id.name);
        thirdAuthor = ViewUtils.findView(thirdItem, R.id.author);
        thirdCount = ViewUtils.findView(thirdItem, R.id.count);
        //init round
        firstImage.setRoundRadius(3);
        secondImage.setRoundRadius(3);
        thirdImage.setRoundRadius(3);
    }
}
