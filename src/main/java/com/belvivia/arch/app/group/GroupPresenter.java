/*
 * Base presenter for a group tab: its constructor turns off the model's default loading, and the
 * page-selected and tab-reselected callbacks do nothing unless overridden.
 */
package com.belvivia.arch.app.group;

import com.belvivia.arch.app.content.ContentPresenter;
import com.belvivia.arch.core.Contracts;

/**
 * 组（栏目）tab
 */
public abstract class GroupPresenter<V extends GroupContract.GroupView, M extends GroupModel, R extends Contracts.Router>
        extends ContentPresenter<V, M, R> implements GroupContract.Presenter {

    public GroupPresenter() {
        //关闭默认loading
        getModel().setLoadingEnabled(false);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

}
