/*
 * Base dialog fragment: onCreate calls the subclass's parseArguments after super, and results go
 * through a DialogCallback controller that onDestroy sets back to null.
 */
package cn.m4399.common.controller.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import sdk.core.ui.DialogCallback;

public abstract class BaseFragment extends DialogFragment {

    protected DialogCallback controller;
    protected Bundle fragmentArgs;
    protected View rootView;
    protected int schemaType;

    protected BaseFragment parentFragment;

    public void setParentFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller = null;
    }

    public void setController(DialogCallback controller) {
        this.controller = controller;
    }

    /**
     * Runs in onCreate, before any view exists; implementations fill fragmentArgs, and schemaType
     * where used.
     */
    protected abstract void parseArguments();

    public void onCancelled() {
    }
}
