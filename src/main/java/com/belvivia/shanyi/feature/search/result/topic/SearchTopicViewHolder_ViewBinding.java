/*
 * Connects SearchTopicViewHolder to its layout. The constructor looks up each required view by id,
 * stores it in the holder's fields and attaches click listeners that call the holder's click
 * methods. unbind reverses this, clearing the fields and detaching the listeners, so it must come
 * after the constructor and run at most once.
 */
package com.belvivia.shanyi.feature.search.result.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.shanyi.R;

public class SearchTopicViewHolder_ViewBinding implements Unbinder {

    private SearchTopicViewHolder target;

    /**
     * The three clickable views are kept here only so that unbind can remove their listeners after
     * the holder fields are cleared.
     */
    private View viewContent;

    private View viewReply;

    private View viewCircle;

    @UiThread
    public SearchTopicViewHolder_ViewBinding(final SearchTopicViewHolder target, View source) {
        this.target = target;

        View view;
        target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'",
                TextView.class);
        // content and reply share startTopicDetail, each through its own debouncing listener that
        // ignores rapid repeat clicks.
        view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'startTopicDetail'");
        target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
        viewContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startTopicDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.reply, "field 'reply' and method 'startTopicDetail'");
        target.reply = Utils.castView(view, R.id.reply, "field 'reply'", TextView.class);
        viewReply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startTopicDetail();
            }
        });
        // The view with id image is bound as the cream mark.
        target.cream = Utils.findRequiredViewAsType(source, R.id.image, "field 'cream'",
                TextView.class);
        // The circle label routes clicks to startCircleDetail, which opens the circle page.
        view = Utils.findRequiredView(source, R.id.topic_circle, "field 'circle' and method 'startCircleDetail'");
        target.circle = Utils.castView(view, R.id.topic_circle, "field 'circle'", TextView.class);
        viewCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startCircleDetail();
            }
        });
        target.left = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'left'",
                ImageView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'right'",
                ImageView.class);
        target.imageCount = Utils.findRequiredViewAsType(source, R.id.image_count, "field 'imageCount'",
                TextView.class);
        target.imagesRel = Utils.findRequiredViewAsType(source, R.id.images, "field 'imagesRel'",
                RelativeLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTopicViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second unbind throws instead of touching the holder again.
        this.target = null;

        target.parent = null;
        target.time = null;
        target.content = null;
        target.reply = null;
        target.cream = null;
        target.circle = null;
        target.left = null;
        target.right = null;
        target.imageCount = null;
        target.imagesRel = null;
        target.name = null;

        // Listeners are removed so that the views no longer call back into a holder whose fields
        // are null.
        viewContent.setOnClickListener(null);
        viewContent = null;
        viewReply.setOnClickListener(null);
        viewReply = null;
        viewCircle.setOnClickListener(null);
        viewCircle = null;
    }
}
