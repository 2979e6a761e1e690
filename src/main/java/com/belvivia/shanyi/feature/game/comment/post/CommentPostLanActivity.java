/*
 * Provides the comment-writing screen built on the _lan layout, with an EmoticonLanView as its
 * emoticon panel. It binds the input, counter, image strip and panel, and passes every action to a
 * CommentPostContract.Presenter. Text changes go to onInputChanged and come back as
 * updateTextCount. Image changes come back as showImages. A published comment arrives through
 * returnResult, which sets the result and closes the screen. The bound view fields are used
 * directly from initData onward.
 */
package com.belvivia.shanyi.feature.game.comment.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.arch.widget.text.CountTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.view.emoticon.EmoticonLanView;

import java.util.List;

/**
 * 发帖
 *
 */
public class CommentPostLanActivity extends
        PassiveActivity<CommentPostContract.Presenter> implements
        CommentPostContract.View2 {

    /**
     * Displays the current length against the limit of 1000 set in initData. The value is computed
     * by the presenter from normalized text.
     */
    @BindView(R.id.count)
    CountTextView countText;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.input)
    EmoticonAtEditView input;
    @BindView(R.id.selected_image_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.add_image_view)
    View addImageView;
    @BindView(R.id.emoticon_view)
    EmoticonLanView emoticonView;
    /**
     * Built with a cap of 3, matching the presenter's image limit, so the strip stops offering its
     * add tile once three paths are chosen.
     */
    private SelectedImageAdapter imageAdapter;

    /**
     * The title, layout and typed intent parameters (game id, name and type flag) are registered
     * in the constructor, before any lifecycle call. The presenter reads the name parameter later
     * under GAME_NAME_EXTRA.
     */
    public CommentPostLanActivity() {
        getPageConfig().setTitleRes(R.string.write_comment);
        getPageConfig().setLayoutId(R.layout.app_activity_game_comment_post_lan);
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute(GameConstants.GAME_NAME_EXTRA, "name", String.class));
        registerIntentParam(new PageRoute(GameConstants.GAME_TYPE_EXTRA, "type", boolean.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        countText.setMaxLength(1000);
        // Each change is forwarded to the presenter, which keeps the content for publish and
        // returns the new count.
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                getPresenter().onInputChanged(s);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Opens the soft keyboard on the input right away, without a delay.
        KeyboardUtils.showKeyboard(input);
        imageAdapter = new SelectedImageAdapter(3);
        // Delete icons on thumbnails report through onImageClick, which removes that path from the
        // model. The add tile at the end of the strip reports through onAddClick.
        imageAdapter.setListener(new SelectedImageAdapter.OnImageActionListener() {
            @Override
            public void onImageClick(String path) {
                getPresenter().removeImage(path);
            }

            @Override
            public void onAddClick() {
                getPresenter().pickImage();
            }
        });
        recyclerView.setAdapter(imageAdapter);
        // ACTION_UP on the input hides the emoticon panel, leaving the keyboard as the only input
        // surface. The listener returns false, so the EditText still handles the touch itself.
        input.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ViewUtils.setViewVisible(emoticonView, false);
            }
            return false;
        });
        // Emoticons chosen on the panel are inserted into the input with their type and contents.
        emoticonView.setEmoticonListener((type, contents) -> {
            input.insertEmoticon(type, contents);
        });
    }


    @Override
    public void updateTextCount(int length) {
        countText.setCurrentLength(length);
    }

    /**
     * An empty list hides the strip and shows the separate add button; the adapter is left
     * untouched but cannot be seen. A non-empty list goes to the adapter, which adds its own add
     * tile below the cap; for example, 2 images give 3 cells.
     */
    @Override
    public void showImages(List<String> images) {
        if (StringUtils2.isEmpty(images)) {
            recyclerView.setVisibility(View.GONE);
            addImageView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            addImageView.setVisibility(View.GONE);
            imageAdapter.setImages(images);
        }
    }


    /**
     * Closes the keyboard first so it never shows together with the panel. The panel becomes
     * visible only from GONE and is hidden from any other state.
     */
    @OnClick(R.id.emoticon)
    void addEmoticonClick() {
        KeyboardUtils.hideKeyboardAndClearFocus(input);
        ViewUtils.setViewVisible(emoticonView, emoticonView.getVisibility() == View.GONE);
    }

    @OnClick(R.id.add_image_view)
    void addImageClick() {
        getPresenter().pickImage();
    }

    /**
     * Returns the comment to the calling screen under GAME_COMMENT_EXTRA with RESULT_OK, then
     * finishes this activity.
     */
    @Override
    public void returnResult(Parcelable comment) {
        Intent data = new Intent();
        data.putExtra(GameConstants.GAME_COMMENT_EXTRA, comment);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Closes the keyboard before the base class handles back, so it does not remain open after
     * this screen is left.
     */
    @Override
    public void onBack2() {
        KeyboardUtils.hideKeyboardAndClearFocus(input);
        super.onBack2();
    }

    @OnClick(R.id.ok)
    void onOkClick() {
        getPresenter().publish();
    }

    /**
     * Fills the name label through string_template. The input hint is replaced only when
     * isAnonymous is true.
     */
    @Override
    public void showTitle(String title, boolean isAnonymous) {
        name.setText(getString(R.string.string_template, title));
        if (isAnonymous) {
            input.setHint("说说你对小剧场的看法吧");
        }
    }

    /**
     * Lets the presenter launch the photo picker from this activity.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
