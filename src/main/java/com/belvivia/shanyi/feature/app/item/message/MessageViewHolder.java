/*
 * Row view for a message. onCreateView looks up the image, title, content and time views once.
 * Each ItemView setter then writes the text or image and applies its visibility flag. The view
 * fields stay null until onCreateView has run, so the setters depend on it running first.
 */
package com.belvivia.shanyi.feature.app.item.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.item.message.MessageItemContract.ItemView;
import com.belvivia.shanyi.media.GlideImageLoader;

public class MessageViewHolder extends
		AbstractViewHolder<MessageItemContract.Presenter> implements ItemView {

	private ImageView imageView;
	private TextView titleView;
	private TextView contentView;
	private TextView timeView;

	public MessageViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void onCreateView() {
		imageView = findView(R.id.image);
		titleView = findView(R.id.title);
		contentView = findView(R.id.content);
		timeView = findView(R.id.time);
	}


	@Override
	public void setTitle(String title, boolean visible) {
		titleView.setText(title);
		ViewUtils.setVisible(titleView, visible);
	}

	@Override
	public void setContent(String content,boolean visible) {
		contentView.setText(content);
		ViewUtils.setVisible(contentView, visible);
	}

	@Override
	public void setTime(String time) {
		// No visibility change here, so the time view keeps whatever visibility it already had.
		timeView.setText(time);
	}

	@Override
	public void setImage(String image,boolean visible) {
		// The load is started even when visible is false, for example when pic is empty. The
		// placeholder shows while loading and the error image on failure, and then the view's
		// visibility is applied.
		GlideImageLoader.loadWithOptions(imageView, image, new RequestOptions()
				.placeholder(R.mipmap.app_img_placeholder_192)
				.error(R.mipmap.app_img_fail_192));
		ViewUtils.setVisible(imageView, visible);
	}
}
