/*
 * Renders the dialog shown after a topic is sent: a collection list of divider and information
 * items, a row of newly created tags, and finish, detail and share buttons. Clicks on tags, the
 * tip link, detail and share go to the presenter. The presenter calls showNewTags once loading
 * ends. setupViews builds the tip text once, and showNewTags reuses it, so setupViews must run
 * first. Finish is handled here alone: it logs an event and closes the dialog without the
 * presenter.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.result;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.TextLinkSpan;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.app.item.divider.DividerItem;
import com.belvivia.shanyi.feature.circle.CircleTag;
import com.belvivia.shanyi.feature.information.item.InformationItem;

import java.util.List;

public class SendResultDialogFragment extends CollectionFragment<SendResultDialogContract.Presenter> implements
        SendResultDialogContract.View2 {

    @BindView(R.id.result_status)
    protected TextView result;


    @BindView(R.id.send_topic_finish)
    protected TextView finish;

    @BindView(R.id.new_tag_tip)
    protected TextView newTagTip;

    @BindView(R.id.new_tags)
    protected LinearLayout newTags;

    @BindView(R.id.topic_detail)
    protected TextView topicDetail;

    @BindView(R.id.share_topic)
    protected TextView shareTopic;

    /**
     * Tip sentence followed by a clickable link, built in setupViews and set on the tip view each
     * time showNewTags shows tags.
     */
    SpannableStringBuilder newTagTipText;

    /**
     * Left margin of every tag view, 13dp converted to pixels once at construction.
     */
    int tagMargin;

    public SendResultDialogFragment() {
        // Refresh is switched off and the config asks for a non-cancelable dialog-style fragment
        // using the send-result layout.
        setRefreshEnabled(false);
        getFragmentConfig().setDialogStyle(true);
        getFragmentConfig().setCancelable(false);
        getFragmentConfig().setSize(-1, -1);
        getFragmentConfig().setLayoutId(R.layout.app_fragment_send_topic_result);
        registerItemType(DividerItem.class);
        registerItemType(InformationItem.class);
        tagMargin = DimenUtils.dp2px(13.0F);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachView(finish);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        String newTag = ResourceHelper.getString(R.string.new_tag_tip);
        String aboutMaster = ResourceHelper.getString(R.string.about_master);
        newTagTipText = new SpannableStringBuilder(newTag + aboutMaster);
        // The span covers only the link part, from newTag.length() to the end; for a 10-character
        // tip and a 4-character link it spans 10 to 14.
        TextLinkSpan clickableSpan = new TextLinkSpan(aboutMaster, this::onNewTagTipClick);
        clickableSpan.setColorResource(R.color.blue_deep);
        newTagTipText.setSpan(clickableSpan, newTag.length(), newTagTipText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is fully transparent, so no press highlight shows, and
        // LinkMovementMethod is what lets the span receive taps.
        newTagTip.setHighlightColor(0);
        newTagTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The link text passed in is ignored; any tap on the link goes to the presenter's new-tag
     * handler.
     */
    private void onNewTagTipClick(String text) {
        getPresenter().onNewTagClick();
    }

    @Override
    public void showNewTags(List<CircleTag> data) {
        // A null or empty list removes earlier tag views and hides both the row and the tip.
        if (StringUtils2.isEmpty(data)) {
            if (newTags != null) {
                newTags.removeAllViews();
            }
            ViewUtils.setVisible(newTags, false);
            ViewUtils.setVisible(newTagTip, false);
        } else {
            ViewUtils.setVisible(newTags, true);
            ViewUtils.setVisible(newTagTip, true);
            newTagTip.setText(newTagTipText);
            for (int i = 0; i < data.size(); i++) {
                CircleTag tag = data.get(i);
                View view = ViewUtils.inflate(R.layout.app_item_topic_send_tag, newTags, false);
                TextView name = ViewUtils.findView(view, R.id.tag_name);
                String tagName = tag.getName();
                // Names longer than 6 characters are cut to 6 plus three dots, so a 9-character
                // name shows its first 6 characters and "..."; names of 6 or fewer stay whole.
                if (tagName != null && tagName.length() > 6) {
                    tagName = tagName.substring(0, 6) + "...";
                }
                ViewUtils.setText(name, tagName);
                // The cast expects tag_name to sit in a RelativeLayout; when it has no params yet,
                // wrap-content ones are created.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) name.getLayoutParams();
                if (lp == null) {
                    lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Every tag gets the 13dp left gap, and the last one also gets a 20dp right gap so
                // the row ends with space.
                if (i == data.size() - 1) {
                    //是否为最后一个
                    lp.setMargins(tagMargin, 0, DimenUtils.dp2px(20.0F), 0);
                } else {
                    lp.setMargins(tagMargin, 0, 0, 0);
                }
                name.setLayoutParams(lp);
                // The lambda captures this iteration's tag, so each view reports its own id.
                view.setOnClickListener(v -> onTagClick(tag, v));
                newTags.addView(view);
            }
        }
    }

    private void onTagClick(CircleTag circleTag, View view) {
        getPresenter().onTagClick(circleTag.getId());
    }


    /**
     * Unlike detail and share, this closes the dialog without asking the presenter.
     */
    @OnClick(R.id.send_topic_finish)
    void onFinishClick() {
        Analytics.trackEvent("action_releasecomplete_end");
        closeDialog();
    }

    @OnClick(R.id.share_topic)
    void onShareClick() {
        getPresenter().onShareClick();
    }

    @OnClick(R.id.topic_detail)
    void onDetailClick() {
        getPresenter().onDetailClick();
    }

    @Override
    public void setNewTagVisible(boolean show) {

    }
}
