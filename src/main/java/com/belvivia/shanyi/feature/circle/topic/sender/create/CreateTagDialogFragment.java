/*
 * Full-screen dialog where the user types a tag keyword, sees their tag history or matching tags
 * in a list, and picks or creates a tag. Typed text is debounced and passed to the presenter's
 * onSearch. The clear and clear-history buttons forward to the presenter, the back button closes
 * the dialog, and touching the list hides the keyboard.
 */
package com.belvivia.shanyi.feature.circle.topic.sender.create;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.EmojiFilteredEditText;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.circle.topic.sender.create.item.SenderCircleTagAdapter;

import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 创建标签对话框.
 */
public class CreateTagDialogFragment extends CollectionDialogFragment<CreateTagDialogContract.Presenter>
        implements CreateTagDialogContract.CreateTagView {

    @BindView(R.id.content_edit)
    EmojiFilteredEditText editText;

    @BindView(R.id.clear_history)
    TextView clearHistory;

    @BindView(R.id.clear)
    ImageView clearEdit;

    @BindView(R.id.back)
    View back;

    @BindView(R.id.history)
    View history;

    @BindView(R.id.collection)
    RecyclerView collectionView;

    public CreateTagDialogFragment() {
        getAppConfig().setFullScreen(true);
        getAppConfig().setLayoutId(R.layout.app_fragment_create_topic_tag);
        getAppConfig().setSizeDp(-1, -1);
        // Registers the adapter that draws each SenderCircleTagModel row in the list.
        addCollectionType(SenderCircleTagAdapter.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        editText.setMaxLength(15);

        // throttleWithTimeout emits only after 500 ms without further typing; RxBinding also emits
        // the current text on subscribe, so an empty box triggers onSearch with blank text
        // straight away.
        RxTextView.textChanges(editText)
                .throttleWithTimeout(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keyword -> {
                    ViewUtils.setVisibility(clearEdit, !StringUtils2.isEmpty(keyword));
                    getPresenter().onSearch(keyword.toString());
                });

        // Returning false leaves the touch to the RecyclerView, so scrolling still works while the
        // keyboard hides.
        collectionView.setOnTouchListener((v, event) -> {
            if (editText != null) {
                editText.clearFocus();
                KeyboardUtils.hideKeyboardAndClearFocus(editText);
            }
            return false;
        });

        KeyboardUtils.showKeyboardDelayed(editText);
    }

    @Override
    public void setHistoryVisible(boolean visible) {
        ViewUtils.setVisible(history, visible);
    }

    @OnClick(R.id.back)
    void onBackClick() {
        close2();
    }

    @OnClick(R.id.clear)
    void onClearClick() {
        // editText becomes null once the views are unbound, so it is checked before use.
        if (editText != null) {
            editText.setText("");
        }
        // Emptying the field also fires the text watcher above, which calls onSearch with blank
        // text after the 500 ms wait.
        getPresenter().clearInput();
    }

    @OnClick(R.id.clear_history)
    void onClearHistoryClick() {
        // Passing all as true makes the presenter clear the whole history, both locally and on the
        // server.
        getPresenter().deleteHistory("", true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyStatusBar(back);
    }
}
