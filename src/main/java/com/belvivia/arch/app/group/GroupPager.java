/*
 * Keeps an ordered list of groups and shows it through a ViewPager2 and a TabLayout. Either
 * constructor builds a FragmentStateAdapter over that list, then setup installs it and a
 * TabLayoutMediator that labels each tab with its group's name. Page ids are the groups' identity
 * hash codes, so the adapter can keep or drop page fragments as groups move or vanish. add,
 * remove, removeByName and setGroups edit the list and then notify the adapter.
 */
package com.belvivia.arch.app.group;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 组（栏目）view pager
 */
public class GroupPager {

    /**
     * Order here defines page and tab positions; the adapter callbacks and the tab mediator read
     * it live.
     */
    private List<Group> groups = new ArrayList<>();
    private final ViewPager2 viewPager;
    private final TabLayout tabLayout;
    private FragmentStateAdapter adapter;

    /**
     * 兼容 androidx vp2
     */
    public GroupPager(FragmentActivity activity, ViewPager2 viewPager, TabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        adapter = new FragmentStateAdapter(activity) {
            @Override
            public Fragment createFragment(int position) {
                return groups.get(position).getFragment();
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }

            @Override
            public long getItemId(int position) {
                return groupId(position);
            }

            @Override
            public boolean containsItem(long itemId) {
                return hasGroupId(itemId);
            }
        };
        setup();
    }

    /**
     * A page's id is its group object's identity hash, so the same group keeps one id at any
     * position, e.g. moving from position 2 to 0.
     */
    private long groupId(int position) {
        return System.identityHashCode(groups.get(position));
    }

    /**
     * Linear scan; the adapter asks this to decide whether a saved page fragment still belongs to
     * a current group and may be kept.
     */
    private boolean hasGroupId(long itemId) {
        for (Group group : groups) {
            if (System.identityHashCode(group) == itemId) {
                return true;
            }
        }
        return false;
    }

    private void setup() {
        if (groups.size() > 3) {
            viewPager.setOffscreenPageLimit(3);
        }
        viewPager.setAdapter(adapter);
        // The mediator calls getName for each tab; BaseGroup.getName throws when neither a name
        // nor a positive resource id is set.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(groups.get(position).getName())).attach();
    }

    public GroupPager add(Group group) {
        groups.add(group);
        RecyclerView.Adapter<?> adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Asks the group again; with BaseGroup's default this builds a new fragment, not the one the
     * pager shows.
     */
    public Fragment getFragment(int position) {
        return groups.get(position).getFragment();
    }

    public CharSequence getGroupName(int position) {
        return groups.get(position).getName();
    }

    /**
     * 兼容 androidx vp2
     */
    public GroupPager(Fragment fragment, ViewPager2 viewPager, TabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        adapter = new FragmentStateAdapter(fragment) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return groups.get(position).getFragment();
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }

            @Override
            public long getItemId(int position) {
                return groupId(position);
            }

            @Override
            public boolean containsItem(long itemId) {
                return hasGroupId(itemId);
            }
        };
        setup();
    }

    public void refresh() {
        RecyclerView.Adapter<?> adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A position at or past the size changes nothing but still notifies; a negative one makes
     * ArrayList.remove throw.
     */
    public void remove(int position) {
        if (position < groups.size()) {
            groups.remove(position);
        }
        RecyclerView.Adapter<?> adapter = this.adapter;
        if (adapter == null) {
            throw new RuntimeException("adapter不能为null！先调用build");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * String.equals matches only when getName returns a String with the same characters, so other
     * CharSequence names never match; every matching group is removed.
     */
    public void removeByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Iterator<Group> it = groups.iterator();
        while (it.hasNext()) {
            Group group = it.next();
            if (name.equals(group.getName())) {
                it.remove();
            }
        }
        RecyclerView.Adapter<?> adapter = this.adapter;
        if (adapter == null) {
            throw new RuntimeException("adapter不能为null！先调用build");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The list's items are copied into this pager's own list, so later changes to the list passed
     * in are not seen; a null list throws from addAll.
     */
    public GroupPager setGroups(List<Group> list) {
        groups.clear();
        groups.addAll(list);
        RecyclerView.Adapter<?> adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }
}
