/*
 * Shows the user picker as a full-size dialog with a search box and a list of user rows, passing
 * typed keywords, clear taps and back presses to the presenter. Text changes are debounced and
 * delivered on the main thread. The subscription is kept so that onDestroy can dispose it. Single
 * and multi-select both end in finishWithResult, which stores the user list in the activity result
 * under SelectUserIntent.EXTRA_NICKNAME and then runs the base back handling.
 */
package com.belvivia.shanyi.feature.user.select;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.app.collection.CollectionDialogFragment;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.EmojiFilteredEditText;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.feature.user.attention.item.AttentionAdapter;
import com.belvivia.shanyi.api2.UserInfo;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SelectUserDialogFragment extends CollectionDialogFragment<SelectUserDialogContract.Presenter> implements SelectUserDialogContract.View2 {

    @BindView(R.id.clean)
    ImageView clean;

    @BindView(R.id.user_input)
    EmojiFilteredEditText mInputEdit;

    @BindView(R.id.marks)
    TextView marks;

    /**
     * Set in initData and disposed in onDestroy, so no keyword reaches the presenter after the
     * fragment is gone.
     */
    private Disposable searchDisposable;


    public SelectUserDialogFragment() {
        getAppConfig().setShowToolbar(true);
        getAppConfig().setTitleRes(R.string.select_user);
        getAppConfig().setNavIconRes(R.drawable.app_toolbar_back_black);
        getAppConfig().setLayoutId(R.layout.app_fragment_select_user);
        getAppConfig().setSizeDp(-1, -1);

        getDefaultState().setIconRes(R.mipmap.app_img_find_empty);

        // The model fills the list with AttentionItem rows, and AttentionAdapter is registered as
        // the collection type for them.
        addCollectionType(AttentionAdapter.class);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With the 600 ms debounce, typing "abc" quickly gives one onKeywordChanged("abc") call,
        // not three. RxTextView also emits the current text on subscribe, so an empty box sends ""
        // once, and the presenter drops it while its keyword is still empty.
        searchDisposable = RxTextView.textChanges(mInputEdit)
                .debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> {
                    getPresenter().onKeywordChanged(c.toString());
                });

        // EXTRA_TITLE is what SelectUserIntent.Builder.subtitle writes, so that value becomes the
        // subtitle and is never used as search text.
        String title = getArgument(AppConstants.EXTRA_TITLE, "");
        if (!StringUtils2.isEmpty(title)) {
            setToolbarTitle(title);
        }
        if (null != recyclerView) {
            // Touching the list moves focus to it and hides the keyboard. Returning false leaves
            // the touch to the list for its own scrolling and clicks.
            recyclerView.setOnTouchListener((v, event) -> {
                recyclerView.setFocusable(true);
                recyclerView.setFocusableInTouchMode(true);
                recyclerView.requestFocus();
                hideKeyboard();
                return false;
            });
        }
    }



    @Override
    public void showEmptyMessage(boolean isSearch) {
        // In search mode the empty state shows no_data as title with change_keyword as message;
        // otherwise both title and message are no_data_message.
        int message = isSearch ? R.string.change_keyword : R.string.no_data_message;
        int titleRes = isSearch ? R.string.no_data : R.string.no_data_message;
        getDefaultState().setTitleRes(titleRes);
        getDefaultState().setMessageRes(message);
    }

    @OnClick(R.id.clean)
    void cleanClicked() {
        // The cleared text also reaches onKeywordChanged after the debounce, but clearInput has
        // already emptied the model keyword, so that call is dropped and no second reload runs.
        mInputEdit.setText(null);
        getPresenter().clearInput();
    }

    @Override
    public void onBack2() {
        // Back does not close directly: the presenter hands its picked users to
        // returnSelectedUsers, which closes the picker. If the presenter is unbound, back does
        // nothing.
        getPresenter().loadSelectedUsers();
    }

    @Override
    public void showClearButton(boolean visible) {
        ViewUtils.setVisible(clean, visible);
    }

    @Override
    public void hideMarks() {
        ViewUtils.setVisibleOrGone(marks, false);
    }


    @Override
    public void onUserSelected(UserInfo user) {
        // 向发起调用的代结果
        ArrayList<UserInfo> list = new ArrayList<>();
        list.add(user);
        // A single pick is wrapped in a one-element list so the caller reads the same extra type
        // as for multi-select.
        finishWithResult(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked for the case where initData never ran.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
    }

    @Override
    public void returnSelectedUsers(ArrayList<UserInfo> users) {
        // 向发起调用的代用户列表结果
        finishWithResult(users);

    }

    @Override
    public void showMarks() {
        ViewUtils.setVisibleOrGone(marks, true);
    }

    private void finishWithResult(ArrayList<UserInfo> users) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list is stored as a Serializable, so the caller gets an ArrayList of UserInfo back.
        bundle.putSerializable(SelectUserIntent.EXTRA_NICKNAME, users);
        intent.putExtras(bundle);
        setActivityResult(Activity.RESULT_OK, intent);
        // Calls the base class directly, because this class's onBack2 would ask the presenter
        // again and come back here.
        super.onBack2();
    }


    public void hideKeyboard() {
        KeyboardUtils.hideKeyboardAndClearFocus(mInputEdit);
    }
}
