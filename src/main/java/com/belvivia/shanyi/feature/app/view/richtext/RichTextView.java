/*
 * A read-only counterpart of the editor: a scroll view whose vertical container holds text views
 * and image blocks that callers insert by index. The constructor adds one placeholder text view,
 * which clearContent removes along with everything else. getLastIndex gives the child count, the
 * index at which an insert appends.
 */
package com.belvivia.shanyi.feature.app.view.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvivia.shanyi.R;

public class RichTextView extends ScrollView {

    private static final int DEFAULT_PADDING = 10;

    private LayoutInflater inflater;

    private LinearLayout container;

    /**
     * Gives each text view and image block a distinct tag.
     */
    private int tagCounter = 1;

    private int horizontalPadding = 0;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setPadding(50, 15, 50, 15);
        addView(container, containerParams);

        LinearLayout.LayoutParams textParams =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The placeholder has no text, so only its hint shows until content is added.
        container.addView(createTextView("没有内容", dpToPx(context, DEFAULT_PADDING)), textParams);
    }

    private RelativeLayout createImageLayout() {
        RelativeLayout layout =
            (RelativeLayout) inflater.inflate(R.layout.rich_edit_imageview, null);
        layout.setTag(tagCounter++);
        // The close button is hidden because this view never removes images.
        layout.findViewById(R.id.image_close).setVisibility(GONE);
        return layout;
    }

    /**
     * 在特定位置插入ImageView
     */
    public void insertImage(int index, String path) {
        // A full decode, used only to read the image's dimensions before the bitmap is released.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        RelativeLayout imageLayout = createImageLayout();
        DataImageView edit_imageView =
            (DataImageView) imageLayout.findViewById(R.id.edit_imageView);
        Glide.with(getContext())
            .load(path)
            .centerCrop()
            .into(edit_imageView);

        edit_imageView.setAbsolutePath(path);

        // Falls back to 500 px when the file cannot be decoded. Otherwise the image is scaled to
        // the container width, keeping its aspect ratio, e.g. a 800 x 600 image in a 1000 px
        // container gives 750. Before layout the container width is 0, so the screen width is used.
        int height = 500;
        if (bitmap != null) {
            int width = container.getWidth();
            if (width == 0) {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            height = width * bitmap.getHeight() / bitmap.getWidth();
            bitmap.recycle();
        }
        RelativeLayout.LayoutParams imageParams =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        imageParams.bottomMargin = 10;
        edit_imageView.setLayoutParams(imageParams);

        container.addView(imageLayout, index);
    }

    public void insertText(int index, CharSequence content) {
        // Text views get DEFAULT_PADDING as raw pixels of vertical padding and no hint.
        TextView textView = createTextView("", DEFAULT_PADDING);
        textView.setText(content);
        container.addView(textView, index);
    }

    /**
     * 清空所有的内容
     */
    public void clearContent() {
        container.removeAllViews();
    }

    /**
     * 生成文本输入框
     */
    public TextView createTextView(String hint, int paddingTop) {

        TextView textView = (TextView) inflater.inflate(R.layout.rich_textview, null);
        textView.setTag(tagCounter++);
        textView.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingTop);
        textView.setHint(hint);
        return textView;
    }

    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 根据指定宽度进行图片压缩
     *
     * @param imagePath 图片路径
     * @param width 指定的宽度
     */
    public Bitmap decodeSampledBitmap(String imagePath, int width) {
        // The first pass reads only the dimensions. The sample size is the width ratio plus one,
        // e.g. a 2000 px image for width 600 gives 4 and decodes at 500 px. Images no wider than
        // the target decode at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        if (options.outWidth > width) {
            sampleSize = options.outWidth / width + 1;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Index just past the last child, so inserting there appends.
     */
    public int getLastIndex() {
        return container.getChildCount();
    }
}
