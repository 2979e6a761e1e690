/*
 * View holder for the lite game detail header. It fills the views that
 * LiteGameHeadViewHolder_ViewBinding looks up, using values the presenter passes in. Collection
 * and heat counts are formatted through string resources, and the cover URL is loaded into both
 * the cover and the background image. Tags are rebuilt as child TextViews of the tags row, and
 * clicks on them are turned back into list positions for the presenter.
 */
package com.belvivia.shanyi.feature.lite.detail.head;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

/**
 * Lite 游戏详情，头部 item view holder
 */
public class LiteGameHeadViewHolder extends AbstractViewHolder<LiteGameHeadItemContract.Presenter>
        implements LiteGameHeadItemContract.ItemView, View.OnClickListener {

    @BindView(R.id.about)
    ExpandableTextView about;
    @BindView(R.id.tags)
    LinearLayout tags;
    @BindView(R.id.image_background)
    ImageView background;
    @BindView(R.id.game_cover)
    RatioShapeImageView cover;
    @BindView(R.id.game_style)
    TextView style;
    @BindView(R.id.game_count)
    TextView countState;
    @BindView(R.id.name)
    TextView title;
    @BindView(R.id.lite_game_hot)
    TextView hots;
    @BindView(R.id.lite_game_collection)
    TextView collection;
    /**
     * Line limit applied to the expandable synopsis each time the holder is attached.
     */
    private int aboutMaxLines = 3;


    public LiteGameHeadViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setStyle(String str) {
        ViewUtils.setText(style, str);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
    }

    @Override
    public void setTagsVisible(boolean visible) {
        if (tags == null) {
            return;
        }
        // Clearing here removes the previous game's tags from a reused holder. The presenter calls
        // this before addTag, so only the current tags remain. Visibility is set on the row's
        // parent so the container around the tags is hidden too.
        tags.removeAllViews();
        ViewUtils.setVisible((View) tags.getParent(), visible);
    }

    @Override
    public void addTag(String tag, int style) {
        TextView textView;
        if (style == 1) {// 特殊标签使用单独布局
            textView = (TextView) ViewUtils.inflate(R.layout.app_view_special_tag, tags, false);
        } else {
            textView = (TextView) ViewUtils.inflate(R.layout.app_view_tag_new, tags, false);
        }
        textView.setText(tag);
        // Both tag layouts then get the same text color, translucent bordered background, 24dp
        // height and 8dp right margin set in code.
        textView.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
        textView.setBackgroundResource(R.drawable.app_shape_rect_round_border_translucent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DimenUtils.dpToPx(24f));
        params.setMargins(0, 0, DimenUtils.dpToPx(8f), 0);
        textView.setLayoutParams(params);
        // The holder handles the click itself; onClick recovers the position from the view's index
        // in the tags row.
        textView.setOnClickListener(this);
        tags.addView(textView);
    }

    @Override
    public void setCover(String url) {
        // The same URL goes to both images, so the cover and the background show one picture.
        GlideImageLoader.load(cover, url);
        GlideImageLoader.load(background, url);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        about.setResMaxLines(aboutMaxLines);
    }

    @Override
    public void setTitle(String str) {
        ViewUtils.setText(title, str);
    }

    @Override
    public void setCount(String str) {
        ViewUtils.setText(countState, str);
    }

    @Override
    public void setCollection(String str) {
        ViewUtils.setText(collection, ResourceHelper.getFormattedString(R.string.collection_count, str));
    }

    @Override
    public void setAbout(String about) {
        this.about.setNeedReset(false);
        this.about.setResText(about);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tag) {
            getPresenter().onTagClick(tags.indexOfChild(v));
        }
    }

    @Override
    public void setHot(String str) {
        ViewUtils.setText(hots, ResourceHelper.getFormattedString(R.string.lite_temperature, str));
    }

}
