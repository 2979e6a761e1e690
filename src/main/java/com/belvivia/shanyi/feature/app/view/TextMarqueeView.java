/*
 * Shows a flipping ticker of TextViews. The lines are either countdowns built from
 * ChapterCouponInfo items or chunks of one long string split to fit the width. initAttributes
 * reads the interval, duration, text style, gravity and animation pair from styled attributes.
 * showNotices stores the list and posts startNotices, which shows the first item and, when there
 * is more than one, starts flipping. At the end of each in-animation, currentIndex advances and
 * the next child is filled through nextTextView, which rotates a pool of at most three TextViews.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.pay.ChapterCouponInfo;
import com.belvivia.shanyi.util.ServerTimeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 描述：广而告之
 *  支持单行显示
 *  支持垂直循环显示，提供几种默认动画
 *  支持设置循环间隔
 *  支持设置循环时间
 * </pre>
 */
@SuppressWarnings("unchecked")
public class TextMarqueeView extends ViewFlipper {

    /**
     * Number of characters of the chapter name kept before an ellipsis is appended. Zero or less
     * disables truncation and switches to the detail text format.
     */
    private int maxCount;
    private int flipInterval = 3000;
    /**
     * True only when the duration attribute is present, in which case duration overrides the
     * length set in both animation resources.
     */
    private boolean hasDuration = false;
    private int duration = 1000;
    /**
     * Position in notices of the item prepared for the next flip. It is advanced and wrapped at
     * each in-animation end, and reset to 0 by startNotices.
     */
    private int currentIndex;
    private int textSize = 14;
    private int textColor = 0xffffffff;
    private boolean singleLine = false;
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    private boolean hasAnimation = false;
    private int animationType = STYLE_BOTTOM;
    @AnimRes
    private int inAnimationRes = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimationRes = R.anim.anim_top_out;

    private List<? extends ChapterCouponInfo> notices = new ArrayList<>();

    /**
     * Set while an in-animation runs. An in-animation that starts while it is still set gets
     * cancelled.
     */
    private boolean isAnimating = false;

    private OnFinishListener finishListener;

    public TextMarqueeView(Context context) {
        this(context, null);
    }

    public TextMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * Remaining time is overAt minus server time. At 1 or below, the finish listener is told the
     * current index, and negative values are shown as 0. With maxCount 5, an 8-character name
     * becomes its first 5 characters plus an ellipsis.
     */
    private TextView createNoticeView(final ChapterCouponInfo notice) {
        TextView textView = nextTextView();

        String text;
        String lastTime;
        long last = notice.getOverAt() - ServerTimeManager.getInstance().getServerTime();
        if (last <= 1) {
            finishListener.onFinish(currentIndex);
        }
        lastTime = TimeUtils.formatDuration(last <= 0 ? 0 : last);
        String name = notice.getChapterName();
        if (maxCount > 0 && name.length() > maxCount) {
            name = name.substring(0, maxCount) + "...";
        }
        text = ResourceHelper.getFormattedString(R.string.count_down_time, name, lastTime);
        // Without a character limit, the longer detail string is used and the view ellipsizes in
        // the middle instead.
        if (maxCount <= 0) {
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            text = ResourceHelper.getFormattedString(R.string.count_down_time_detail, name, lastTime);
        }
        textView.setText(text);
        return textView;
    }

    private TextView nextTextView() {
        // Takes the child after the displayed one modulo 3, so once three children exist, views
        // are rewritten in rotation. A missing child is created with the configured style but is
        // not added here.
        TextView textView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (null == textView) {
            textView = new TextView(getContext());
            textView.setGravity(gravity);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setSingleLine(singleLine);
        }
        return textView;
    }

