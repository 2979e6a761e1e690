/*
 * Lays out an optional left image, a centred text and an optional right image from its own layout.
 * The whole view acts as one button whose clicks are throttled and passed to a ClickListener.
 * Images and text come from XML attributes or from setters, and showing one image through a setter
 * hides the other.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;

import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.view.RxView;

public class ImageTextView extends RelativeLayout {

    private ImageView leftImageView;
    private ImageView rightImageView;
    private TextView contentTextView;
    private int leftImageRes;
    private int rightImageRes;
    /**
     * The one- and two-argument constructors keep this value and leave both image ids at 0, so
     * they show "0" with no images.
     */
    private String text = "0";


    public ImageTextView(Context context) {
        super(context);
        initView();
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.belvivia.arch.R.styleable.ImageTextView, 0, 0);
        // Index 0 and 1 hold the image resource ids, and both fall back to the same icon. Index 2
        // holds the text; getString returns null when that attribute is absent, which leaves the
        // text empty.
        leftImageRes = a.getInteger(0, R.mipmap.app_icon_good_21);
        rightImageRes = a.getInteger(1, R.mipmap.app_icon_good_21);
        text = a.getString(2);
        a.recycle();
        initView();
    }

    private ClickListener clickListener;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.app_view_image_textview, this, true);
        leftImageView = this.findViewById(R.id.image_left);
        rightImageView = this.findViewById(R.id.image_right);
        contentTextView = this.findViewById(R.id.content_center);
        // An id of 0 means no image, so that side is hidden with GONE.
        if (leftImageRes != 0) {
            leftImageView.setImageResource(leftImageRes);
            leftImageView.setVisibility(View.VISIBLE);
        } else {
            leftImageView.setVisibility(View.GONE);
        }
        if (rightImageRes != 0) {
            rightImageView.setImageResource(rightImageRes);
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
        }
        contentTextView.setText(text);

        // 2 秒内只响应第一次点击
        RxView.clicks(this)
                .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // clickListener must be set before the first click. It is read at click
                        // time, so a listener set later still takes effect.
                        clickListener.onItemClick(ImageTextView.this);
                    }
                });
    }

    public interface ClickListener {
        void onItemClick(View view);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLeftImageView(int mipmap) {
        // The two image setters are exclusive: each shows its own image and hides the other side.
        this.leftImageView.setImageResource(mipmap);
        this.rightImageView.setVisibility(GONE);
        this.leftImageView.setVisibility(VISIBLE);
    }

    public void setRightImageView(int mipmap) {
        this.rightImageView.setImageResource(mipmap);
        this.leftImageView.setVisibility(GONE);
        this.rightImageView.setVisibility(VISIBLE);
    }

    public void setText(String s) {
        this.contentTextView.setText(s);
    }

    public void setTextColor(int color) {
        // Unlike the ColorStateList overload, this value is passed through ResourceHelper.getColor
        // before being applied.
        this.contentTextView.setTextColor(ResourceHelper.getColor(color));
    }

    public void setTextColor(ColorStateList colorStateList) {
        this.contentTextView.setTextColor(colorStateList);
    }
}
