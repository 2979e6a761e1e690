/*
 * Hosts a single child-mode page, picking its fragment from an int type in the launching intent
 * and mapping it through ChildType. The constructor registers that intent parameter.
 * addFragmentToTransaction reads the type into currentType, builds the matching fragment with any
 * extra argument it needs, and finishes the activity for an unrecognised type. onKeyDown reads
 * currentType again so that back is swallowed on the lock page. onResume sets the global
 * lockScreenShown flag, which onCreate checks before deciding whether to send the task to the
 * back.
 */
package com.belvivia.shanyi.feature.user.profile.child;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.belvivia.arch.app.PageRoute;
import com.belvivia.arch.app.PassiveActivity;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api2.Constants;
import com.belvivia.shanyi.feature.user.profile.child.close.ChildCloseContract;
import com.belvivia.shanyi.feature.user.profile.child.close.ChildCloseFragment;
import com.belvivia.shanyi.feature.user.profile.child.lock.ChildLockContract;
import com.belvivia.shanyi.feature.user.profile.child.lock.ChildLockFragment;
import com.belvivia.shanyi.feature.user.profile.child.open.ChildOpenFragment;
import com.belvivia.shanyi.feature.user.profile.child.reset.ChildResetFragment;
import com.belvivia.shanyi.feature.user.profile.child.update.ChildUpdateFragment;

public class ChildActivity extends PassiveActivity<ChildContract.Presenter> implements ChildContract.ChildView {


    // 当前的页面类型
    private int currentType;

    public ChildActivity() {
        // Declares the type extra as an int route parameter named "type". The value itself is read
        // directly from the intent in addFragmentToTransaction.
        registerIntentParam(new PageRoute(Constants.EXTRA_CHILD_TYPE, "type", int.class));
        currentType = 0;
    }

    private void hideKeyboard() {
        // hideSoftInputFromWindow needs the window token of a focused view. With nothing focused
        // there is no keyboard to hide, so the call is skipped.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void addFragmentToTransaction(FragmentTransaction transaction) {
        // A missing extra defaults to 0, which ChildType.get maps to UNKNOWN and so ends in
        // finish(). For example, an extra of 5 gives LOCK.
        currentType = getIntent().getIntExtra(Constants.EXTRA_CHILD_TYPE, 0);
        ChildType type = ChildType.get(currentType);
        if (type == ChildType.OPEN) {
            // 开启页面
            setFragment(new ChildOpenFragment());
        } else if (type == ChildType.CLOSE) {
            // 关闭页面
            PassiveDialogFragment<ChildCloseContract.Presenter> fragment = new ChildCloseFragment();
            // Forwards the logout-close flag, defaulting to false, as a fragment argument.
            // ChildCloseModel later reads it back from its params.
            fragment.putBooleanArg(Constants.EXTRA_CHILD_LOGOUT_CLOSE, getIntent().getBooleanExtra(Constants.EXTRA_CHILD_LOGOUT_CLOSE, false));
            setFragment(fragment);
        } else if (type == ChildType.UPDATE) {
            // 修改页面
            setFragment(new ChildUpdateFragment());
        } else if (type == ChildType.RESET) {
            // 重置页面
            setFragment(new ChildResetFragment());
        } else if (type == ChildType.LOCK) {
            // 锁定页面
            PassiveDialogFragment<ChildLockContract.Presenter> fragment = new ChildLockFragment();
            // The lock page gets its lock type as an int argument, defaulting to 0 when the intent
            // lacks it.
            fragment.putIntArg(Constants.EXTRA_CHILD_LOCK_TYPE, getIntent().getIntExtra(Constants.EXTRA_CHILD_LOCK_TYPE, 0));
            setFragment(fragment);
        } else {
            finish();
        }
        // Runs after setFragment, so the base class adds the fragment chosen above to this
        // transaction.
        super.addFragmentToTransaction(transaction);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Checked before super.onCreate. When the global flag is not yet set, the whole task is
        // moved behind other tasks.
        if (!Shanyi.getInstance().lockScreenShown) {
            moveTaskToBack(true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ChildType type = ChildType.get(currentType);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideKeyboard();
            // The keyboard is hidden first. On the lock page the back key is then consumed by
            // returning true, so back cannot leave it.
            if (type == ChildType.LOCK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so later onCreate calls in this process skip moveTaskToBack until
        // something clears the flag.
        Shanyi.getInstance().setLockScreenShown(true);
    }
}
