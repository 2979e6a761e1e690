/*
 * Two feeds drive the flipper. setNotice waits for layout, then cuts one string into lines that
 * fit the width; setNoticeList takes CountDownItems directly. Both end in a posted
 * showFirstNotice, which rebuilds the children and starts flipping only when there is more than
 * one entry. The in-animation's end callback advances currentIndex and fills the next of up to
 * three rotating TextViews. Text style, alignment, interval and animation pair come from XML
 * attributes read once in the constructor.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.annotation.AnimRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.shanyi.R;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.util.ServerTimeManager;
import com.belvivia.shanyi.feature.pay.CountDownItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Flips through countdown notices one line at a time. Each line shows a name and the time left
 * until the item's end time, measured against ServerTimeManager.
 */
public class MarqueeView extends ViewFlipper {

    private static final int ANIM_BOTTOM = 0;
    private static final int ANIM_TOP = 1;
    private static final int ANIM_RIGHT = 2;
    private static final int ANIM_LEFT = 3;

    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;

    /**
     * Milliseconds between flips, overridable by attribute index 0.
     */
    private int flipInterval = 3000;
    /**
     * Set only when attribute 1 is present; only then are the loaded animations' durations
     * replaced by animDuration.
     */
    private boolean customDuration = false;
    private int animDuration = 1000;
    private int textSize = 14; // sp
    private int textColor = 0xFFFFFFFF;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    /**
     * Name length limit for countdown lines; zero or less means no cut and switches to the detail
     * format.
     */
    private int maxCount;

    private boolean customAnim = false;
    private int animType = ANIM_BOTTOM;
    @AnimRes
    private int inAnimRes = R.anim.anim_bottom_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_top_out;

    private List<? extends CountDownItem> notices = new ArrayList<>();

    /**
     * Index into notices of the entry being prepared. It is stored as each view's tag so
     * getPosition can map the shown view back to its entry.
     */
    private int currentIndex;
    private FinishListener finishListener;

