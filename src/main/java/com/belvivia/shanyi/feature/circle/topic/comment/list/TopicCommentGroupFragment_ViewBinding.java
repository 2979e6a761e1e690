/*
 * Binds the fragment's eight view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup is required, so a missing id or a wrong view type fails at
 * bind time with the field name in the message.
 */
package com.belvivia.shanyi.feature.circle.topic.comment.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.belvivia.shanyi.R;

public class TopicCommentGroupFragment_ViewBinding implements Unbinder {
	private TopicCommentGroupFragment target;

	/**
	 * The fragment's initData dereferences these fields, so binding has to finish before it runs.
	 */
	@UiThread
	public TopicCommentGroupFragment_ViewBinding(TopicCommentGroupFragment target, View source) {
		this.target = target;

		target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", TextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'content'", EditText.class);
		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
		target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", ImageView.class);
		target.imagesTip = Utils.findRequiredViewAsType(source, R.id.image_count_tip, "field 'imagesTip'", TextView.class);
		target.photosGroup = Utils.findRequiredViewAsType(source, R.id.flex_box_group, "field 'photosGroup'", FlexboxLayout.class);
		target.viewGroup = Utils.findRequiredView(source, R.id.add_image_view_group, "field 'viewGroup'");
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Taking and nulling the target first makes a second unbind throw rather than clear twice;
		// then every view reference is dropped so the fragment no longer holds the old view tree.
		TopicCommentGroupFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.publish = null;
		target.content = null;
		target.image = null;
		target.addImage = null;
		target.imagesTip = null;
		target.photosGroup = null;
		target.viewGroup = null;
		target.viewPager = null;
	}
}
