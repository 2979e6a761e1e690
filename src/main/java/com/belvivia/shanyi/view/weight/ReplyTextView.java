package com.belvivia.shanyi.view.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.RichTextUtils;

/**
 * One reply line under a comment: "name [tag] 回复 name: text". The names are tappable
 * ({@link OnNicknameClickListener}, true for the replier's own name), links in the text go to the
 * {@link ClickableTextListener} and @mentions to the {@link OnMentionClickListener}. The row's
 * touch handler fires the spans (the holders set it), so no movement method is set here.
 */
public class ReplyTextView extends AppCompatTextView {

    /** A tap on one of the two names. */
    public interface OnNicknameClickListener {
        /**
         * @param isCommentName true for the replier's name, false for the name replied to
         */
        void onReplyNicknameClick(ReplyTextView view, boolean isCommentName);
    }

    /** A tap on an @mention in the text. */
    public interface OnMentionClickListener {
        void onMentionClick(String nickname, String uid);
    }

    private ClickableTextListener clickableSpan;
    private OnNicknameClickListener nicknameClickListener;

    public ReplyTextView(Context context) {
        super(context);
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Receives taps on links in the reply text; set it before setReply. */
    public void setClickableSpan(ClickableTextListener listener) {
        this.clickableSpan = listener;
    }

    public void setOnNicknameClickListener(OnNicknameClickListener listener) {
        this.nicknameClickListener = listener;
    }

    /**
     * Reply line of a game comment.
     *
     * @param signAuthor    the replier is the work's author
     * @param signSuperFans the replier is a super fan
     * @param signOperator  the replier is staff (shown in the author colour, without a tag)
     */
    public void setReply(String username, String replyUsername, String text, boolean signAuthor,
                         boolean signSuperFans, boolean signOperator) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendName(sb, username, true, signOperator ? ResourceHelper.getColor(R.color.author_flag)
                : ResourceHelper.getColor(R.color.blue_deep));
        if (signAuthor) {
            appendColored(sb, ResourceHelper.getStringOrEmpty(R.string.bracketed_author),
                    ResourceHelper.getColor(R.color.author_flag));
        } else if (signSuperFans) {
            appendColored(sb, ResourceHelper.getStringOrEmpty(R.string.super_fans_tag),
                    ResourceHelper.getColor(R.color.author_flag));
        }
        appendTarget(sb, replyUsername);
        sb.append(RichTextUtils.buildLinkedText(text == null ? "" : text, clickableSpan, null));
        setText(sb);
    }

    /**
     * Reply line of a topic comment.
     *
     * @param isCurrent  the replier is the signed-in user
     * @param isReplyUid the one replied to is the signed-in user
     * @param isAuthor   the replier is the topic's author
     */
    public void setReply(String operatorName, String toName, String content, boolean isCurrent,
                         boolean isReplyUid, boolean isAuthor, OnMentionClickListener mentionListener) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int own = ResourceHelper.getColor(R.color.author_flag);
        int other = ResourceHelper.getColor(R.color.blue_deep);
        appendName(sb, operatorName, true, isCurrent ? own : other);
        if (isAuthor) {
            appendColored(sb, ResourceHelper.getStringOrEmpty(R.string.bracketed_author), own);
        }
        if (!TextUtils.isEmpty(toName)) {
            sb.append(' ').append(ResourceHelper.getStringOrEmpty(R.string.reply)).append(' ');
            appendName(sb, toName, false, isReplyUid ? own : other);
        }
        sb.append(": ");
        sb.append(RichTextUtils.buildLinkedText(content == null ? "" : content, clickableSpan,
                mentionListener == null ? null
                        : (userId, nickname) -> mentionListener.onMentionClick(nickname, userId)));
        setText(sb);
    }

    private void appendTarget(SpannableStringBuilder sb, String replyUsername) {
        if (!TextUtils.isEmpty(replyUsername)) {
            sb.append(' ').append(ResourceHelper.getStringOrEmpty(R.string.reply)).append(' ');
            appendName(sb, replyUsername, false, ResourceHelper.getColor(R.color.blue_deep));
        }
        sb.append(": ");
    }

    private void appendName(SpannableStringBuilder sb, String name, final boolean isCommentName, final int color) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int start = sb.length();
        sb.append(name);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (nicknameClickListener != null) {
                    nicknameClickListener.onReplyNicknameClick(ReplyTextView.this, isCommentName);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void appendColored(SpannableStringBuilder sb, String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ForegroundColorSpan(color == 0 ? Color.GRAY : color), start, sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
