/*
 * Renders one comment row and forwards its taps to the row presenter. The delete button leads
 * through onCancel to a confirmation dialog whose positive button calls onConfirm. Taps on the
 * content or on its more link call onItemClick with the adapter position. Content collapses to
 * four lines, and the more link is shown only while the text is ellipsized.
 */
package com.belvivia.shanyi.feature.game.comment.my.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.EllipsizeClickUrlTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.RichTextUtils;

/**
 * 我的评论 view holder。<br>
 *
 */

public class MyCommentViewHolder extends AbstractViewHolder<MyCommentItemContract.Presenter>
        implements MyCommentItemContract.ExtendedView {

    @BindView(R.id.item_my_comment_avatar)
    ImageView avatar;
    @BindView(R.id.item_my_comment_nickname)
    TextView nickname;
    @BindView(R.id.item_my_comment_author_flag)
    TextView authorFlag;
    @BindView(R.id.item_my_comment_delete)
    TextView delete;
    @BindView(R.id.item_my_comment_content)
    EllipsizeClickUrlTextView content;
    @BindView(R.id.item_my_comment_more_content)
    TextView moreContent;
    @BindView(R.id.item_my_comment_time)
    TextView time;
    @BindView(R.id.item_my_comment_good_count)
    TextView goodCount;
    @BindView(R.id.item_my_comment_reply_my)
    TextView replyCount;

    public MyCommentViewHolder(View view) {
        super(view);
    }

    @Override
    public void setAuthorVisible(boolean visible) {
        ViewUtils.setVisible(authorFlag, visible);
    }

    @Override
    public void setTime(String time) {
        ViewUtils.setText(this.time, time);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The more link follows the content view's ellipsize state, so it appears only when the
        // text is cut off.
        content.setOnEllipsizeListener((view, ellipsized) ->
                ViewUtils.setVisible(moreContent, ellipsized));
    }

    @Override
    public void setGoodCount(int goodCount) {
        ViewUtils.setText(this.goodCount, String.valueOf(goodCount));
    }

    @Override
    public void setContent(String txt) {
        // Collapsed to four lines with an end ellipsis. Each call sets this again because
        // RecyclerView reuses holders.
        content.setCollapsedLines(4);
        content.setMaxLines(4);
        content.setNeedMaxLines(true);
        content.setMinHeight(AppConstants.retryDelaySeconds + 12);
        content.setEllipsize(TextUtils.TruncateAt.END);
        // Link taps inside the text go to the presenter, which opens the URL through the router.
        content.setClickListener(url -> {
            MyCommentItemContract.Presenter presenter = getPresenter();
            presenter.onLinkClick(url);
        });
        content.setText(RichTextUtils.parseRichText(txt));
        // Empty or null text hides both the content and the more link. Non-empty text shows the
        // content but leaves the more link to the ellipsize listener.
        if (TextUtils.isEmpty(txt)) {
            ViewUtils.setVisible(moreContent, false);
            ViewUtils.setVisible(content, false);
        } else {
            ViewUtils.setVisible(content, true);
        }
    }

    @Override
    public void setReplyCount(int replyCount) {
        ViewUtils.setText(this.replyCount, String.valueOf(replyCount));
    }

    @Override
    public void setAuthorInfo(int type, String targetTitle, boolean isFeatured) {


        // Each of types 1 to 5 gets its own label and icon, with type 1 splitting further on
        // isFeatured. Any other code gets a generic label.
        if (type == 1) {
            if (isFeatured) {
                avatar.setImageResource(R.mipmap.app_icon_chat_gray);
                nickname.setText("评论小剧场 ·");
            } else {
                avatar.setImageResource(R.mipmap.app_icon_book_gray);
                nickname.setText("评论作品 ·");
            }
        } else if (type == 4) {
            nickname.setText("评论资讯 ·");
            avatar.setImageResource(R.mipmap.app_icon_news);
        } else if (type == 3) {
            nickname.setText("评论活动 ·");
            avatar.setImageResource(R.mipmap.app_icon_activity);
        } else if (type == 5) {
            nickname.setText("评论教程 ·");
            avatar.setImageResource(R.mipmap.app_icon_course);
        } else if (type == 2) {
            nickname.setText("评论作者 ·");
            avatar.setImageResource(R.mipmap.app_icon_author);
        } else {
            nickname.setText("评论 ·");
        }

        nickname.setTextColor(getContext().getResources().getColor(R.color.font));


        // The author flag view is reused to show the target title at 14sp. It is made visible
        // here, and since the presenter calls this after setAuthorVisible, this visibility is the
        // one that stays.
        authorFlag.setVisibility(View.VISIBLE);
        authorFlag.setTextSize(14f);
        authorFlag.setText(targetTitle);
        authorFlag.setTextColor(getContext().getResources().getColor(R.color.font_black));

    }

    @Override
    public void showDeleteDialog() {

        // Both buttons log the choice made; only the positive button calls onConfirm to start the
        // delete.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.comment_delete_confirm_message)
                .setNegativeButton(R.string.cancel, (dialog1, whichButton) -> {
                    Analytics.trackEvent("action_comment_delete_n");
                })
                .setPositiveButton(R.string.delete, (dialog12, whichButton) -> {
                    Analytics.trackEvent("action_comment_delete_y");
                    getPresenter().onConfirm();
                })
                .show();
        // AlertDialog returns its buttons only after show(), so the colors are set after the
        // dialog is shown.
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        negativeButton.setTextColor(ResourceHelper.getColor(R.color.primary));
        positiveButton.setTextColor(ResourceHelper.getColor(R.color.primary));
    }

    @OnClick(R.id.item_my_comment_delete)
    void onDeleteClick() {
        // The delete tap goes to onCancel, which tracks the row event and then opens the dialog
        // above.
        getPresenter().onCancel();
    }

    @OnClick({R.id.item_my_comment_content, R.id.item_my_comment_more_content})
    void onItemClick() {
        // The content view and the more link share this handler.
        getPresenter().onItemClick(getAdapterPosition());
    }

    @Override
    public void setDeleteVisible(boolean visible) {
        ViewUtils.setShown(delete, visible);
    }
}
