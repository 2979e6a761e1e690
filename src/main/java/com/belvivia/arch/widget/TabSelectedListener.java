/*
 * No-op TabLayout.OnTabSelectedListener whose three callbacks do nothing, so a subclass overrides
 * only selection, unselection or reselection.
 */
package com.belvivia.arch.widget;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout.OnTabSelectedListener 的空实现，子类只覆写关心的回调。
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
