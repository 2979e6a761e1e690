/*
 * Builds a share card for a game screenshot, made of a cover image, a code image, a tip and a
 * message, at a fixed width, and saves a capture of it as a JPEG. The constructor picks the sizes
 * and the layout, then initViews inflates the layout and finds the child views. Callers fill the
 * card through loadCover, setCodeImage, setIsLiteGame and setMessage, then call saveImage.
 * setIsLiteGame must come before setMessage, because the message text depends on the flag it sets.
 */
package com.belvivia.shanyi.feature.app.view.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.ImageUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.MiddleEllipsizeTextView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.media.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 游戏截屏图片分享样式
 */
public class GameScreenShareImageView extends FrameLayout {


    LinearLayout contentView;

    ImageView coverView;
    ImageView codeView;
    TextView tipView;
    MiddleEllipsizeTextView messageView;
    /**
     * Default width is 1.12 times the screen width and the cover height is width / 1.77. On a 1080
     * px screen that gives a 1209 px width and a 683 px cover.
     */
    private int layoutWidth = (int) (DimenUtils.getScreenWidth() * 1.12);
    private int layoutHeight = LayoutParams.WRAP_CONTENT;
    private int coverHeight = (int) (layoutWidth / 1.77);
    int layoutRes = R.layout.app_fragment_game_share_screen_image_lan;
    boolean liteMode = false;
    boolean isLiteGame;

    public GameScreenShareImageView(Context context, boolean liteMode) {
        super(context);
        this.liteMode = liteMode;
        // Lite mode uses the screen width, a cover 1.76 times as tall as it is wide (1080 by 1900
        // on a 1080 px screen) and its own layout. These values must be set before initViews reads
        // them.
        if (this.liteMode) {
            layoutWidth = DimenUtils.getScreenWidth();
            coverHeight = (int) (layoutWidth * 1.76);
            layoutRes = R.layout.app_fragment_game_share_screen_image;
        }
        initViews();
    }

    public String saveImage(boolean isReClick) {
        if (null != contentView) {
            Bitmap bitmap = ViewUtils.captureView(contentView);
            // On a repeat request the capture is compressed with an 800 * 1024 byte limit. It is
            // written as a thumbnail and as a JPEG at the shared base path under the rich-text
            // directory, and the JPEG path is returned.
            if (isReClick) {
                bitmap = ImageUtils.compressToMaxBytes(bitmap, 800 * 1024);
                FileUtils.saveThumbnail(bitmap, FileUtils.getRichTextDir() + ShareExtras.baseUrl + ShareExtras.thumbSuffix);
                return FileUtils.saveJpeg(bitmap, FileUtils.getRichTextDir() + ShareExtras.baseUrl);
            } else {
                // Otherwise the capture goes to a new image file; when a path comes back, the file
                // is passed to the media scanner and a toast confirms the save. This branch
                // returns an empty string, as does a missing contentView.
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
        // With this view as root, View.inflate attaches the layout and returns this view, so the
        // size below is applied to the card itself. Its params are usually null while it has no
        // parent, which is why new FrameLayout params are created.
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
        tipView = (TextView) ViewUtils.findViewById(view, R.id.ss);
        coverView = (ImageView) ViewUtils.findViewById(view, R.id.cover);
        codeView = (ImageView) ViewUtils.findViewById(view, R.id.e_code);
        messageView = (MiddleEllipsizeTextView) ViewUtils.findViewById(view, R.id.message);

        // Fixes the cover's height from coverHeight, so the card keeps the ratio chosen in the
        // constructor.
        LinearLayout.LayoutParams coverViewLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, coverHeight);
        coverView.setLayoutParams(coverViewLp);
    }

    public void setMessage(String authorName) {
        if (messageView != null) {
            // Relies on setIsLiteGame having been called first; otherwise the tip formatted with
            // authorName is shown.
            if (isLiteGame) {
                SpannableStringBuilder large = new SpannableStringBuilder(ResourceHelper.getStringOrEmpty(R.string.long_click_download_app));
                ForegroundColorSpan span = new ForegroundColorSpan(ResourceHelper.getColor(R.color.red));
                // Colors characters 10 and 11 of the download string red. The string must be at
                // least 12 characters long, or setSpan throws.
                large.setSpan(span, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setText(large);
            } else {
                messageView.setFormatText(R.string.share_content_tip, authorName);
            }
        }
    }

    public void loadCover(String coverUrl) {
        if (coverView == null) {
            return;
        }
        // Only the top corners are rounded.
        GlideImageLoader.loadRoundedFile(coverView, coverUrl, RoundedCornersTransformation.CornerType.TOP);
    }

    public void setCodeImage(Bitmap bitmap) {
        if (codeView != null) {
            codeView.setImageBitmap(bitmap);
        }
    }


    public void setIsLiteGame(boolean isLiteGame) {
        this.isLiteGame = isLiteGame;
        // The tip text is replaced whatever the flag's value.
        ViewUtils.setTextRes(tipView, R.string.more_lite_wait_you);
    }


    /**
     * These constructors keep the default non-lite sizes and layout.
     */
    public GameScreenShareImageView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public GameScreenShareImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GameScreenShareImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
