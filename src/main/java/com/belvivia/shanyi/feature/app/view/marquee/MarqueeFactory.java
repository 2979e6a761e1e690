/*
 * Holds the data list and the matching child views for one MarqueeView, and tells that view when
 * they change through java.util.Observable. A view binds itself with attachTo, which also
 * registers it as the only observer. setData builds one view per item through the subclass's
 * createView and then calls notifyDataChanged. notifyDataChanged sends UPDATE_ACTION only while a
 * view is bound. clear empties both lists, hides and empties the bound view, and unbinds it so a
 * later attachTo can succeed.
 */
package com.belvivia.shanyi.feature.app.view.marquee;

import android.view.View;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

/**
 * 为MarqueeView提供数据与子View，数据变化时通知所绑定的MarqueeView
 */
public abstract class MarqueeFactory<E> extends Observable {

    /**
     * The argument passed to notifyObservers; MarqueeView.update reacts only to this value.
     */
    public static final String UPDATE_ACTION = "UPDATE_DATA";
    /**
     * Tag value that marks a child view as a countdown; MarqueeView compares view.getTag() against
     * it before refreshing the countdown text.
     */
    public static final String TIME_TAG = "time";
    // 数据是否加载完毕的标志
    protected boolean dataReady;

    /**
     * 数据对应的子View
     */
    protected List<View> viewList;

    /**
     * Holds the list given to setData or updateData by reference, not a copy.
     */
    protected List<E> dataList;

    private boolean isAttached() {
        return flipper != null;
    }

    /**
     * 当前绑定的MarqueeView
     */
    private MarqueeView flipper;


    /**
     * Called once per item by setData, in list order; the returned view becomes the child shown
     * for that item.
     */
    protected abstract View createView(E data);

    public void addView(View view) {
        if (viewList == null) {
            viewList = new ArrayList<>();
        }
        viewList.add(view);
    }

    /**
     * A factory serves one view at a time, so binding a second view throws IllegalStateException
     * until clear() releases the first.
     */
    protected void attachTo(MarqueeView flipperView) {
        if (isAttached()) {
            throw new IllegalStateException(String.format("The %s has been attached to the %s!", this.toString(),
                    flipper.toString()));
        }
        this.flipper = flipperView;
        addObserver(flipperView);
    }

    /**
     * Clears the lists in place, so a list the caller passed to setData is emptied as well.
     */
    public void clear() {
        if (viewList != null) {
            viewList.clear();
        }
        if (dataList != null) {
            dataList.clear();
        }
        if (flipper != null) {
            flipper.removeAllViews();
            ViewUtils.setVisible(flipper, false);
            deleteObserver(flipper);
        }
        flipper = null;
    }

    protected List<View> getViewList() {
        // Returns an empty list instead of null, so MarqueeView can loop over or measure it before
        // any data arrives.
        return viewList == null ? Collections.<View>emptyList() : viewList;
    }

    public int getViewCount() {
        return viewList != null ? viewList.size() : 0;
    }

    /**
     * A null list is ignored and changes nothing. Otherwise the old views are dropped and a fresh
     * list is built. For example, three items give three createView calls and a view list of size
     * three, followed by one notification.
     */
    public void setData(List<E> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataList = dataList;
        int size = dataList.size();
        viewList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View view = createView(dataList.get(i));
            viewList.add(view);
        }
        notifyDataChanged();
    }

    /**
     * 通知已绑定的MarqueeView数据已更新
     */
    public void notifyDataChanged() {
        if (isAttached()) {
            // Observable.notifyObservers does nothing unless the changed flag is set first.
            setChanged();
            notifyObservers(UPDATE_ACTION);
        }
    }

    public void removeView(View view) {
        viewList.remove(view);
    }

    /**
     * Replaces only the data list; viewList still holds the views built from the earlier data, and
     * no notification is sent.
     */
    public void updateData(List<E> data) {
        if (StringUtils2.isEmpty(data)) {
            return;
        }
        this.dataList = data;
    }
}
