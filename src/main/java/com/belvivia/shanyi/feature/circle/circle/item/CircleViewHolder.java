/*
 * Renders a circle card for the presenter and forwards taps back to it. onCreateView looks up each
 * child view once; a layout may lack some of them, so most show methods return early on a null
 * view. onAttached wires the join button, with throttling, to onRefresh, and routes the
 * more-content, enter, tag-edit and cover taps to presenter actions. Covers load through Glide,
 * and once an image arrives the card background is tinted with a color taken from it. Still images
 * use Palette in PaletteImageTarget, while GIFs use the PaletteGifTarget callback.
 */
package com.belvivia.shanyi.feature.circle.circle.item;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ClickThrottle;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.media.GlideImageLoader;
import com.belvivia.shanyi.media.PaletteGifTarget;

import com.jakewharton.rxbinding2.view.RxView;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 圈子item  介绍部分
 */
public class CircleViewHolder extends AbstractViewHolder<CircleItemContract.Presenter> implements CircleItemContract.View2 {

	private TextView nameView;
	private RatioShapeImageView coverImage;

	private TextView allTopicsView;

	private TextView yesterdayTopicsView;

	private TextView peoplesView;

	private TextView joinButton;

	private TextView moreContentView;

	private TextView temperatureView;

	private ImageView masterOneView;

	private ImageView masterTwoView;

	private TextView newTagView;

	private TextView aboutView;

	private TextView avatarTagView;

	private TextView enterCircleView;

	/**
	 * Child with id item_view, not the root passed to the constructor; the cover-derived
	 * background color is set on it.
	 */
	private View itemView;

	public CircleViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void showAbout(String aboutText) {
		// Empty text hides the about view rather than showing a blank line.
		if (aboutView != null) {
			ViewUtils.setVisible(aboutView, !StringUtils2.isEmpty(aboutText));
			aboutView.setText(aboutText);
		}
	}

