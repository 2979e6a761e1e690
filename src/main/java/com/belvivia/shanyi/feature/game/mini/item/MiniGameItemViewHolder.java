/*
 * Renders a mini-game row for any of the adapter's four layouts, so most view fields are nullable.
 * The presenter calls bindGame first to fill the image, texts, joined tags and corner badge. It
 * then calls setChecked, setOpenVisible and setCheckLayoutVisible for the controls. setAvailable
 * and showUpdateState then share the invalid badge. showDownloadedState arrives later from the
 * download lookup. onAttached wires the checkbox and the open button back to the presenter.
 */
package com.belvivia.shanyi.feature.game.mini.item;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.callback.ClickUtils;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.Game;
import com.belvivia.shanyi.feature.game.tag.TagSummary;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.media.GlideImageLoader;

/**
 * 游戏信息
 */
public class MiniGameItemViewHolder extends
        AbstractViewHolder<MiniGameItemContract.Presenter> implements MiniGameItemContract.MiniGameItemView,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.corner)
    @Nullable
    TextView corner;
    @BindView(R.id.author)
    @Nullable
    TextView author;
    @BindView(R.id.count)
    @Nullable
    TextView count;
    @BindView(R.id.word)
    @Nullable
    TextView word;
    @BindView(R.id.update_time)
    @Nullable
    TextView time;
    @BindView(R.id.tag)
    @Nullable
    TextView tag;
    @BindView(R.id.open)
    @Nullable
    TextView open;
    @BindView(R.id.open_layout)
    @Nullable
    View openView;
    @BindView(R.id.check_layout)
    @Nullable
    View checkLayout;
    @BindView(R.id.check)
    @Nullable
    CheckBox checkBox;

    @BindView(R.id.invalid)
    @Nullable
    TextView invalid;

    @BindView(R.id.downloaded_text)
    @Nullable
    TextView downloaded;

    /**
     * Tag line width is the screen width minus 120dp, fixed when the holder is created. For
     * example, 1080 px at density 3 gives 1080 − 360 = 720 px.
     */
    private int tagWidth = DimenUtils.getScreenWidth()  - DimenUtils.dpToPx(120);

    MiniGameItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the open button first, then picks its text and background. Online wins over
     * appointment, and when neither is set the un_appointment label is used.
     */
    @Override
    public void showOpenStatus(boolean isOnline, boolean isAppointment) {
        ViewUtils.setVisible(open, true);
        ViewUtils.setVisible(openView, true);
        if (isOnline) {
            ViewUtils.setText(open, ResourceHelper.getStringOrEmpty(R.string.already_online));
            ViewUtils.setBackground(open, R.drawable.app_shape_ellipse_orange);
        } else if (isAppointment) {
            ViewUtils.setText(open, ResourceHelper.getStringOrEmpty(R.string.already_appointment));
            ViewUtils.setBackground(open, R.drawable.app_shape_ellipse_deep_gray);
        } else {
            ViewUtils.setText(open, ResourceHelper.getStringOrEmpty(R.string.un_appointment));
            ViewUtils.setBackground(open, R.drawable.app_selector_ellipse_primary);
        }
    }

    @Override
    public void showUpdateState(boolean visible, boolean isShow) {
        // When the invalid view exists and isShow is false, the method returns early and leaves
        // whatever setAvailable put there.
        if (invalid != null && !isShow) {
            return;
        }
        ViewUtils.setVisible(invalid, visible);
        if (invalid != null) {
            // Text and background are reset on every call because setAvailable uses the same view
            // with a different label and background.
            invalid.setText(R.string.update);
            invalid.setBackgroundResource(R.drawable.app_shape_rect_round_primary);
        }
    }

    @Override
    public void bindGame(Game item, boolean isDetail) {
        // RESOURCE caches the decoded and transformed image on disk. The same fallback image
        // serves as both placeholder and error image.
        GlideImageLoader.loadWithOptions(image,
                item.getDisplayImage(),
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.app_img_fail_3_1)
                        .error(R.mipmap.app_img_fail_3_1)
        );
        ViewUtils.setText(name, item.getDisplayName());

        String authorStr;
        // Detail layouts show the bare author name; other layouts wrap it in
        // author_colon_template.
        if (isDetail) {
            authorStr = item.getAuthorName();
        } else {
            authorStr = ResourceHelper.getFormattedString(R.string.author_colon_template, item.getAuthorName());
        }
        ViewUtils.setText(author, authorStr);

        ViewUtils.showText(count, NumberUtils.formatCount(item.getPlayCount()));
        ViewUtils.showText(word, item.getWordNumberText());
        ViewUtils.setText(time, ResourceHelper.getFormattedString(R.string.update_colon_template, item.getUpdateTime()));

        // Joins the first three tag titles with " · ", so tags A, B, C, D give "A · B · C". The
        // result is empty when the list is null or empty.
        String advertTags = "";
        if (item.getMobileTags() != null) {
            for (int j = 0; j < item.getMobileTags().size(); j++) {
                if (j < 3) {
                    String title = ((TagSummary) item.getMobileTags().get(j)).getTitle();
                    if (TextUtils.isEmpty(advertTags)) {
                        advertTags = title;
                    } else {
                        advertTags = advertTags + " · " + title;
                    }
                }
            }
        }
        // Non-detail rows get 5dp less room; with the 720 px example at density 3, that leaves 705
        // px.
        if (isDetail) {
            ViewUtils.setTextWithinWidth(tag, tagWidth, advertTags);
        } else {
            ViewUtils.setTextWithinWidth(tag, tagWidth  - DimenUtils.dpToPx(5), advertTags);
        }

        // A null corner or an empty corner name hides the badge. Otherwise the badge's background
        // must be a GradientDrawable and the color a string Color.parseColor accepts, such as
        // "#FF8800", or this throws.
        if (item.getCorner() == null || StringUtils2.isEmpty(item.getCorner().getName())) {
            ViewUtils.setVisible(corner, false);
        } else {
            ViewUtils.setVisible(corner, true);
            ViewUtils.setText(corner, item.getCorner().getName());

            GradientDrawable gradientDrawable = (GradientDrawable) corner.getBackground();
            int color = Color.parseColor(item.getCorner().getColor());
            gradientDrawable.setColor(color);
        }
    }

    @Override
    protected void onAttached() {
        // Checkbox changes and open taps go back to the presenter. An open tap calls onRefresh,
        // which either plays the game or routes to the missing-game screen.
        ViewUtils.setOnCheckedChangeListener(checkBox, this);

        ClickUtils.debounceClick((__) -> getPresenter().onRefresh(), open);
    }

    @Override
    public void setCheckLayoutVisible(boolean isVisible) {
        ViewUtils.setVisible(checkLayout, isVisible);
    }

    @Override
    public void showDownloadedState(boolean downloaded, boolean isOpenVisible) {
        // When the flag is shown, its background is cleared to transparent if the open button is
        // visible and set to the flag drawable otherwise. When hidden, its background is left
        // unchanged.
        ViewUtils.setVisible(this.downloaded, downloaded);
        if (this.downloaded != null && downloaded) {
            if (isOpenVisible) {
                this.downloaded.setBackgroundColor(0);
            } else {
                this.downloaded.setBackgroundResource(R.drawable.app_game_downloaded_flag_bg);
            }
        }
    }

    @Override
    public void setAvailable(boolean available) {
        // The label and grey background are set on every bind, even for available games where the
        // view is hidden, because showUpdateState may then reuse the view.
        ViewUtils.setText(invalid, "失效");
        ViewUtils.setVisible(invalid, !available);
        ViewUtils.setBackground(invalid, R.drawable.app_gray_bg_ccc);

        if (parent != null) {
            // Unavailable rows get the window color and a grey name; available rows get white and
            // black.
            parent.setBackgroundColor(ResourceHelper.getColor(available ? R.color.white : R.color.window));
        }
        name.setTextColor(ResourceHelper.getColor(available ? R.color.font_black : R.color.font_gray_fans));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every state change is stored in the model and posts ChaseEvent(5), including changes
        // made by setChecked during binding when the state actually flips.
        getPresenter().setCheckedState(isChecked);
        EventBus2.post(new ChaseEvent(5));
    }

    @Override
    public void setChecked(boolean chaked) {
        // Layouts without a checkbox ignore the call.
        if (checkBox == null) {
            return;
        }
        checkBox.setChecked(chaked);
    }

    @Override
    public void setOpenVisible(boolean visible) {
        ViewUtils.setVisible(open, visible);
        ViewUtils.setVisible(openView, visible);
    }

}
