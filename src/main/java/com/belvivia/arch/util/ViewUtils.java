/*
 * Gives null-tolerant helpers over Android views: visibility, text and text styling, compound
 * icons, backgrounds, layout size, listeners, lookup and inflation, tab scrolling, and bitmap
 * capture. Most methods return at once when the view is null. Many public names forward to one
 * core method, such as setVisible, setTextRes, setTextWithinWidth, setDrawableLeft or findView, so
 * behaviour changes belong in the core method. Resources come through ResourceHelper and status
 * bar sizes through DimenUtils. Capture results reach the caller on the main thread through the
 * shared MAIN handler: cropViewAsync either copies the window region with PixelCopy or draws the
 * view itself, then rotates the bitmap with orient.
 */
package com.belvivia.arch.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;

/**
 * View 操作的 null 安全封装：可见性、文字、图标、尺寸、点击监听、查找与截图。
 * 传入的 view 为 null 时各方法直接返回（查找 / 截图返回 null）。
 */
public final class ViewUtils {

    /** 截图回调，在主线程回调；失败时 bitmap 为 null。 */
    public interface BitmapCallback {
        /**
         * Called once per cropViewAsync request that has a callback; the receiver owns the bitmap,
         * which may be null.
         */
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Bound to the main looper; cropViewAsync posts results through it and hands it to PixelCopy,
     * so callbacks arrive on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ViewUtils() {
    }

    // ---------------- 可见性 ----------------

    /** true → VISIBLE，false → GONE。 */
    public static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Writes only when the visibility actually differs, so repeated calls with the same flag
        // change nothing.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setShown(View view, boolean shown) {
        setVisible(view, shown);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void showOrHide(View view, boolean show) {
        setVisible(view, show);
    }

    public static void setVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setViewVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void toggleVisibility(View view, boolean visible) {
        setVisible(view, visible);
    }

    /** true → VISIBLE，false → INVISIBLE（保留占位）。 */
    public static void setVisibleOrInvisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // Unlike setVisible there is no change check, so the visibility is written on every call.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** true → INVISIBLE，false → VISIBLE。 */
    public static void setInvisible(View view, boolean invisible) {
        setVisibleOrInvisible(view, !invisible);
    }

