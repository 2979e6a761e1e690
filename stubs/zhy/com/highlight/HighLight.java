// Stand-in (not the real library): replaces Highlight's zhy.com.highlight.HighLight, which is not served.
// Lays a dark overlay over the activity, cuts a light shape around each highlighted view and shows a
// tip layout placed through the caller's OnPosCallback, once the views are laid out. A tap removes it
// (autoRemove).
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight {

    private static final int MASK_COLOR = 0xCC000000;

    private final Context context;
    private final List<ViewPosInfo> infos = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean intercept = true;
    private HighLightInterface.OnRemoveCallback onRemoveCallback;
    private HightLightView overlay;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** With true the overlay takes all touches; with false they pass through to the page. */
    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback callback) {
        this.onRemoveCallback = callback;
        return this;
    }

    /**
     * Highlights {@code view} and shows {@code decorLayoutId} next to it. Its place is read, and the
     * callback asked for the tip's margins, when the overlay is laid out.
     *
     * @throws IllegalArgumentException when the view is not shown in the activity's window
     */
    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewGroup root = getRoot();
        checkShown(root, view);
        ViewPosInfo info = new ViewPosInfo();
        info.layoutId = decorLayoutId;
        info.rectF = new RectF();
        info.view = view;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        info.marginInfo = new MarginInfo();
        infos.add(info);
        return this;
    }

    public HighLight show() {
        if (overlay != null) {
            return this;
        }
        ViewGroup root = getRoot();
        overlay = new HightLightView(context);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void remove() {
        if (overlay == null) {
            return;
        }
        ViewParent parent = overlay.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(overlay);
        }
        overlay = null;
        if (onRemoveCallback != null) {
            onRemoveCallback.onRemove();
        }
    }

    private ViewGroup getRoot() {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("HighLight needs an Activity");
        }
        return (ViewGroup) ((Activity) context).getWindow().getDecorView();
    }

    private static void checkShown(ViewGroup root, View view) {
        if (view == null) {
            throw new IllegalArgumentException("the view to highlight is null");
        }
        for (View current = view; current != root; current = (View) current.getParent()) {
            if (!(current.getParent() instanceof View)) {
                throw new IllegalArgumentException("the view is not showing in the window");
            }
        }
    }

    /** Where the highlighted view is and how its tip is placed. */
    public static class ViewPosInfo {
        public int layoutId = -1;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public OnPosCallback onPosCallback;
        public LightShape lightShape;
    }

    /** Margins of the tip layout in the overlay; a set right/bottom margin anchors it on that side. */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public interface OnPosCallback {
        /**
         * @param rightMargin  distance of the view's right edge from the overlay's right edge
         * @param bottomMargin distance of the view's bottom edge from the overlay's bottom edge
         * @param rectF        the view's rectangle in the overlay
         * @param marginInfo   to fill with the tip's margins
         */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface LightShape {
        void shape(Bitmap bitmap, ViewPosInfo viewPosInfo);
    }

    private class HightLightView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<View> tips = new ArrayList<>();
        private Bitmap mask;

        HightLightView(Context context) {
            super(context);
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            LayoutInflater inflater = LayoutInflater.from(context);
            for (ViewPosInfo info : infos) {
                View tip = null;
                if (info.layoutId != -1 && info.layoutId != 0) {
                    tip = inflater.inflate(info.layoutId, this, false);
                    addView(tip);
                }
                tips.add(tip);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        /** Once the window is laid out, reads where each view is and places its light and tip there. */
        @Override
        public void onGlobalLayout() {
            int[] origin = new int[2];
            getLocationInWindow(origin);
            for (int i = 0; i < infos.size(); i++) {
                ViewPosInfo info = infos.get(i);
                int[] at = new int[2];
                info.view.getLocationInWindow(at);
                RectF rect = new RectF(at[0] - origin[0], at[1] - origin[1],
                        at[0] - origin[0] + info.view.getWidth(), at[1] - origin[1] + info.view.getHeight());
                if (rect.equals(info.rectF)) {
                    continue;
                }
                info.rectF = rect;
                MarginInfo m = new MarginInfo();
                if (info.onPosCallback != null) {
                    info.onPosCallback.getPos(getWidth() - rect.right, getHeight() - rect.bottom, rect, m);
                }
                info.marginInfo = m;
                View tip = tips.get(i);
                if (tip != null) {
                    LayoutParams lp = (LayoutParams) tip.getLayoutParams();
                    lp.leftMargin = (int) m.leftMargin;
                    lp.topMargin = (int) m.topMargin;
                    lp.rightMargin = (int) m.rightMargin;
                    lp.bottomMargin = (int) m.bottomMargin;
                    int horizontal = m.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT;
                    int vertical = m.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP;
                    lp.gravity = horizontal | vertical;
                    tip.setLayoutParams(lp);
                }
                dropMask();
                invalidate();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            dropMask();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mask == null && getWidth() > 0 && getHeight() > 0) {
                mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Bitmap holes = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                for (ViewPosInfo info : infos) {
                    if (info.lightShape != null) {
                        info.lightShape.shape(holes, info);
                    } else {
                        new Canvas(holes).drawRect(info.rectF, new Paint());
                    }
                }
                Canvas maskCanvas = new Canvas(mask);
                maskCanvas.drawColor(MASK_COLOR);
                maskCanvas.drawBitmap(holes, 0, 0, clearPaint);
                holes.recycle();
            }
            if (mask != null) {
                canvas.drawBitmap(mask, 0, 0, null);
            }
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && autoRemove) {
                remove();
            }
            return intercept;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            dropMask();
        }

        private void dropMask() {
            if (mask != null) {
                mask.recycle();
                mask = null;
            }
        }
    }
}
