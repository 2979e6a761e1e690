/*
 * View holder shared by the three horizontal lite row layouts, in any of which a bound view may be
 * absent. bindGame fills the text, avatar, cover, up to two tag chips, a status line and a
 * progress badge from a LiteGame. The checkbox reports changes to the presenter, which stores them
 * in the model, and a ChaseEvent is also posted on EventBus2.
 */
package com.belvivia.shanyi.feature.lite.horizontalitem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.LiteGame;
import com.belvivia.shanyi.feature.main.chase.ChaseEvent;
import com.belvivia.shanyi.media.GlideImageLoader;

public class LiteReadHorItemViewHolder extends AbstractViewHolder<LiteReadHorItemContract.Presenter>
        implements LiteReadHorItemContract.ItemView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.image)
    @Nullable
    RatioShapeImageView image;
    @BindView(R.id.name)
    @Nullable
    public TextView name;
    @BindView(R.id.introduce)
    @Nullable
    public TextView introduce;
    @BindView(R.id.avatar)
    @Nullable
    public ImageView avatar;
    @BindView(R.id.author)
    @Nullable
    public TextView author;
    @BindView(R.id.status)
    @Nullable
    public TextView status;
    @BindView(R.id.progress)
    @Nullable
    public TextView progress;
    @BindView(R.id.tab_layout)
    @Nullable
    public LinearLayout tabLayout;
    @BindView(R.id.check)
    @Nullable
    CheckBox checkBox;
    @BindView(R.id.check_layout)
    @Nullable
    View checkLayout;

    LiteReadHorItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindGame(LiteGame game) {
        ViewUtils.setText(name, game.getTitle());
        ViewUtils.setText(author, game.getAuthorName());
        ViewUtils.setText(introduce, game.getAbout());
        GlideImageLoader.loadAvatar(avatar, game.getAuthorAvatar());
        // The cover request caches the final resource on disk and shows the same fallback image
        // while loading and on failure.
        GlideImageLoader.loadWithOptions(image, game.getCover(),
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.app_img_fail_3_1).error(R.mipmap.app_img_fail_3_1));
        image.setRoundRadius(3);
        if (tabLayout != null) {
            if (game.getTags() != null) {
                tabLayout.removeAllViews();
                for (int i = 0; i < game.getTags().size(); i++) {
                    // Only the first two tags become chips; any later tags are skipped.
                    if (i < 2) {
                        TextView textView = (TextView) ViewUtils.inflate(R.layout.app_item_lite_tag, tabLayout,
                                false);
                        textView.setText(game.getTags().get(i).getName());
                        tabLayout.addView(textView);
                    }
                }
            }
        }
        // Example: a word count text of 12万 for a finished game gives "12万字 已完结"; an unfinished
        // game ends with 连载中 instead.
        String statusText = game.getWordNumberText() + "字 " + (game.isFinished() ? "已完结" : "连载中");
        ViewUtils.setText(status, statusText);
        if (progress != null) {
            // An updated game shows the 更新 badge with white text on the primary background. This
            // branch takes precedence over reading progress.
            if (game.isUpdated()) {
                ViewUtils.setVisible(progress, true);
                ViewUtils.setText(progress, "更新");
                ViewUtils.setBackgroundResource(progress, R.drawable.app_shape_rect_round_primary);
                ViewUtils.setTextColorRes(progress, R.color.white);
            } else {
                // Otherwise the badge reads 阅读 plus the rate, for example 阅读45%. It is hidden only
                // when the rate is exactly the string 0%. Its style is reset here because a reused
                // holder may still carry the updated badge styling.
                ViewUtils.setVisible(progress, !"0%".equals(game.getRate()));
                ViewUtils.setText(progress, "阅读" + game.getRate());
                ViewUtils.setBackgroundResource(progress, R.drawable.app_shape_rect_transparent);
                ViewUtils.setTextColorRes(progress, R.color.font_gray_fans);
            }
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Because the listener is attached here, any later setChecked call that changes the state
        // also reaches onCheckedChanged.
        ViewUtils.setOnCheckedChangeListener(checkBox, this);
    }

    @Override
    public void setCheckLayoutVisible(boolean visible) {
        ViewUtils.setVisible(checkLayout, visible);
    }

    /**
     * 设置图片左间距
     *
     * @param leftMargin 左间距
     */
    @Override
    public void setImageLeftMargin(int leftMargin) {
        // A zero or negative margin leaves the current layout params as they are. The cast
        // requires the image to sit inside a RelativeLayout.
        if (leftMargin <= 0) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = leftMargin;
            image.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The model is updated before the event is posted, so it already holds the new state when
        // the event goes out.
        getPresenter().onCheckChanged(isChecked);
        EventBus2.post(new ChaseEvent(5));
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }
}
