/*
 * View for one search recommendation row. It receives display calls from SearchRecommendPresenter
 * and switches between a ranked layout and an unranked one. A rank above zero shows a number badge
 * and hides the cover and author. Otherwise the cover image or a gray bar takes the badge's place.
 * Every branch sets the visibility of all the views it touches, so a recycled row never keeps the
 * layout of the item it showed before.
 */
package com.belvivia.shanyi.feature.search.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

public class SearchRecommendHolder extends AbstractViewHolder<SearchRecommendContract.Presenter>
		implements SearchRecommendContract.View2 {

	@BindView(R.id.image)
	RatioShapeImageView image;

	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.author)
	TextView author;

	@BindView(R.id.num)
	TextView num;

	@BindView(R.id.bar)
	View grayBar;

	@BindView(R.id.icon)
	ImageView icon;

	public SearchRecommendHolder(View view) {
		super(view);
	}

	@Override
	public void showCover(String url, int rank) {
		// Ranked row: the rank text replaces both the cover and the gray bar.
		if (rank> 0){
			ViewUtils.setVisible(image,false);
			ViewUtils.setVisible(grayBar,false);
			ViewUtils.setVisible(num,true);
			ViewUtils.setText(num,rank+"");
			// Ranks 1 to 3 are red and bold, higher ranks deep yellow and not bold. For example,
			// rank 2 shows "2" in bold red and rank 5 shows "5" in plain deep yellow. Both color
			// and boldness are set on every call, so a recycled badge drops its old style.
			num.setTextColor(ResourceHelper.getColor(rank < 4 ? R.color.red : R.color.yellow_deep));
			num.getPaint().setFakeBoldText(rank <4);
		}else{
			// Unranked row with no cover URL: only the gray bar is shown, so the slot is never
			// left empty.
			if (TextUtils.isEmpty(url)){
				ViewUtils.setVisible(image,false);
				ViewUtils.setVisible(grayBar,true);
				ViewUtils.setVisible(num,false);
			}else {
				ViewUtils.setVisible(image,true);
				ViewUtils.setVisible(grayBar,false);
				ViewUtils.setVisible(num,false);
				GlideImageLoader.loadWithOptions(image, url, new RequestOptions().fitCenter()
						.placeholder(R.color.placeholder)
						.error(R.mipmap.app_img_fail_96));

			}

		}
	}

	@Override
	public void showName(String title) {
		ViewUtils.setText(name, title);
	}


	@Override
	protected void onAttached() {
		super.onAttached();
		// The cover's shape type and a round radius of 3 are set here rather than in showCover, so
		// the show methods deal only with visibility and content.
		image.setType(1);
		image.setRoundRadius(3);
	}

	@Override
	public void showAuthor(String author,int rank) {
		// The author is hidden on ranked rows even when one is present. Otherwise it is shown
		// through the search_rec_author format string.
		if (TextUtils.isEmpty(author) || rank > 0){
			ViewUtils.setVisible(this.author,false);
		}else{
			ViewUtils.setVisible(this.author,true);
			this.author.setText(ResourceHelper.getFormattedString(R.string.search_rec_author,author));
		}
	}

	@Override
	public void showIcon(String iconUrl, int rank) {
		// With no icon URL, ranked rows go through setInvisible while unranked rows go through
		// setVisible, each passing false. With a URL, the icon is shown and loaded with the same
		// options as the cover.
		if (TextUtils.isEmpty(iconUrl)){
			if (rank > 0){
				ViewUtils.setInvisible(this.icon,false);
			}else{
				ViewUtils.setVisible(this.icon,false);
			}

		}else{
			ViewUtils.setVisible(this.icon,true);
			GlideImageLoader.loadWithOptions(icon, iconUrl, new RequestOptions().fitCenter()
					.placeholder(R.color.placeholder)
					.error(R.mipmap.app_img_fail_96));
		}
	}


}
