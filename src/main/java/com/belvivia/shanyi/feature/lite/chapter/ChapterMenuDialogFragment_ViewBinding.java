/*
 * Binds the chapter dialog's top view, sort button, title and content text to views found by id in
 * the layout, and clears all four fields on unbind.
 */
package com.belvivia.shanyi.feature.lite.chapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class ChapterMenuDialogFragment_ViewBinding implements Unbinder {
    private ChapterMenuDialogFragment target;

    @UiThread
    public ChapterMenuDialogFragment_ViewBinding(ChapterMenuDialogFragment target, View source) {
        this.target = target;

        // topView is fetched as a plain View, while the other three are checked against their
        // widget types. Any missing view throws, and the message names the field.
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChapterMenuDialogFragment target = this.target;
        // Unbinding twice throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topView = null;
        target.sort = null;
        target.title = null;
        target.content = null;
    }
}
