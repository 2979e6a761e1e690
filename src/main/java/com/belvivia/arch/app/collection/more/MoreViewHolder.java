/*
 * Renders the load-more footer. onCreateView looks up the views once, and the presenter then
 * toggles the progress spinner, the no-more area, the failure message and the badge through the
 * MoreItemView methods. Resource ids and colors are applied only when above 0, so 0 keeps the
 * layout's own value.
 */
package com.belvivia.arch.app.collection.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.belvivia.arch.R;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;

/**
 * 加载更多视图
 */
public class MoreViewHolder extends AbstractViewHolder<MoreItemContract.Presenter> implements MoreItemContract.MoreItemView {
    /**
     * Failure message view, shared by both showFailedMessage variants.
     */
    private TextView messageView;

    private TextView badgeView;

    private LinearLayout badgeLayout;

    private View moreLayout;

    private TextView noMoreTextView;

    private View noMoreView;

    private CircularProgressView progressView;

    public MoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showNoMoreTextRes(int textRes) {
        // With 0, whatever showNoMoreText set stays in place, which is how the presenter lets a
        // resource id override the plain text.
        if (textRes > 0) {
            noMoreTextView.setText(textRes);
        }
    }

    @Override
    public void showNoMoreText(String text) {
        if (noMoreTextView != null && text != null) {
            noMoreTextView.setText(text);
        }
    }

    @Override
    public void showBackgroundColor(int color) {
        // Both the outer layout and the no-more text get the color, so the text's own background
        // matches the row.
        if (moreLayout != null && color > 0) {
            moreLayout.setBackgroundColor(ResourceHelper.getColor(color));
            noMoreTextView.setBackgroundColor(ResourceHelper.getColor(color));
        }
    }

    @Override
    public void showBadge(int back, String text, int resRight, int color) {
        if (back > 0) {
            badgeLayout.setBackgroundResource(back);
        }
        if (text != null) {
            badgeView.setText(text);
        }
        if (resRight > 0) {
            ViewUtils.setDrawableRight(badgeView, resRight);
            // The padding of 8 is in pixels, because setCompoundDrawablePadding takes pixels.
            badgeView.setCompoundDrawablePadding(8);
        }
        if (color > 0) {
            badgeView.setTextColor(ResourceHelper.getColor(color));
        }
    }

    @Override
    public void showNoMore(boolean show) {
        ViewUtils.setVisible(noMoreView, show);
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();

        noMoreView = findView(R.id.no_more);
        noMoreTextView = findView(R.id.no_more_text);
        moreLayout = findView(R.id.more_layout);
        messageView = findView(R.id.message);
        badgeView = findView(R.id.message_img);
        badgeLayout = findView(R.id.message_img_layout);
        progressView = findView(R.id.progress);
    }

    @Override
    public void showProgress(boolean show) {
        ViewUtils.setVisible(progressView, show);
    }

    /**
     * 展示错误信息
     *
     * @param show             是否显示
     * @param failedMessageRes 错误信息
     */
    @Override
    public void showFailedMessageRes(boolean show, int failedMessageRes) {
        // The text is set even when show is false.
        ViewUtils.setVisible(messageView, show);
        messageView.setText(failedMessageRes);
    }

    /**
     * 展示错误信息
     *
     * @param show          是否显示
     * @param failedMessage 错误信息
     */
    @Override
    public void showFailedMessage(boolean show, String failedMessage) {
        // The presenter calls this with false and "" to hide the message and clear it at the same
        // time.
        ViewUtils.setVisible(messageView, show);
        messageView.setText(failedMessage);
    }
}
