/*
 * Feeds a ViewPager from a list of Group entries, taking each page's fragment and tab title from
 * its Group. A PassiveDialogFragment page gets the owning fragment as its host when handed out and
 * loses it when destroyed. The fragment the pager marks as current is remembered so the owner's
 * visibility can be passed on to it.
 */
package com.belvivia.arch.app.group;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belvivia.arch.app.PassiveDialogFragment;

public class GroupAdapter extends FragmentStatePagerAdapter {
    /**
     * Keys are always 0..n-1 because addItem uses the current size as the next key, so a pager
     * position doubles as a key.
     */
    private SparseArray<Group> items = new SparseArray<>();

    private Fragment primaryFragment;

    private Fragment parentFragment;

    public GroupAdapter(FragmentManager fragmentManager, Fragment parentFragment) {
        super(fragmentManager);
        this.parentFragment = parentFragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        Group group = items.get(position);
        if (group == null) {
            return null;
        }
        Fragment f = group.getFragment();
        if (f instanceof PassiveDialogFragment) {
            ((PassiveDialogFragment) f).setHostFragment(parentFragment);
        }
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PassiveDialogFragment) {
            ((PassiveDialogFragment) object).setHostFragment(null);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Group group = items.get(position);
        if (group == null) {
            return null;
        }
        return group.getName();
    }

    public void addItem(Group group) {
        // Appends at key size(): three calls store keys 0, 1 and 2.
        items.put(items.size(), group);
    }

    void setPrimaryVisible(boolean visible) {
        if (primaryFragment != null) {
            primaryFragment.setUserVisibleHint(visible);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Remembers the current page so setPrimaryVisible can later pass the owner's visibility to
        // it; before the first call there is nothing to forward.
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (fragment != primaryFragment) {
            this.primaryFragment = fragment;
        }
    }
}
