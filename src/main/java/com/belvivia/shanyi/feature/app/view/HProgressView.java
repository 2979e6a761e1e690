/*
 * Turns a text view into a rounded progress bar. A grey rounded background fills the view, and
 * before the text is drawn, a coloured rounded bar is painted from the left edge across
 * progress/maxProgress of the width, so the text sits on top. At full progress, the coloured
 * drawable also becomes the background. setProgress restores the grey background and requests a
 * redraw.
 */
package com.belvivia.shanyi.feature.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvivia.shanyi.R;

public class HProgressView extends AppCompatTextView {


    private int maxProgress = 100;
    private int minProgress = 0;

    private GradientDrawable progressDrawable;
    private GradientDrawable backgroundDrawable;

    /**
     * 当前进度值
     */
    private float progress;

    /**
     * 圆角半径
     */
    private float cornerRadius;


    public HProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public HProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // mutate gives this view its own drawable state, so the setColor and setCornerRadius calls
        // below leave other users of the same drawable resources unchanged.
        progressDrawable = (GradientDrawable) getResources().getDrawable(
                R.drawable.app_shape_rect_round_primary).mutate();
        backgroundDrawable = (GradientDrawable) getResources().getDrawable(
                R.drawable.app_shape_rect_round_gray).mutate();

        // Attributes are read by index in the progressbutton styleable: 0 is the corner radius, 3
        // the progress, 4 the background colour and 5 the progress colour.
        TypedArray tpArray = context.obtainStyledAttributes(attrs, R.styleable.progressbutton);
        try {
            cornerRadius = tpArray.getDimension(0,
                    2.0f);
            progress = tpArray.getFloat(3,
                    2.0f);
            int progressDefaultColor = getResources().getColor(R.color.primary_pressed);
            int progressColor = tpArray.getColor(5,
                    progressDefaultColor);
            progressDrawable.setColor(progressColor);

            int backgroundDefaultColor = getResources().getColor(R.color.download_connecting);
            int backgroundColor = tpArray.getColor(4,
                    backgroundDefaultColor);
            backgroundDrawable.setColor(backgroundColor);
        } finally {
            tpArray.recycle();
        }
        progressDrawable.setCornerRadius(cornerRadius);
        backgroundDrawable.setCornerRadius(cornerRadius);
        setBackgroundCompat(backgroundDrawable);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void setBackgroundCompat(Drawable drawable) {
        // Padding is saved and restored because setting a background can replace the view's
        // padding with the drawable's padding.
        int pL = getPaddingLeft();
        int pT = getPaddingTop();
        int pR = getPaddingRight();
        int pB = getPaddingBottom();

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
        setPadding(pL, pT, pR, pB);
    }

    /**
     * Return current progress in 'progress' unit.
     */
    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only progress in the range (0, 100] draws a bar. For example, progress 25 on a 400 px
        // wide view gives percent 0.25 and a bar 100 px wide.
        if (progress > minProgress && progress <= maxProgress) {
            float percent = getProgress() / maxProgress;
            float progressPos = (float) (getMeasuredWidth()) * percent;
            progressDrawable.setBounds(0, 0, (int) progressPos, getMeasuredHeight());
            progressDrawable.draw(canvas);
            if (progress == maxProgress) {
                setBackgroundCompat(progressDrawable);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Set current progress in 'progress' unit.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        // The grey background is restored on every call, so a bar that had reached full and is
        // then set lower shows its unfilled part again.
        setBackgroundCompat(backgroundDrawable);
        invalidate();
    }

}
