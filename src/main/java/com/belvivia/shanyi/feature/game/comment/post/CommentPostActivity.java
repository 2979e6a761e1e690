/*
 * Hosts the comment-writing screen for a game. It binds a text input, a character counter, a strip
 * of selected images and an emoticon panel, and forwards each user action to a
 * CommentPostContract.Presenter. Typing goes to the presenter's onInputChanged, which calls back
 * updateTextCount. Image picks and removals come back through showImages. A successful publish
 * comes back through returnResult, which closes the screen with the posted comment. initData and
 * the callbacks use the @BindView fields directly, so they need the view binding in place first.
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
import com.belvivia.shanyi.view.emoticon.EmoticonView;

import java.util.List;

/**
 * 发帖
 *
 */
public class CommentPostActivity extends
        PassiveActivity<CommentPostContract.Presenter> implements
        CommentPostContract.View2 {

    /**
     * Shows the current length against the limit of 1000 set in initData. The length comes from
     * the presenter, which counts normalized text rather than the raw input.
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
    EmoticonView emoticonView;
    /**
     * Created in initData with a cap of 3, the same cap the presenter enforces. The add tile
     * inside the strip therefore disappears once no more images may be picked.
     */
    private SelectedImageAdapter imageAdapter;

    /**
     * Configuration is done in the constructor, so the title, layout and typed intent parameters
     * are registered on the base class before any lifecycle call. The presenter later reads the
     * name parameter back under GAME_NAME_EXTRA.
     */
    public CommentPostActivity() {
        getPageConfig().setTitleRes(R.string.write_comment);
        getPageConfig().setLayoutId(R.layout.app_activity_game_comment_post);
        registerIntentParam(new PageRoute(GameConstants.GAME_ID_EXTRA, "id", int.class));
        registerIntentParam(new PageRoute(GameConstants.GAME_TYPE_EXTRA, "type", boolean.class));
        registerIntentParam(new PageRoute(GameConstants.GAME_NAME_EXTRA, "name", String.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        countText.setMaxLength(1000);
        // Every text change goes to the presenter, which stores the content that publish will send
        // and pushes back the count shown in countText.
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
        // Requests the soft keyboard for the input with a delay, so the screen opens ready for
        // typing.
        KeyboardUtils.showKeyboardDelayed(input);
        imageAdapter = new SelectedImageAdapter(3);
        // onImageClick is fired by a thumbnail's delete icon, so it removes that path. onAddClick
        // comes from the add tile inside the strip.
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
        // Tapping the input closes the emoticon panel so it does not stay open beside the
        // keyboard. Returning false leaves the event unconsumed, so the EditText still places the
        // cursor and takes focus.
        input.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP){
                ViewUtils.setViewVisible(emoticonView,false);
            }
            return false;
        });
        emoticonView.setEmoticonListener((type, contents) -> {
            input.insertEmoticon(type,contents);
        });
    }


    @Override
    public void updateTextCount(int length) {
        countText.setCurrentLength(length);
    }

    /**
     * With no images, the strip is hidden and the standalone add button is shown instead. The
     * adapter is not updated in that case, but its stale items are invisible. Otherwise the
     * adapter gets the list and appends its own add tile while fewer than 3 are chosen; for
     * example, 1 image gives 2 cells.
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
     * Hides the keyboard before toggling, so the panel and the keyboard are not shown together.
     * The panel is shown only when it is GONE and is hidden in any other state.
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
     * Puts the posted comment under GAME_COMMENT_EXTRA with RESULT_OK and then finishes, so an
     * activity that started this one for a result receives it.
     */
    @Override
    public void returnResult(Parcelable comment) {
        Intent data = new Intent();
        data.putExtra(GameConstants.GAME_COMMENT_EXTRA, comment);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Hides the keyboard before the base back handling, so it does not stay up once this screen is
     * left.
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
     * The title is formatted through the string_template resource. The hint changes only in
     * anonymous mode; otherwise the hint from the layout stays.
     */
    @Override
    public void showTitle(String title, boolean isAnonymous) {
        name.setText(getString(R.string.string_template, title));
        if (isAnonymous) {
            input.setHint("说说你对小剧场的看法吧");
        }
    }

    /**
     * Gives the presenter this activity to start the photo picker from and to subscribe the
     * picker's result.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
