/*
 * A ViewFlipper that scrolls the child views of a bound MarqueeFactory, sliding each new item in
 * from the bottom while the old one leaves through the top. setMarqueeFactory registers this view
 * as the factory's observer. Each UPDATE_DATA notice is posted to the UI queue, which then either
 * rebuilds all children when the factory's dataReady is set, or restarts from the first item and
 * flips when there are at least two views. After each in-animation, a listener advances
 * currentIndex with wrap-around and adds the next view if it has no parent. Views tagged with
 * TIME_TAG have their countdown text refreshed before display and are not added once expired.
 */
package com.belvivia.shanyi.feature.app.view.marquee;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.TimeUtils;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.util.ServerTimeManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MarqueeView<E> extends ViewFlipper implements Observer {

    /**
     * Called from updateCountDown with the view's text_title tag as the id.
     */
    public interface FinishListener {
        /**
         * 倒计时即将结束
         */
        void onCountdownTick(String id);
    }

    /**
     * Set by setMarqueeFactory; refreshOrReset and the animation listener use it without a null
     * check.
     */
    protected MarqueeFactory<E> marqueeFactory;
    /**
     * 当前展示的View 索引值
     */
    private int currentIndex;
    /**
     * 第一次动画效果控制
     */
    public boolean showFirstAnimation = true;
    /**
     * 动画是否在进行中
     */
    private boolean animating = false;
    private FinishListener finishListener;

    /**
     * 是否可以翻页，子View不足两个时为false
     */
    public boolean canFlip;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private final int inAnimRes = R.anim.anim_bottom_in;

    private final int outAnimRes = R.anim.anim_top_out;
    /**
     * 显示第几个View
     *
     * @param index 第几个View，如果大于等于marqueeFactory.getViewList().size()则不处理
     */
    private void showItem(int index) {
        List<View> viewList = marqueeFactory.getViewList();
        if (StringUtils2.isEmpty(viewList) || viewList.size() <= index) {
            return;
        }
        // 判断是否需要更新控件状态
        View view = updateCountDown(viewList.get(index));

        // Only parentless views are added, because addView throws for a view that already has a
        // parent; views shown in an earlier cycle stay as children and are reused by the flipper.
        if (view != null && view.getParent() == null) {
            addView(view);
        }

        // Recomputed on every shown item, so a list that shrinks to one view stops
        // startFlippingIfNeeded from restarting.
        canFlip = viewList.size() > 1;
    }

    /**
     * 若为倒计时View则刷新倒计时文本
     *
     * @param view 当前需要展示的View
     * @return 倒计时已结束时返回null，否则返回该View
     */
    private View updateCountDown(View view) {
        // Views without the TIME_TAG string tag are shown unchanged.
        if (view == null || view.getTag() == null) {
            return view;
        }
        if (!MarqueeFactory.TIME_TAG.equals(view.getTag())) {
            return view;
        }

        TextView content = view.findViewById(R.id.content);
        // The text_time tag must hold a Long, because the cast unboxes it; the remainder is that
        // deadline minus the current server time.
        long time = (long) view.getTag(R.id.text_time) - ServerTimeManager.getInstance().getServerTime();
        if (time <= marqueeFactory.getViewList().size() && finishListener != null) {
            finishListener.onCountdownTick((String) view.getTag(R.id.text_title));
        }
        // An expired countdown returns null, so showItem adds no view for it.
        if (time <= 0) {
            return null;
        }
        String timeString = TimeUtils.formatDuration(time);
        String countText = (String) view.getTag(R.id.text_title);
        content.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        ViewUtils.setText(content, ResourceHelper.getFormattedString(R.string.count_down_time_detail, countText,
                timeString));
        return view;
    }

    private void initAttributes(AttributeSet attrs) {
        // Installs the default slide animations first, so the duration below always has animations
        // to apply to.
        if (getInAnimation() == null || getOutAnimation() == null) {
            setInAnimation(getContext(), R.anim.anim_bottom_in);
            setOutAnimation(getContext(), R.anim.anim_top_out);
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeView);
        // Styleable index 0 sets a shared duration for both animations; without it the animation
        // resources keep their own.
        if (a.hasValue(0)) {
            int duration = a.getInt(0, -1);
            getInAnimation().setDuration(duration);
            getOutAnimation().setDuration(duration);
        }
        a.recycle();
    }

    /**
     * 为入场动画绑定监听，每次动画结束后展示下一个View
     */
    private void bindAnimationListener() {
        Animation inAnim = getInAnimation();
        if (inAnim != null) {
            inAnim.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The first cycle runs the 500 ms entrance animation. After it ends, it is
                    // replaced with 1000 ms animations. Those are new Animation objects without
                    // this listener, so bindAnimationListener must attach it again.
                    if (showFirstAnimation) {
                        showFirstAnimation = false;
                        setAnimations(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        bindAnimationListener();
                    }
                    // With three views, index 2 becomes 3, which is at least the count, so it
                    // wraps to 0 and the first item is shown next.
                    currentIndex++;
                    if (marqueeFactory.getViewCount() == 0) {
                        // 当前数据为空
                        animating = false;
                        // If the factory was cleared in the meantime, flipping stops instead of
                        // indexing into an empty list.
                        stopFlipping();
                        return;
                    }
                    if (currentIndex >= marqueeFactory.getViewCount()) {
                        currentIndex = 0;
                    }
                    showItem(currentIndex);
                    animating = false;
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // 上一次动画尚未结束时取消本次动画
                    if (animating) {
                        animation.cancel();
                    }
                    animating = true;
                }
            });
        }
    }

    /**
     * 设置翻页动画
     *
     * @param inAnim  进场动画
     * @param outAnim 出场动画
     */
    private void setAnimations(@AnimRes int inAnim, @AnimRes int outAnim) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), inAnim);
        // The fixed 1000 ms replaces any duration set from the styleable attribute.
        animation.setDuration(1000);
        setInAnimation(animation);

        animation = AnimationUtils.loadAnimation(getContext(), outAnim);
        animation.setDuration(1000);
        setOutAnimation(animation);
    }

    /**
     * 第一次进入的默认动画
     */
    private void setDefaultInAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
        animation.setDuration(500);
        setInAnimation(animation);
    }


    /**
     * 数据更新时刷新滚动内容：dataReady为true时重建子View，否则重置并开始翻页
     */
    private void refreshOrReset() {
        if (marqueeFactory.dataReady) {
            rebuildAfterAnimation();
        } else {
            resetAndStart();
        }
    }

    /**
     * 若动画正在进行，监听动画是否执行完毕；否则立刻更新
     */
    private void rebuildAfterAnimation() {
        Animation animation = getInAnimation();
        if (animation != null && animation.hasStarted()) {
            // Replacing the listener removes the flipping listener from bindAnimationListener, and
            // it is cleared after the rebuild. The rebuild waits for the running slide, so
            // children are not swapped in the middle of an animation.
            animation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    rebuildViews();
                    if (animation != null) {
                        animation.setAnimationListener(null);
                    }
                }
            });
        } else {
            rebuildViews();
        }
    }

    /**
     * 首次绑定数据，触发翻页机制。
     */
    private void resetAndStart() {
        // Only the first item is added here; later items are added one per finished animation.
        // With fewer than two views, canFlip stays false and the single item remains static.
        currentIndex = 0;
        removeAllViews();
        clearAnimation();
        showItem(currentIndex);
        if (canFlip) {
            if (showFirstAnimation) {
                setDefaultInAnimation();
            }
            bindAnimationListener();
            startFlipping();
        }
    }

    /**
     * 更新子Views数据
     */
    protected void rebuildViews() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        List<View> viewList = marqueeFactory.getViewList();
        for (int i = 0; i < viewList.size(); i++) {
            addView(viewList.get(i));
        }
    }

    /**
     * 重启滚动
     */
    public void startFlippingIfNeeded() {
        // Both the current view count and canFlip must allow it, so a factory with one view or
        // none never starts flipping.
        if (marqueeFactory != null && marqueeFactory.getViewList().size() > 1 && canFlip) {
            startFlipping();
        }
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setMarqueeFactory(MarqueeFactory<E> marqueeFactory) {
        this.marqueeFactory = marqueeFactory;
        // attachTo throws if this factory is already bound to another view.
        marqueeFactory.attachTo(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o == null) {
            return;
        }

        // The value is compared through toString, so any argument whose text equals UPDATE_ACTION
        // triggers a refresh.
        if (MarqueeFactory.UPDATE_ACTION.equals(o.toString())) {
            // 更新数据
            post(this::refreshOrReset);
        }
    }

    /**
     * Animation listener with empty callbacks; the listeners above override only what they need.
     */
    private static class AnimationListenerAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
