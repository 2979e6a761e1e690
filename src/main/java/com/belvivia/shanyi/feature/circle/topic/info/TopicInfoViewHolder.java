/*
 * One holder class renders every topic-card layout. onCreateView looks up the child views by id,
 * onAttached wires the like and circle views to this listener, and onClick routes each tap to the
 * presenter by view id. Counts arrive as strings or ints and pass through NumberUtils.formatCount
 * when numeric, while non-numeric strings are shown raw. The static updateLikeView holds the like
 * styling so that it takes any TextView, not just this holder's.
 */
package com.belvivia.shanyi.feature.circle.topic.info;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class TopicInfoViewHolder extends AbstractViewHolder<TopicInfoItemContract.Presenter>
        implements TopicInfoItemContract.TopicInfoView, View.OnClickListener {
    private TextView contentView;
    private TextView likeView;
    private TextView lookView;
    private TextView replyView;
    private TextView nameView;
    private View parentView;
    private View dividerView;
    private RatioShapeImageView imageView;
    private TextView circleView;

    public TopicInfoViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Listeners are set here and not in onCreateView, so they follow the holder's attach cycle.
     * Only the like and circle views are wired, so other taps never reach onClick.
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        ViewUtils.setOnClickListener(likeView, this);
        ViewUtils.setOnClickListener(circleView, this);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        nameView = findView(R.id.name);
        imageView = findView(R.id.image);
        contentView = findView(R.id.content);
        likeView = findView(R.id.good);
        lookView = findView(R.id.look);
        replyView = findView(R.id.reply);
        parentView = findView(R.id.parent);
        dividerView = findView(R.id.divider);
        circleView = findView(R.id.circle);
    }

    /**
     * 设置名字
     *
     * @param name 名字
     */
    @Override
    public void showName(String name) {
        ViewUtils.setText(nameView, name);
    }

    /**
     * 设置图片
     *
     * @param image 图片 URL
     */
    @Override
    public void showImage(String image) {
        // Glide shows the placeholder while loading and the error drawable if the URL fails to
        // load. Nothing loads when the layout has no image view.
        if (imageView != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.app_img_placeholder_192).error(R.mipmap.app_img_fail_192);
            GlideImageLoader.loadWithOptions(imageView, image, options);
        }
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    @Override
    public void showContent(String content) {
        ViewUtils.setText(contentView, content);
    }

    /**
     * A null view is ignored. Liked shows red text with the red thumb icon, otherwise the default
     * font color and plain icon. showAnim picks the animated drawable swap over the instant one.
     */
    public static void updateLikeView(TextView view, boolean favored, int likeCount, boolean showAnim) {
        if (view == null) {
            return;
        }
        view.setTextColor(ResourceHelper.getColorStateList(favored ? R.color.red : R.color.font));
        view.setText(NumberUtils.formatCount(likeCount));

        int favorLeft = favored ? R.mipmap.app_icon_good_red : R.mipmap.app_icon_good;
        if (showAnim) {
            ViewUtils.setDrawableLeftAnimated(view, favorLeft);
        } else {
            ViewUtils.setDrawableLeft(view, favorLeft);
        }
    }

    @Override
    public void showLike(boolean favored, int likeCount) {
        // Always animates, so a re-render of an unchanged like state also plays the icon
        // transition.
        updateLikeView(likeView, favored, likeCount, true);
    }

    @Override
    public void showReply(String count) {
        String originCount = count;
        // Numeric strings are parsed and shortened by formatCount, and any other value, including
        // empty, reaches the TextView as is.
        if (NumberUtils.isNumber(originCount)) {
            originCount = NumberUtils.formatCount(Integer.parseInt(originCount));
        }
        ViewUtils.setText(replyView, originCount);
    }

    /**
     * 设置背景
     *
     * @param favored 是否显示热帖背景
     */
    @Override
    public void showBackground(boolean favored) {
        // Favored cards get the top-window shape drawable. Others get the flat window color, which
        // also resets a recycled holder that was favored before.
        if (favored) {
            parentView.setBackgroundResource(R.drawable.app_shape_rect_top_window);
        } else {
            parentView.setBackgroundColor(ResourceHelper.getColor(R.color.window));
        }
    }

    @Override
    public void showDivider(boolean visible) {
        ViewUtils.setVisible(dividerView, visible);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, and any other id is ignored.
        switch (view.getId()) {
            case R.id.good:
                getPresenter().onLikeClick();
                break;
            case R.id.circle:
                getPresenter().onCircleClick();
                break;
        }
    }

    @Override
    public void showLook(String count) {
        // Same numeric-or-raw rule as showReply.
        String originCount = count;
        if (NumberUtils.isNumber(originCount)) {
            originCount = NumberUtils.formatCount(Integer.parseInt(originCount));
        }
        ViewUtils.setText(lookView, originCount);
    }
    /**
     * 设置圈子
     *
     * @param circle 圈子
     */
    @Override
    public void showCircle(String circle) {
        String tmpCircle = circle;
        // Circle names longer than 6 characters are cut to the first 6 plus an ellipsis:
        // "abcdefgh" becomes "abcdef...". A 6-character name, or an empty one, is passed through
        // unchanged.
        if (!StringUtils2.isEmpty(circle) && circle.length() > 6) {
            tmpCircle = circle.substring(0, 6) + "...";
        }
        ViewUtils.setTextOrHide(circleView, tmpCircle);
    }

}
