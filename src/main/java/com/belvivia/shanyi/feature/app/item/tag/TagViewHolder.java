/*
 * Draws tags into a flex layout, either as rank tags that keep a single selection or as large tags
 * that open on tap. A rank tag tap moves the selection in the view first, then passes the tag id,
 * stored as the view's tag, to the presenter.
 */
package com.belvivia.shanyi.feature.app.item.tag;

import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

/**
 * 标签视图。
 *
 */
public class TagViewHolder extends AbstractViewHolder<TagItemContract.Presenter> implements TagItemContract.TagItemView,
        View.OnClickListener {


    /**
     * 当前选中的 tag 的 view。
     */
    private TextView selectedTagView;

    private FlexboxLayout tagsLayout;

    public TagViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onCreateView() {
        tagsLayout = findView(R.id.tags);
    }

    @Override
    public void addRankTag(String name, int id, boolean selected) {
        TextView tagView = (TextView) ViewUtils.inflate(R.layout.app_view_tag_rank, tagsLayout, false);
        tagView.setPadding(DimenUtils.dp2px(13.0F), 0, DimenUtils.dp2px(13.0F), 0);
        tagView.setText(name);
        // The id rides on the view tag so the shared click handler can read it back.
        tagView.setTag(id);
        tagView.setSelected(selected);
        if (selected) {
            // Remembered so the next tap can clear it; if several are added as selected, the last
            // one is kept.
            selectedTagView = tagView;
        }
        tagView.setOnClickListener(this);
        tagsLayout.addView(tagView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tag) {
            if (selectedTagView != null) {
                selectedTagView.setSelected(false);
            }
            view.setSelected(true);
            selectedTagView = (TextView) view;
            // The cast relies on addRankTag having stored an Integer id as the view tag.
            getPresenter().selectTag((Integer) view.getTag());
        }
    }

    @Override
    public void setPaddingForRank() {
        tagsLayout.setPadding(0, DimenUtils.dp2px(16.0F), 0, DimenUtils.dp2px(16.0F));
    }

    @Override
    public void addLargeTag(final String name, final int id, final int style) {
        TextView tagView = (TextView) ViewUtils.inflate(R.layout.app_view_tag_large, tagsLayout, false);
        tagView.setText(name);
        // Large tags get their own listener with the values captured, so they need no view tag.
        tagView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getPresenter().openTag(id, style, name);
            }
        });
        tagsLayout.addView(tagView);
    }

    @Override
    public void clearTags() {
        tagsLayout.removeAllViews();
    }

}
