/*
 * Connects the fragment's annotated fields to views found under a root view, wires the sort name
 * and sort icon to onSortClick, and undoes all of it in unbind. Every lookup is required: a
 * missing id, or a wrong view class in the typed lookups, fails during construction with a message
 * naming the field. unbind nulls each field and detaches the two listeners, and it may run only
 * once; a second call throws IllegalStateException.
 */
package com.belvivia.shanyi.feature.circle.topic.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.view.richtext.EmoticonAtEditView;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicDetailFragment_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; a null here is how a second unbind is detected.
     */
    private TopicDetailFragment target;

    /**
     * The sort views are kept apart from the fragment's fields, so unbind can still detach their
     * listeners after nulling those fields.
     */
    private View viewSortName;
    private View viewSortIcon;


    /**
     * Each sort view is looked up once and used both for its field and for its click listener.
     */
    @UiThread
    public TopicDetailFragment_ViewBinding(TopicDetailFragment target,
                                           View source) {
        this.target = target;
        target.publish = Utils
                .findRequiredViewAsType(source, R.id.publish, "field 'publish'", TextView.class);
        target.content = Utils
                .findRequiredViewAsType(source, R.id.content_edit, "field 'content'", EmoticonAtEditView.class);
        target.showContent = Utils
                .findRequiredViewAsType(source, R.id.content_edit_show, "field 'showContent'", EllipsizeTextView.class);
        target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", ImageView.class);
        target.photosGroup = Utils
                .findRequiredViewAsType(source, R.id.flex_box_group, "field 'photosGroup'", FlexboxLayout.class);
        target.recyclerView = Utils
                .findRequiredViewAsType(source, R.id.collection, "field 'recyclerView'", RecyclerView.class);
        target.appealStatus = Utils
                .findRequiredViewAsType(source, R.id.appeal_status, "field 'appealStatus'", TextView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
        target.emoticon = Utils.findRequiredViewAsType(source, R.id.emoticon, "field 'emoticon'", ImageView.class);
        target.emoticonView = Utils
                .findRequiredViewAsType(source, R.id.emoticon_view, "field 'emoticonView'", EmoticonView.class);
        target.atUser = Utils.findRequiredViewAsType(source, R.id.at_user, "field 'atUser'", ImageView.class);
        // These three are plain View fields, so no type check is made.
        target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");
        target.editView = Utils.findRequiredView(source, R.id.edit_view, "field 'editView'");
        target.sortLayout = Utils.findRequiredView(source, R.id.sort_layout, "field 'sortLayout'");
        View view;
        view = Utils.findRequiredView(source, R.id.sort_name, "field 'sortName' and method 'onSortClick'");
        target.sortName = Utils.castView(view, R.id.sort_name, "field 'sortName'", TextView.class);
        viewSortName = view;
        // The debouncing listener drops further clicks until the next frame, so a double tap does
        // not call toggleSort twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSortClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_icon, "field 'sortIcon' and method 'onSortClick'");
        target.sortIcon = Utils.castView(view, R.id.sort_icon, "field 'sortIcon'", ImageView.class);
        viewSortIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSortClick();
            }
        });
        target.loading = Utils.findRequiredView(source, R.id.sort_loading, "field 'loading'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a later call fails at once instead of nulling the fields
        // again.
        this.target = null;

        target.publish = null;
        target.content = null;
        target.showContent = null;
        target.addImage = null;
        target.photosGroup = null;
        target.recyclerView = null;
        target.appealStatus = null;
        target.avatar = null;
        target.emoticon = null;
        target.emoticonView = null;
        target.atUser = null;
        target.shadowView = null;
        target.editView = null;
        target.sortLayout = null;
        target.sortName = null;
        target.sortIcon = null;
        target.loading = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // holding a reference to it.
        viewSortName.setOnClickListener(null);
        viewSortName = null;
        viewSortIcon.setOnClickListener(null);
        viewSortIcon = null;
    }
}
