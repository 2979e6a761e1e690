/*
 * Renders one chapter row into two text views, title and state. setTitle hides the state text when
 * the row's read flag is true. setTitlePadding applies an inset only when it is positive. setState
 * picks one of three color schemes and state texts.
 */
package com.belvivia.shanyi.feature.lite.chapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;

public class ChapterMenuViewHolder extends AbstractViewHolder<ChapterMenuItemContract.Presenter>
        implements ChapterMenuItemContract.ChapterMenuView {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.state)
    TextView state;


    public ChapterMenuViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setTitle(String title, boolean read) {
        ViewUtils.setTextString(this.title, title);
        ViewUtils.setVisibleOrGone(state, !read);
    }

    @Override
    public void setTitlePadding(int padding, int padding_top) {
        // Zero or negative padding leaves both views untouched, so padding_top is then ignored as
        // well. For padding 24 and padding_top 8, the title gets (24, 8, 0, 8) and the state gets
        // a right inset of 24.
        if (padding > 0){
            title.setPadding(padding, padding_top, 0, padding_top);
            state.setPadding(0, 0, padding, 0);
        }
    }

    @Override
    public void setState(String progress, boolean readStatus, boolean nowRead) {
        if (!StringUtils2.isEmpty(progress)) {
            // Any progress containing 100 is shown as 完, so "100%" yields the already-read text
            // followed by 完.
            if (progress.contains("100")) {
                progress = "完";
            }
        }
        // nowRead takes priority over readStatus, and the unread branch drops the progress
        // entirely.
        if (nowRead){
            ViewUtils.setTextColorRes(title, R.color.blue_deep);
            ViewUtils.setTextColorRes(state, R.color.blue_deep);
            ViewUtils.setTextString(state, ResourceHelper.getStringOrEmpty(R.string.already_read) + progress);
        } else if (readStatus) {
            ViewUtils.setTextColorRes(title, R.color.font_gray_fans);
            ViewUtils.setTextColorRes(state, R.color.font_gray_fans);
            ViewUtils.setTextString(state, ResourceHelper.getStringOrEmpty(R.string.already_read) + progress);
        } else {
            ViewUtils.setTextColorRes(title, R.color.font_black);
            ViewUtils.setTextColorRes(state, R.color.font_black);
            ViewUtils.setTextString(state, ResourceHelper.getStringOrEmpty(R.string.un_read));
        }
    }
}
