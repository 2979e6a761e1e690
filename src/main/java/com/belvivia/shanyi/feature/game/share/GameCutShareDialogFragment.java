/*
 * Centered share dialog showing a game's cover, tags, counts, author and a QR code, with save and
 * share buttons. onCreate reads the portrait and game type arguments and sizes the cover and
 * window, then initData applies the cover size. The presenter calls inflateLayout to pick one of
 * three stub layouts before filling it through the setters, and onResume sizes the window. A
 * ShareStartedEvent marks the share as started and closes the dialog, and onDestroy reports
 * whether that happened.
 */
package com.belvivia.shanyi.feature.game.share;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.app.PassiveDialogFragment;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ShapeView;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.EllipsizeTextView;
import com.belvivia.arch.widget.text.MiddleEllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.share.ShareStartedEvent;
import com.belvivia.shanyi.feature.app.share.ShareStatus;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.flag.ToggleFlag;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.game.tag.TagSummary;
import com.belvivia.shanyi.media.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class GameCutShareDialogFragment extends PassiveDialogFragment<GameCutShareDialogContract.Presenter> implements
		GameCutShareDialogContract.View2 {

	@BindView(R.id.game_about)
	EllipsizeTextView about;

	@BindView(R.id.game_tags)
	TextView tags;

	@BindView(R.id.message)
	MiddleEllipsizeTextView message;

	@BindView(R.id.share_action)
	TextView share;

	@BindView(R.id.save_action)
	TextView save;

	@BindView(R.id.e_code)
	ImageView eCode;

	@BindView(R.id.cover)
	ImageView cover;

	/**
	 * Found in inflateLayout only for lite or portrait layouts, and stays null otherwise, like the
	 * other unbound views below.
	 */
	TextView tipView;

	TextView authorNameView;

	TextView gameNameView;

	TextView viewsView;

	TextView countView;

	CircleImageView authorAvatarView;

	RatioShapeImageView gameCoverView;

	/**
	 * Both are set in onCreate from the arguments.
	 */
	boolean portrait;
	boolean liteMode;

	/**
	 * Zero until onCreate sets it, so onCreate must run before initData uses it.
	 */
	private int coverHeight;
	private int dialogWidth;
	private int dialogHeight;
	private int coverWidth;

	/**
	 * Becomes true once a ShareStartedEvent arrives, and decides the flag posted in onDestroy.
	 */
	private boolean shared;

	private int tagMargin;

	public GameCutShareDialogFragment() {
		getAppConfig().setShowToolbar(false);
		getAppConfig().setLayoutId(R.layout.app_fragment_game_share_dialog);
		// Three quarters of the screen width, with the integer division done first: a width of
		// 1081 gives 1081 / 4 = 270, then 810. Portrait keeps this value; landscape replaces it in
		// onCreate.
		dialogWidth = DimenUtils.getScreenWidth() / 4 * 3;
		dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		coverWidth = ViewGroup.LayoutParams.MATCH_PARENT;

		shared = false;
		tagMargin = DimenUtils.dp2px(4);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Uses the sizes computed in onCreate. In portrait, the width is the dialog width less 20
		// dp.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(coverWidth, coverHeight);
		cover.setLayoutParams(params);
		// A screen height value under 700 gets a tighter top margin above the tags.
		if (DimenUtils.getScreenHeight() < 700) {
			tagMargin = DimenUtils.dp2px(2);
		}

		// Only the landscape layout limits the description to three lines and adjusts the tags
		// margin.
		if (about != null && !portrait) {
			about.setMaxLines(3);
			about.setOnEllipsizeListener((view, result) -> {
				if (tags == null) {
					return;
				}
				// Only a true result from the ellipsize listener moves the tags. Existing params
				// are reused when present, so their other settings are kept.
				if (!result) {
					return;
				}
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tags.getLayoutParams();
				if (layoutParams == null) {
					layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				layoutParams.setMargins(DimenUtils.dp2px(12), tagMargin, DimenUtils.dp2px(12), 0);
				tags.setLayoutParams(layoutParams);
			});
		}
	}

	@Override
	public void setShareTip(boolean liteMode, String name) {
		ViewUtils.setText(gameNameView, name);
		if (message != null) {
			// Lite mode colors characters 10 to 12 (end exclusive) of the resource text red, so
			// that text must be at least 12 characters long. tipView is set here because
			// inflateLayout finds it for lite layouts.
			if (liteMode) {
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						ResourceHelper.getString(R.string.long_click_download_app));
				ssb.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.red)), 10, 12,
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				message.setText(ssb);
				tipView.setText(R.string.more_lite_wait_you);
			} else {
				// Other modes format the game name into the tip text.
				message.setFormatText(R.string.share_content_tip, name);
			}
		}
	}

	@Override
	public void setTagList(List<TagSummary> data) {
		if (StringUtils2.isEmptyList(data)) {
			ViewUtils.setVisible(tags, false);
			return;
		}
		// Joins at most the first three titles with " · ": titles A, B, C and D give "A · B · C".
		// A null entry after the first stops the join early; the first entry must be non-null.
		StringBuilder tag = new StringBuilder(data.get(0).getTitle());
		int len = data.size() > 3 ? 3 : data.size();
		if (data.size() > 1) {
			for (int i = 1; i < len; i++) {
				TagSummary model = data.get(i);
				if (model == null) {
					break;
				}
				tag.append(" · ").append(model.getTitle());
			}
		}
		ViewUtils.setText(tags, tag.toString());
	}

	@Override
	public void setViews(String count) {
		if (!StringUtils2.isEmpty(count)) {
			// "0" is treated as empty, so a zero count hides the view just as an empty one does.
			if (count.equals("0")) {
				count = "";
			}
		}
		ViewUtils.setText(viewsView, count);
		ViewUtils.setVisible(viewsView, !StringUtils2.isEmpty(count));
	}

	@Override
	public void setAbout(String info) {
		// Empty text leaves the previous description in place.
		if (!StringUtils2.isEmpty(info)) {
			ViewUtils.setText(about, StringUtils2.formatText(info));
		}
	}

	@Override
	public void inflateLayout(boolean liteMode, boolean portrait, int shapeColor) {
		ViewStub stub;
		// Lite mode takes priority over portrait, and only one stub is inflated. A stub that is no
		// longer found, as after an earlier inflation replaced it, is skipped.
		if (liteMode) {
			stub = findView(R.id.view_stub_lite);
		} else if (portrait) {
			stub = findView(R.id.view_stub_mini);
		} else {
			stub = findView(R.id.view_stub);
		}
		if (stub != null) {
			stub.inflate();
		}
		// These two views exist in every variant and are looked up after inflation. The setters
		// for counts, author, game name and game cover depend on this method having run.
		viewsView = findView(R.id.game_views);
		countView = findView(R.id.game_count);
		// Only lite and portrait layouts look up these views and tint the shape. In landscape they
		// remain null.
		if (liteMode || portrait) {
			tipView = findView(R.id.ss);
			authorNameView = findView(R.id.author_name);
			gameNameView = findView(R.id.game_name);
			authorAvatarView = findView(R.id.author_avatar);
			gameCoverView = findView(R.id.game_cover);
			ShapeView shapeView = findView(R.id.shape);
			shapeView.setColor(shapeColor);
		}
	}

	@Override
	public void setCoverImage(String cover) {
		//游戏封面
		GlideImageLoader.load(gameCoverView, cover);

		//游戏背景图
		if (this.cover != null) {
			this.cover.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// The background is blurred, darkened with a translucent color filter and rounded at the
		// top corners by 10 dp. RESOURCE disk caching stores the transformed result, and a failed
		// load shows the fail image.
		GlideImageLoader.loadWithOptions(this.cover, cover, RequestOptions.bitmapTransform(
				new MultiTransformation<>(new BlurTransformation(38),
						new ColorFilterTransformation(ResourceHelper.getColor(R.color.translucent_40)),
						new RoundedCornersTransformation(DimenUtils.dp2px(10), 0, RoundedCornersTransformation.CornerType.TOP)))
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.app_img_fail_192));
	}

	@Override
	public void setAuthorName(String nickname) {
		ViewUtils.setText(authorNameView, nickname);
	}

	@Override
	public void setCoverBackground(String cover) {
		if (this.cover == null) {
			return;
		}
		// Unlike setCoverImage, this loads the plain image with only top rounding.
		GlideImageLoader.loadRounded(this.cover, cover, RoundedCornersTransformation.CornerType.TOP);
	}

	@Override
	public void setQrCode(Bitmap bitmap) {
		if (this.eCode != null) {
			eCode.setImageBitmap(bitmap);
		}
	}

	@Override
	public void setCount(String count) {
		if (!StringUtils2.isEmpty(count)) {
			if (count.equals("0")) {
				count = "";
			}
		}
		ViewUtils.setText(countView, count);
		ViewUtils.setVisible(countView, !StringUtils2.isEmpty(count));
	}

	@Override
	public void setAuthorAvatar(String avatar) {
		GlideImageLoader.load(authorAvatarView, avatar);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// liteMode is true only when the game type argument is 2. That argument defaults to 1 when
		// absent, so lite mode is off by default.
		portrait = (boolean) getArgument("portrait", false);
		liteMode = (int) getArgument(GameConstants.GAME_TYPE_EXTRA, 1) == 2;
		// Landscape switches to its own layout and sizes the cover from the screen height. A
		// height of 1920 gives a cover 640 tall and (int)(640 * 1.77) = 1132 wide, in a dialog 20
		// dp wider.
		if (!portrait) {
			getAppConfig().setLayoutId(R.layout.app_fragment_game_share_dialog_lan);
			coverHeight = (int) (DimenUtils.getScreenHeight() / 3);
			coverWidth = (int) ((double) coverHeight * 1.77);
			dialogWidth = coverWidth + DimenUtils.dp2px(20);
			dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// Portrait sizes the cover height from the screen width, for example 1080 / 2.38
			// truncates to 453. The cover is fitted 20 dp inside the dialog width.
			coverHeight = (int) (DimenUtils.getScreenWidth() / 2.38);
			coverWidth = dialogWidth - DimenUtils.dp2px(20);
		}
	}

	@Override
	public void onDestroy() {
		// Both events are posted before the base teardown. The flag is true when no share started
		// while the dialog was open.
		EventBus2.post(new ShareStatus(99, !shared));
		EventBus2.post(new ToggleFlag(false));
		super.onDestroy();
	}

	/**
	 * Marks the share as started so onDestroy reports it, then closes the dialog.
	 */
	public void onEvent(ShareStartedEvent event) {
		shared = true;
		close2();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getDialog() == null) {
			return;
		}
		Window window = getDialog().getWindow();
		if (window == null) {
			return;
		}
		// A transparent background, then the size chosen in onCreate, centered on screen.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(dialogWidth, dialogHeight);
		window.setGravity(Gravity.CENTER);
		// The middle ellipsis is recomputed only for the portrait, non-lite message, once the
		// window has its final size.
		if (!liteMode&&message != null&&portrait) {
			message.updateEllipsize();
		}
	}

	@OnClick(R.id.save_action)
	void onSaveClick() {
		getPresenter().onSave();
	}

	@OnClick(R.id.share_action)
	void onShareClick() {
		getPresenter().onShare();
	}

	@Override
	public void setTags(List<Tag> tagNames) {
		if (StringUtils2.isEmptyList(tagNames)) {
			ViewUtils.setVisible(tags, false);
			return;
		}
		// Same three-name join as setTagList, but using tag names.
		StringBuilder tag = new StringBuilder(tagNames.get(0).getName());
		int len = tagNames.size() > 3 ? 3 : tagNames.size();
		if (tagNames.size() > 1) {
			for (int i = 1; i < len; i++) {
				Tag model = tagNames.get(i);
				if (model == null) {
					break;
				}
				tag.append(" · ").append(model.getName());
			}
		}
		ViewUtils.setText(tags, tag.toString());
	}

	@Override
	public void setTagsWithWidth(List<Tag> tagNames) {
		if (StringUtils2.isEmptyList(tagNames)) {
			ViewUtils.setVisible(tags, false);
			return;
		}
		StringBuilder tag = new StringBuilder(tagNames.get(0).getName());
		int len = tagNames.size() > 3 ? 3 : tagNames.size();
		if (tagNames.size() > 1) {
			for (int i = 1; i < len; i++) {
				Tag model = tagNames.get(i);
				if (model == null) {
					break;
				}
				tag.append(" · ").append(model.getName());
			}
		}
		// Portrait fits the joined text into the dialog width less 20 dp; landscape sets the text
		// as it is.
		if (portrait) {
			ViewUtils.setTextFitWidth(tags, dialogWidth - DimenUtils.dp2px(20), tag.toString());
		} else {
			ViewUtils.setText(tags, tag.toString());
		}
	}
}
