/*
 * Builds the share card for a game's detail page in full, lite or mini style, and saves a capture
 * of it as a JPEG. Constructors set the mode, the mask color and the layout. initViews then
 * inflates the layout and the matching ViewStub and finds the child views. The setters fill in
 * covers, name, author, tags, counts and the code image, and saveImage captures the content view.
 * Full mode captures with captureFullView and scrolls the tag row as a marquee; the other modes
 * use captureView and plain tag text.
 */
package com.belvivia.shanyi.feature.app.view.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.ImageUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ShapeView;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.image.RatioShapeImageView;
import com.belvivia.arch.widget.text.MiddleEllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.feature.game.tag.Tag;
import com.belvivia.shanyi.feature.game.tag.TagSummary;
import com.belvivia.shanyi.media.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 游戏详情分享样式
 */
public class GameShareImageView extends FrameLayout {

    LinearLayout contentView;
    RatioShapeImageView gameCoverView;
    TextView nameView;
    TextView countView;
    TextView authorNameView;
    CircleImageView avatarView;
    TextView tagsView;

    TextView aboutView;
    ImageView coverView;
    ImageView codeView;
    TextView tipView;
    MiddleEllipsizeTextView messageView;
    TextView viewsView;
    /**
     * Nine tenths of the screen width, dividing as integers first. A 1085 px screen gives 108 * 9
     * = 972 px, and the cover is then 972 / 1.78 = 546 px tall.
     */
    private int layoutWidth = DimenUtils.getScreenWidth() / 10 * 9;
    private int layoutHeight = LayoutParams.WRAP_CONTENT;
    private int coverHeight = (int) (layoutWidth / 1.78);

    /**
     * Full mode keeps the default layout, captures with captureFullView in saveImage and uses a
     * marquee in setTagsWithMarquee.
     */
    boolean fullMode = true;
    int layoutRes = R.layout.app_fragment_game_share_image;
    /**
     * Passed to the mask's setColor in lite and mini modes; the default mode does not use it.
     */
    int colorRes;
    boolean liteMode;
    boolean miniMode;

    /**
     * Lite style with the given mask color. initViews runs after the fields are set because it
     * reads them.
     */
    public GameShareImageView(Context context, int maskRes) {
        super(context);
        this.liteMode = true;
        this.colorRes = maskRes;
        initViews();
    }

    public String saveImage(boolean isReClick) {
        if (null != contentView) {
            Bitmap bitmap;
            if (fullMode) {
                bitmap = ViewUtils.captureFullView(contentView);
            } else {
                bitmap = ViewUtils.captureView(contentView);
            }
            // A repeat request writes a thumbnail and a JPEG at the shared base path and returns
            // the JPEG path. Otherwise a new image file is saved, passed to the media scanner and
            // confirmed with a toast, and an empty string is returned.
            if (isReClick) {
                bitmap = ImageUtils.compressToMaxBytes(bitmap, 800 * 1024);
                FileUtils.saveThumbnail(bitmap, FileUtils.getRichTextDir() + ShareExtras.baseUrl + ShareExtras.thumbSuffix);
                return FileUtils.saveJpeg(bitmap, FileUtils.getRichTextDir() + ShareExtras.baseUrl);
            } else {
                String savePath = FileUtils.saveJpeg(bitmap, FileUtils.createImageFilePath());
                if (!StringUtils2.isEmpty(savePath)) {
                    FileUtils.scanMediaFile(getContext(), savePath);
                    ToastHelper.show("保存成功");
                }
            }
        }
        return "";
    }


    public void initViews() {
        View view = View.inflate(getContext(), layoutRes, this);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.width = layoutWidth;
            params.height = layoutHeight;
        } else {
            params = new LayoutParams(layoutWidth, layoutHeight);
        }
        view.setLayoutParams(params);

        //找出View
        contentView = (LinearLayout) ViewUtils.findViewById(view, R.id.content_view);

