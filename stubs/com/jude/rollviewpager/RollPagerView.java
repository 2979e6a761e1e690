// Stand-in (not the real library): replaces RollViewPager's com.jude.rollviewpager.RollPagerView, which is not served.
// A RelativeLayout holding a ViewPager that auto-plays (every 3 s) and a HintView at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class RollPagerView extends RelativeLayout {

    private static final long PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    /**
     * This stays null until setHintView is called, because the stub creates no default indicator,
     * unlike the library.
     */
    private View hintView;
    private PagerAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private int animationDuration = -1;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, PLAY_DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The XML attributes reach only RelativeLayout, so the library's own attributes, such as
        // the play delay and the hint gravity, are not read here.
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** The duration of a page change, in ms (spelling as in the library). */
    public void setAnimationDurtion(final int duration) {
        this.animationDuration = duration;
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorField.get(null);
            field.set(viewPager, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    super.startScroll(startX, startY, dx, dy, animationDuration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, animationDuration);
                }
            });
        } catch (Exception e) {
            // the pager keeps its own duration
        }
    }

    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        if (!(hint instanceof View)) {
            hintView = null;
            return;
        }
        hintView = (View) hint;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        int margin = Util.dip2px(getContext(), 8);
        lp.setMargins(margin, margin, margin, margin);
        addView(hintView, lp);
        onDataChanged();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        onDataChanged();
        resume();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    public void resume() {
        handler.removeCallbacks(playTask);
        playing = true;
        handler.postDelayed(playTask, PLAY_DELAY);
    }

    /** Rebuilds the hint for the current real count; called by the adapter after a data change. */
    public void onDataChanged() {
        if (hintView == null) {
            return;
        }
        int real = realCount();
        ((HintView) hintView).initView(real, 1);
        hintView.setVisibility(real > 1 ? View.VISIBLE : View.GONE);
        updateHint(viewPager.getCurrentItem());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a finger on the pager holds the auto-play; it goes on when the finger lifts
        if (playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(playTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(playTask);
                handler.postDelayed(playTask, PLAY_DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            handler.removeCallbacks(playTask);
            handler.postDelayed(playTask, PLAY_DELAY);
        }
    }

    private void updateHint(int position) {
        int real = realCount();
        if (hintView != null && real > 0) {
            ((HintView) hintView).setCurrent(position % real);
        }
    }

    private int realCount() {
        if (adapter instanceof com.jude.rollviewpager.adapter.LoopPagerAdapter) {
            return ((com.jude.rollviewpager.adapter.LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
