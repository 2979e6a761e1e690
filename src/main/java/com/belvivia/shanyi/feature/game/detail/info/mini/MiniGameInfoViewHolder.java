/*
 * Item view for the mini game info card. onCreateView looks up the child views, onAttached wires
 * clicks and the collapsible description, and the presenter then calls the setters. Clicks are
 * routed back to the presenter by view id. Most setters tolerate a layout without their view: they
 * return early or go through ViewUtils. Tag views are created on demand inside tagsLayout, and
 * their position there is the index the presenter uses.
 */
package com.belvivia.shanyi.feature.game.detail.info.mini;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;

public class MiniGameInfoViewHolder
        extends AbstractViewHolder<MiniGameInfoItemContract.Presenter>
        implements MiniGameInfoItemContract.View, View.OnClickListener,
        ExpandableTextView.OnExpandChangeListener {

    private TextView nameView;
    private TextView nicknameView;
    private ImageView avatarView;
    private TextView cornerView;
    private TextView timeView;
    private View finishView;
    /**
     * Two description views are supported. setAbout writes to miniAboutView when the layout has it
     * and otherwise to this expandable one.
     */
    private ExpandableTextView aboutView;
    private TextView miniAboutView;
    private TextView gameViewsView;
    /**
     * 篇数、游戏
     */
    private TextView gameCountView;
    private LinearLayout tagsLayout;
    private TextView hideInfoView;
    /**
     * Line limit for the collapsed description. It is used both when attaching and when the hide
     * button collapses the text again.
     */
    private int maxLines = 3;

    public MiniGameInfoViewHolder(View view) {
        super(view);
    }

    @Override
    public void setCorner(String text, String color) {
        if (cornerView == null) {
            return;
        }
        // The corner background is cast to GradientDrawable and tinted with a colour string such
        // as "#FF5500". Color.parseColor throws IllegalArgumentException for text it cannot parse.
        cornerView.setText(text);
        ((GradientDrawable) cornerView.getBackground()).setColor(Color.parseColor(color));

    }

    @Override
    public void setPopularity(String popularity) {
        // The raw count is wrapped in the popularity template before display; setCount does the
        // same with its own template.
        popularity = ResourceHelper.getFormattedString(R.string.popularity_colon_template, popularity);
        ViewUtils.setText(gameViewsView, popularity);

    }

    @Override
    public void onExpandChange(ExpandableTextView view, boolean isExpand) {
        // Expanding the description shows the hide button and collapsing hides it, each with its
        // own analytics event.
        if (isExpand) {
            Analytics.trackEvent("action_liteworks_describe");
            ViewUtils.setVisible(hideInfoView, true);
        } else {
            Analytics.trackEvent("action_liteworks_describe_close");
            ViewUtils.setVisible(hideInfoView, false);
        }
    }

    @Override
    public void addTag(String tag) {
        if (tagsLayout == null) {
            return;
        }
        // The inflated tag layout is expected to have the id R.id.tag on its root, because onClick
        // recognises tag clicks by that id.
        TextView tagView = (TextView) ViewUtils.inflate(R.layout.app_view_tag_new, tagsLayout,
                false);
        tagView.setText(tag);
        tagView.setOnClickListener(this);

        // Each tag is 24dp high with a 6dp right margin and wraps its text width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(24));
        params.setMargins(0, 0, DimenUtils.dpToPx(6), 0);
        tagView.setLayoutParams(params);

        tagsLayout.addView(tagView);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.name);
        avatarView = findView(R.id.avatar);
        nicknameView = findView(R.id.nickname);
        tagsLayout = findView(R.id.tags);
        timeView = findView(R.id.time);
        aboutView = findView(R.id.about);
        cornerView = findView(R.id.corner);
        finishView = findView(R.id.finish);
        hideInfoView = findView(R.id.hide_info);

        miniAboutView = findView(R.id.mini_about);
        gameViewsView = findView(R.id.game_views);
        gameCountView = findView(R.id.game_count);


    }

    @Override
    public void setCount(String count) {
        count = ResourceHelper.getFormattedString(R.string.text_count_colon_template,
                count);
        ViewUtils.setText(gameCountView, count);
    }

    @Override
    public void clearTags(boolean show) {
        if (tagsLayout == null) {
            return;
        }
        tagsLayout.removeAllViews();
        // The parent of tagsLayout is hidden, not the layout itself, so any wrapper around the
        // tags disappears with them.
        ViewUtils.setVisible((View) tagsLayout.getParent(), show);
    }

    @Override
    public void setName(String title) {
        ViewUtils.setText(nameView, title);
    }

    @Override
    public void setCornerVisible(boolean visible) {
        if (cornerView != null) {
            ViewUtils.setVisible(cornerView, visible);
        }
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Listeners are set here rather than in onCreateView. ViewUtils is used for views a layout
        // may lack.
        ViewUtils.setOnClickListener(timeView, this);
        ViewUtils.setOnClickListener(avatarView, this);
        ViewUtils.setOnClickListener(nicknameView, this);
        ViewUtils.setOnClickListener(hideInfoView, this);
        if (aboutView != null) {
            aboutView.setResMaxLines(maxLines);
            aboutView.setOnExpandChangeListener(this);
        }
    }

    @Override
    public void setFinishVisible(boolean visible) {
        if (finishView == null) {
            return;
        }
        ViewUtils.setVisible(finishView, visible);
    }

    @Override
    public void setAbout(String about) {
        if (miniAboutView != null) {
            ViewUtils.setText(miniAboutView, about);
        } else if (aboutView != null) {
            aboutView.setResText(about);
        }
    }

    @Override
    public void onSuccess(String authorAvatar) {
        GlideImageLoader.load(avatarView, authorAvatar);

    }

    @Override
    public void onClick(View v) {
        // Avatar and nickname both lead to the author, and the time text opens the game log.
        switch (v.getId()) {
            case R.id.avatar:
            case R.id.nickname:
                getPresenter().onAuthorClick();
                break;
            case R.id.tag:
                // Only tag views are added to tagsLayout, so the child index equals the tag's
                // position in the presenter's list.
                int index = tagsLayout.indexOfChild(v);
                getPresenter().onTagClick(index);
                break;
            case R.id.time:
                getPresenter().onLogMoreClick();
                break;
            case R.id.hide_info:
                // Collapses the description back to maxLines and hides the button itself,
                // mirroring onExpandChange.
                aboutView.setResMaxLines(maxLines);
                ViewUtils.setVisible(hideInfoView, false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onFailure(String authorName) {
        ViewUtils.setText(nicknameView, authorName);
    }

    @Override
    public void setUpdatedAt(int res, String time) {
        if (timeView == null) {
            return;
        }
        // res is a string template id and time fills it. The presenter passes
        // R.string.updated_at_template.
        String updated = ResourceHelper.getFormattedString(res, time);
        timeView.setText(updated);
    }
}
