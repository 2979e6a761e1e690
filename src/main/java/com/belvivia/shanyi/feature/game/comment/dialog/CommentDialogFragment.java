/*
 * Shows a comment list through the collection framework, with a one-line input and a publish
 * button, in a dialog anchored to the bottom of the screen. initView finds the views and initData
 * wires the clicks, so initView has to run first. A click passes the typed text to the presenter,
 * which either publishes it or opens the full editor. On each resume the window is made
 * transparent, laid out without limits and sized to full width and five sixths of the screen
 * height; then the navigation bar is hidden.
 */
package com.belvivia.shanyi.feature.game.comment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.EmojiFilteredEditText;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.comment.item.CommentAdapter;
import com.belvivia.shanyi.util.RichTextUtils;

/**
 * 评论弹框
 */
public class CommentDialogFragment extends CollectionDialogFragment<CommentDialogContract.Presenter>
        implements CommentDialogContract.View2, View.OnClickListener {

    private TextView publishButton;
    private EmojiFilteredEditText commentInput;
    private View postView;
    /**
     * Despite the name, this is the dialog height in pixels. initView computes it as five sixths
     * of the screen height (a 1920 screen gives 1600), and onResume applies it.
     */
    private int width;

    public CommentDialogFragment() {
        getAppConfig().setLayoutId(R.layout.app_fragment_dialog_comments);
        getAppConfig().setSizeDp(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getAppConfig().setNavigationVisible(true);
        getAppConfig().setImmersive(true);
        // Registers CommentAdapter as the collection type that renders this fragment's list items.
        addCollectionType(CommentAdapter.class);
    }

    @Override
    public void showEditContent(String content) {
        // Emoticon spans are applied before the text goes into the input, so the restored text
        // shows with its emoticons.
        SpannableStringBuilder stringBuilder = RichTextUtils
                .applyEmoticonSpans(new SpannableStringBuilder(content));
        ViewUtils.setText(commentInput, stringBuilder);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        commentInput.setIntercept(true);
        ViewUtils.setOnClickListener(publishButton, this);
        ViewUtils.setOnClickListener(postView, this);
    }

    @Override
    public void clearInput() {
        // The hint is reset together with the text, because the presenter calls this after both a
        // successful and a failed publish.
        commentInput.setHint(R.string.comment);
        commentInput.setText("");
    }

    @Override
    public void hideNavigationBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Override
    public void initView() {
        super.initView();
        width = DimenUtils.getScreenHeight() * 5 / 6;
        postView = findView(R.id.post);
        commentInput = findView(R.id.content_info_edit);
        publishButton = findView(R.id.publish_info_comment);
    }

    @Override
    public void onClick(View v) {
        // The publish button is matched by reference and the post area by id. Both send the
        // current text as a plain string.
        if (v == publishButton) {
            getPresenter().publishComment(commentInput.getText().toString());
        } else if (v.getId() == R.id.post) {
            getPresenter().openCommentEditor(commentInput.getText().toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is cleared on every resume, so the input does not hold focus when the dialog
        // reappears.
        commentInput.clearFocus();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity plus the height from initView pins the dialog to the lower five
            // sixths of the screen. This overrides the MATCH_PARENT height set just above.
            window.setGravity(Gravity.BOTTOM);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = width;
            window.setAttributes(params);
        }
        // The presenter also calls this when a NavigationBarEvent reports the bar as hidden.
        hideNavigationBar();
    }

}
