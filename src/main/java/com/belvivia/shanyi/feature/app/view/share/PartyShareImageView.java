/*
 * Inflates a share card with a cover, QR code, message and invite code, sized from the screen
 * width, and captures it as an image file. Every constructor runs initView to inflate the layout
 * and find the child views. loadCover, setInviteInfo and setQrCode fill those views. saveImage
 * then captures the content view: it either writes share files and returns their path, or saves to
 * the picture directory and returns an empty string.
 */
package com.belvivia.shanyi.feature.app.view.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.share.ShareExtras;
import com.belvivia.shanyi.media.GlideImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PartyShareImageView extends FrameLayout {

    /**
     * Integer division runs first, so a 1080-pixel screen gives 1080 / 10 * 9 = 972, and a
     * 1085-pixel screen gives the same 972.
     */
    private int width = DimenUtils.getScreenWidth() / 10 * 9;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * The cover is 1.4 times the card width, truncated: 972 * 1.4 = 1360.8 becomes 1360.
     */
    private int coverHeight = (int) (width * 1.4);

    int layoutId = R.layout.app_fragment_party_share_image;

    ImageView coverView;

    ImageView qrCodeView;

    TextView messageView;

    TextView codeView;

    LinearLayout contentView;


    public PartyShareImageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PartyShareImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PartyShareImageView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public String saveImage(boolean shareImage) {
        if (contentView != null) {
            Bitmap bitmap = ViewUtils.capture(contentView);
            if (shareImage) {
                // Both share files are written from this compressed copy, with 800 * 1024 = 819200
                // passed as the size argument. The uncompressed capture is used only when saving
                // to the picture directory.
                Bitmap thumb = ImageUtils.compress(bitmap, 800 * 1024);
                FileUtils.writeBitmap(thumb,
                        FileUtils.getShareDir() + ShareExtras.baseUrl + ShareExtras.thumbSuffix);
                String filePath = FileUtils.saveBitmap(thumb,
                        FileUtils.getShareDir() + ShareExtras.baseUrl);
                return filePath;
            } else {
                String filePath = FileUtils.saveBitmap(bitmap, FileUtils.getPictureDir());
                if (!StringUtils2.isEmpty(filePath)) {
                    FileUtils.scanFile(getContext(), filePath);
                    ToastHelper.show("保存成功");
                }
            }
        }
        return "";
    }

    public void initView() {
        // Inflating with this view as the root attaches the layout and returns this view, so the
        // layout params set below size the card itself. They are usually still null here, so fresh
        // params are created.
        View view = View.inflate(getContext(), layoutId, this);
        FrameLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
        } else {
            params = new LayoutParams(width, height);
        }
        view.setLayoutParams(params);
        contentView = (LinearLayout) ViewUtils.find(view, R.id.content_view);
        codeView = (TextView) ViewUtils.find(view, R.id.code);
        coverView = (ImageView) ViewUtils.find(view, R.id.cover);
        qrCodeView = (ImageView) ViewUtils.find(view, R.id.q_code);
        messageView = (TextView) ViewUtils.find(view, R.id.message);

        // The cover fills the width at the fixed coverHeight, and FIT_XY below stretches any image
        // to exactly that box rather than keeping its aspect ratio.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                coverHeight);
        coverView.setLayoutParams(params2);
        if (coverView != null) {
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

    }

    public void loadCover(String coverUrl) {
        if (coverView == null) {
            return;
        }
        // Any string starting with http, https included, loads as a remote URL, and everything
        // else goes to the file loader. Only the top corners are rounded.
        if (coverUrl.startsWith("http")) {
            GlideImageLoader.loadRounded(coverView, coverUrl, RoundedCornersTransformation.CornerType.TOP);
        } else {
            GlideImageLoader.loadRoundedFile(coverView, coverUrl, RoundedCornersTransformation.CornerType.TOP);
        }
    }

    public void setInviteInfo(String payLoad, String code) {
        ViewUtils.setText(codeView, ResourceHelper.getString(R.string.invite_code, code));
        ViewUtils.setText(messageView, payLoad);
        // The formatted text is set even for an empty code, but the code view is shown only when
        // the code is non-empty.
        ViewUtils.setVisible(codeView, !StringUtils2.isEmpty(code));
    }


    public void setQrCode(Bitmap bitmap) {
        if (qrCodeView != null) {
            qrCodeView.setImageBitmap(bitmap);
        }
    }


}
