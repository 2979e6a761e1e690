/*
 * Supplies empty implementations of both DialogHolder.Callback hooks, so a subclass can override
 * only the one it needs.
 */
package com.belvivia.shanyi.dialog;

import androidx.appcompat.app.AlertDialog;

public class DefaultCallback<T> implements DialogHolder.Callback<T> {

    @Override
    public void onDialogShown(AlertDialog dialog) {

    }

    @Override
    public void onFallback(T data) {

    }
}
