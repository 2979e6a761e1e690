/*
 * User search screen built on CollectionFragment, listing a header column and user rows through
 * two registered adapters. Typed text is debounced and passed to the presenter's search, and the
 * keyboard action triggers an explicit reload. The clear button empties both the field and the
 * presenter's keyword. The keyboard opens on entry and closes when the list starts being dragged
 * or the screen is cancelled, and the text subscription is disposed in onDestroy.
 */
package com.belvivia.shanyi.feature.user.attention.adduser;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.column.ColumnAdapter;
import com.belvivia.shanyi.feature.user.attention.item.AttentionAdapter;

import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AddUserFragment extends CollectionFragment<AddUserContract.Presenter> implements AddUserContract.AddUserView {

    @BindView(R.id.add_user_input)
    EditText mInputEdit;

    @BindView(R.id.add_user_clean)
    ImageView clean;

    private Disposable searchSubscription;


    public AddUserFragment() {
        // Title, layout, and the empty-state message and icon are configured in the constructor,
        // before any view exists.
        getConfig().setTitleRes(R.string.my_attention);
        getConfig().setLayoutId(R.layout.app_fragment_add_user);
        getDefaultState().setMessageRes(R.string.no_data);
        getDefaultState().setIconRes(R.mipmap.app_img_find_empty);
        // Each item type the model produces needs a registered adapter: the header column and the
        // user rows.
        addCollectionType(ColumnAdapter.class);
        addCollectionType(AttentionAdapter.class);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // textChanges emits the current text on subscribe and then on each edit.
        // throttleWithTimeout passes a value only after 800 ms with no newer one, so typing a, b,
        // c within that window yields one search for abc. The timeout fires off the main thread,
        // which is why observeOn comes before the presenter call.
        searchSubscription = RxTextView.textChanges(mInputEdit).throttleWithTimeout(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    getPresenter().search(charSequence.toString());
                });
        mInputEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the IME send action and a hardware Enter key. Returning true consumes
            // the event so the field does not act on it further.
            if (actionId == EditorInfo.IME_ACTION_SEND || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                getPresenter().onSearch();
                return true;
            }
            return false;
        });
        KeyboardUtils.showKeyboardDelayed(mInputEdit);
        // Starting a drag on the list hides the keyboard and clears focus from the input.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });
    }

    @Override
    public void setCleanVisible(boolean visible) {
        ViewUtils.setVisible(clean, visible);
    }

    @Override
    public boolean hasInput() {
        return StringUtils2.isNotEmpty(mInputEdit.getText());
    }

    @OnClick(R.id.add_user_cancel)
    void cancelClicked() {
        hideKeyboard();
        finish();
    }


    @OnClick(R.id.add_user_clean)
    void cleanClicked() {
        // Clearing the text also emits through the text-change stream, which later calls search
        // with an empty string.
        mInputEdit.setText("");
        ViewUtils.setVisible(clean, false);
        getPresenter().clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending debounced value from reaching the presenter after the fragment
        // is destroyed.
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideKeyboardAndClearFocus(mInputEdit);
    }


}
