/*
 * View for one role row. onCreateView looks up the child views, and onAttached styles the cover
 * and routes audio taps to the presenter. The setters format each field: the rank text gets a red
 * span over its digits, the level picks a badge image, and the ranking gap shows only for rankings
 * above 1.
 */
package com.belvivia.shanyi.feature.game.role.list.item;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class RoleItemViewHolder extends AbstractViewHolder<RoleItemContract.Presenter> implements RoleItemContract.View2,
		View.OnClickListener {


	private RatioShapeImageView cover;
	private ImageView audioView;
	private TextView nameView;
	private TextView valueView;
	private TextView rankView;
	private TextView diffView;
	private TextView aboutView;
	private ImageView levelView;

	RoleItemViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void setGuardRank(int rank) {
		// The red span assumes the formatted text places the rank at character 5. For rank 12, it
		// covers the range 5 to 7, end exclusive, which is 5 plus the length of "12".
		if (rank>0){
			SpannableStringBuilder ssb = new SpannableStringBuilder(
					ResourceHelper.formatString(R.string.role_guard_rank,rank));
			ssb.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.red)), 5, ("" +rank).length()+5,
					SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			ViewUtils.setSpannedText(rankView,ssb);
		}else {
			ViewUtils.setText(rankView,"角色未进入本月角色榜，快去守护Ta吧");
		}
	}

	@Override
	public void setLevel(int level) {
		// Levels 4, 3 and 2 map to the ssr, sr and r badges. Any other level, including 0 or
		// values above 4, falls back to the n badge.
		switch (level){
			case 4:
				levelView.setImageResource(R.mipmap.app_img_ssr);
				break;
			case 3:
				levelView.setImageResource(R.mipmap.app_img_sr);
				break;
			case 2:
				levelView.setImageResource(R.mipmap.app_img_r);
				break;
			default:
				levelView.setImageResource(R.mipmap.app_img_n);
				break;
		}
	}

	@Override
	public void setValue(long value) {
		ViewUtils.setText(valueView, NumberUtils.formatCount(value));
	}

	@Override
	public void setAudio(String audioLink) {
		// Only the icon's visibility depends on the link. The link itself is read again from the
		// model when the icon is tapped.
		ViewUtils.setVisible(audioView,!StringUtils2.isEmpty(audioLink));
	}

	@Override
	public void setImage(String coverUrl) {
		GlideImageLoader.loadWithOptions(cover, coverUrl, new RequestOptions().placeholder(R.mipmap.app_img_placeholder_192)
				.error(R.mipmap.app_img_fail_192));
	}

	@Override
	protected void onCreateView() {
		cover =findView(R.id.image);
		audioView = findView(R.id.audio);
		nameView = findView(R.id.name);
		valueView = findView(R.id.value);
		rankView = findView(R.id.rank);
		diffView = findView(R.id.diff);
		aboutView = findView(R.id.about);
		levelView = findView(R.id.level);
	}

	@Override
	public void setName(String name) {
		ViewUtils.setText(nameView, name);
	}

	@Override
	public void setDiff(long rankingDiff, int ranking) {
		// A ranking of 1 or below hides the gap, but the text is formatted either way.
		ViewUtils.setVisible(diffView,ranking>1);
		ViewUtils.setText(diffView,ResourceHelper.formatString(R.string.role_diff,
				NumberUtils.formatCount(rankingDiff)));
	}

	@Override
	protected void onAttached() {
		// Relies on onCreateView having already found cover and audioView.
		cover.setType(1);
		cover.setRoundRadius(3);
		ViewUtils.setOnClickListener(audioView,this);
	}

	@Override
	public void setAbout(String about) {
		ViewUtils.setText(aboutView,about);
	}

	@Override
	public void onClick(View v) {
		// Only the audio icon has this listener, so any other id does nothing.
		switch (v.getId()) {
			case R.id.audio:
				getPresenter().onAudioClick(audioView);
				break;
		}
	}
}
