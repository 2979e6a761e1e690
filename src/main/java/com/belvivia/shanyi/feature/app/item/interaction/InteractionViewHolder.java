/*
 * Renders one interaction row: avatar, nickname, time, content, quoted text, game line and a type
 * icon. Views are found in onCreateView. onAttached wires the avatar, nickname and type area to
 * onClick and caps the content at three lines. The content's ellipsize callback toggles a "more"
 * label. The setters and the two callback methods are driven by InteractionItemPresenter.
 */
package com.belvivia.shanyi.feature.app.item.interaction;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.AvatarView;
import com.belvivia.shanyi.util.RichTextUtils;

public class InteractionViewHolder extends AbstractViewHolder<InteractionItemContract.Presenter>
        implements InteractionItemContract.InteractionItemView, View.OnClickListener, EllipsizeTextView.EllipsizeListener {

    private AvatarView avatarView;
    private TextView nicknameView;
    private TextView timeView;
    private EllipsizeTextView contentView;
    private EllipsizeTextView toContentView;
    private TextView gameNameView;
    private TextView moreContentView;
    private ImageView commentTypeImageView;
    private View commentTypeView;

    public InteractionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void showToContent(String content) {
        // The rich text is set first, and visibility then follows emptiness, so an empty string
        // hides the quoted view.
        RichTextUtils.setRichText(toContentView, content);
        ViewUtils.setVisible(toContentView, !StringUtils2.isEmpty(content));
    }

    @Override
    public void showPrefixedText(String prefix, String text) {

        if (StringUtils2.isEmpty(prefix)) {
            ViewUtils.setText(toContentView, text);
        } else {
            SpannableStringBuilder builder = RichTextUtils.parseRichText(prefix + text);
            // The span covers only the prefix's characters. For a prefix of label plus colon, the
            // colon is colored too. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#aaadb3")), 0, prefix.length(), 33);
            ViewUtils.setSpannableText(toContentView, builder);
        }
        ViewUtils.setVisible(toContentView, true);
        if (toContentView != null) {
            // These styles are forced on every call, overriding whatever showToContent or the
            // layout left on the same view. The size is in sp.
            toContentView.setTextSize(15);
            toContentView.setTextColor(ResourceHelper.getColor(R.color.font_black));
            toContentView
                    .setBackgroundColor(ResourceHelper.getColor(R.color.white));
            toContentView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void showCommentType(int targetType, boolean generalTopic) {

        // Only target types 4 and 1 change the icon. Any other value keeps the icon from
        // setGameTag or from an earlier bind of this recycled holder.
        if (targetType == 4) {
            commentTypeImageView.setImageResource(R.mipmap.app_icon_news);
        }

        if (targetType == 1) {
            int res = generalTopic ? (R.mipmap.app_icon_chat_gray) : R.mipmap.app_icon_works_blue30;
            commentTypeImageView.setImageResource(res);
        }

    }

    @Override
    protected void onCreateView() {
        avatarView = findView(R.id.avatar);
        nicknameView = findView(R.id.nickname);
        timeView = findView(R.id.time);
        contentView = findView(R.id.content);
        toContentView = findView(R.id.to_content);
        gameNameView = findView(R.id.game_name);
        moreContentView = findView(R.id.more_content);
        commentTypeImageView = findView(R.id.comment_type_image);
        commentTypeView = findView(R.id.comment_type_view);
    }

    @Override
    public void onEllipsize(EllipsizeTextView view, boolean ellipsized) {
        // Fires for contentView, which onAttached caps at three lines, so "more" appears only when
        // the content is cut off.
        ViewUtils.setVisible(moreContentView, ellipsized);
    }

    @Override
    public void setTime(String time) {
        timeView.setText(time);
    }

    @Override
    protected void onAttached() {
        // Listeners and the line cap are reapplied on every attach, not once at creation.
        ViewUtils.setOnClickListener(avatarView, this);
        ViewUtils.setOnClickListener(nicknameView, this);
        ViewUtils.setOnClickListener(commentTypeView, this);
        contentView.setMaxLines(3);
        contentView.setOnEllipsizeListener(this);
    }

    @Override
    public void setContent(String content) {
        RichTextUtils.setRichText(contentView, content);
        ViewUtils.setVisible(contentView, !StringUtils2.isEmpty(content));

    }

    @Override
    public void setAvatarState(boolean isSigned, boolean vip) {
        // Passes null as the third argument of setSigned.
        avatarView.setSigned(isSigned, vip, null);
    }

    @Override
    public void setGameName(String gameName) {
        gameNameView.setText(gameName);
    }

    @Override
    public void onSuccess(String avatar) {
        // Used by the presenter as the avatar setter, not as an API success handler.
        avatarView.setAvatarUrl(avatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar and nickname both open the author's profile. The type icon area opens the
            // commented item.
            case R.id.avatar:
            case R.id.nickname:
                getPresenter().openUserProfile();
                break;
            case R.id.comment_type_view:
                getPresenter().openCommentDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String message) {
        // Used by the presenter as the nickname setter, not as an error message.
        nicknameView.setText(message);
    }

    @Override
    public void setGameTag(String commentCount) {
        // Writes into the same view as setGameName, so whichever of the two is called later wins.
        gameNameView.setText(commentCount);
        commentTypeImageView.setImageResource(R.mipmap.app_icon_talk_1);
    }
}
