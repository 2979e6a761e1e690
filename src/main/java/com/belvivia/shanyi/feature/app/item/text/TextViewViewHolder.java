/*
 * Shows one text item through whichever views its layout holds: a plain, expandable or link-aware
 * text view, an optional type label, and an optional view shown while the text can expand. Each
 * setter from the presenter acts on the text view, some on the expand view too, and checks the
 * text view's type where behavior differs. Expand state and link taps come back through listeners
 * set up once the views are found.
 */
package com.belvivia.shanyi.feature.app.item.text;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.text.ClickableTextListener;
import com.belvivia.arch.widget.text.ExpandableClickUrlTextView;
import com.belvivia.arch.widget.text.ExpandableTextView;
import com.belvivia.shanyi.R;

/**
 * 文字视图。
 *
 */
public class TextViewViewHolder extends AbstractViewHolder<TextViewItemContract.Presenter>
        implements TextViewItemContract.TextViewItemView, ClickableTextListener, ExpandableTextView.OnExpandChangeListener {

    /**
     * 文字。
     */
    private TextView textView;
    /**
     * 展开文字
     */
    private TextView hiddenTextView;
    /**
     * 类型文字
     */
    private TextView typeTextView;

    /**
     * 默认行数
     */
    private int maxLines = 2;

    public TextViewViewHolder(View view) {
        super(view);

    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // 文字
        typeTextView = (TextView) findView(R.id.type);
        textView = findView(R.id.item_text_view);
        hiddenTextView = findView(R.id.item_text_view_hide);
        // Checked by type because the layouts differ; a plain TextView gets no expand listener, so
        // nothing shows the expand view for it.
        if (textView instanceof ExpandableTextView) {
            ((ExpandableTextView) textView).setOnExpandChangeListener(this);
        }
        // Link taps in a link-aware text view reach the presenter's openUrl through this listener.
        if (textView instanceof ExpandableClickUrlTextView) {
            ((ExpandableClickUrlTextView) textView).setOnUrlClickListener(new ClickableTextListener() {
                @Override
                public void onUrlClick(String path) {
                    getPresenter().openUrl(path);
                }
            });
        }
        ViewUtils.setOnClickListener(hiddenTextView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textView instanceof ExpandableTextView) {
                    ((ExpandableTextView) textView).setResMaxLines(maxLines);
                }
                if (textView instanceof ExpandableClickUrlTextView) {
                    textView.setMovementMethod(null);
                }
                ViewUtils.setVisible(hiddenTextView, false);
            }
        });
    }

    @Override
    public void setTextSize(int size) {
        // TextView.setTextSize with one argument reads the value in sp, so 14 gives 14sp.
        textView.setTextSize(size);
    }

    @Override
    public void setBackgroundRes(int backgroundRes) {
        if (hiddenTextView != null) {
            // The expand view, when the layout has one, gets the same drawable as the text.
            hiddenTextView.setBackgroundDrawable(ResourceHelper.getDrawable2(backgroundRes));
        }
        textView.setBackgroundDrawable(ResourceHelper.getDrawable2(backgroundRes));
    }

    @Override
    public void onUrlClick(String path) {
        getPresenter().openUrl(path);
    }

    @Override
    public void onExpandChange(ExpandableTextView view, boolean canExpand) {
        ViewUtils.setVisible(hiddenTextView, canExpand);
    }

    @Override
    public void setText(String content) {
        // The expand view is hidden first; onExpandChange shows it again when the expandable text
        // reports it can expand.
        ViewUtils.setVisible(hiddenTextView, false);
        // The limit is set before the text, each time back to the maxLines default of 2.
        if (textView instanceof ExpandableTextView) {
            ((ExpandableTextView) textView).setResMaxLines(maxLines);
            ((ExpandableTextView) textView).setResText(content);
        } else {
            ViewUtils.setText(textView, content);
        }
    }

    @Override
    public void setTextRes(int textRes) {
        ViewUtils.setVisible(hiddenTextView, false);
        if (textView instanceof ExpandableTextView) {
            ((ExpandableTextView) textView).setResMaxLines(maxLines);
            ((ExpandableTextView) textView).setResText(ResourceHelper.getStringOrEmpty(textRes));
        } else {
            ViewUtils.setTextRes(textView, textRes);
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        if (hiddenTextView != null) {
            // backgroundColor is a color resource id, resolved by ResourceHelper.getColor for both
            // views.
            hiddenTextView.setBackgroundColor(ResourceHelper.getColor(backgroundColor));
        }
        textView.setBackgroundColor(ResourceHelper.getColor(backgroundColor));
    }

    @Override
    public void setTextColor(int textColor) {
        ViewUtils.setTextColor(textView, textColor);
    }

    @Override
    public void setMaxLines(int maxLines) {
        if (textView != null) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(maxLines);
        }
    }

    @Override
    public void setLineSpacing(int spacingDp) {
        if (textView != null) {
            // spacingDp goes through DimenUtils.dp2px and is added as extra spacing, while the 1.0
            // multiplier leaves the line height otherwise unchanged.
            textView.setLineSpacing(DimenUtils.dp2px(spacingDp), 1.0F);
        }
    }

    @Override
    public void setHeight(int height) {
        // Full width, height in pixels; the parent's own kind of params is kept, as its layout
        // needs it.
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        textView.setLayoutParams(params);
    }

    @Override
    public void setTypeText(String typeText) {
        // Made visible only when the presenter has non-empty type text to show.
        ViewUtils.setVisible(typeTextView, true);
        ViewUtils.setText(typeTextView, typeText);
    }

    @Override
    public void setGravity(int gravity) {
        // -1 is the model's unset value and keeps the layout's gravity.
        if (gravity != -1) {
            ViewUtils.setGravity(textView, gravity);
        }
    }

    @Override
    public void setPadding(int padding, int paddingTop, int paddingRight, int paddingBottom) {
        // All four values are pixels and apply to the text view only, not to the expand view.
        textView.setPadding(padding, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void setSelected(boolean isSelected) {
        if (textView != null) {
            textView.setSelected(isSelected);
        }
    }

    @Override
    public void setBold(boolean isBold) {
        // Fake bold thickens the strokes the paint draws instead of switching to a bold typeface,
        // so it works with any font.
        textView.getPaint().setFakeBoldText(isBold);
    }
}