    /**
     * True between an in-animation's start and end; a second start seen while it is set is
     * cancelled.
     */
    private boolean animating = false;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs, 0);
    }

    /**
     * Reads the MarqueeViewStyle attributes by index: 0 interval, 1 duration, 2 text size, 3
     * colour, 4 single line, 5 alignment, 6 animation type.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);

        flipInterval = typedArray.getInteger(0,
                flipInterval);
        customDuration = typedArray.hasValue(1);
        animDuration = typedArray.getInteger(1,
                animDuration);
        singleLine = typedArray.getBoolean(4, false);
        if (typedArray.hasValue(2)) {
            // getDimension returns pixels, and these are turned back into sp because setTextSize
            // later takes sp.
            textSize = (int) typedArray.getDimension(2,
                    textSize);
            textSize = DimenUtils.px2sp(textSize);
        }
        textColor = typedArray.getColor(3, textColor);
        switch (typedArray.getInt(5, ALIGN_LEFT)) {
            case ALIGN_LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case ALIGN_CENTER:
                gravity = Gravity.CENTER;
                break;
            case ALIGN_RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        customAnim = typedArray.hasValue(6);
        animType = typedArray.getInt(6, animType);
        // Without attribute 6, or for an unknown type value, the bottom-in/top-out pair is kept.
        if (customAnim) {
            switch (animType) {
                case ANIM_BOTTOM:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case ANIM_TOP:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case ANIM_RIGHT:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case ANIM_LEFT:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }

        typedArray.recycle();

        setFlipInterval(flipInterval);
    }

    public void setNotice(final String notice) {
        setNoticeWithAnim(notice, inAnimRes, outAnimRes);
    }

    /**
     * 设置一行公告，并自定义动画
     */
    public void setNoticeWithAnim(final String notice, @AnimRes final int inAnim, @AnimRes final int outAnim) {
        if (TextUtils.isEmpty(notice)) {
            return;
        }
        // Splitting needs the measured width, so it runs on the next global layout, and the
        // listener removes itself so it runs once per call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                splitNotice(notice, inAnim, outAnim);
            }
        });
    }

    private void splitNotice(String notice, @AnimRes int inAnim, @AnimRes int outAnim) {
        int length = notice.length();
        int width = DimenUtils.px2dp(getWidth());
        // A zero width after layout throws rather than dividing by zero.
        if (width == 0) {
            throw new RuntimeException("Please set the width of MarqueeView !");
        }
        //每行最多显示的文字数
        int row = width / textSize;
        List sentences = new ArrayList<>();
        if (length <= row) {
            sentences.add(notice);
        } else {
            int line = length / row + (length % row != 0 ? 1 : 0);
            for (int i = 0; i < line; i++) {
                sentences.add(
                        notice.substring(i * row, (i + 1) * row >= length ? length : (i + 1) * row));
            }
        }
        if (notices == null) {
            notices = new ArrayList<>();
        }
        // The string pieces replace the current list's contents in place, and createNoticeViewAt
        // later shows them with String.valueOf.
        notices.clear();
        notices.addAll(sentences);

        postFlipStart(inAnim, outAnim);
    }

    public void setNoticeList(List<? extends CountDownItem> notices) {
        setNoticeListWithAnim(notices, inAnimRes, outAnimRes);
    }

    public void setNoticeListWithAnim(List<? extends CountDownItem> notices, @AnimRes int inAnim,
            @AnimRes int outAnim) {
        // An empty or null list is ignored, and the flipper keeps whatever it showed before.
        if (!StringUtils2.isEmpty(notices)) {
            setNotices(notices);
            postFlipStart(inAnim, outAnim);
        }
    }

    private void postFlipStart(@AnimRes final int inAnim, @AnimRes final int outAnim) {
        // Posting defers the rebuild until after the current message, such as a layout pass, has
        // finished.
        post(new Runnable() {
            @Override
            public void run() {
                showFirstNotice(inAnim, outAnim);
            }
        });
    }

    private void showFirstNotice(@AnimRes int inAnim, @AnimRes int outAnim) {
        removeAllViews();
        clearAnimation();
        currentIndex = 0;

        addView(createNoticeViewAt(currentIndex));
        // With a single entry, no animations are set and flipping does not start, so the first
        // view stays static.
        if (notices.size() > 1) {
            applyAnimations(inAnim, outAnim);
            startFlipping();
        }
        // getInAnimation may still hold an animation from an earlier list even when this one has a
        // single entry.
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (animating) {
                        animation.cancel();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // At each end the next entry's view is prepared, wrapping to 0 after the last.
                    // An emptied list stops the flipping instead.
                    currentIndex++;
                    //没有通知时停止轮播
                    if (notices.size() == 0) {
                        animating = false;
                        stopFlipping();
                        return;
                    }
                    //如果都轮播了一次了，重新recount
                    if (currentIndex >= notices.size()) {
                        currentIndex = 0;
                    }
                    View view = createNoticeViewAt(currentIndex);
                    // Reused children are already attached; only a newly created TextView is
                    // added, and at most three ever are.
                    if (view.getParent() == null) {
                        addView(view);
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * The list may hold CountDownItems, or strings put there by splitNotice; each kind gets its
     * own text.
     */
    private TextView createNoticeViewAt(int index) {
        Object notice = ((List<?>) notices).get(index);
        if (notice instanceof CountDownItem) {
            return createNoticeView((CountDownItem) notice);
        }
        // Text pieces from setNotice are shown as they are.
        TextView textView = nextTextView();
        textView.setText(String.valueOf(notice));
        textView.setTag(currentIndex);
        return textView;
    }

    private TextView nextTextView() {
        // Picks the child after the displayed one, modulo three. Example: with child 2 displayed
        // it reuses child 0, and while a slot is still empty a new styled TextView is made.
        TextView textView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setGravity(gravity);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setSingleLine(singleLine);
        }
        return textView;
    }

    private TextView createNoticeView(CountDownItem item) {
        // 复用轮播中的子View
        TextView textView = nextTextView();

        // Time left is the end time minus server time, in whatever unit both use; TimeUtils
        // formats it, clamped at zero.
        long countDownTime = item.getEndTime() - ServerTimeManager.getInstance().getServerTime();
        if (countDownTime <= 1) {
            // finishListener must be set before showing any item this close to its end, because it
            // is called without a null check.
            finishListener.onFlipFinished(currentIndex);
        }
        String time = TimeUtils.formatDuration(countDownTime > 0 ? countDownTime : 0);
        String name = item.getName();
        // 名称超出数量，截取显示
        if (maxCount > 0 && name.length() > maxCount) {
            name = name.substring(0, maxCount) + "...";
        }
        // 限时时间
        String desc = ResourceHelper.getString(R.string.count_down_time, name, time);
        if (maxCount <= 0) {
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            desc = ResourceHelper.getString(R.string.count_down_time_detail, name, time);
        }
        textView.setText(desc);
        textView.setTag(currentIndex);
        return textView;
    }

    /**
     * Reads back the index stored as the current view's tag; both view builders set it, so this
     * needs a shown child.
     */
    public int getPosition() {
        View countItem = getCurrentView();
        int position = (Integer) countItem.getTag();
        return position;
    }

    public List<? extends CountDownItem> getNotices() {
        return notices;
    }

    public void setNotices(List<? extends CountDownItem> notices) {
        this.notices = notices;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Loads fresh in and out animations for each rebuild, so the listener set in showFirstNotice
     * attaches to the new in-animation.
     */
    private void applyAnimations(@AnimRes int inAnim, @AnimRes int outAnim) {
        Animation in = AnimationUtils.loadAnimation(getContext(), inAnim);
        if (customDuration) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);

        Animation out = AnimationUtils.loadAnimation(getContext(), outAnim);
        if (customDuration) {
            out.setDuration(animDuration);
        }
        setOutAnimation(out);
    }

    public interface FinishListener {

        /**
         * Receives the currentIndex of a countdown entry whose remaining time is 1 or less when
         * its view is built.
         */
        void onFlipFinished(int position);
    }
}
