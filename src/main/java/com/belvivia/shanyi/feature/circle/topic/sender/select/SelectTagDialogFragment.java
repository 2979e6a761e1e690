/*
 * Full-screen dialog where the user picks tags for a topic, within the presenter's limit, and then
 * publishes it. It shows three chip groups: tags already chosen, each with a remove button;
 * history tags; and hot recommended tags. Taps on history or hot chips go to the presenter's
 * selectTag, which calls back addSelectedTag, while the add and send buttons lead to onAddTagClick
 * and postTopic. The presenter decides when each show method runs, and this class only builds,
 * adds and removes chip views.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.select;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.content.ContentDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.dialog.DefaultCallback;
import com.belvivia.shanyi.dialog.DialogHelper;
import com.belvivia.shanyi.feature.circle.CircleTag;

import java.util.List;

public class SelectTagDialogFragment extends ContentDialogFragment<SelectTagDialogContract.Presenter> implements SelectTagDialogContract.SelectTagView {

    @BindView(R.id.hot)
    TextView hot;
    @BindView(R.id.add_tag)
    View addTag;
    @BindView(R.id.add_tags)
    FlexboxLayout addTags;
    @BindView(R.id.hot_tags)
    FlexboxLayout hotTags;
    @BindView(R.id.history_tags)
    FlexboxLayout historyTags;
    @BindView(R.id.top_view)
    View toolbar;
    @BindView(R.id.select_view)
    View selectView;
    @BindView(R.id.history_view)
    View historyView;

    /**
     * Chip padding in pixels, converted from 16dp and 3dp once in the constructor and reused for
     * every history and hot chip.
     */
    int tagPaddingH;
    int tagPaddingV;

    public SelectTagDialogFragment() {
        getAppConfig().setShowToolbar(true);
        getAppConfig().setTitleRes(R.string.add_tag);
        getAppConfig().setNavIconRes(R.drawable.app_toolbar_back_black);
        getAppConfig().setLayoutId(R.layout.app_fragment_select_topic_tag);
        getAppConfig().setSizeDp(-1, -1);
        tagPaddingH = DimenUtils.dpToPx(16);
        tagPaddingV = DimenUtils.dpToPx(3);
    }

    /**
     * Builds a one-line, centred 13sp chip; official tags get a leading icon 4px from the text,
     * and the list index is stored as the view's tag.
     */
    private TextView createTagView(boolean official, String name, int position) {
        TextView tagView = new TextView(getContext());
        tagView.setTextSize(13);
        tagView.setGravity(Gravity.CENTER);
        tagView.setMaxLines(1);
        if (official){
            tagView.setCompoundDrawablePadding(4);
            ViewUtils.setDrawableLeft(tagView, R.mipmap.app_icon_works_blue30);
        }
        tagView.setTextColor(ResourceHelper.getColor(R.color.blue_deep));
        tagView.setBackgroundResource(R.drawable.app_shape_ellipse_navigation_light_padding);
        tagView.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);
        ViewUtils.setText(tagView, name);
        tagView.setTag(position);
        return tagView;
    }

    /**
     * Appends one removable chip per tag to whatever chips are already in the group; an empty list
     * instead clears the group and hides the section.
     */
    @Override
    public void showSelectedTags(List<CircleTag> datas) {
        if (StringUtils2.isEmpty(datas)) {
            // The null check covers the time after unbind has cleared the bound fields.
            if (addTags != null) {
                addTags.removeAllViews();
            }
            ViewUtils.setVisible(selectView, false);
            return;
        }
        ViewUtils.setVisible(selectView, true);
        for (CircleTag circleTag : datas) {
            View historyView = ViewUtils.inflate(R.layout.app_item_topic_send_tag, addTags, false);
            TextView tagName = ViewUtils.findView(historyView, R.id.tag_name);
            ImageView remove = ViewUtils.findView(historyView, R.id.remove);
            ViewUtils.setText(tagName, circleTag.getName());
            // The chip is tagged with the tag id, whereas history and hot chips carry their list
            // index.
            historyView.setTag(circleTag.getId());
            if (circleTag.isOfficial()){
                tagName.setCompoundDrawablePadding(4);
                ViewUtils.setDrawableLeft(tagName, R.mipmap.app_icon_works_white);
            }
            // Removing notifies the presenter first, so the model and the draft drop the tag, then
            // removes this chip and hides the section once no chips remain.
            remove.setOnClickListener(v -> {
                getPresenter().removeTag(circleTag);
                addTags.removeView(historyView);
                if (addTags.getChildCount() == 0) {
                    ViewUtils.setVisible(selectView, false);
                }
            });
            addTags.addView(historyView);
        }
    }

    /**
     * Only the positive button acts by calling followTag; the negative button and cancelling just
     * close the dialog.
     */
    @Override
    public void showFollowTip(CircleTag tag) {
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage(R.string.attention_tag_tip)
                .setCancelable(true)
                .setPositiveButton(R.string.my_attention_title, (dialog, which) -> {
                    getPresenter().followTag(tag);
                })
                .setNegativeButton(R.string.no_simple, null)
                .show();
    }

    @Override
    public void showHistoryTags(List<CircleTag> data) {
        if (StringUtils2.isEmpty(data)) {
            if (historyTags != null)
                historyTags.removeAllViews();
            ViewUtils.setVisible(historyView, false);
            return;
        }
        ViewUtils.setVisible(historyView, true);
        // Chips are appended, not replaced; the group is cleared only when the list is empty.
        for (int i = 0; i < data.size(); i++) {
            CircleTag tag = data.get(i);
            TextView tagView = createTagView(tag.isOfficial(), tag.getName(), i);
            tagView.setOnClickListener(v -> getPresenter().selectTag(tag, false));
            historyTags.addView(tagView);
        }
    }

    /**
     * Works like the history group, but when the list is empty both the heading and the group are
     * hidden, and chips pass isHot true so the presenter may offer a follow prompt.
     */
    @Override
    public void showHotTags(List<CircleTag> datas) {
        if (StringUtils2.isEmpty(datas)) {
            if (hotTags != null) {
                hotTags.removeAllViews();
            }
            ViewUtils.setVisible(hot, false);
            ViewUtils.setVisible(hotTags, false);
            return;
        }
        ViewUtils.setVisible(hot, true);
        ViewUtils.setVisible(hotTags, true);
        for (int i = 0; i < datas.size(); i++) {
            CircleTag tag = datas.get(i);
            TextView tagView = createTagView(tag.isOfficial(), tag.getName(), i);
            tagView.setOnClickListener(v -> getPresenter().selectTag(tag, true));
            hotTags.addView(tagView);
        }
    }

    @OnClick(R.id.add_tag)
    void onAddTag() {
        getPresenter().onAddTagClick();
    }

    @OnClick(R.id.send_topic)
    void onPostTopicClick() {
        getPresenter().postTopic();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyStatusBar(toolbar);
    }

    @Override
    public void addSelectedTag(CircleTag circleTag) {
        if (circleTag == null) {
            return;
        }
        ViewUtils.setVisible(selectView, true);
        View historyView = ViewUtils.inflate(R.layout.app_item_topic_send_tag, addTags, false);
        TextView tagName = ViewUtils.findView(historyView, R.id.tag_name);
        ImageView remove = ViewUtils.findView(historyView, R.id.remove);
        ViewUtils.setText(tagName, circleTag.getName());
        historyView.setTag(circleTag.getId());
        if (circleTag.isOfficial()){
            tagName.setCompoundDrawablePadding(4);
            ViewUtils.setDrawableLeft(tagName, R.mipmap.app_icon_works_white);
        }
        remove.setOnClickListener(v -> {
            getPresenter().removeTag(circleTag);
            addTags.removeView(historyView);
            if (addTags.getChildCount() == 0) {
                ViewUtils.setVisible(selectView, false);
            }
        });
        addTags.addView(historyView);
    }

    @Override
    public void onTopicPosted(boolean isFirst) {
        if (!isFirst) {
            ToastHelper.showStringRes(R.string.publish_success);
            finish();
            return;
        }

        DialogHelper.getInstance().createImageTipDialog(getContext(), R.string.topic_post_success_checking,
                0, R.mipmap.app_icon_smile, new DefaultCallback() {
                    @Override
                    public void onDialogShown(AlertDialog alertDialog) {
                        finish();
                    }
                });
    }
}
