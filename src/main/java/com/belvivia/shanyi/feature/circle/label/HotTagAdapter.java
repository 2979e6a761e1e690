/*
 * Binds recommended circles into rows with a rounded cover, name, heat, topic count and a follow
 * toggle. Clicks leave through Listener: a row tap reports the circle id, and a follow tap by a
 * logged-out user asks for login instead. Follow and unfollow requests start here, and
 * AttentionCallback and CancelAttentionCallback handle their results by updating the same Circle
 * and button.
 */
package com.belvivia.shanyi.feature.circle.label;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.app.view.AttentionView;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.media.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class HotTagAdapter extends BaseQuickAdapter<Circle, BaseViewHolder> {

	/**
	 * Null until setListener is called; before then, clicks only log analytics and call no
	 * callback.
	 */
	private Listener listener;

	public HotTagAdapter(List<Circle> data) {
		super(R.layout.app_item_tag_hot, data);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder helper, final Circle item) {
		ImageView imageView = helper.getView(R.id.item_tag_hot_image);

		// Without a cover, a placeholder banner is drawn and the first character of the name is
		// overlaid, so a name starting with "A" shows "A"; with no name the overlay is hidden as
		// well.
		if (TextUtils.isEmpty(item.getCover())) {

			GlideImageLoader.loadRoundedRadius(imageView, R.mipmap.app_img_bt_banner, RoundedCornersTransformation.CornerType.ALL, 4);

			if (!TextUtils.isEmpty(item.getName())) {

				helper.setText(R.id.item_tag_hot_image_flag, item.getName().substring(0, 1));
				helper.setVisible(R.id.item_tag_hot_image_flag, true);
			} else {
				helper.setVisible(R.id.item_tag_hot_image_flag, false);
			}
		} else {

			// The overlay is hidden here too, because a recycled row may still show the letter
			// from a circle that had no cover.
			helper.setVisible(R.id.item_tag_hot_image_flag, false);
			GlideImageLoader.loadRoundedRadius(imageView, item.getCover(), RoundedCornersTransformation.CornerType.ALL, 4);

		}
		helper.setText(R.id.item_tag_hot_name, item.getName());

		helper.setText(R.id.item_tag_hot_temperature, "热度: " + NumberUtils.format(item.getHeat()));

		String topics = item.getTopicCount();

		// The topic count arrives as a string. An empty value shows zero; any other value is
		// parsed as an int before formatting.
		if (TextUtils.isEmpty(topics)) {
			helper.setText(R.id.item_tag_hot_topics, "话题: 0");
		} else {
			helper.setText(R.id.item_tag_hot_topics, "话题: " + NumberUtils.format(Integer.parseInt(topics)));
		}
		AttentionView attentionView = helper.getView(R.id.item_tag_attention_view);
		// Both branches set text, background and color, so a recycled button does not keep the
		// other state's style.
		attentionView.setIcon(false);
		if (item.isAttention()) {
			attentionView.setText(R.string.attention_success);
			attentionView.setBackgroundResource(R.drawable.app_btn_circle_item_join_gary);
			attentionView.setTextColor(ResourceHelper.getColor(R.color.font_gray_fans));
		} else {
			attentionView.setText(R.string.my_attention_title);
			attentionView.setBackgroundResource(R.drawable.app_search_user_no_attention);
			attentionView.setTextColor(Color.WHITE);
		}

		attentionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent("circle_tag_hottag_focus");
				// A logged-out tap goes to onLoginRequired and sends no request.
				if (!AccountManager.getInstance().isLoggedIn()) {
					if (listener != null) {
						listener.onLoginRequired();
					}
					return;
				}
				// The choice reads the model's current flag, which the callbacks flip on success.
				// Unfollow passes the id parsed to an int, while follow passes the string id.
				if (item.isAttention()) {
					AppServices.getCircleService().unfollowCircle(Integer.parseInt(item.getId()))
							.subscribe(new CancelAttentionCallback(HotTagAdapter.this, item, attentionView));
				} else {
					AppServices.getCircleService().followCircle(item.getId())
							.subscribe(new AttentionCallback(HotTagAdapter.this, item, attentionView));
				}

			}
		});

		helper.itemView.setOnClickListener(v -> {
			Analytics.trackEvent("circle_tag_hottag");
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

		void onLoginRequired();
	}


}
