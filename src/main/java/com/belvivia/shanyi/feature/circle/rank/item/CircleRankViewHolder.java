/*
 * Renders one ranking row: the presenter calls the View2 setters, and each writes into views bound
 * by ButterKnife. Counts pass through NumberUtils.formatCount, the rank change shows as a
 * magnitude with an arrow and color, and when there is no cover image a text tag shows the title's
 * first character instead. setImage and setTitle both touch that tag, but the image decides its
 * visibility and the title its text, so their call order does not matter.
 */
package com.belvivia.shanyi.feature.circle.rank.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class CircleRankViewHolder extends AbstractViewHolder<CircleRankItemContract.Presenter> implements CircleRankItemContract.View2 {

    @BindView(R.id.circle_rank_index_text)
    TextView mIndexText;
    @BindView(R.id.circle_rank_change_text)
    TextView mChangeText;
    @BindView(R.id.circle_rank_change_arrow)
    ImageView mChangeArrow;
    @BindView(R.id.circle_rank_image)
    RatioShapeImageView mImage;
    @BindView(R.id.circle_rank_title)
    TextView mTitle;
    @BindView(R.id.circle_rank_topic)
    TextView mTopicCount;
    @BindView(R.id.circle_rank_member)
    TextView mMemberCount;
    @BindView(R.id.circle_rank_heat)
    TextView mHeatText;
    @BindView(R.id.circle_rank_image_tag)
    TextView mImageTag;

    public CircleRankViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setIndex(int index) {
        mIndexText.setText(String.format("%s", index));
    }

    @Override
    public void setMemberCount(int count) {
        mMemberCount.setText(String.format("成员%s", NumberUtils.formatCount(count)));
    }

    @Override
    public void setChange(int change) {
        // A change of 0 shows a dash and hides the arrow; otherwise the arrow shows and the number
        // is the absolute value, so -4 displays 4 with the downward icon while 4 displays 4 with
        // the upward icon in a different color.
        if(change == 0) {
            mChangeText.setText("—");
            mChangeText.setTextColor(Color.parseColor("#AAADB3"));
            mChangeArrow.setVisibility(View.GONE);
        } else {
            mChangeArrow.setVisibility(View.VISIBLE);
            if(change > 0) {
                mChangeText.setText(String.valueOf(change));
                mChangeText.setTextColor(Color.parseColor("#F46060"));
                mChangeArrow.setBackgroundResource(R.mipmap.app_icon_upward_8);
            } else {
                mChangeText.setText(String.valueOf(-change));
                mChangeText.setTextColor(Color.parseColor("#AAADB3"));
                mChangeArrow.setBackgroundResource(R.mipmap.app_icon_descend_8);
            }
        }
    }

    @Override
    public void setImage(String image) {
        mImage.setRoundRadius(8);

        // With no URL the fallback picture is set and the letter tag is made visible; with a URL,
        // Glide loads it using one picture as both placeholder and error image and the tag is
        // hidden.
        ViewUtils.setVisible(mImageTag, TextUtils.isEmpty(image));
        if(TextUtils.isEmpty(image)) {
            mImage.setImageResource(R.mipmap.app_img_bt_banner);
        } else {
            GlideImageLoader.loadWithOptions(mImage, image,
                    new RequestOptions()
                            .placeholder(R.mipmap.app_img_forum_rainbow)
                            .error(R.mipmap.app_img_forum_rainbow));
        }
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(String.format("%s", title));
        // An empty or null title leaves the tag's earlier text in place; otherwise the tag gets
        // the title's first char, so a title starting with X gives X.
        if(!TextUtils.isEmpty(title)) {
            ViewUtils.setText(mImageTag, title.substring(0, 1));
        }
    }

    @Override
    public void setHeat(int heat) {
        mHeatText.setText(NumberUtils.formatCount(heat));
    }

    @Override
    public void setTopicCount(int count) {
        mTopicCount.setText(String.format("话题%s", NumberUtils.formatCount(count)));
    }

}
