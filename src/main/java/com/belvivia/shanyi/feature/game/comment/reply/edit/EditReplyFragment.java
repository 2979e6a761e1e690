/*
 * Dialog UI for writing a reply. It forwards publish and @-user requests to the presenter, which
 * calls back to set hints, length limits, inserted users and keyboard state. The emoticon panel
 * and the soft keyboard take turns: opening the panel or tapping the @-user button hides the
 * keyboard, and lifting a touch on the input hides the panel. Dismissing the dialog hides the
 * keyboard and posts a ReplyDialogEvent.
 */
package com.belvivia.shanyi.feature.game.comment.reply.edit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.ReplyDialogEvent;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

/**
 * 编写新回复。
 *
 */
public class EditReplyFragment extends PassiveDialogFragment<EditReplyContract.Presenter>
        implements EditReplyContract.View2 {

    @BindView(R.id.publish)
    TextView publish;
    @BindView(R.id.content_edit)
    EmoticonAtEditView content;
    @BindView(R.id.emoticon)
    ImageView emoticon;
    @BindView(R.id.emoticon_view)
    EmoticonView emoticonView;
    @BindView(R.id.at_user)
    ImageView atUser;

    public EditReplyFragment() {
        getAppConfig().setSizeDp(-1, -1);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_comment_reply_edit);
    }

    @Override
    public void setAtUserVisible(boolean visible) {
        ViewUtils.setVisible(atUser, visible);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Grows the input with its text up to four lines: two lines of text set two lines,
                // and six lines are capped at four.
                if (content.getLineCount() > 4) {
                    //超过4行时固定为4行
                    content.setLines(4);
                } else {
                    content.setLines(content.getLineCount());
                }
            }
        });
        emoticonView.setEmoticonListener((str, resId) -> {
            content.insertEmoticon(str, resId);
        });

        content.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewUtils.setVisible(emoticonView, false);
            }
            // Returning false lets the input still handle the touch, so the cursor and keyboard
            // behave as usual.
            return false;
        });
    }

    @Override
    public void showReplyHint(String nickname, String id) {
        // Sets the hint 800 ms later; the null check covers the case where unbind has already
        // cleared the field.
        new Handler().postDelayed(() -> {
            if (content != null) {
                String replyHind = "回复 " + nickname + "：";
                content.setHint(replyHind);
            }
        }, 800);
    }

    @Override
    public void insertAtUser(UserInfo user) {
        content.insertUser(user, " ");
    }

    @OnClick(R.id.at_user)
    void onAtUserClick() {
        KeyboardUtils.hideKeyboard(content);
        // At most ten users can be mentioned; once ten are present, tapping shows a prompt instead
        // of opening the picker.
        if (content.getInputUserCount() >= 10) {
            ToastHelper.showResPrompt(R.string.max_at_user_count);
        } else {
            getPresenter().selectAtUser();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        setKeyboardVisible(false);
        EventBus2.post(new ReplyDialogEvent(true));
        super.onDismiss(dialog);
    }

    @OnClick(R.id.emoticon)
    void onEmoticonClick() {
        KeyboardUtils.hideKeyboard(content);
        // Toggles the panel: true is passed only when the panel is currently GONE.
        ViewUtils.setVisible(emoticonView, emoticonView.getVisibility() == View.GONE);
    }

    @OnClick(R.id.publish)
    void onPublishClick() {
        getPresenter().publishReply(content.getInputContent());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Lets the window extend past the screen bounds, with a transparent background and
                // match-parent size (-1) in both directions.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(-1, -1);
            }
        }
    }

    @OnClick(R.id.shadow_view)
    void onShadowClick() {
        // Requires the presenter to be an EditReplyPresenter, or the cast throws; tapping the
        // shadow view leaves the page through its router.
        EditReplyPresenter presenter = (EditReplyPresenter) getPresenter();
        presenter.getRouter().exit();
    }

    @Override
    public void setKeyboardVisible(boolean isVisible) {
        if (isVisible) {
            KeyboardUtils.showKeyboard(content);
        } else {
            KeyboardUtils.hideKeyboard(content);
        }
    }

    /**
     * 评论输入框最大长度
     */
    @Override
    public void setMaxLength(int maxLength) {
        KeyboardUtils.setMaxLength(content, maxLength);
    }
}
