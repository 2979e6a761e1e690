/*
 * Shows the full-screen comment editor: a rich text input with an emoticon panel, a publish
 * button, and a shadow area that closes the dialog. ButterKnife binds the views, and initData
 * wires the clicks and sets the hint. showEditContent runs once the presenter binds the view; it
 * fills the initial text and attaches the text watcher, emoticon listener and touch listener.
 * Every keystroke reaches the presenter. Destroying the view posts a sticky NavigationBarEvent so
 * the comment dialog hides its navigation bar again.
 */
package com.belvivia.shanyi.feature.game.comment.dialog.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.event.NavigationBarEvent;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

/**
 * 评论编辑弹框
 */
public class CommentEditFragment extends PassiveDialogFragment<CommentEditContract.Presenter>
        implements CommentEditContract.View2, View.OnClickListener {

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

    /**
     * The dim area outside the editor. Tapping it hides the keyboard and closes the dialog.
     */
    @BindView(R.id.shadow_view)
    View otherView;

    public CommentEditFragment() {
        getAppConfig().setSizeDp(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getAppConfig().setLayoutId(R.layout.app_fragment_game_comment_reply_edit);
    }

    @Override
    public void showEditContent(String c) {
        // Empty text leaves the hint from initData visible. Otherwise the hint is cleared,
        // emoticon spans are applied, and the cursor goes to the end.
        if (!StringUtils2.isEmpty(c)) {
            content.setHint(null);
            SpannableStringBuilder sb = new SpannableStringBuilder(c);
            sb = RichTextUtils.applyEmoticonSpans(sb);
            ViewUtils.setText(content, sb);
            content.setSelection(sb.length());
        }
        // The watcher is added only after the initial text is set, so the initial fill does not
        // trigger updateContent.
        content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 更新输入实时内容
                getPresenter().updateContent(s.toString());
                // 改变输入框行数
                if (content.getLineCount() > 4) {
                    // The input grows with the text up to four lines. Six wrapped lines still show
                    // 4; two lines show 2.
                    content.setLines(4);
                } else {
                    content.setLines(content.getLineCount());
                }
            }
        });
        emoticonView.setEmoticonListener((drawable, emoticonGroup) -> {
            content.insertEmoticon(drawable, emoticonGroup);
        });
        // Lifting a finger in the input hides the emoticon panel. Returning false lets the edit
        // text handle the touch as usual.
        content.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewUtils.setVisible(emoticonView, false);
            }
            return false;
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ViewUtils.setOnClickListener(publish, this);
        ViewUtils.setOnClickListener(otherView, this);
        ViewUtils.setOnClickListener(emoticon, this);
        content.setHint(ResourceHelper.getStringOrEmpty(R.string.comment));
        // The mention button is hidden in this editor.
        ViewUtils.setVisible(atUser, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish:
                getPresenter().publishComment(content.getText().toString());
                break;
            case R.id.emoticon:
                // The keyboard is hidden before the panel toggles, so the two are not shown
                // together. The panel appears when it is GONE and is hidden otherwise.
                KeyboardUtils.hideKeyboardAndClearFocus(content);
                ViewUtils.setVisible(emoticonView, emoticonView.getVisibility() == View.GONE);
                break;
            case R.id.shadow_view:
                // The keyboard is hidden before close2 closes the dialog.
                setKeyboardVisible(false);
                close2();
                break;
            default:
                break;
        }


    }

    @Override
    public void onDestroyView() {
        // Posted as sticky before the base teardown, so the NavigationBarEvent handler in
        // CommentDialogPresenter hides the navigation bar again.
        EventBus2.postSticky(new NavigationBarEvent(true));
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Same transparent, no-limits, full-size window setup as the comment dialog, but
                // with no bottom gravity and no reduced height.
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }


    @Override
    public void setKeyboardVisible(boolean visible) {
        // The presenter calls this with true when the view binds and with false before publishing.
        // The shadow-area click calls it with false before closing.
        if (visible) {
            KeyboardUtils.showKeyboardWithDelay(content, 120);
        } else {
            KeyboardUtils.hideKeyboardAndClearFocus(content);
        }
    }
}
