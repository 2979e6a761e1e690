/*
 * Fills the horizontal strip of role thumbnails and remembers which index is selected. Each row
 * shows the cover, a level badge, the formatted guardian value and an audio button. Tapping a row,
 * or the audio button of an unselected row, records that index and posts a TimedCount carrying it
 * on EventBus2. The audio button of the selected row plays that row's clip.
 */
package com.belvivia.shanyi.feature.game.role.guard.horizontal;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.event.TimedCount;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.media.VoicePlayer;

import java.util.List;

public class HorRoleInfoRoleAdapter extends BaseQuickAdapter<GameRoleInfo, BaseViewHolder> {

    /**
     * Starts at the index the view holder passed in; the click handlers overwrite it and compare
     * against it.
     */
    private int selectedPosition;

    public HorRoleInfoRoleAdapter(List<GameRoleInfo> list, int position) {
        super(R.layout.app_item_role_info_horizontal_role_item, list);
        this.selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameRoleInfo item) {
        // Captured once at bind time, so the click lambdas below use the position this row had
        // when it was bound.
        final int position = helper.getAdapterPosition();
        RatioShapeImageView image = helper.getView(R.id.image);
        GlideImageLoader.loadWithOptions(image, item.getCoverUrl(), new RequestOptions()
                .placeholder(R.mipmap.app_img_placeholder_192)
                .error(R.mipmap.app_img_fail_192));
        // The mask is hidden only on the selected row; every other thumbnail keeps it.
        helper.setGone(R.id.mask, selectedPosition == position);
        // Levels 2, 3 and 4 get the R, SR and SSR badges; any other level, such as 0 or 1, gets
        // the N badge.
        switch (item.getLevel()) {
            case 2:
                helper.setImageResource(R.id.corner, R.mipmap.app_img_r);
                break;
            case 3:
                helper.setImageResource(R.id.corner, R.mipmap.app_img_sr);
                break;
            case 4:
                helper.setImageResource(R.id.corner, R.mipmap.app_img_ssr);
                break;
            default:
                helper.setImageResource(R.id.corner, R.mipmap.app_img_n);
                break;
        }


        helper.setText(R.id.value, NumberUtils.formatCount(item.getTotalGuardianValue()));
        ImageView audio = helper.getView(R.id.audio);
        ViewUtils.setVisible(audio, !TextUtils.isEmpty(item.getAudioLink()));
        audio.setOnClickListener(v -> {
            // The first audio tap on an unselected row only selects it; a later tap on that row,
            // once selected, plays the clip.
            if (selectedPosition == position) {
                VoicePlayer.getInstance().play(item.getAudioLink(), audio);
            } else {
                selectedPosition = position;
                EventBus2.post(new TimedCount(position));
            }
        });
        helper.itemView.setOnClickListener(view -> {
            selectedPosition = position;
            EventBus2.post(new TimedCount(position));
        });
    }
}
