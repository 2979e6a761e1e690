/*
 * Binds the signed-in user's followed circles into grid cells that show a rounded cover, or a
 * placeholder with the name's first character, plus the name. Tapping a cell logs an analytics
 * event and passes the circle id, parsed to an int, to the Listener.
 */
package com.belvivia.shanyi.feature.circle.label;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.media.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class MyTagAdapter extends BaseQuickAdapter<Circle, BaseViewHolder> {

	private Listener listener;

	public MyTagAdapter(List<Circle> data) {
		super(R.layout.app_item_tag_attention, data);
	}

	@Override
	protected void convert(@NonNull final BaseViewHolder helper, final Circle item) {
		ImageView imageView = helper.getView(R.id.item_tag_attention_image);
		// Uses the same cover rule as HotTagAdapter: with no cover, the banner placeholder loads
		// and the first name character shows if a name exists; with a cover, the overlay is hidden
		// so a recycled cell drops any old letter.
		if (TextUtils.isEmpty(item.getCover())) {

			GlideImageLoader.loadRoundedRadius(imageView, R.mipmap.app_img_bt_banner, RoundedCornersTransformation.CornerType.ALL, 4);

			if (!TextUtils.isEmpty(item.getName())) {

				helper.setText(R.id.item_tag_attention_image_flag, item.getName().substring(0, 1));
				helper.setVisible(R.id.item_tag_attention_image_flag, true);
			} else {
				helper.setVisible(R.id.item_tag_attention_image_flag, false);
			}
		} else {
			helper.setVisible(R.id.item_tag_attention_image_flag, false);
			GlideImageLoader.loadRoundedRadius(imageView, item.getCover(), RoundedCornersTransformation.CornerType.ALL, 4);
		}
		helper.setText(R.id.item_tag_attention_text, item.getName());

		helper.itemView.setOnClickListener(v -> {
			Analytics.trackEvent("circle_tag_mycircle");
			// Without a listener, the tap is only tracked.
			if (listener != null) {
				listener.onTagClick(Integer.parseInt(item.getId()));
			}
		});

	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {

		void onTagClick(int id);
	}
}
