/*
 * Binds one comment row to its views and sends user input to a presenter. The presenter drives the
 * display by calling the setters here (text, images, likes, reply previews, game card, badges),
 * and clicks, link taps and dialog choices call back through getPresenter(). Views are looked up
 * once in onCreateView, then listeners and the image list are wired in onAttached. Reply previews
 * are rebuilt in order: setReplyMoreVisible clears the container, addReply appends each reply, and
 * setMoreReplyCount appends the view-all row last.
 */
package com.belvivia.shanyi.feature.game.comment.item;

import android.content.res.ColorStateList;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.github.lany192.decoration.LinearDecoration;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TextLinkSpan;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.arch.widget.text.EllipsizeClickUrlTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.feature.app.view.BadgeView;
import com.belvivia.shanyi.feature.app.view.HonorView;
import com.belvivia.shanyi.feature.app.view.ImageTextView;
import com.belvivia.shanyi.feature.app.view.LevelView;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyActionDialog;
import com.belvivia.shanyi.feature.game.tag.TagSummary;
import com.belvivia.shanyi.feature.user.myhonor.Badge;
import com.belvivia.shanyi.feature.user.myhonor.GameHonor;
import com.belvivia.shanyi.feature.user.vip.VipCardImages;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.view.weight.ReplyTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentViewHolder extends AbstractViewHolder<CommentItemContract.Presenter> implements
        CommentItemContract.DetailView, View.OnClickListener, EllipsizeClickUrlTextView.ClickUrlEllipsizeListener,
        ClickableTextListener, View.OnTouchListener {

    private AvatarView avatar;
    private TextView nickname;
    private TextView time;
    private TextView delete;
    private EllipsizeClickUrlTextView content;
    private TextView moreContent;
    private TextView authorFlag;
    private LinearLayout replies;
    private TextView viewAllReply;
    private View game;
    private TextView count, name, author;
    private ImageView image;
    private ImageTextView good, reply, share;
    private TextView authorLove;
    private TextView commentTop, commentHot, superFans;
    private LevelView levelView;
    private TextView actionBottomTime;
    private ImageView vipCard;
    private HonorView honorView;
    private BadgeView badgeView;
    private RecyclerView imageRecyclerView;
    /**
     * True for the detail layout. It makes the image list vertical and is passed on to the image
     * adapter.
     */
    private boolean detailMode;
    /**
     * Created in initAdapter only when the image list view exists; setImages checks the same
     * condition before using it.
     */
    private CommentImageAdapter imageAdapter;

    public CommentViewHolder(boolean detailMode, View itemView) {
        super(itemView);
        this.detailMode = detailMode;
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Every lookup happens once here, and later setters reuse these fields.
        avatar = findView(R.id.avatar);
        nickname = findView(R.id.nickname);
        time = findView(R.id.time);
        delete = findView(R.id.delete);
        content = findView(R.id.content);
        moreContent = findView(R.id.more_content);
        authorFlag = findView(R.id.author_flag);
        replies = findView(R.id.replies);
        viewAllReply = findView(R.id.view_all_reply);
        game = findView(R.id.game);
        count = findView(R.id.count);
        name = findView(R.id.name);
        image = findView(R.id.image);
        author = findView(R.id.author);
        commentTop = findView(R.id.comment_top);
        commentHot = findView(R.id.comment_hot);
        superFans = findView(R.id.super_fans);
        good = findView(R.id.good);
        reply = findView(R.id.reply);
        authorLove = findView(R.id.author_love);
        levelView = findView(R.id.level_view);
        vipCard = findView(R.id.vip_card);
        honorView = findView(R.id.honor_view);
        badgeView = findView(R.id.badge_view);
        actionBottomTime = findView(R.id.action_bottom_time);
        share = findView(R.id.share);
        imageRecyclerView = findView(R.id.game_comment_image_recycler_view);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Each tap target routes to onClick, which dispatches by view id to one presenter call.
        ViewUtils.setOnClickListener(good, this);
        ViewUtils.setOnClickListener(reply, this);
        ViewUtils.setOnClickListener(game, this);
        ViewUtils.setOnClickListener(delete, this);
        ViewUtils.setOnClickListener(avatar, this);
        ViewUtils.setOnClickListener(content, this);
        ViewUtils.setOnClickListener(nickname, this);
        ViewUtils.setOnClickListener(moreContent, this);
        ViewUtils.setOnClickListener(viewAllReply, this);
        ViewUtils.setOnClickListener(vipCard, this);
        ViewUtils.setOnClickListener(share, this);
        // Lets onEllipsize show or hide the read-more label when the body text is truncated.
        if (content != null) {
            content.setOnEllipsizeListener(this);
        }
        if (share != null) {
            share.setLeftImageView(R.mipmap.app_icon_fx_little);
            share.setText(ResourceHelper.getStringOrEmpty(R.string.share));
        }
        // Must run after onCreateView, because it reads imageRecyclerView.
        initAdapter();
    }

    private void initAdapter() {
        if (imageRecyclerView != null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            // Detail rows stack images vertically; other rows use a horizontal strip.
            manager.setOrientation(detailMode ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
            imageRecyclerView.setLayoutManager(manager);
            // Turns off nested scrolling so the inner image list does not take scroll from the
            // outer list.
            imageRecyclerView.setNestedScrollingEnabled(false);
            imageRecyclerView.addItemDecoration(new LinearDecoration(4,0, manager.getOrientation()));
            imageAdapter = new CommentImageAdapter(detailMode, new ArrayList<>());
            imageRecyclerView.setAdapter(imageAdapter);
        }
    }

    @Override
    public void setAdminFlag(boolean visible) {
        // setAdminFlag drives the hot label, and setHighlight below drives the top label.
        ViewUtils.setVisible(commentHot, visible);
    }

    @Override
    public void setHighlight(boolean visible) {
        ViewUtils.setVisible(commentTop, visible);
    }

    @Override
    public void setContent2(String content) {
        // The same time text goes to both the header time and the bottom time;
        // setBottomTimeVisible decides whether the bottom one shows.
        ViewUtils.setText(time, content);
        ViewUtils.setText(actionBottomTime, content);
    }

    public void setBottomTimeVisible(boolean visible) {
        ViewUtils.setVisible(actionBottomTime, visible);
    }

    @Override
    public void setReplyListVisible(boolean visible) {
        ViewUtils.setVisible(replies, visible);
    }

    @Override
    public void addReply(String username, String replyUsername, String text, boolean signAuthor, boolean signSuperFans, boolean signOperator) {
        // Passing false returns the inflated reply view itself rather than the parent, and the
        // view is added once at the end.
        ReplyTextView textView = (ReplyTextView) ViewUtils.inflate(R.layout.app_view_game_comment_reply, replies,
                false);
        textView.setClickableSpan(this);
        // Each reply preview is capped at four lines.
        textView.setMaxLines(4);
        textView.setReply(username, replyUsername, text,
                signAuthor, signSuperFans, signOperator);
        // 设置昵称点击事件
        textView.setOnNicknameClickListener((v, nickname) -> {
            if (replies != null) {
                // The index counts every child of the container, so it matches reply order only
                // while replies are added before the view-all row.
                int index = replies.indexOfChild(v);
                getPresenter().onReplyNameClick(index, nickname, getAdapterPosition());
            }
        });

        // Touches go to onTouch, which opens a link under the finger or else treats the touch as a
        // row click.
        textView.setOnTouchListener(this);
        replies.addView(textView);
    }

    @Override
    public void setReplyCount(int number) {

        String formatCount = NumberUtils.formatCount(number);
        if (reply == null) {
            return;
        }
        reply.setText(formatCount);
        reply.setLeftImageView(R.mipmap.app_icon_comment_21);
    }

    @Override
    public void setReplyMoreVisible(boolean visible) {
        // Clearing here resets the reply previews before a rebind. Call this before addReply and
        // setMoreReplyCount.
        if (replies != null) {
            replies.removeAllViews();
        }
        ViewUtils.setVisible(replies, visible);
    }

    @Override
    public void setTopTag(boolean visible) {
        ViewUtils.setVisible(authorFlag, visible);
    }

    @Override
    public void setPhotoFrame(String frameUrl) {
        avatar.setFrameUrl(frameUrl);
    }

    @Override
    public void showActionMenu() {
        // Opens the reply action dialog, which talks to the same presenter.
        new ReplyActionDialog(getContext(), getPresenter()).show2();
    }

    @Override
    public void setContentText(String text, boolean fromUser, boolean isTopic) {
        // Topics collapse to 3 lines and other comments to 4.
        int maxLine = isTopic ? 3 : 4;
        // For user-originated content the max-lines cap is left as it was, and only the collapsed
        // line count is applied.
        if (!fromUser) {
            content.setMaxLines(maxLine);
        }
        content.setCollapsedLines(maxLine);
        content.setNeedMaxLines(true);
        content.setClickListener(this);
        content.setMinHeight(AppConstants.retryDelaySeconds + 12);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Emoticon codes become image spans before the text is set.
        ViewUtils.setRichText(content, RichTextUtils.applyEmoticonSpans(spannable));

        // Empty text hides both the body and its read-more label. For non-empty text the label's
        // visibility is left to onEllipsize.
        if (StringUtils2.isEmpty(text)) {
            ViewUtils.setVisible(moreContent, false);
            ViewUtils.setVisible(content, false);
        } else {
            ViewUtils.setVisible(content, true);
        }
    }

    @Override
    public void setImages(List<String> urls) {
        if (imageRecyclerView != null) {
            // A null or empty list hides the strip, and the adapter keeps its previous data.
            if (StringUtils2.isEmptyList(urls)) {
                imageRecyclerView.setVisibility(View.GONE);
            } else {
                imageRecyclerView.setVisibility(View.VISIBLE);
                imageAdapter.setList(new ArrayList<>());
                imageAdapter.setList(urls);
            }
        }
    }

    @Override
    public void setFavor(boolean isPraise, int favorCount) {
        if (good == null) {
            return;
        }
        // A liked state picks the red selector and the red icon; otherwise the plain ones are
        // used.
        ColorStateList color = ResourceHelper.getColorStateList(isPraise ? R.color.app_selector_red_font : R.color.app_selector_font_red);
        good.setTextColor(color);
        String formatCount = NumberUtils.formatCount(favorCount);
        good.setText(formatCount);
        int drawableRes = isPraise ? R.mipmap.app_icon_good_red_21 : R.mipmap.app_icon_good_21;
        good.setLeftImageView(drawableRes);
    }

    @Override
    public void setVerified(boolean verified, boolean supperAuth) {
        // Tapping the signed mark calls onReportClick.
        avatar.setSigned(verified, supperAuth, view -> getPresenter().onReportClick());
    }

    @Override
    public void setMarked(boolean marked) {
        ViewUtils.setVisible(authorLove, marked);
    }

    private void applyTagBackground(TextView textView, String tag) {
        if (textView == null) {
            return;
        }
        // The checks run in order, so a tag holding several of these digits takes the first match;
        // for example "12" gets orange. A tag with none of 1, 2 or 3 keeps its current background.
        // tag must be non-null, and setTopicText only passes non-empty text.
        if (tag.contains("1")) {
            textView.setBackgroundResource(R.drawable.app_shape_rect_round_orange);
        } else if (tag.contains("2")) {
            textView.setBackgroundResource(R.drawable.app_shape_rect_round_blue_purple);
        } else if (tag.contains("3")) {
            textView.setBackgroundResource(R.drawable.app_shape_rect_round_little_brown);
        }
    }

    @Override
    public void setTopicText(String tag) {
        // An empty tag hides the super-fans label.
        ViewUtils.setVisible(superFans, !StringUtils2.isEmpty(tag));
        if (!StringUtils2.isEmpty(tag)) {
            ViewUtils.setText(superFans, ResourceHelper.getFormattedString(R.string.super_fans_tag, tag));
            applyTagBackground(superFans, tag);
        }
    }

    @Override
    public void setMoreReplyCount(int replyCount) {
        ViewUtils.setText(viewAllReply, ResourceHelper.getFormattedString(R.string.view_all_comment_reply_template, replyCount));
        if (replies != null) {
            // Appended after the reply previews so it sits last. The removeAllViews in
            // setReplyMoreVisible detaches it first, so each bind can add it again.
            replies.addView(viewAllReply);
        }
    }

    @Override
    public void setLikeState(boolean vip, int level) {
        // VIP users get the card icon for their level and a red nickname.
        VipCardImages.setSkIcon(vipCard, vip, level);
        ViewUtils.setTextColorRes(nickname, vip ? R.color.red : R.color.font_black);
    }

    @Override
    public void setReplyEnabled(boolean enabled) {
        // setReplyEnabled shows or hides the share button.
        ViewUtils.setVisible(share, enabled);
    }

    @Override
    public void showGameInfo(String name, String image, String author, String count) {
        // The cover shows a placeholder colour while loading and a failure image if the load
        // fails.
        GlideImageLoader.loadWithOptions(this.image, image, new RequestOptions()
                .fitCenter().placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
        ViewUtils.setText(this.name, name);
        ViewUtils.setText(this.author, ResourceHelper.getFormattedString(R.string.author_colon_template, author));
        ViewUtils.setText(this.count, ResourceHelper.getFormattedString(R.string.text_count_colon_template, count));
    }

    @Override
    public void showGameCard(String name, String image, String author, List<TagSummary> tags) {
        // The break test runs after appending, so up to three tags are joined. For example, tags
        // A, B, C, D give "A · B · C": i reaches 3 on C, which is greater than 2.
        int maxTagSize = 2;
        StringBuilder tagStr = new StringBuilder();
        if (!StringUtils2.isEmptyList(tags)) {
            int i = 0;
            for (TagSummary tag : tags) {
                String text = tag.getTitle();
                if (i == 0) {
                    tagStr.append(text);
                } else {
                    tagStr.append(" · ").append(text);
                }
                if (++i > maxTagSize) {
                    break;
                }
            }
        }
        // In card mode the cover width is fixed at 58dp. The author line shows the tag string,
        // fitted to the screen width minus 120dp, and the count line shows the author.
        ViewUtils.setWidth(this.image, DimenUtils.dpToPx(58));
        GlideImageLoader.loadWithOptions(this.image, image, new RequestOptions().fitCenter().placeholder(R.color.placeholder).error(R.mipmap.app_img_fail_96));
        ViewUtils.setText(this.name, name);
        ViewUtils.setTextWithinWidth(this.author, DimenUtils.getScreenWidth() - DimenUtils.dpToPx(120), tagStr.toString());
        this.author.setEllipsize(null);
        ViewUtils.setText(count, ResourceHelper.getFormattedString(R.string.author_colon_template, author));
    }

    @Override
    public void hideGame() {
        ViewUtils.setVisible(game, false);
    }

    @Override
    public void setLevel(int level) {
        if (levelView != null) {
            levelView.setLevel(level);
            // The level icon becomes clickable only once a level is set.
            ViewUtils.setOnClickListener(levelView, this);
        }
    }

    @Override
    public void setHonor(GameHonor honor, List<Badge> badgeList, boolean isYour) {
        if (honorView != null) {
            // For the viewer's own comment (isYour) null is passed, so no honor is bound. Tapping
            // the honor calls onTopicClick.
            honorView.bindHonor(isYour ? null : honor, view -> getPresenter().onTopicClick());
        }
        if (badgeView != null) {
            badgeView.setBadges(badgeList, badgeName ->
                    getPresenter().onBadgeClick(badgeName));
        }
    }

    @Override
    public void onClick(View view) {
        // For R.id.reply_content the index is the row's position among the reply container's
        // children. The read-more case always passes 0 to onItemClick.
        switch (view.getId()) {
            case R.id.avatar:
            case R.id.nickname:
                getPresenter().onAvatarClick();
                break;
            case R.id.reply:
            case R.id.content:
                getPresenter().onReplyClick(getAdapterPosition());
                break;
            case R.id.good:
                getPresenter().onFavorClick();
                break;
            case R.id.reply_content:
                int index = replies.indexOfChild(view);
                getPresenter().onReplyItemClick(index, getAdapterPosition());
                break;
            case R.id.game:
                getPresenter().onGameClick();
                break;
            case R.id.more_content:
                getPresenter().onItemClick(0);
                break;
            case R.id.level_view:
                getPresenter().onGradeIconClick();
                break;
            case R.id.view_all_reply:
                getPresenter().onReplyAllClick();
                break;
            case R.id.vip_card:
                getPresenter().onGradeClick();
                break;
            case R.id.delete:
                getPresenter().onCancel();
                break;
            case R.id.share:
                getPresenter().onShareClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMenu() {
        // Delete confirmation dialog. Both choices log an analytics event, and only the positive
        // button calls onConfirm.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage(R.string.comment_delete_confirm_message)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> Analytics.trackEvent("action_comment_delete_n"))
                .setPositiveButton(R.string.delete, (dialog12, which) -> {
                    Analytics.trackEvent("action_comment_delete_y");
                    getPresenter().onConfirm();
                }).show();
        // The buttons are read after show(), because AlertDialog creates them only once it is
        // shown.
        Button nBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button pBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        nBtn.setTextColor(ResourceHelper.getColor(R.color.primary));
        pBtn.setTextColor(ResourceHelper.getColor(R.color.primary));
    }

    @Override
    public void onUrlClick(String text) {
        getPresenter().onUrlClick(text);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event, so the reply row consumes the whole gesture. Action is
        // taken only on ACTION_UP.
        int action = event.getAction();

        TextView widget = (TextView) v;
        CharSequence text = widget.getText();

        switch (action) {
            case MotionEvent.ACTION_UP:
                // 抬起位置有链接时交给链接处理，否则按普通点击处理
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts the touch point from view coordinates to text-layout coordinates by
                // removing padding and adding the scroll offset. For example, a tap at x=50 with
                // 10px left padding and no scroll gives layout x=40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                // Finds the line under y, then the character offset under x on that line, and
                // looks for a link span at exactly that offset.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // The cast requires the reply text to be a SpannedString; any other text type
                // throws here.
                TextLinkSpan[] link = ((SpannedString) text).getSpans(off, off, TextLinkSpan.class);
                if (link.length != 0) {
                    // When spans overlap at the offset, only the first link is opened.
                    link[0].onClick(widget);
                } else {
                    // With no link under the finger, the tap is handled like a click on the reply
                    // row, dispatched by id in onClick.
                    onClick(widget);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onEllipsize(EllipsizeClickUrlTextView subTextView, boolean ellipsize) {
        // ellipsize is true when the body was truncated, and then the read-more label shows.
        ViewUtils.setVisible(moreContent, ellipsize);
    }

    @Override
    public void onFailure(String nicknameStr) {
        // onFailure puts the given nickname text into the nickname view.
        ViewUtils.setText(nickname, nicknameStr);
    }

    @Override
    public void onSuccess(String url) {
        avatar.setAvatarUrl(url);
    }

    @Override
    public void setVip(boolean vip) {
        // setVip controls the delete button, switching it between visible and hidden through
        // setVisibleOrInvisible.
        ViewUtils.setVisibleOrInvisible(delete, vip);
    }
}
