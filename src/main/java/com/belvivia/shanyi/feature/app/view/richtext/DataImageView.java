package com.belvivia.shanyi.feature.app.view.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that also stores an absolute path and a bitmap through plain getters and setters. The
 * class itself never reads these fields. Setting the bitmap here only stores it and does not
 * change what the view draws.
 */
public class DataImageView extends AppCompatImageView {

    /**
     * Path kept for callers that need to know which file the image came from; null until set.
     */
    private String absolutePath;
    /**
     * Held independently of the drawable that ImageView actually displays.
     */
    private Bitmap bitmap;

    public DataImageView(Context context) {
        this(context, null);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
