/*
 * Binds each GameRoleInfo into a fixed-width card for a horizontal list, showing a cover image,
 * name, level badge, voice icon and guardian value. The card width and the inner and outer margins
 * are computed once per adapter from the screen width. A single protect flag for the whole list
 * hides the voice icon on every card. Item clicks go to the presenter by adapter position.
 */
package com.belvivia.shanyi.feature.game.role;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.horizontal.HorizontalItemContract;
import com.belvivia.shanyi.feature.game.GameRoleInfo;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.media.VoicePlayer;

import java.util.List;

public class GameRoleAdapter extends BaseQuickAdapter<GameRoleInfo, BaseViewHolder> {

    private HorizontalItemContract.Presenter presenter;
    private int smallMargin = DimenUtils.dp2px(4);
    private int largeMargin = DimenUtils.dp2px(9);
    /**
     * One quarter of the screen width plus 2dp. On a 1080px screen where 2dp is 6px, each card is
     * 270 + 6 = 276px wide.
     */
    private int itemWidth = DimenUtils.getScreenWidth() / 4 + DimenUtils.dp2px(2);
    private boolean protect;

    public GameRoleAdapter(List<GameRoleInfo> data, boolean protect, HorizontalItemContract.Presenter presenter) {
        super(R.layout.app_item_game_role, data);
        this.presenter = presenter;
        this.protect = protect;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameRoleInfo item) {
        // The position is captured at bind time. The click lambda reads the presenter field only
        // when clicked, so a later setPresenter call still reaches cards that are already bound.
        final int index = holder.getAdapterPosition();
        holder.itemView.setOnClickListener(v -> presenter.onItemClick(index));
        RatioShapeImageView image = holder.getView(R.id.image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, ViewGroup.
                LayoutParams.WRAP_CONTENT);
        image.setType(1);
        image.setRoundRadius(4);
        // The first card gets the 9dp margin on its left and the last card gets it on its right,
        // widening the row's outer edges. A list with a single item takes only the first branch.
        if (index == 0) {
            params.setMargins(largeMargin, 0, smallMargin, 0);
        } else if (index == getItemCount() - 1) {
            params.setMargins(smallMargin, 0, largeMargin, 0);
        } else {
            params.setMargins(smallMargin, 0, smallMargin, 0);
        }
        image.setLayoutParams(params);
        //加载图片
        GlideImageLoader.loadWithOptions(image, item.getCoverUrl(), new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap
                        .app_img_fail_3_1).error(R.mipmap.app_img_fail_3_1));
        TextView title = holder.getView(R.id.role_title);
        // The title gets the same width as the image, so the name is laid out within the card's
        // width.
        title.getLayoutParams().width = itemWidth;
        // String.format with %s prints a null name as "null".
        title.setText(String.format("%s", item.getName()));
        //设置等级
        int level = item.getLevel();
        // Levels 1 to 4 pick the n, r, sr and ssr badges; any other value falls back to the level
        // 1 badge.
        switch (level) {
            case 1:
                holder.setImageResource(R.id.role_level, R.mipmap.app_img_n);
                break;
            case 2:
                holder.setImageResource(R.id.role_level, R.mipmap.app_img_r);
                break;
            case 3:
                holder.setImageResource(R.id.role_level, R.mipmap.app_img_sr);
                break;
            case 4:
                holder.setImageResource(R.id.role_level, R.mipmap.app_img_ssr);
                break;
            default:
                holder.setImageResource(R.id.role_level, R.mipmap.app_img_n);
        }
        // 设置保护字样是否显示
        holder.setGone(R.id.protect, protect);
      // 设置角色语音显示
        ImageView voice = holder.getView(R.id.role_voice);
        // With protect on, the voice icon is hidden whatever the audio link is. Otherwise it shows
        // only when a link exists, and tapping it plays the link through VoicePlayer's single
        // instance, passing the icon along.
        if(protect){
            ViewUtils.setVisible(voice,false);
        }else{
            ViewUtils.setVisible(voice,!TextUtils.isEmpty(item.getAudioLink()));
            if(!TextUtils.isEmpty(item.getAudioLink())){
                voice.setOnClickListener(view -> VoicePlayer.getInstance().play(item.getAudioLink(),voice));
            }
        }
        //设置保护值
        holder.setText(R.id.protect_value, NumberUtils.format(item.getTotalGuardianValue()));
    }

    /**
     * Swaps the click target for all cards, including ones already bound, because their click
     * handlers read this field at click time.
     */
    public void setPresenter(HorizontalItemContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
