/*
 * Hosts a web page with extra web settings and shows a PartyShareImageView card inside its
 * container view when the presenter asks. showShareImage fills and adds the card, reusing one card
 * and a softly cached QR bitmap. hideShareImage removes the card. completeShareImage saves it
 * first and, when sharing, passes the file path back to the presenter.
 */
package com.belvivia.shanyi.feature.app.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.belvivia.arch.app.web.WebFragment;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.VersionUtils;
import com.belvivia.shanyi.feature.app.view.share.PartyShareImageView;
import com.belvivia.shanyi.network.ApiConstants;
import com.belvivia.shanyi.util.BitmapLoader;
import com.tencent.smtt.sdk.WebSettings;

import java.lang.ref.SoftReference;

public class BaseWebFragment<P extends BaseWebContract.Presenter> extends
        WebFragment<P> implements BaseWebContract.BaseWebView2 {

    private PartyShareImageView shareImageView;

    @Override
    protected void initWebSettings(WebSettings webSettings) {
        super.initWebSettings(webSettings);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(-1);
        webSettings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        if (VersionUtils.isLollipop()) {
            webSettings.setMixedContentMode(0);
        }

        // The app's agent string is appended, after a space, to whatever the engine already
        // reports.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + ApiConstants
                .getUserAgent());
    }

    /**
     * The QR bitmap is held softly so it can be reclaimed under memory pressure; a cleared
     * reference makes the next show load it again.
     */
    SoftReference<Bitmap> cachedBitmap;
    @Override
    public void showShareImage(String payLoad, String coverUrl, String code, String qrCode) {
        if (!StringUtils2.isEmpty(qrCode) && !StringUtils2.isEmpty(payLoad)) {
            if (getContainerView() instanceof ViewGroup) {
                // The card is always inserted at index 0, so a card already in that slot means it
                // is showing, and it is not added twice.
                View child = ((ViewGroup) getContainerView()).getChildAt(0);
                if (child != null && child instanceof PartyShareImageView) {
                    return;
                }
            }
            if (shareImageView == null) {
                shareImageView = new PartyShareImageView(getActivity());
            }
            if (cachedBitmap != null && cachedBitmap.get() != null) {
                shareImageView.setQrCode(cachedBitmap.get());
            } else {
                // The callback stores the loaded bitmap before applying it, so later shows reuse
                // it without loading.
                BitmapLoader.load(qrCode, bitmap -> {
                    cachedBitmap =  new SoftReference<>(bitmap);
                    shareImageView.setQrCode(cachedBitmap.get());
                });
            }
            shareImageView.loadCover(coverUrl);
            shareImageView.setInviteInfo(payLoad, code);
            try {
            if (getContainerView() instanceof ViewGroup) {

                    ((ViewGroup) getContainerView()).addView(shareImageView, 0);
                }
            } catch (Exception e) {
                // A failed add falls back to removing the card from the container.
                hideShareImage();
            }

        }
    }

    @Override
    public void setLoginPending(boolean pending) {
        // Stores into loginPending inherited from WebFragment; the presenter clears it once the
        // user is logged in.
        loginPending = pending;
    }

    @Override
    public void hideShareImage() {
        if (shareImageView != null) {
            if (getContainerView() instanceof ViewGroup) {
                ((ViewGroup) getContainerView()).removeView(shareImageView);
            }
        }
    }

    @Override
    public void completeShareImage(boolean shareImage) {
        if (shareImageView != null) {
            // For a plain save the returned path is empty and nothing is shared. Either way, the
            // card is then removed from the container.
            String path = shareImageView.saveImage(shareImage);
            if (shareImage) {
                getPresenter().shareUrl(path);
            }
            if (getContainerView() instanceof ViewGroup) {
                ((ViewGroup) getContainerView()).removeView(shareImageView);
            }
        }
    }
}