        ViewStub viewStub;
        //  liteMode和miniMode使用不同的ViewStub
        if (liteMode) {
            viewStub = (ViewStub) ViewUtils.findViewById(view, R.id.view_stub_lite);
        } else if (miniMode) {
            viewStub = (ViewStub) ViewUtils.findViewById(view, R.id.view_stub_mini);
        } else {
            viewStub = (ViewStub) ViewUtils.findViewById(view, R.id.view_stub);
        }
        if (viewStub != null) {
            viewStub.inflate();
        }
        coverView = (ImageView) ViewUtils.findViewById(view, R.id.cover);
        codeView = (ImageView) ViewUtils.findViewById(view, R.id.e_code);
        tagsView = (TextView) ViewUtils.findViewById(view, R.id.game_tags);
        messageView = (MiddleEllipsizeTextView) ViewUtils.findViewById(view, R.id.message);
        aboutView = (TextView) ViewUtils.findViewById(view, R.id.game_about);
        viewsView = (TextView) ViewUtils.findViewById(view, R.id.game_views);
        countView = (TextView) ViewUtils.findViewById(view, R.id.game_count);

        // These views are looked up only in lite and mini modes and stay null in the default mode.
        if (liteMode || miniMode) {
            tipView = (TextView) ViewUtils.findViewById(view, R.id.ss);
            authorNameView = (TextView) ViewUtils.findViewById(view, R.id.author_name);
            nameView = (TextView) ViewUtils.findViewById(view, R.id.game_name);
            avatarView = (CircleImageView) ViewUtils.findViewById(view, R.id.author_avatar);
            gameCoverView = (RatioShapeImageView) ViewUtils.findViewById(view, R.id.game_cover);
//            设置色彩遮罩
            ShapeView mask = (ShapeView) ViewUtils.findViewById(view, R.id.shape);
            mask.setColor(colorRes);
        }