    private TextView createViewAt(int index) {
        // Items other than ChapterCouponInfo, such as the string chunks from setTextNotices, are
        // shown with String.valueOf.
        Object notice = ((List<?>) notices).get(index);
        if (notice instanceof ChapterCouponInfo) {
            return createNoticeView((ChapterCouponInfo) notice);
        }
        TextView textView = nextTextView();
        textView.setText(String.valueOf(notice));
        return textView;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values are read by raw index into the MarqueeViewStyle array: 0 duration, 1 animation
        // type, 2 gravity, 3 interval, 4 single line, 5 color, 6 size.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle,
                defStyleAttr, 0);

        flipInterval = attributes.getInteger(3, flipInterval);

        hasDuration = attributes.hasValue(0);
        duration = attributes.getInteger(0, duration);

        singleLine = attributes.getBoolean(4, false);

        if (attributes.hasValue(6)) {
            // getDimension returns pixels, which are converted back to sp because setTextSize
            // takes sp by default.
            textSize = (int) attributes.getDimension(6, textSize);
            textSize = DimenUtils.px2sp(textSize);
        }

        textColor = attributes.getColor(5, textColor);

        // 0 is left, 1 is center and 2 is right, each vertically centered. Any other value keeps
        // the default left gravity.
        int gravityType = attributes.getInt(2, 0);
        switch (gravityType) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }

        hasAnimation = attributes.hasValue(1);
        animationType = attributes.getInt(1, animationType);

        // Without the attribute, the pair is bottom-in and top-out. An unknown type keeps the
        // field defaults, which are the same pair.
        if (hasAnimation) {
            switch (animationType) {
                case STYLE_BOTTOM:
                    inAnimationRes = R.anim.anim_bottom_in;
                    outAnimationRes = R.anim.anim_top_out;
                    break;
                case STYLE_TOP:
                    inAnimationRes = R.anim.anim_top_in;
                    outAnimationRes = R.anim.anim_bottom_out;
                    break;
                case STYLE_LEFT:
                    inAnimationRes = R.anim.anim_right_in;
                    outAnimationRes = R.anim.anim_left_out;
                    break;
                case STYLE_RIGHT:
                    inAnimationRes = R.anim.anim_left_in;
                    outAnimationRes = R.anim.anim_right_out;
                    break;
                default:
                    break;
            }
        } else {
            inAnimationRes = R.anim.anim_bottom_in;
            outAnimationRes = R.anim.anim_top_out;
        }
        attributes.recycle();

        setFlipInterval(flipInterval);
    }

    private void postStartNotices(@AnimRes final int animIn, @AnimRes final int animOut) {
        // Deferred to a later turn of the UI thread's message queue rather than run inline.
        post(() -> startNotices(animIn, animOut));
    }

    private void setFlipAnimations(@AnimRes final int animIn, @AnimRes final int animOut) {

        Animation inAnim = AnimationUtils.loadAnimation(getContext(), animIn);
        if (hasDuration) {
            inAnim.setDuration(duration);
        }
        setInAnimation(inAnim);

        Animation outAnim = AnimationUtils.loadAnimation(getContext(), animOut);
        if (hasDuration) {
            outAnim.setDuration(duration);
        }
        setOutAnimation(outAnim);
    }

    /**
     * 显示第一则通知并启动轮播
     */
    private void startNotices(@AnimRes final int animIn, @AnimRes final int animOut) {
        // Clears the previous children and any running animation, so the new list starts from its
        // first item with a fresh view pool.
        removeAllViews();
        clearAnimation();

        currentIndex = 0;

        addView(createViewAt(0));

        // With a single notice nothing flips, and it stays as a static line.
        if (notices.size() > 1) {
            setFlipAnimations(animIn, animOut);
            startFlipping();
        }

        if (null != getInAnimation()) {
            // The next item's view is prepared when the incoming view finishes animating, so the
            // following flip shows it. This listener replaces any set by an earlier start on the
            // same animation.
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (isAnimating) {
                        animation.cancel();
                    }
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    currentIndex++;
                    if (notices.size() == 0) {
                        isAnimating = false;
                        stopFlipping();
                        return;
                    }

                    // With 3 notices, index 2 becomes 3 and wraps to 0, so the first item is
                    // prepared next.
                    if (currentIndex >= notices.size()) {
                        currentIndex = 0;
                    }
                    final TextView textView = createViewAt(currentIndex);
                    // Only a freshly created view needs adding, since a reused child already
                    // belongs to this flipper.
                    if (null == textView.getParent()) {
                        addView(textView);
                    }
                    isAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * 换行显示公告
     */
    private void setTextNotices(String text, @AnimRes final int animIn, @AnimRes final int animOut) {
        // Splits the text by an estimated number of characters per line, which is the width in dp
        // divided by textSize. With 300 dp and size 14 that is 21, so 50 characters split into
        // chunks of 21, 21 and 8.
        int length = text.length();
        int width = getWidth();
        width = DimenUtils.px2dp(width);
        if (width == 0) {
            throw new RuntimeException("Please set the width of MarqueeView !");
        }
        int contentLength = width / textSize;

        List notices = new ArrayList<>();

        if (length > contentLength) {
            // Ceiling division: 50 / 21 is 2, plus 1 for the remainder of 8, giving 3 chunks.
            int lineCount = length / contentLength + ((length % contentLength) != 0 ? 1 : 0);
            for (int i = 0; i < lineCount; i++) {
                int start = i * contentLength;
                int end = (i + 1) * contentLength;
                if (end >= length) {
                    end = length;
                }
                notices.add(text.substring(start, end));
            }
        } else {
            notices.add(text);
        }
        if (this.notices == null) {
            this.notices = new ArrayList<>();
        }
        // Clears and refills the list object last passed to setNotices, not a new one, storing the
        // strings through the raw list.
        this.notices.clear();
        this.notices.addAll(notices);
        postStartNotices(animIn, animOut);
    }

    /**
     * 返回通知列表
     */
    public List<? extends ChapterCouponInfo> getNotices() {
        return notices;
    }

    /**
     * <pre>
     *     描述：设置通知
     * </pre>
     *
     * @param notices 通知列表
     */
    public void showNotices(List<? extends ChapterCouponInfo> notices) {
        showNoticesWithAnimation(notices, inAnimationRes, outAnimationRes);
    }

    /**
     * <pre>
     *     描述：设置带动画的通知
     * </pre>
     *
     * @param notices 通知列表
     */
    public void showNoticesWithAnimation(List<? extends ChapterCouponInfo> notices,
                                         @AnimRes final int animIn, @AnimRes final int animOut) {
        // Input that StringUtils2.isEmpty accepts is ignored, and the current rotation keeps
        // running.
        if (StringUtils2.isEmpty(notices)) {
            return;
        }
        setNotices(notices);
        postStartNotices(animIn, animOut);
    }

    /**
     * 显示文字通知
     *
     * @param text 通知内容
     */
    public void showText(final String text) {
        showTextWithAnimation(text, inAnimationRes, outAnimationRes);
    }

    /**
     * 设置带动画的文字通知内容
     */
    public void showTextWithAnimation(final String text, @AnimRes final int animIn, @AnimRes final int animOut) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Waits for the next global layout so that getWidth is known. The listener removes itself,
        // so each call splits the text once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 onward, and older versions use
                // the deprecated spelling.
                if (Build.VERSION.SDK_INT >= 16) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                setTextNotices(text, animIn, animOut);
            }
        });
    }

    public void setFinishListener(final OnFinishListener listener) {
        finishListener = listener;
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    public void setNotices(List<? extends ChapterCouponInfo> notices) {
        // Stores the caller's list without copying it or restarting the rotation. showNotices both
        // stores and starts.
        this.notices = notices;
    }

    public interface OnFinishListener {
        /**
         * 倒计时结束
         */
        void onFinish(int index);
    }

    /**
     * Values of the animation-type attribute. 2 uses right-in and left-out, and 3 uses left-in and
     * right-out.
     */
    private static final int STYLE_BOTTOM = 0;
    private static final int STYLE_TOP = 1;
    private static final int STYLE_RIGHT = 3;
    private static final int STYLE_LEFT = 2;

}
