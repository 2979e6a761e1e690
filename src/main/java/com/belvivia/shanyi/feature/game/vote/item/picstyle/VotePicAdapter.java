/*
 * Shows picture vote options as fixed-size cells through BaseQuickAdapter, each with an image,
 * title, vote count and add button. Cells at the two ends of the list get wider outer margins.
 * Tapping the image logs an analytics event and posts a VoteIdEvent with the cell's position on
 * EventBus2. Tapping the add button hands the option id and position to the HorizontalItemContract
 * presenter. Cell size is computed once, when the adapter is created, from the screen width.
 */
package com.belvivia.shanyi.feature.game.vote.item.picstyle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemContract;
import com.belvivia.shanyi.feature.game.vote.GamePoll;
import com.belvivia.shanyi.feature.game.vote.VoteIdEvent;
import com.belvivia.shanyi.media.GlideImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * 图文结合的投票选项适配器
 *
 */
public class VotePicAdapter extends BaseQuickAdapter<GamePoll.PollOption, BaseViewHolder> {

    /**
     * Receives add-button taps. It is set in the constructor, can be replaced through
     * setPresenter, and must be non-null by the time a button is tapped.
     */
    private HorizontalItemContract.Presenter presenter;
    /**
     * Four cells share the screen width minus 100dp. For a 1080px screen at density 3 that is
     * (1080 - 300) / 4 = 195px.
     */
    private int itemWidth = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(100.0F)) / 4;
    /**
     * Keeps a 21:28 width-to-height ratio: a 195px width gives 195 * 28 / 21 = 260px, with integer
     * division rounding down.
     */
    private int itemHeight = itemWidth * 28 / 21;

    public VotePicAdapter(List<GamePoll.PollOption> data, HorizontalItemContract
            .Presenter presenter) {
        super(R.layout.app_item_vote_pic_item, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GamePoll.PollOption option) {
        // The position is captured when the cell is bound, so both click lambdas below report the
        // position at bind time.
        final int position = helper.getAdapterPosition();
        View itemView = helper.getView(R.id.item_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        // The first cell gets 11dp on the left and the last cell 11dp on the right, with 4dp on
        // inner edges, so neighbours sit 8dp apart. Every cell gets 11dp at the top. With a single
        // item, the position 0 branch wins and its right margin stays 4dp.
        if (position == 0) {
            params.setMargins(DimenUtils.dp2px(11.0F), DimenUtils.dp2px(11.0F), DimenUtils
                    .dp2px(4.0F), 0);
        } else if (position == getItemCount() - 1) {
            params.setMargins(DimenUtils.dp2px(4.0F), DimenUtils.dp2px(11.0F), DimenUtils
                    .dp2px(11.0F), 0);
        } else {
            params.setMargins(DimenUtils.dp2px(4.0F), DimenUtils.dp2px(11.0F), DimenUtils
                    .dp2px(4.0F), 0);
        }
        itemView.setLayoutParams(params);
        ImageView imageView = helper.getView(R.id.vote_item_image);
        GlideImageLoader.loadWithOptions(imageView,option.getImageUrl
                        (),
                new RequestOptions().fitCenter().placeholder(R
                        .color.placeholder)
                        .error(R.mipmap.app_img_fail_96));
        // An image tap goes through onItemClick, which carries the position, not the option id.
        imageView.setOnClickListener(v -> onItemClick(position));
        helper.setText(R.id.vote_item_name, String.format("%s", option
                .getTitle()));
        // Formats with the device default locale, unlike VotePicViewHolder, which formats counts
        // with Locale.CHINESE.
        helper.setText(R.id.vote_item_count, String.format(Locale
                .getDefault(), "%d票", option.getCount()));
        helper.setVisible(R.id.game_vote_add, !option.isSelected());
        // The listener is replaced on every bind, so a recycled cell reports the option it
        // currently shows.
        helper.getView(R.id.game_vote_add).setOnClickListener(v -> {
            presenter.onVoteClick(option.getId(),
                    position);
        });
    }

    /**
     * 图片点击
     */
    public void onItemClick(int position) {
        // Logs the same analytics event as VotePicPresenter.onPictureClick, then posts a
        // VoteIdEvent that carries the list position.
        Analytics.trackEvent("action_vote_picture");
        EventBus2.post( new VoteIdEvent(position));
    }

    /**
     * The add-button lambdas read this field only when tapped, so a new presenter also takes
     * effect for cells already bound.
     */
    public void setPresenter(HorizontalItemContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
