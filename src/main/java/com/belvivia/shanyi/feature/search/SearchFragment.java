/*
 * Runs the search screen's UI. Every change in the input box goes to the presenter, and after 500
 * ms without further typing the presenter is asked for suggestions. The presenter calls back
 * through the ViewContract methods to set the text, the hint, the clear button and the suggestion
 * view. The search, back and clear buttons, and the keyboard's send or enter key, go to their
 * handlers. The result list can show games, history, dividers, text rows and recommendations, and
 * dragging it hides the keyboard.
 */
package com.belvivia.shanyi.feature.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.arch.widget.text.EmojiFilteredEditText;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.game.item.GameAdapter;
import com.belvivia.shanyi.feature.app.item.divider.DividerAdapter;
import com.belvivia.shanyi.feature.app.item.text.TextViewItemAdapter;
import com.belvivia.shanyi.feature.search.history.SearchHistoryAdapter;
import com.belvivia.shanyi.feature.search.item.SearchRecommendAdapter;

import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 搜索fragment
 */
public class SearchFragment extends CollectionFragment<SearchContract.Presenter> implements SearchContract.ViewContract {


    @BindView(R.id.input)
    EmojiFilteredEditText mInputEdit;
    @BindView(R.id.search_associations_view)
    AssociationView mAssociationView;
    @BindView(R.id.search_clean)
    ImageView clean;

    /**
     * Each addCollectionType registers the adapter for one kind of row the result list may
     * contain.
     */
    public SearchFragment() {
        getConfig().setLayoutId(R.layout.app_fragment_search);
        getEmptyState().setIconRes(R.mipmap.app_img_find_empty);
        getEmptyState().setMessageRes(R.string.we_not_found_game);
        addCollectionType(GameAdapter.class);
        addCollectionType(SearchHistoryAdapter.class);
        addCollectionType(DividerAdapter.class);
        addCollectionType(TextViewItemAdapter.class);
        addCollectionType(SearchRecommendAdapter.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // throttleWithTimeout emits only after 500 ms with no newer change, so typing "abc"
        // quickly produces a single loadAssociations("abc"). The emission arrives on RxJava's
        // computation scheduler, which is why the stream switches to the main thread before
        // calling the presenter.
        RxTextView.textChanges(mInputEdit)
                .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sequence -> getPresenter().loadAssociations(sequence.toString()));
        // Unlike the throttled stream, this runs on every keystroke. It reports the keyword and
        // reloads history straight away.
        mInputEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getPresenter().onKeywordChanged(s.toString());
                getPresenter().loadHistory();
            }
        });
        // Returning true consumes the action. The null check is needed because the enter-key test
        // reads the key event, which may be absent for an IME action.
        mInputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchClicked();
                return true;
            }
            return false;
        });

        KeyboardUtils.showKeyboardDelayed(mInputEdit);

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the start of a user drag hides the keyboard; programmatic scrolls do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboardAndClearFocus(mInputEdit);
    }

    @Override
    public void setInputText(String word) {
        if (word != null) {
            // Text from the first ",,!&#" marker onward is dropped, so "cat,,!&#42" shows as
            // "cat". The cursor is then placed at the end, and a null word leaves the box
            // untouched.
            if (word.contains(",,!&#")) {
                word = word.split(",,!&#")[0];
            }
            mInputEdit.setText(word);
            mInputEdit.setSelection(word.length());
        }
    }

    @Override
    public void setInputHint(String hint) {
        mInputEdit.setHint(hint);
    }


    @Override
    public void setCleanVisible(boolean visible) {
        ViewUtils.setVisible(clean, visible);
    }

    @Override
    public void showAssociations(String keyword, List<SearchSuggest> searchSuggests) {
        // Visibility follows StringUtils2.isEmpty on the list: the view is hidden when that
        // reports empty and shown otherwise.
        mAssociationView.reset(keyword, searchSuggests);
        mAssociationView.setOnItemClickListener(item -> getPresenter().onAssociationClicked(item));
        if (StringUtils2.isEmpty(searchSuggests)) {
            mAssociationView.setVisibility(View.GONE);
        } else {
            mAssociationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAssociations() {
        mAssociationView.setVisibility(View.GONE);
    }

    @OnClick(R.id.search_back_btn)
    void backClicked() {
        // The keyboard is hidden while the input still exists, then the screen closes.
        hideKeyboard();
        finish();
    }

    @OnClick(R.id.search_btn)
    void searchClicked() {
        String input = mInputEdit.getText().toString();
        // Input that is empty, or that holds something besides spaces, triggers a search. Only
        // input made entirely of spaces, such as "   ", is ignored, while "a b" searches.
        if (TextUtils.isEmpty(input) || !TextUtils.isEmpty(input.replaceAll(" ", ""))) {
            getPresenter().search();
        }
    }

    @OnClick(R.id.search_clean)
    void cleanClicked() {
        getPresenter().clearInput();
    }

}
