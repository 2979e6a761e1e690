/*
 * Renders a horizontal row of tag labels. The presenter clears the row and adds one inflated text
 * view per tag, in list order. A tap on a label reports that label's index in the row, which the
 * presenter uses as an index into its tag list.
 */
package com.belvivia.shanyi.feature.circle.tag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.CircleTag;

public class CircleTagItemHolder extends AbstractViewHolder<CircleTagItemContract.Presenter> implements CircleTagItemContract.CircleTagView, View.OnClickListener {

    private LinearLayout tagsLayout;


    public CircleTagItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreateView() {
        tagsLayout = findView(R.id.tags);
    }

    @Override
    public void clearTags() {
        tagsLayout.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // Only views with id R.id.name react; their child index matches the tag's list index
        // because tags are added in order right after a clear.
        if (v.getId() == R.id.name) {
            getPresenter().onTagClick(tagsLayout.indexOfChild(v));
        }
    }

    @Override
    public void addTag(CircleTag str) {
        TextView textView = (TextView) ViewUtils.inflate(R.layout.app_item_circle_tags_horizontal_item, tagsLayout, false);
        String tag = str.getName();
        // 过长的标签只显示前 6 个字符
        if (!StringUtils2.isEmpty(tag) && tag.length() > 6) {
            tag = tag.substring(0, 6) + "...";
        }
        ViewUtils.setText(textView, tag);
        ViewUtils.setOnClickListener(textView, this);
        tagsLayout.addView(textView);
    }
}
