package cn.m4399.operate.controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.m4399.common.controller.fragment.BaseFragment;

import sdk.core.NetworkUtils;
import sdk.core.ResourceIds;
import sdk.core.ui.Coded;
import sdk.core.ui.DialogCallback;
import sdk.login.LoginSdk;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements DialogCallback {

  /**
   * Static, so shared by all instances; every onCreate sets it before its first onDialogResult.
   */
  private static int fragmentContainerId;

  private BaseFragment currentFragment;
  /** Caches the next fragment given to {@link #onDialogResult} while {@code paused} is set. */
  private BaseFragment pendingFragment;
  /** When set, {@link #onDialogResult} only caches the fragment instead of showing it. */
  private boolean paused;
  /** The {@code pendingFragment}'s showing operations. */
  private int pendingFlags;

  protected abstract void setupWindow();

  protected abstract BaseFragment createFragment(Coded schema);

  private Coded getSchema() {
    return (Coded) getIntent().getSerializableExtra("schema");
  }

  /**
   * Find the first visible fragment in {@link FragmentManager#getFragments()}.
   *
   * <p>If all fragments are not visible, then return {@literal null}.
   */
  private Fragment findVisibleFragment() {
    List<Fragment> stack = getSupportFragmentManager().getFragments();
    if (stack != null) {
      for (Fragment f : stack) {
        if (f != null && f.isVisible()) {
          return f;
        }
      }
    }
    return null;
  }

  @Override
  public void onDialogResult(BaseFragment next, int actions) {
    // Updated even when the fragment is only cached, so onBackPressed checks the newest fragment.
    currentFragment = next;

    if (next == null || paused) {
      pendingFragment = next;
      pendingFlags = actions;
      return;
    }

    FragmentManager mgr = getSupportFragmentManager();

    // The fragment visible before the replace becomes the new one's parent.
    BaseFragment parentFragment = (BaseFragment) findVisibleFragment();
    if (parentFragment != null) {
      next.setParentFragment(parentFragment);
    }

    // Do switch or replace
    if (shouldClearBackStack(actions)) {
      // popBackStack is queued, so the count stays the same during the loop and one pop is queued
      // per entry, emptying the stack.
      for (int i = 0; i < mgr.getBackStackEntryCount(); ++i) {
        mgr.popBackStack();
      }
    }

    FragmentTransaction tx = mgr.beginTransaction();
    tx.setTransition(
        hasTransitionFlag(actions)
            ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN
            : FragmentTransaction.TRANSIT_NONE);
    next.setController(this);
    tx.replace(fragmentContainerId, next);
    if (shouldAddToBackStack(actions)) {
      // The timestamp only gives each back stack entry a distinct name.
      tx.addToBackStack(String.valueOf(System.currentTimeMillis()));
    }
    try {
      // Allows committing after state is saved; if the commit still throws, the activity closes.
      tx.commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  @Override
  public void dismiss() {
    finish();
    pendingFragment = currentFragment = null;
  }

  @Override
  public void onBackPressed() {
    // A non-cancelable fragment blocks back entirely, before onCancelled or any pop.
    if (!currentFragment.isCancelable()) {
      return;
    }
    BaseFragment topFragment = (BaseFragment) findVisibleFragment();
    if (topFragment != null) {
      topFragment.onCancelled();
    }

    FragmentManager mgr = getSupportFragmentManager();
    if (mgr.getBackStackEntryCount() > 0) {
      mgr.popBackStackImmediate();
      currentFragment = (BaseFragment) findVisibleFragment();
    } else {
      finish(); // Calls finish to close dialog when the back stack is empty
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupWindow();

    setRequestedOrientation(LoginSdk.getInstance().getConfig().getType());

    fragmentContainerId = ResourceIds.id("fragment_container");

    BaseFragment fragment;
    if (!NetworkUtils.isNetworkAvailable()) {
      // No network: show the network error screen
      fragment = createFragment(new IntSchema(4));
    } else {
      fragment = createFragment(getSchema());
    }
    // The fragment receives all intent extras, including "schema".
    fragment.setArguments(getIntent().getExtras());
    // Flags 0: no clearing, no animation and no back stack entry, so back on this first fragment
    // finishes the activity.
    onDialogResult(fragment, 0);
  }

  @Override
  protected void onResumeFragments() {
    super.onResumeFragments();
  }

  /** Indicates transition animation can be used */
  private boolean hasTransitionFlag(int actions) {
    // Flag bits: 1 clears the back stack, 2 adds to it, 4 animates; e.g. 6 adds with an open
    // transition.
    return (actions & 4) > 0;
  }

  /** Decides whether clear all existed fragments on the backstack */
  private boolean shouldClearBackStack(int actions) {
    return (actions & 1) > 0;
  }

  /** Decides whether add the fragment to backstack */
  private boolean shouldAddToBackStack(int actions) {
    return (actions & 2) > 0;
  }
}
