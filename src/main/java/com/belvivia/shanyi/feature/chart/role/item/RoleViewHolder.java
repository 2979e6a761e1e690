/*
 * Shows one role-rank row as the view side of RoleItemContract. The presenter calls the setters,
 * which write text, images and visibility into views bound by id. setRankChange turns the
 * ranking-change string into one of four looks: an upper-cased label, a neutral icon, or an up or
 * down arrow with the amount. A voice-button click goes to the presenter, which calls back
 * playVoice to start the shared VoicePlayer on the voice view.
 */
package com.belvivia.shanyi.feature.chart.role.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.media.VoicePlayer;

import java.util.Locale;

public class RoleViewHolder extends
        AbstractViewHolder<RoleItemContract.Presenter> implements RoleItemContract.RoleItemView {
    @BindView(R.id.item_role_rank_index)
    TextView rankIndex;
    @BindView(R.id.item_role_rank_pic)
    RatioShapeImageView image;
    @BindView(R.id.item_role_rank_level)
    ImageView levelLogo;
    @BindView(R.id.item_role_rank_voice)
    ImageView voice;
    @BindView(R.id.item_role_rank_nickname)
    TextView nickname;
    @BindView(R.id.item_role_rank_value)
    TextView rankValue;
    @BindView(R.id.item_role_rank_work)
    TextView rankWork;
    @BindView(R.id.item_role_rank_change)
    TextView rankChange;

    public RoleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void playVoice(String path) {
        // Null or empty paths are ignored, so nothing plays without an audio URL.
        if (!TextUtils.isEmpty(path)) {
            VoicePlayer.getInstance().play(path, voice);
        }
    }

    @Override
    public void setRankChange(String rankingChange) {
        // The colours and the two sizes used by the branches below. activeWeight and downWeight
        // are passed to setTextSize.
        int activeColor = R.color.green;
        int upColor = R.color.red;
        int downColor = R.color.font_gray;
        int activeWeight = 13;
        int downWeight = 11;
        int number;
        // Blank input hides the view. Otherwise the padding, compound drawables and visibility are
        // reset first, because a recycled holder can still carry the previous row's look.
        if (StringUtils2.isBlank(rankingChange)) {
            rankChange.setVisibility(View.GONE);
        } else {
            rankChange.setCompoundDrawablePadding(0);
            ViewUtils.clearCompoundDrawables(rankChange);
            rankChange.setVisibility(View.VISIBLE);
            // Only the exact lower-case "new" matches this branch. It is shown upper-cased at size
            // 13 in the active colour.
            if ("new".equals(rankingChange)) {
                ViewUtils.setText(rankChange, rankingChange.toUpperCase());
                rankChange.setTextSize(activeWeight);
                rankChange.setTextColor(ResourceHelper.getColor(activeColor));
            } else if ("0".equals(rankingChange)) {
                rankChange.setText("");
                rankChange.setTextSize(downWeight);
                ViewUtils.setLeftDrawable(rankChange, R.mipmap.app_icon_unbiased_8);
            } else if (NumberUtils.isNumeric(rankingChange)) {
                number = Integer.parseInt(rankingChange);
                if (number > 0) {
                    rankChange.setText(String.valueOf(number));
                    rankChange.setTextSize(downWeight);
                    rankChange.setTextColor(ResourceHelper.getColor(upColor));
                    rankChange.setCompoundDrawablePadding(5);
                    ViewUtils.setLeftDrawable(rankChange, R.mipmap.app_icon_upward_8);
                } else {
                    number = Integer.parseInt(rankingChange.substring(1, rankingChange.length()));
                    rankChange.setText(String.valueOf(number));
                    rankChange.setTextSize(downWeight);
                    rankChange.setTextColor(ResourceHelper.getColor(downColor));
                    rankChange.setCompoundDrawablePadding(5);
                    ViewUtils.setLeftDrawable(rankChange, R.mipmap.app_icon_descend_8);
                }
            } else {
                // Non-numeric strings are retried without their first character. If the rest is
                // numeric, it is shown with the down icon; otherwise only the neutral icon
                // appears. So "-4" shows 4 with the down icon even when NumberUtils rejects the
                // minus sign.
                if (NumberUtils.isNumeric(rankingChange.substring(1, rankingChange.length()))) {
                    number = Integer.parseInt(rankingChange.substring(1, rankingChange.length()));
                    rankChange.setText(String.valueOf(number));
                    rankChange.setTextSize(downWeight);
                    rankChange.setTextColor(ResourceHelper.getColor(downColor));
                    rankChange.setCompoundDrawablePadding(5);
                    ViewUtils.setLeftDrawable(rankChange, R.mipmap.app_icon_descend_8);
                } else {
                    rankChange.setText("");
                    rankChange.setTextSize(downWeight);
                    ViewUtils.setLeftDrawable(rankChange, R.mipmap.app_icon_unbiased_8);
                }
            }
        }
    }

    @Override
    public void setRankValue(String value) {
        // Puts a fixed label in front of the value the presenter has already formatted.
        rankValue.setText(String.format("守护值： %s", value));
    }

    @Override
    public void setImage(String path) {
        // Glide shows the placeholder while the image loads and the failure image if the load
        // fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.app_img_placeholder_192)
                .error(R.mipmap.app_img_fail_192);
        GlideImageLoader.loadWithOptions(image, path, options);
    }

    @Override
    public void setRankIndex(int index) {
        // Formats with the device's default locale, so the digits follow that locale.
        rankIndex.setText(String.format(Locale.getDefault(), "%d", index));
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Runs on every attach. Type 1 and radius 3 are passed to the image view unchanged.
        image.setType(1);
        image.setRoundRadius(3);
    }

    @Override
    public void setLevel(int level) {
        // Levels 1 to 4 each get their own badge. Any other value, including 0 or a negative,
        // falls back to the level-1 badge.
        switch (level) {
            case 1:
                levelLogo.setImageResource(R.mipmap.app_img_n);
                break;
            case 2:
                levelLogo.setImageResource(R.mipmap.app_img_r);
                break;
            case 3:
                levelLogo.setImageResource(R.mipmap.app_img_sr);
                break;
            case 4:
                levelLogo.setImageResource(R.mipmap.app_img_ssr);
                break;
            default:
                levelLogo.setImageResource(R.mipmap.app_img_n);
                break;
        }
    }

    @Override
    public void setVoiceVisible(boolean isVisibility) {
        // GONE rather than INVISIBLE, so a hidden voice button gives up its space in the row.
        if (isVisibility) {
            voice.setVisibility(View.VISIBLE);
        } else {
            voice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNickname(String name) {
        // String.format with "%s" turns a null name into the text "null".
        nickname.setText(String.format("%s", name));
    }

    @Override
    public void setWorkName(String name) {
        // A null work name is likewise shown as "null" after the prefix.
        rankWork.setText(String.format("作品：%s", name));
    }

    /**
     * Bound to the voice view's click listener. The presenter decides what to play.
     */
    @OnClick(R.id.item_role_rank_voice)
    void voiceClicked() {
        getPresenter().onVoiceClicked();
    }
}