    public static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** 按下时的透明度：按下时显示为 alpha，松开或取消后恢复不透明，点击照常传递。 */
    public static void setPressedAlpha(View view, float alpha) {
        if (view != null) {
            // Replaces any touch listener already on the view. Returning false leaves the event
            // unconsumed, so click and long-click handling still run. ACTION_MOVE is ignored, so
            // the alpha stays while the finger slides off until UP or CANCEL arrives.
            view.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(alpha);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                return false;
            });
        }
    }

    // ---------------- 文字 ----------------

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** 字符串资源版本，同 {@link #setTextRes(TextView, int)}。 */
    public static void setText(TextView view, @StringRes int resId) {
        // An int argument picks this overload rather than the CharSequence one, so a resource id
        // is shown as its string and not as a number.
        setTextRes(view, resId);
    }

    public static void setTextString(TextView view, CharSequence text) {
        setText(view, text);
    }

    /** Sets the text and shows the view (a prompt hidden earlier shows again). */
    public static void showText(TextView view, CharSequence text) {
        setText(view, text);
        // Shows the view even when the text is empty, unlike setTextOrGone.
        setVisible(view, true);
    }

    public static void bindText(TextView view, CharSequence text) {
        setText(view, text);
    }

    public static void applyText(TextView view, CharSequence text) {
        setText(view, text);
    }

    /** 设置字符串资源；resId 为 0 时清空文字。 */
    public static void setTextRes(TextView view, @StringRes int resId) {
        if (view == null) {
            return;
        }
        // 0 is handled separately because TextView.setText(0) would look up resource 0 and throw.
        if (resId == 0) {
            view.setText("");
        } else {
            view.setText(resId);
        }
    }

    public static void setTextResource(TextView view, @StringRes int resId) {
        setTextRes(view, resId);
    }

    public static void setTextInt(TextView view, @StringRes int resId) {
        setTextRes(view, resId);
    }

    /** 文字为空时隐藏（GONE），否则设置并显示。 */
    public static void setTextOrGone(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // The old text stays in the view while it is hidden; text is written only when it is
            // non-empty.
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setTextOrHide(TextView view, CharSequence text) {
        setTextOrGone(view, text);
    }

    public static void setTextAndVisibility(TextView view, CharSequence text) {
        setTextOrGone(view, text);
    }

    /** 设置带 ClickableSpan 的文字，并让链接可点击。 */
    public static void setSpannableText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // Without LinkMovementMethod, the ClickableSpans in the text do not react to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // Highlight colour 0 is fully transparent, so a tapped link gets no coloured press
        // background.
        view.setHighlightColor(0);
    }

    public static void setSpannedText(TextView view, CharSequence text) {
        setSpannableText(view, text);
    }

    public static void setRichText(TextView view, CharSequence text) {
        setSpannableText(view, text);
    }

    /** 颜色资源 → 文字颜色。 */
    public static void setTextColor(TextView view, @ColorRes int colorRes) {
        if (view != null) {
            // The colour comes from the application resources through ResourceHelper, not from the
            // view's own themed context.
            view.setTextColor(ResourceHelper.getColor(colorRes));
        }
    }

    public static void setTextColorRes(TextView view, @ColorRes int colorRes) {
        setTextColor(view, colorRes);
    }

    /** 文字大小，单位 sp。 */
    public static void setTextSize(TextView view, float sp) {
        if (view != null) {
            // The sp unit makes the size follow the system font scale as well as the screen
            // density.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public static void setGravity(TextView view, int gravity) {
        if (view != null) {
            view.setGravity(gravity);
        }
    }

    /** 选中加粗，未选中常规。 */
    public static void setSelectedStyle(TextView view, boolean selected) {
        if (view == null) {
            return;
        }
        // Switches the whole typeface between default bold and default, replacing any custom
        // typeface; setBold keeps the typeface and fakes the stroke instead.
        view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setSelected(selected);
    }

    public static void setBold(TextView view, boolean bold) {
        if (view == null) {
            return;
        }
        // Changing the paint does not go through setText, so invalidate is needed to redraw with
        // the new stroke.
        view.getPaint().setFakeBoldText(bold);
        view.invalidate();
    }

    /** 按 view 的画笔把文字截断（末尾省略号）到 maxWidth 像素内再设置。 */
    public static void setTextWithinWidth(TextView view, int maxWidth, CharSequence text) {
        if (view == null) {
            return;
        }
        // With no text, or no usable width, the text is set unchanged.
        if (text == null || maxWidth <= 0) {
            view.setText(text);
            return;
        }
        // Measured with the view's current paint, so set the text size and typeface first; e.g.
        // text measuring 260 px with maxWidth 200 is cut to end in an ellipsis within 200 px. The
        // truncated text is what gets stored, so a later change of width does not bring the rest
        // back.
        view.setText(TextUtils.ellipsize(text, view.getPaint(), maxWidth, TextUtils.TruncateAt.END));
    }

    public static void setTextWithMaxWidth(TextView view, int maxWidth, CharSequence text) {
        setTextWithinWidth(view, maxWidth, text);
    }

    public static void setTextInWidth(TextView view, int maxWidth, CharSequence text) {
        setTextWithinWidth(view, maxWidth, text);
    }

    public static void setTextFitWidth(TextView view, int maxWidth, CharSequence text) {
        setTextWithinWidth(view, maxWidth, text);
    }

    public static void ellipsizeText(TextView view, int maxWidth, CharSequence text) {
        setTextWithinWidth(view, maxWidth, text);
    }

    /** 文字超出 width 时单行跑马灯滚动，否则静态显示。 */
    public static void setMarqueeText(TextView view, int width, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        // Compares the single-line width of the text with width; e.g. 260 px of text against 200
        // gives the marquee, and 150 px gives a static end ellipsis.
        boolean overflow = text != null && width > 0 && view.getPaint().measureText(text, 0, text.length()) > width;
        view.setSingleLine(true);
        if (overflow) {
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats forever; the marquee scrolls only while the view is selected, which the
            // lines below arrange.
            view.setMarqueeRepeatLimit(-1);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setSelected(true);
        } else {
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setSelected(false);
        }
    }

    // ---------------- 复合图标 ----------------

    private static Drawable bounded(@DrawableRes int resId) {
        // Returns null for 0 so the setters below clear that slot.
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ResourceHelper.getDrawable2(resId);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so intrinsic bounds
            // are set here; with empty bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /** 设置左侧图标（0 清除左侧图标），其余方向保留。 */
    public static void setDrawableLeft(TextView view, @DrawableRes int resId) {
        if (view == null) {
            return;
        }
        // The array order is left, top, right, bottom; the other three slots are passed back
        // unchanged.
        Drawable[] ds = view.getCompoundDrawables();
        view.setCompoundDrawables(bounded(resId), ds[1], ds[2], ds[3]);
    }

    public static void setLeftDrawable(TextView view, @DrawableRes int resId) {
        setDrawableLeft(view, resId);
    }

    public static void setDrawableStart(TextView view, @DrawableRes int resId) {
        // Behaves exactly like setDrawableLeft: the left slot is used whatever the layout
        // direction.
        setDrawableLeft(view, resId);
    }

    public static void setCompoundDrawable(TextView view, @DrawableRes int resId) {
        setDrawableLeft(view, resId);
    }

    public static void setCompoundIcon(TextView view, @DrawableRes int resId) {
        setDrawableLeft(view, resId);
    }

    public static void setDrawableRes(TextView view, @DrawableRes int resId) {
        setDrawableLeft(view, resId);
    }

    /** 设置左侧图标并做一次放大回弹动画（点赞等）；图标本身可动画时一并启动。 */
    public static void setDrawableLeftAnimated(TextView view, @DrawableRes int resId) {
        if (view == null) {
            return;
        }
        setDrawableLeft(view, resId);
        // Read back from the view to get the drawable actually installed, which may be an
        // Animatable such as an animated vector.
        Drawable left = view.getCompoundDrawables()[0];
        if (left instanceof Animatable) {
            ((Animatable) left).start();
        }
        // Scales the whole TextView, icon and text together, about its centre from 1 to 1.2; with
        // one reversed repeat it grows for 150 ms and returns to normal size over another 150 ms.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(animation);
    }

    public static void setDrawableTop(TextView view, @DrawableRes int resId) {
        if (view == null) {
            return;
        }
        Drawable[] ds = view.getCompoundDrawables();
        view.setCompoundDrawables(ds[0], bounded(resId), ds[2], ds[3]);
    }

    /** 设置右侧图标（0 清除右侧图标），其余方向保留。 */
    public static void setDrawableRight(TextView view, @DrawableRes int resId) {
        if (view == null) {
            return;
        }
        Drawable[] ds = view.getCompoundDrawables();
        view.setCompoundDrawables(ds[0], ds[1], bounded(resId), ds[3]);
    }

    public static void setRightDrawable(TextView view, @DrawableRes int resId) {
        setDrawableRight(view, resId);
    }

    public static void setDrawableEnd(TextView view, @DrawableRes int resId) {
        setDrawableRight(view, resId);
    }

    public static void setTextDrawable(TextView view, @DrawableRes int resId) {
        setDrawableRight(view, resId);
    }

    /** 清除四个方向的复合图标。 */
    public static void clearDrawables(TextView view) {
        if (view != null) {
            // Uses the absolute setter and sets all four slots to null.
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    public static void resetDrawables(TextView view) {
        clearDrawables(view);
    }

    public static void clearCompoundDrawables(TextView view) {
        clearDrawables(view);
    }

    // ---------------- 背景 ----------------

    public static void setBackground(View view, @DrawableRes int resId) {
        if (view != null) {
            // A resId of 0 removes the background.
            view.setBackgroundResource(resId);
        }
    }

    public static void setBackgroundResource(View view, @DrawableRes int resId) {
        setBackground(view, resId);
    }

    public static void setBackgroundRes(View view, @DrawableRes int resId) {
        setBackground(view, resId);
    }

    public static void setDrawable(View view, @DrawableRes int resId) {
        setBackground(view, resId);
    }

    // ---------------- 尺寸 ----------------

    /** 宽高都设为 size（px）。 */
    public static void setSize(View view, int size) {
        setLayoutSize(view, size, size);
    }

    public static void setLayoutSize(View view, int size) {
        setLayoutSize(view, size, size);
    }

    public static void setLayoutSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet in a parent may have no params, so plain ViewGroup.LayoutParams with the
        // given size are created.
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return;
        }
        lp.width = width;
        lp.height = height;
        // Setting the params back requests a new layout; changing the fields alone would not.
        view.setLayoutParams(lp);
    }

    public static void setWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // When params are missing the height defaults to WRAP_CONTENT, whereas setHeight
            // defaults the width to MATCH_PARENT.
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        }
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public static void setRelativeWidth(View view, int width) {
        setWidth(view, width);
    }

    public static void setHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return;
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /** 正方形 size（px），并把上边距设为 marginTopDp（dp，仅 MarginLayoutParams 生效）。 */
    public static void resize(View view, int size, int marginTopDp) {
        if (view == null) {
            return;
        }
        setLayoutSize(view, size, size);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // If setLayoutSize had to create plain LayoutParams, this check fails and no top margin is
        // applied.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = DimenUtils.dp2px(marginTopDp);
            view.setLayoutParams(lp);
        }
    }

    /** 沉浸式：让 view 让出状态栏的高度。 */
    public static void fitStatusBar(View view) {
        DimenUtils.fitStatusBar(view);
    }

    /** 顶部内边距加上状态栏高度。 */
    public static void addStatusBarPadding(View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Adds to the current top padding, so each call grows it by another status bar height.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DimenUtils.getStatusBarHeight(),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** view 高度设为状态栏高度（状态栏占位）。 */
    public static void setLayoutHeightStatusBar(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // StatusBarUtils.setTranslucent changes nothing below API 19, so the placeholder
            // collapses to zero height here to match.
            setHeight(view, 0);
            return;
        }
        setHeight(view, DimenUtils.getStatusBarHeight());
    }

    // ---------------- 监听 ----------------

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setOnCheckedChangeListener(CompoundButton view,
                                                  CompoundButton.OnCheckedChangeListener listener) {
        if (view != null) {
            view.setOnCheckedChangeListener(listener);
        }
    }

    public static void setOnCheckedChange(CompoundButton view,
                                          CompoundButton.OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(view, listener);
    }

    // ---------------- 查找 / 填充 ----------------

    @SuppressWarnings("unchecked")
    public static <T> T findView(View parent, int id) {
        // The cast is unchecked: a T that does not match the found view fails with
        // ClassCastException where the result is assigned, and a missing id gives null.
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T> T findView(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    public static <T> T findViewById(View parent, int id) {
        return findView(parent, id);
    }

    public static <T> T find(View parent, int id) {
        return findView(parent, id);
    }

    public static <T> T findChild(View parent, int id) {
        return findView(parent, id);
    }

    public static <T> T findById(View parent, int id) {
        return findView(parent, id);
    }

    /** 用 parent 的 Context 填充布局（parent 为 null 时用 Application）；返回类型由调用处推断。 */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(@LayoutRes int layoutId, ViewGroup parent, boolean attachToRoot) {
        // With a null parent the application context is used, so the activity theme is not applied
        // and the root's layout_ attributes are not turned into params.
        Context context = parent != null ? parent.getContext() : AppContext.getContext();
        // When attachToRoot is true with a parent, LayoutInflater returns the parent rather than
        // the inflated view, so T must then fit the parent's type.
        return (T) LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }

    public static <T extends View> T inflateView(@LayoutRes int layoutId, ViewGroup parent, boolean attachToRoot) {
        return inflate(layoutId, parent, attachToRoot);
    }

    // ---------------- 滚动 ----------------

    /** TabLayout 指示条滚到 position，并选中 selectIndex 的 tab。 */
    public static void scrollToPosition(TabLayout tabLayout, int position, int selectIndex) {
        if (tabLayout == null) {
            return;
        }
        // Offset 0f with updateSelectedText true moves the indicator straight to position.
        tabLayout.setScrollPosition(position, 0f, true);
        TabLayout.Tab tab = tabLayout.getTabAt(selectIndex);
        // Selecting a tab that is already selected would fire onTabReselected, so it is skipped.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    // ---------------- 截图 ----------------

    /** 把 view 当前的显示内容画到一张 ARGB_8888 位图上；尚未布局（宽高为 0）时返回 null。 */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts by the view's scroll so the part now on screen lands at the bitmap's origin; the
        // returned bitmap belongs to the caller.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap capture(View view) {
        return captureView(view);
    }

    /** 截取完整内容：可滚动容器按子 view 的全部高度 / 宽度截取，其余同 {@link #captureView}。 */
    public static Bitmap captureFullView(View view) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if ((view instanceof ScrollView || view instanceof NestedScrollView)
                && ((ViewGroup) view).getChildCount() > 0) {
            height = 0;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Sums the heights of all children, normally a single child that holds the
                // content, while the width stays the view's own. Example: a 1080 by 1920
                // ScrollView whose child is 5000 px tall gives a 1080 by 5000 bitmap, about 21.6
                // MB at 4 bytes per pixel.
                height += ((ViewGroup) view).getChildAt(i).getHeight();
            }
        } else if (view instanceof HorizontalScrollView && ((ViewGroup) view).getChildCount() > 0) {
            // Only the first child's width is used, and the height stays the view's own.
            width = ((ViewGroup) view).getChildAt(0).getWidth();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view.getBackground() != null) {
            view.getBackground().draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 异步截取 view 区域：hardware 为 true（硬件渲染的 Surface 内容，普通 draw 取不到）且系统 ≥ O 时，
     * 用 PixelCopy 从窗口拷贝 view 所在的屏幕区域；否则直接绘制 view。
     * 结果按 portrait 转成竖图 / 横图（方向不符时旋转 90°），在主线程回调。
     */
    public static void cropViewAsync(final View view, final boolean portrait, boolean hardware,
                                     final BitmapCallback callback) {
        if (callback == null) {
            return;
        }
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            // Even early failures are posted rather than called directly, so the callback never
            // runs before this method returns.
            MAIN.post(() -> callback.onBitmap(null));
            return;
        }
        Activity activity = findActivity(view.getContext());
        if (hardware && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && activity != null && activity.getWindow() != null) {
            int[] location = new int[2];
            // Window coordinates are what PixelCopy expects for the source rectangle of a window
            // copy.
            view.getLocationInWindow(location);
            Rect rect = new Rect(location[0], location[1],
                    location[0] + view.getWidth(), location[1] + view.getHeight());
            final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            try {
                PixelCopy.request(activity.getWindow(), rect, bitmap, result -> {
                    if (result == PixelCopy.SUCCESS) {
                        // The result handler is MAIN, so this runs on the main thread.
                        callback.onBitmap(orient(bitmap, portrait));
                    } else {
                        // On any result other than success, the unused target is recycled and the
                        // view is drawn instead.
                        bitmap.recycle();
                        callback.onBitmap(orient(captureView(view), portrait));
                    }
                }, MAIN);
                // Returning here keeps the fallback post below from producing a second callback.
                return;
            } catch (IllegalArgumentException e) {
                // request can reject the window or the rectangle, for instance a window without a
                // surface; the bitmap is recycled and control falls through to the draw path.
                bitmap.recycle();
            }
        }
        // Also reached when hardware is false, below API 26, or when no Activity wraps the view's
        // context.
        MAIN.post(() -> callback.onBitmap(orient(captureView(view), portrait)));
    }

    private static Bitmap orient(Bitmap bitmap, boolean portrait) {
        if (bitmap == null) {
            return null;
        }
        // Height equal to width counts as portrait. Example: a 1920 by 1080 bitmap with portrait
        // true is rotated 90 degrees clockwise into 1080 by 1920.
        boolean isPortrait = bitmap.getHeight() >= bitmap.getWidth();
        if (isPortrait == portrait) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(portrait ? 90 : -90);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, so the source is recycled only when a new
        // bitmap was made, and the returned bitmap is never recycled here.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static Activity findActivity(Context context) {
        // Unwraps nested wrappers, such as a ContextThemeWrapper around an Activity; reaching a
        // base context that is not a wrapper, as under the Application, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