	@Override
	public void hideJoinButton() {
		if (joinButton != null) {
			ViewUtils.setVisible(joinButton, false);
		}
		// Looked up on every call, since the center join image is not cached in onCreateView.
		ImageView centerJoinButton = findView(R.id.circle_center);
		if(centerJoinButton != null) {
			centerJoinButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void showName(String text) {
		// nameView has no null check, so each layout bound here needs R.id.name.
		nameView.setText(text);

		if (!StringUtils2.isEmpty(text)) {
			// The first character becomes the letter shown over the default cover when no usable
			// cover URL exists.
			ViewUtils.setText(avatarTagView, text.substring(0, 1));
		}
	}

	@Override
	public void showMasters(List<UserInfo> members) {
		if (masterOneView == null) {
			return;
		}

		// One master fills masterOneView. With two or more, the first goes to masterTwoView and
		// the second to masterOneView; any further masters are not shown.
		if (StringUtils2.isEmptyList(members)) {
			ViewUtils.setVisible(masterOneView, false);
			ViewUtils.setVisible(masterTwoView, false);
		} else {
			if (members.size() == 1) {
				ViewUtils.setVisible(masterOneView, true);
				ViewUtils.setVisible(masterTwoView, false);
				GlideImageLoader.loadAvatar(masterOneView, members.get(0).getAvatar());
			} else {
				ViewUtils.setVisible(masterTwoView, true);
				GlideImageLoader.loadAvatar(masterTwoView, members.get(0).getAvatar());
				if (members.size() > 1) {
					ViewUtils.setVisible(masterOneView, true);
					GlideImageLoader.loadAvatar(masterOneView, members.get(1).getAvatar());
				}
			}
		}
	}


	@Override
	public void showCover(String coverPath, boolean showJoin) {
		// Paths that are empty or do not start with "http" get the default banner with the letter
		// tag visible.
		if (StringUtils2.isEmpty(coverPath) || !coverPath.startsWith("http")) {
			ViewUtils.setVisible(avatarTagView, true);
			coverImage.setImageResource(R.mipmap.app_img_bt_banner);
		} else {
			ViewUtils.setVisible(avatarTagView, false);
			boolean isGif = coverPath.endsWith(".gif");
			// Reviewing covers get the under-review label and a ColorFilterTransformation with the
			// translucent_40 color, a placeholder and an error image. DiskCacheStrategy.RESOURCE
			// keeps the transformed result in the disk cache.
			if(showJoin) {
				ViewUtils.setVisible(avatarTagView, true);
				ViewUtils.setText(avatarTagView, "审核中");
				ViewUtils.setTextSize(avatarTagView, 15);
				ViewUtils.setTextColor(avatarTagView, R.color.white);
				if(isGif) {
					// GIFs go through PaletteGifTarget, whose callback hands back a background
					// color for itemView.
					GlideImageLoader.loadGifInto(getContext(), coverPath,
							RequestOptions.bitmapTransform(new ColorFilterTransformation(ResourceHelper.getColor(R.color.translucent_40)))
									.placeholder(R.mipmap.app_img_forum_rainbow)
									.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
									.error(R.mipmap.app_img_forum_rainbow),
							new PaletteGifTarget(coverImage, true, background -> {
								if(itemView != null) {
									itemView.setBackgroundColor(background);
								}

							}));
				} else {
					GlideImageLoader.loadBitmapInto(getContext(), coverPath,
							RequestOptions.bitmapTransform(new ColorFilterTransformation(ResourceHelper.getColor(R.color.translucent_40)))
									.placeholder(R.mipmap.app_img_forum_rainbow)
									.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
									.error(R.mipmap.app_img_forum_rainbow), new PaletteImageTarget(coverImage));
				}
			} else {
				// Covers not under review load without filter or placeholder, keeping only the
				// error image.
				if(isGif) {
					GlideImageLoader.loadGifInto(getContext(), coverPath, new RequestOptions()
							.error(R.mipmap.app_img_forum_rainbow), new PaletteGifTarget(coverImage, true, background -> {
						if(itemView != null) {
							itemView.setBackgroundColor(background);
						}
					}));
				} else {
					GlideImageLoader.loadBitmapInto(getContext(), coverPath, new RequestOptions()
							.error(R.mipmap.app_img_forum_rainbow), new PaletteImageTarget(coverImage));
				}
			}

		}
	}

	/**
	 * Glide target that sets the loaded bitmap and then tints itemView from a color picked out of
	 * it.
	 */
	private class PaletteImageTarget extends ImageViewTarget<Bitmap> {

		private PaletteImageTarget(ImageView view) {
			super(view);
		}

		@Override
		protected void setResource(Bitmap resource) {
			ImageView view = (ImageView) this.getView();
			view.setImageBitmap(resource);
		}

		@Override
		public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
			super.onResourceReady(resource, transition);
			if(itemView != null) {
				Palette.Builder paletteBuilder = new Palette.Builder(resource);
				// generate() runs synchronously inside the Glide callback, with at most 16 colors
				// to keep that work small.
				Palette p = paletteBuilder.maximumColorCount(16).generate();
				Palette.Swatch darkMutedSwatch = p.getDarkMutedSwatch();
				if (darkMutedSwatch != null) {
					int argb = darkMutedSwatch.getRgb();
					itemView.setBackgroundColor(argb);
				} else {
					// Reached only when there is no dark muted swatch, so this yields the brown
					// fallback.
					int darkMuted = p.getDarkMutedColor(ResourceHelper.getColor(R.color.brown));
					itemView.setBackgroundColor(darkMuted);
				}
			}

		}
	}

	@Override
	public void updateJoinButton(boolean hasJoined, boolean isDetail) {
		if (joinButton == null) {
			return;
		}

		// Detail cards shrink the button text to 13sp; other layouts keep their XML size.
		if (isDetail) {
				joinButton.setTextSize(13);
		}

		// Not joined uses the primary style. Joined uses a gray-border style on detail cards and a
		// gray button elsewhere.
		if (!hasJoined) {
			joinButton.setText(getContext().getString(R.string.my_attention_title));
			joinButton.setBackgroundResource(R.drawable.app_btn_circle_item_join_primary);
			joinButton.setTextColor(getContext().getResources().getColor(R.color.white));
		} else {
			joinButton.setText(getContext().getString(R.string.attention_success));

			if (isDetail) {
				joinButton.setTextColor(getContext().getResources().getColor(R.color.gray_little));
				joinButton.setBackgroundResource(R.drawable.app_shape_big_ellipse_gray_border);
			} else {
				joinButton.setTextColor(getContext().getResources().getColor(R.color.font_gray_fans));
				joinButton.setBackgroundResource(R.drawable.app_btn_circle_item_join_gary);
			}

		}

	}

	@Override
	protected void onCreateView() {
		super.onCreateView();
		coverImage = findView(R.id.circle_cover);
		nameView = findView(R.id.name);

		peoplesView = findView(R.id.circle_peoples);
		joinButton = findView(R.id.join);
		allTopicsView = findView(R.id.circle_all_topics);
		yesterdayTopicsView = findView(R.id.circle_yesterday_topics);
		moreContentView = findView(R.id.more_content);
		newTagView = findView(R.id.new_tag);
		enterCircleView = findView(R.id.enter_circle);
		temperatureView = findView(R.id.circle_temperature);
		aboutView = findView(R.id.circle_tag_about);
		avatarTagView = findView(R.id.avatar_tag_name);
		masterOneView = findView(R.id.master_one);
		masterTwoView = findView(R.id.master_two);

		itemView = findView(R.id.item_view);
	}

	@Override
	public void showMemberCount(String members) {
		if (peoplesView == null) {
			return;
		}

		if (StringUtils2.isEmpty(members)) {
			return;
		}
		// Only emptiness is checked before parsing, so members must be a plain integer string or
		// parseInt throws.
		String info = NumberUtils.formatCount(Integer.parseInt(members));
		peoplesView.setText(getContext().getString(R.string.circle_member, info));
	}

	@Override
	public void setMoreContentVisible(boolean show) {
		if (moreContentView == null) {
			return;
		}

		ViewUtils.setVisible(moreContentView, show);
	}

	@Override
	public void setNewTagVisible(boolean show) {
		ViewUtils.setVisible(newTagView, show);
	}

	@Override
	public void showTemperature(String info) {
		ViewUtils.setText(temperatureView, getContext().getString(R.string.circle_temperature, info));
	}

	@Override
	public void showQuitConfirm() {
		// The negative button color can be set only after show(), since AlertDialog.getButton
		// returns null before the dialog is shown.
		new AlertDialog.Builder(getContext(),R.style.AlertDialog)
				.setMessage(R.string.sure_cancel_tag)
				.setCancelable(true)
				.setPositiveButton(R.string.back_return, (dialog, id) ->
						getPresenter().quitCircle())
				.setNegativeButton(R.string.cancel, null)
				.show()
				.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourceHelper.getColor(R.color.font));
	}

