/*
 * Renders one picture option and forwards taps. onCreateView finds the name, count, add and image
 * views. onAttached wires the add and image views to this holder and resizes the image to half the
 * display width. onClick routes each tap by view id to the presenter's vote or picture handler,
 * and the show methods write straight into the found views.
 */
package com.belvivia.shanyi.feature.game.vote.item.picstyle;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Locale;

/**
 * 图片版投票选项视图处理器。
 */
public class VotePicViewHolder extends AbstractViewHolder<VotePicContract.Presenter> implements VotePicContract
        .VotePicView, View.OnClickListener {
    private TextView nameView;
    private TextView countView;
    private TextView addView;
    private RoundedImageView imageView;


    public VotePicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showCount(int count) {
        // Uses a fixed Chinese locale, so the digits do not follow the device locale; a count of
        // 12 shows as "12票".
        countView.setText(String.format(Locale.CHINESE, "%d票", count));
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.vote_item_name);
        countView = findView(R.id.vote_item_count);
        addView = findView(R.id.game_vote_add);
        imageView = findView(R.id.vote_item_image);
    }

    @Override
    public void showName(String string) {
        nameView.setText(string);
    }

    @Override
    public void showImage(String url) {
        // The image is scaled to fit inside the view, shows the placeholder colour while loading
        // and the failure icon if loading fails.
        GlideImageLoader.loadWithOptions(imageView, url, new RequestOptions().fitCenter().placeholder(R
                .color.placeholder)
                .error(R.mipmap.app_img_fail_96));
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Both clickable views share this holder as their listener, which is why onClick has to
        // tell them apart by id.
        addView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        //重设图片大小
        int realWidth = (DimenUtils.getDisplayWidth() - DimenUtils.dp2px(16.0F)) / 2;
        imageView.getLayoutParams().width = realWidth;
        // Keeps a 168:224 (3:4) width-to-height ratio, so a 516px width gives 516 * 224 / 168 =
        // 688px.
        imageView.getLayoutParams().height = realWidth * 224 / 168;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from any other view id fall through both branches and do nothing.
        if (id == R.id.game_vote_add) {
            getPresenter().onVote();
        } else if (id == R.id.vote_item_image) {
            getPresenter().onPictureClick();
        }
    }

    @Override
    public void showAddButton(boolean show) {
        // INVISIBLE keeps the button's space when hidden, so the rest of the row keeps its place
        // after a vote.
        ViewUtils.setVisibleOrInvisible(addView, show);
    }

}
