/*
 * Renders one topic comment row and forwards each user action to the item presenter. onCreateView
 * looks up views by id and onAttached wires their click listeners. Several setters null-check
 * their view before using it. The presenter drives the row through the TopicCommentView setters;
 * for example, it calls clearReplies, then addReply for each reply, then setViewAllReplies to
 * build the reply list. onClick dispatches by view id, and reply rows send taps through onTouch,
 * so a clickable span inside a reply handles the tap before the row does.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.item;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.arch.widget.text.EllipsizeClickUrlTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BadgeView;
import com.belvivia.shanyi.feature.app.view.ImageTextView;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.circle.topic.comment.reply.ReplyActionDialogListener;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.view.weight.ReplyTextView;

import java.util.List;

/**
 * 帖子条目 评论view层
 */
public class TopicCommentViewHolder extends AbstractViewHolder<TopicCommentItemContract.Presenter> implements
        TopicCommentItemContract.TopicCommentView, View.OnClickListener, ReplyTextView.OnNicknameClickListener,
        ImageTextView.ClickListener, ClickableTextListener, View.OnTouchListener {

    private AvatarView avatarView;
    private TextView nicknameView;
    private TextView timeView;
    private TextView deleteView;
    private LinearLayout repliesLayout;
    private EllipsizeClickUrlTextView contentView;
    private TextView goodView;
    private ImageTextView replyView;
    private FlexboxLayout flexBoxGroup;
    private BadgeView badgeView;
    private TextView floorView;

    private TextView floorFirstView;

    private TextView viewAllReplyView;
    private LevelView levelView;
    private ImageView vipCardView;
    private TextView checkDetailView;
    /**
     * 评论的图片宽高
     */
    private int imageWidth = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(90)) / 3;

    public TopicCommentViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * 设置点赞状态样式。
     *
     * @param isGood
     *         是否点赞。
     * @param count
     *         点赞总数
     */
    public static void setGoodState(TextView view, boolean isGood, int count) {
        // Liked uses the red selector and the red thumb icon. The count is shown as a plain
        // number, without the formatting setReplyCount applies.
        view.setTextColor(ResourceHelper.getColorStateList(isGood ? R.color.app_selector_red_font : R
                .color.app_selector_font_red));
        view.setText(count + "");
        ViewUtils.setDrawableStart(view, isGood ? R.mipmap.app_icon_good_red_21 : R.mipmap.app_icon_good_21);
    }

    @Override
    public void onUrlClick(String url) {
        getPresenter().onMoreContentUrlClick(url);
    }

    @Override
    public void setFirstFloorVisible(boolean visible) {
        ViewUtils.setVisible(floorFirstView, visible);
    }

    @Override
    public void clearReplies(boolean show) {
        // removeAllViews also drops a "view all" view added on an earlier bind, so rows never pile
        // up across rebinds.
        if (null != repliesLayout) {
            repliesLayout.removeAllViews();
        }
        // When show is false the container stays hidden even if replies are added afterwards.
        ViewUtils.setVisible(repliesLayout, show);
    }

    @Override
    public void setBadges(List<Badge> badges, boolean hideBadges) {
        if (null != badgeView) {
            // Each badge tap sends the badge's index to the presenter as a string.
            badgeView.setBadges(badges, index -> getPresenter().onBadgeClick(index));
            //评论列表徽章隐藏
            ViewUtils.setVisible(badgeView, !StringUtils2.isEmptyList(badges) && !hideBadges);
        }
    }

    @Override
    public void setFloor(int floor) {
        // A floor below 1 hides the label; floor 3 shows "3楼".
        if (floor < 1) {
            ViewUtils.setVisible(floorView, false);
        } else {
            ViewUtils.setVisible(floorView, true);
            floorView.setText(floor + "楼");
        }
    }

    @Override
    public void addReply(String operatorName, String toName, String content, boolean isAuthor, boolean isCurrent,
                         boolean isReplyUid) {
        //分别设置回复人/被回人名称和颜色。
        ReplyTextView replyTextView = (ReplyTextView) ViewUtils.inflate(R.layout.app_view_topic_comment_reply,
                repliesLayout, false);
        replyTextView.setClickableSpan(this);
        replyTextView.setMaxLines(4);
        replyTextView.setReply(operatorName, toName, content, isCurrent, isReplyUid, isAuthor,
                (nickname, uid) -> getPresenter().onNicknameClick(nickname, uid));
        // Taps on the sender or recipient name go through onReplyNicknameClick, which passes this
        // row's child index.
        replyTextView.setOnNicknameClickListener(this);
        // onTouch consumes every event on the row, so a tap is routed through its span lookup.
        replyTextView.setOnTouchListener(this);
        repliesLayout.addView(replyTextView);
    }

    @Override
    public void setVip(boolean isVip, int level, boolean self) {
        VipCardImages.setSkIcon(vipCardView, isVip, level);
        // The nickname turns red only for a VIP commenter who is not the current user.
        ViewUtils.setTextColorRes(nicknameView, isVip && !self ? R.color.red : R.color.font_black_deep);
    }

    @Override
    public void onItemClick(View v) {
        // Only the reply button is handled; it opens the reply editor for this adapter position.
        if (v.getId() == R.id.reply) {
            getPresenter().onContentClick(getAdapterPosition());
        }
    }

    @Override
    public void openReplyDialog() {
        new ReplyActionDialogListener(getContext(), getPresenter()).showActionDialog();
    }

    @Override
    public void setContentText(SpannableStringBuilder content) {
        contentView.setText(content);
    }

    @Override
    public void setLevel(int level, boolean hide) {
        if (null != levelView) {
            levelView.setLevel(level);
            // The listener is set on the level view's parent, while onClick matches
            // R.id.level_view to reach onLevelClick.
            ViewUtils.setClickListener((View) levelView.getParent(), this);
            ViewUtils.setVisible(levelView, !hide);
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        avatarView = findView(R.id.avatar);
        nicknameView = findView(R.id.nickname);
        timeView = findView(R.id.time);
        deleteView = findView(R.id.delete);
        contentView = findView(R.id.content);
        goodView = findView(R.id.good);
        replyView = findView(R.id.reply);

        floorView = findView(R.id.floor);

        //评论的内容
        repliesLayout = findView(R.id.replies);
        floorFirstView = findView(R.id.floor_first);

        viewAllReplyView = findView(R.id.view_all_reply);

        flexBoxGroup = findView(R.id.flex_box_group);
        badgeView = findView(R.id.badge_view);
        levelView = findView(R.id.level_view);

        vipCardView = findView(R.id.vip_card);
        checkDetailView = findView(R.id.check_topic_detail);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        if (null != replyView) {
            replyView.setClickListener(this);
        }
        ViewUtils.setClickListener(goodView, this);
        ViewUtils.setClickListener(viewAllReplyView, this);
        ViewUtils.setClickListener(deleteView, this);
        ViewUtils.setClickListener(avatarView, this);
        ViewUtils.setClickListener(contentView, this);
        ViewUtils.setClickListener(nicknameView, this);
        ViewUtils.setClickListener(vipCardView, this);
        ViewUtils.setClickListener(checkDetailView, this);
    }

    @Override
    public void setContent(String content) {
        // The detail layout shows the full text; other layouts collapse it after four lines.
        if (getItemViewType() != R.layout.app_item_topic_comment_detail) {
            contentView.setCollapsedLines(4);
        }
        contentView.setClickListener(this);
        contentView.setMinHeight(AppConstants.retryDelaySeconds + 12);
        // The "more" link opens the comment page through onItemClick(0).
        contentView.setMoreClickListener(s -> getPresenter().onItemClick(0));
        // The widget hands its processed text to the presenter, which saves it so the next bind
        // can use setContentText.
        contentView.setCallBack(spannableStringBuilder -> getPresenter().onContentEdited(spannableStringBuilder));
        //处理评论的内容
        RichTextUtils.setRichTextAsync(contentView, content, true, (nicknameInfo, uid) -> {
            if (!StringUtils2.isEmptyString(nicknameInfo)) {
                getPresenter().onNicknameClick(nicknameInfo, uid);
            }
        });
        // Empty content hides the text view, after the view has already been configured.
        if (StringUtils2.isEmptyString(content)) {
            ViewUtils.setVisible(contentView, false);
        } else {
            ViewUtils.setVisible(contentView, true);
        }
    }

    @Override
    public void setAvatarVip(boolean isAuthor, boolean isOfficial) {
        avatarView.setSigned(isAuthor, isOfficial, view -> getPresenter().onAvatarClick
                ());
    }

    @Override
    public void setAvatarFrame(String url) {
        avatarView.setFrameUrl(url);
    }

    @Override
    public void setImages(List<String> images) {
        // Old thumbnails are cleared first because RecyclerView reuses holders.
        flexBoxGroup.removeAllViews();
        if (StringUtils2.isEmptyList(images)) {
            return;
        }
        // Shows at most three images, each a square of imageWidth. The loop index is stored as the
        // tag and read back on tap to tell the presenter which image was tapped.
        for (int i = 0; i < images.size(); i++) {
            if (i == 3) {
                break;
            }
            String image = images.get(i);
            ImageView imageView = new RatioShapeImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageWidth));
            imageView.setTag(i);
            imageView.setOnClickListener(v -> getPresenter()
                    .onImageClick(Integer.parseInt(v.getTag().toString())));
            GlideImageLoader.loadWithOptions(imageView,
                    image,
                    new RequestOptions().centerCrop());

            flexBoxGroup.addView(imageView);
        }
    }

    @Override
    public void showDeleteConfirm() {
        // onConfirm is attached to the negative button, which carries the R.string.positive label;
        // the positive button carries the cancel label and only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.comment_delete_confirm_message)
                .setNegativeButton(R.string.positive, (dialog, which) ->
                        getPresenter().onConfirm())
                .setPositiveButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void setTime(String time) {
        timeView.setText(time);
    }

    @Override
    public void onSuccess(String url) {
        avatarView.setAvatarUrl(url);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Reply rows also land here from onTouch when the tap hits no span.
        switch (view.getId()) {
            case R.id.good: {
                getPresenter().onGoodClick();
                break;
            }
            case R.id.level_view: {
                getPresenter().onLevelClick();
                break;
            }
            case R.id.more_content: {
                getPresenter().onItemClick(0);
                break;
            }
            case R.id.reply_content: {
                // Passes the row's index in the replies container; the presenter doesn't use it.
                getPresenter().onReplyItemClick(repliesLayout.indexOfChild(view), getAdapterPosition());
                break;
            }
            case R.id.content: {
                getPresenter().onContentClick(getAdapterPosition());
                break;
            }
            case R.id.view_all_reply: {
                getPresenter().onViewAllReplyClick();
                break;
            }
            case R.id.delete: {
                getPresenter().onCancel();
                break;
            }
            case R.id.nickname:
            case R.id.avatar: {
                // Empty nickname and uid make the presenter open the commenter's own home.
                getPresenter().onNicknameClick("", "");
                Analytics.trackEvent("topic_comment_cavatar");
                break;
            }
            case R.id.vip_card: {
                getPresenter().onVipCardClick();
                break;
            }
            case R.id.check_topic_detail: {
                getPresenter().onCheckDetailClick();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setViewAllReplies(int commentCount) {
        // The text is formatted with the total reply count, for example 5.
        viewAllReplyView.setText(ResourceHelper.getFormattedString(R.string.view_all_comment_reply_template,
                commentCount));

        // Moves the view_all_reply view into the replies container after the reply rows;
        // clearReplies removes it again on the next bind.
        repliesLayout.addView(viewAllReplyView);
    }

    @Override
    public void onFailure(String nickname) {
        nicknameView.setText(nickname);
    }

    @Override
    public void setFavorState(boolean good, int goodCount) {
        setGoodState(goodView, good, goodCount);

    }

    @Override
    public void setDeleteVisible(boolean shown) {
        ViewUtils.setShown(deleteView, shown);
    }

    @Override
    public void setDivider(boolean visible) {
        //预留接口
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP. The touch point is shifted by padding and scroll into layout
        // coordinates, then mapped to a line and a character offset. The first ClickableSpan at
        // that offset handles the tap; without one, the row tap goes to onClick. The cast needs
        // the text to be a SpannedString, and returning true consumes every event.
        int action = event.getAction();
        TextView view = (TextView) v;
        CharSequence text = view.getText();
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= view.getTotalPaddingLeft();
            y -= view.getTotalPaddingTop();
            x += view.getScrollX();
            y += view.getScrollY();
            Layout layout = view.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = ((SpannedString) text).getSpans(off, off,
                    ClickableSpan.class);
            if (link.length != 0) {
                link[0].onClick(view);
            } else {
                onClick(view);
            }
        }
        return true;
    }

    @Override
    public void setReplyCount(String count) {
        if (null != replyView) {
            // A numeric count goes through NumberUtils.formatCount; anything else is shown as
            // given.
            String formatCount = NumberUtils.isNumeric(count) ? NumberUtils.formatCount(Integer
                    .parseInt(count)) : count;
            replyView.setText(formatCount);
            replyView.setLeftImageView(R.mipmap.app_icon_comment_21);
        }
    }

    @Override
    public void onReplyNicknameClick(ReplyTextView view, boolean isCommentName) {
        // The child index follows the order in which addReply appended rows, and replyAtChild maps
        // it back to a reply.
        int index = repliesLayout.indexOfChild(view);
        getPresenter().onReplyTextClick(index, isCommentName, getAdapterPosition());
    }

    @Override
    public void setDetailVisible(boolean visible) {
        ViewUtils.setVisible(checkDetailView, visible);
    }
}