        // The cover spans the full width at coverHeight and is stretched to fill it with FIT_XY.
        RelativeLayout.LayoutParams coverViewLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, coverHeight);
        coverView.setLayoutParams(coverViewLp);
        if (coverView != null) {
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }


    /**
     * Mini or default style in full mode, with the given mask color.
     */
    public GameShareImageView(Context context, boolean miniMode, int maskRes) {
        super(context);
        this.miniMode = miniMode;
        this.colorRes = maskRes;
        initViews();
    }

    /**
     * Uses the translucent_60 mask color. When not in full mode a different layout is used, and it
     * has to be chosen before initViews inflates it.
     */
    public GameShareImageView(Context context, boolean miniMode, boolean fullMode) {
        super(context);
        this.miniMode = miniMode;
        this.fullMode = fullMode;
        this.colorRes = R.color.translucent_60;
        if (!fullMode) {
            layoutRes = R.layout.app_fragment_game_share_image_lan;
        }
        initViews();
    }

    public void setAvatar(String avatarUrl) {
        GlideImageLoader.load(avatarView, avatarUrl);
    }

    public void setAbout(String about) {
        if (StringUtils2.isEmpty(about)) {
            return;
        }
        // Empty text leaves the previous text in place.
        ViewUtils.setText(aboutView, StringUtils2.format(about));
    }

    public void setCount(String count) {
        if (!StringUtils2.isEmpty(count)) {
            // A count of "0" is blanked so that the view is hidden; any other non-empty count is
            // shown.
            if (count.equals("0")) {
                count = "";
            }
        }
        ViewUtils.setText(countView, count);
        ViewUtils.setVisible(countView, !StringUtils2.isEmpty(count));

    }

    public void setName(String name) {
        ViewUtils.setText(nameView, name);
        if (messageView != null) {
            // Lite mode shows the download message with characters 10 and 11 in red, plus the lite
            // tip. The other modes show the share tip formatted with the game name.
            if (liteMode) {
                SpannableStringBuilder large = new SpannableStringBuilder(ResourceHelper.getStringOrEmpty(R.string.long_click_download_app));
                ForegroundColorSpan span = new ForegroundColorSpan(ResourceHelper.getColor(R.color.red));
                large.setSpan(span, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(large);
                tipView.setText(R.string.more_lite_wait_you);
            } else {
                messageView.setFormatText(R.string.share_content_tip, name);
            }
        }
    }

    public void setCover(String coverUrl) {
        if (coverView == null) {
            return;
        }
        // Only the top corners are rounded. setGameCover loads into this same view with its own
        // transformations.
        GlideImageLoader.loadRounded(coverView, coverUrl, RoundedCornersTransformation.CornerType.TOP);
    }

    public void setGameCover(String coverUrl) {
        if (gameCoverView != null) {
            // Shape type 1 and radius 10 are set on the small cover before its image loads.
            gameCoverView.setType(1);
            gameCoverView.setRoundRadius(10);
            GlideImageLoader.load(gameCoverView, coverUrl);
        }

        // The same URL is drawn into the large cover in this order: blurred with radius 38, tinted
        // with translucent_40, then rounded by 10 dp at the top corners only. The disk cache keeps
        // the transformed result.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new BlurTransformation(38),
                        new ColorFilterTransformation(ResourceHelper.getColor(R.color.translucent_40)), //背景色
                        new RoundedCornersTransformation(DimenUtils.dpToPx(10.0F), 0, RoundedCornersTransformation.CornerType.TOP))) //圆角
                .placeholder(R.color.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.app_img_fail_192);
        GlideImageLoader.loadWithOptions(coverView, coverUrl, options);
    }

    public void setTags(List<Tag> tags) {
        if (StringUtils2.isEmpty(tags)) {
            ViewUtils.setVisible(tagsView, false);
            return;
        }
        // Joins at most the first three names with " · ", so A, B, C, D gives "A · B · C". The
        // loop stops at the first null entry, so A, null, C gives "A". The first entry must not be
        // null.
        StringBuilder tagsStr = new StringBuilder(tags.get(0).getName());
        int tagsCount = tags.size() > 3 ? 3 : tags.size();

        if (tags.size() > 1) {
            for (int i = 1; i < tagsCount && tags.get(i) != null; i++) {
                tagsStr.append(" · ").append(tags.get(i).getName());
            }
        }
        ViewUtils.setText(tagsView, tagsStr.toString());
    }

    public void setCategoryTags(List<TagSummary> tags) {
        if (StringUtils2.isEmpty(tags)) {
            ViewUtils.setVisible(tagsView, false);
            return;
        }
        // Same joining as setTags, using titles instead of names.
        StringBuilder tagsStr = new StringBuilder(tags.get(0).getTitle());
        int tagsCount = tags.size() > 3 ? 3 : tags.size();

        if (tags.size() > 1) {
            for (int i = 1; i < tagsCount && tags.get(i) != null; i++) {
                tagsStr.append(" · ").append(tags.get(i).getTitle());
            }
        }
        ViewUtils.setText(tagsView, tagsStr.toString());
    }

    public void setAuthorName(String authorName) {
        ViewUtils.setText(authorNameView, authorName);
    }

    public void setCodeImage(Bitmap bitmap) {
        if (codeView != null) {
            codeView.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows one tag name (a lite game's category) in the tag row. An empty name leaves the row as
     * setTags left it.
     */
    public void setTagName(String tagName) {
        if (StringUtils2.isEmpty(tagName)) {
            return;
        }
        ViewUtils.setText(tagsView, tagName);
        // Makes the row visible again, since an empty list passed to setTags hides it.
        ViewUtils.setVisible(tagsView, true);
    }

    public void setTagsWithMarquee(List<Tag> gameTags) {
        if (StringUtils2.isEmpty(gameTags)) {
            ViewUtils.setVisible(tagsView, false);
            return;
        }
        // Joined the same way as in setTags.
        StringBuilder tagsStr = new StringBuilder(gameTags.get(0).getName());
        int tagsCount = gameTags.size() > 3 ? 3 : gameTags.size();

        if (gameTags.size() > 1) {
            for (int i = 1; i < tagsCount && gameTags.get(i) != null; i++) {
                tagsStr.append(" · ").append(gameTags.get(i).getName());
            }
        }
        if (fullMode) {
            // In full mode the text scrolls within the card width minus 38 dp. At 3x density that
            // is 972 - 114 = 858 px.
            ViewUtils.setMarqueeText(tagsView, layoutWidth - DimenUtils.dpToPx(38.0F), tagsStr.toString());
        } else {
            ViewUtils.setText(tagsView, tagsStr.toString());
        }
    }


    /**
     * 设置看过的人数
     */
    public void setViews(String views) {
        if (!StringUtils2.isEmpty(views)) {
            // Same rule as setCount: "0" is blanked and an empty value hides the view.
            if (views.equals("0")) {
                views = "";
            }
        }
        ViewUtils.setText(viewsView, views);
        ViewUtils.setVisible(viewsView, !StringUtils2.isEmpty(views));
    }

    /**
     * These constructors keep the defaults: full mode, the default layout and stub, and no mask
     * color.
     */
    public GameShareImageView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public GameShareImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GameShareImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
