/*
 * Content state whose data is a list of T; clear does nothing here.
 */
package com.belvivia.arch.app.group;

import com.belvivia.arch.app.content.ContentState;

import java.util.List;

/**
 * 组（栏目）model
 */
public abstract class GroupModel<T> extends ContentState<List<T>> {

    public void clear() {
    }

}