	@Override
	protected void onAttached() {
		super.onAttached();
		if (joinButton != null) {
			// throttleFirst drops taps within 2000 ms of an accepted one, and
			// ClickThrottle.isRapidCall filters again before onRefresh.
			RxView.clicks(joinButton).throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe(new ErrorHandlingObserver<Object>() {
				@Override
				public void onNext(Object value) {
					if (!ClickThrottle.isRapidCall()) {
						getPresenter().onRefresh();
					}
				}
			});
		}

		if (moreContentView != null) {
			ViewUtils.setOnClick(moreContentView, view -> getPresenter().openAllCircles());
		}
		if(coverImage != null){
			coverImage.setRoundRadius(7);
		}
		if (enterCircleView != null) {
			ViewUtils.setOnClick(enterCircleView, view -> getPresenter().openCircleDetail());
		}

		ViewUtils.setOnClick(findView(R.id.tag_edit_enter), view -> getPresenter().openCircleTagEdit());

		if(coverImage != null) {
			// Cover taps open tag editing only on detail cards; the presenter turns them into item
			// clicks elsewhere.
			coverImage.setOnClickListener(view -> getPresenter().openCircleTagEdit());
		}
	}

	@Override
	public void showTopicCount(String topics) {
		if (allTopicsView == null) {
			return;
		}

		if (!NumberUtils.isNumeric(topics)) {
			return;
		}

		String info = NumberUtils.formatCount(Integer.parseInt(topics));
		allTopicsView.setText(getContext().getString(R.string.total_topic, info));
	}

	/**
	 * A non-numeric count leaves the view unchanged.
	 */
	@Override
	public void showYesterdayTopics(String topics, boolean isJoin, boolean showTotal) {
		if (yesterdayTopicsView == null) {
			return;
		}

		if (!NumberUtils.isNumeric(topics)) {
			return;
		}

		String info = NumberUtils.formatCount(Integer.parseInt(topics));

		// Joinable items return early with the total count and the join button shown, so the
		// zero-hiding rule below does not apply to them.
		if (isJoin) {
			ViewUtils.setVisible(joinButton, true);
			ViewUtils.setVisible(findView(R.id.circle_center), false);

			yesterdayTopicsView.setText(getContext().getString(R.string.total_topic, info));
			return;
		}

		if (showTotal) {
			yesterdayTopicsView.setText(getContext().getString(R.string.total_topic, info));
		} else {
			yesterdayTopicsView.setText(getContext().getString(R.string.yesterday_topic, info));
		}
		// A formatted count of exactly "0" hides the line; otherwise a line hidden by an earlier
		// bind is shown again, which matters because holders are reused.
		if ("0".equals(info)) {
			yesterdayTopicsView.setVisibility(View.GONE);
		} else if (yesterdayTopicsView.getVisibility() == View.GONE) {
			yesterdayTopicsView.setVisibility(View.VISIBLE);
		}
	}


}
