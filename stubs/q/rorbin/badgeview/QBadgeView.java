// Stand-in (not the real library): replaces BadgeView's q.rorbin.badgeview.QBadgeView, which is not served.
// Draws a badge number (or a dot for -1) over the target view, through the target's ViewOverlay.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private View target;
    private final BadgeDrawable drawable = new BadgeDrawable();
    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            drawable.setBounds(0, 0, right - left, bottom - top);
        }
    };

    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private int backgroundColor = 0xffe84e40;
    private int textColor = Color.WHITE;
    private boolean showShadow = true;
    private int strokeColor;
    private float strokeWidth;
    private float textSize;
    private float offsetX;
    private float offsetY;
    private float padding;

    public QBadgeView(Context context) {
        super(context);
        textSize = sp(11);
        offsetX = dp(1);
        offsetY = dp(1);
        padding = dp(5);
    }

    /** Attaches the badge to the target view; the badge is drawn on top of it. */
    public Badge bindTarget(View targetView) {
        // This stub draws the badge in the target's ViewOverlay and never moves the target, unlike
        // BadgeView, which puts the target and the badge into a new container in the target's
        // parent.
        if (target != null) {
            target.getOverlay().remove(drawable);
            target.removeOnLayoutChangeListener(layoutListener);
        }
        target = targetView;
        if (target != null) {
            drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.getOverlay().add(drawable);
            target.addOnLayoutChangeListener(layoutListener);
        }
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        refresh();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // This stub accepts any gravity, unlike BadgeView, which throws an IllegalStateException
        // for a gravity outside its supported set.
        this.gravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        this.backgroundColor = color;
        refresh();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        refresh();
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        this.strokeColor = color;
        this.strokeWidth = isDpValue ? dp(width) : width;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        this.textSize = isSpValue ? sp(size) : size;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        refresh();
        return this;
    }

    /** The text the badge shows: "" for a dot, "99+" above 99. */
    String badgeText() {
        if (number < 0) {
            return "";
        }
        return number > 99 ? "99+" : String.valueOf(number);
    }

    private void refresh() {
        drawable.invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    private class BadgeDrawable extends Drawable {
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        @Override
        public void draw(Canvas canvas) {
            if (number == 0) {
                return;
            }
            String text = badgeText();
            textPaint.setTextSize(textSize);
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            float height;
            float width;
            if (text.isEmpty()) {
                // a dot: padding sets its size
                height = Math.max(padding * 2, dp(4));
                width = height;
            } else {
                height = textHeight + padding;
                width = Math.max(height, textPaint.measureText(text) + padding * 2);
            }
            int w = getBounds().width();
            int h = getBounds().height();
            int hGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float left;
            if (hGravity == Gravity.LEFT) {
                left = offsetX;
            } else if (hGravity == Gravity.CENTER_HORIZONTAL) {
                left = (w - width) / 2f;
            } else {
                left = w - offsetX - width;
            }
            float top;
            if (vGravity == Gravity.BOTTOM) {
                top = h - offsetY - height;
            } else if (vGravity == Gravity.CENTER_VERTICAL) {
                top = (h - height) / 2f;
            } else {
                top = offsetY;
            }
            rect.set(left, top, left + width, top + height);
            fill.setColor(backgroundColor);
            if (showShadow) {
                fill.setShadowLayer(dp(1), 0, dp(1), 0x55000000);
            } else {
                fill.clearShadowLayer();
            }
            float radius = height / 2f;
            canvas.drawRoundRect(rect, radius, radius, fill);
            if (strokeWidth > 0) {
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(strokeColor);
                strokePaint.setStrokeWidth(strokeWidth);
                canvas.drawRoundRect(rect, radius, radius, strokePaint);
            }
            if (!text.isEmpty()) {
                float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(text, rect.centerX(), baseline, textPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            fill.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fill.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
