/*
 * Renders one search-result topic row and forwards its clicks to the presenter. The presenter
 * calls the setters in onNormalState, and SearchTopicViewHolder_ViewBinding fills the bound view
 * fields. The content, reply and circle labels lead back to openTopicDetail or openCircleDetail.
 * Links tapped inside the content text go to openLink.
 */
package com.belvivia.shanyi.feature.search.result.topic;

import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.util.RichTextUtils;

import java.util.List;

public class SearchTopicViewHolder extends AbstractViewHolder<SearchTopicItemContract.Presenter>
        implements SearchTopicItemContract.SearchTopicItemView {

    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.reply)
    TextView reply;
    /**
     * The essential mark is the view with id image, shown or hidden by setCream.
     */
    @BindView(R.id.image)
    TextView cream;
    @BindView(R.id.topic_circle)
    TextView circle;
    @BindView(R.id.image_left)
    ImageView left;
    @BindView(R.id.image_right)
    ImageView right;
    @BindView(R.id.image_count)
    TextView imageCount;
    @BindView(R.id.images)
    RelativeLayout imagesRel;
    @BindView(R.id.name)
    TextView name;

    public SearchTopicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setCream(boolean cream) {
        ViewUtils.setVisibleOrGone(this.cream, cream);
    }

    @Override
    public void bindImages(List<String> imgs, int num) {
        if (StringUtils2.isEmptyList(imgs)) {
            imagesRel.setVisibility(View.GONE);
        } else {
            imagesRel.setVisibility(View.VISIBLE);
            int count = imgs.size();
            // Reset to visible first, because a recycled row may have hidden it for a one-image
            // topic.
            right.setVisibility(View.VISIBLE);
            switch (count) {
                case 1:
                    GlideImageLoader.load(left, imgs.get(0));
                    right.setVisibility(View.GONE);
                    break;
                case 2:
                    GlideImageLoader.load(left, imgs.get(0));
                    GlideImageLoader.load(right, imgs.get(1));
                    break;
                default:
                    GlideImageLoader.load(left, imgs.get(0));
                    GlideImageLoader.load(right, imgs.get(1));
                    break;
            }

            if (num > 2) {
                imageCount.setVisibility(View.VISIBLE);
                imageCount.setText(getContext().getString(R.string.image_count, num));
            } else {
                imageCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setCircle(String circleId) {
        if (circle != null) {
            if (NumberUtils.isNumber(circleId)) {
                circleId = NumberUtils.formatCount(Integer.parseInt(circleId));
            }
            circle.setText(ResourceHelper.getFormattedString(R.string.info_views, circleId));
            ViewUtils.clearDrawables(circle);
            circle.setPadding(0, 0, 0, 0);
            circle.setGravity(Gravity.CENTER);
            circle.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void setTime(String time) {
        ViewUtils.setTextString(this.time, time);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        int width = (DimenUtils.getScreenWidth() - DimenUtils.dp2px(40.0F)) / 2;
        ViewUtils.setRelativeWidth(left, width);
        ViewUtils.setRelativeWidth(right, width);
    }

    @Override
    public void setName(String name) {
        this.name.setText(String.format("%s", name));
    }

    @Override
    public void setContent(String content) {
        if (this.content != null) {
            this.content.setMaxLines(3);
            this.content.setMovementMethod(LinkMovementMethod.getInstance());
            this.content
                    .setText(RichTextUtils.parseMentionText(content, true, (url, linkText) -> {
                        if (!StringUtils2.isEmpty(url)) {
                            // 打开链接
                            getPresenter().openLink(url, linkText);
                        }
                    }));
        }
    }

    @Override
    public void setCircleName(String circleName, boolean show) {
        if (!StringUtils2.isEmpty(circleName) && circleName.length() > 6) {
            circleName = circleName.substring(0, 6) + "...";
        }
        ViewUtils.setTextString(circle, circleName);
        ViewUtils.setVisibleOrGone(circle, !StringUtils2.isEmpty(circleName));
    }

    @Override
    public void setIndent(int indent) {
        if (parent != null) {
            if (indent > -1) {
                parent.setPadding(indent, parent.getPaddingTop(), parent.getPaddingRight(),
                        parent.getPaddingBottom());
            }
        }
    }

    @OnClick(R.id.topic_circle)
    void startCircleDetail() {
        getPresenter().openCircleDetail();
    }

    @OnClick(value = {R.id.content, R.id.reply})
    void startTopicDetail() {
        getPresenter().openTopicDetail();
    }

    @Override
    public void setReply(String reply) {
        String count = reply;
        if (NumberUtils.isNumber(count)) {
            count = NumberUtils.formatCount(Integer.parseInt(count));
        }
        ViewUtils.setTextString(this.reply, count);
    }
}
