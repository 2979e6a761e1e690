/*
 * Implements a quantity stepper made of a minus button, a plus button and an editable number, held
 * between minCount and maxCount. Every displayed change goes through showCount, whose setText
 * fires the text watcher set up in init. As a result, typed values, button taps and setCount all
 * reach the listener from that one place, and clamping happens there too. Holding a button starts
 * an Rx interval that calls the same click methods until the finger lifts, the limit is reached or
 * the view detaches.
 */
package com.belvivia.shanyi.feature.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CountView extends BaseLayout implements View.OnTouchListener {

    /**
     * The limits start at 1 and 999, and count starts at 1. setMinCount and setMaxCount only check
     * the limits against each other; they do not move the current count or the shown text into the
     * new range.
     */
    private final int defaultMinCount = 1;
    private final int defaultMaxCount = 999;
    private int minCount = defaultMinCount;
    private int maxCount = defaultMaxCount;
    private int count = 1;

    /**
     * onLimitReached is sent both when a button step is refused and when typed text is clamped to
     * a limit.
     */
    public interface CountListener {

        /**
         * 数值变化事件
         */
        void onCountChanged(int count);

        /**
         * 最大值 或 最小值限制
         */
        void onLimitReached(boolean isMax);
    }

    @BindView(R.id.view_count_left)
    ImageView leftBtn;
    @BindView(R.id.view_count_right)
    ImageView rightBtn;
    @BindView(R.id.view_count_result)
    EditText countEdit;
    private CountListener countListener;
    /**
     * Handle of the running press-and-hold repeat. It is replaced on each new press and disposed
     * on release, cancel or detach.
     */
    private Disposable disposable;
    /**
     * Set on ACTION_DOWN so the repeat steps up for the plus button and down otherwise.
     */
    private boolean rightPressed;
    /**
     * Becomes true only after a setCount that passes the range check.
     */
    private boolean countSet;

    public CountView(@NonNull Context context) {
        super(context);
    }

    public CountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_view_count;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(@Nullable AttributeSet attrs) {
        // The field starts unfocused with a hidden cursor, and tapping it shows the cursor again.
        countEdit.clearFocus();
        countEdit.setCursorVisible(false);
        countEdit.setOnClickListener(v -> countEdit.setCursorVisible(true));
        countEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text counts as 0, so with minCount 1, clearing the field reports
                // onLimitReached(false) and writes 1 back. Typing 1500 with maxCount 999 reports
                // onLimitReached(true). Then showCount(999) fires this watcher again, which takes
                // the in-range branch and reports onCountChanged(999).
                int sCount = 0;
                if (!TextUtils.isEmpty(s.toString())) {
                    sCount = Integer.parseInt(s.toString().trim());
                }
                if (sCount > maxCount) {
                    if (countListener != null) {
                        countListener.onLimitReached(true);
                    }
                    showCount(CountView.this.count = maxCount);
                } else if (sCount < minCount) {
                    if (countListener != null) {
                        countListener.onLimitReached(false);
                    }
                    showCount(CountView.this.count = minCount);
                } else {
                    CountView.this.count = sCount;
                    if (countListener != null) {
                        countListener.onCountChanged(CountView.this.count);
                    }
                }
            }
        });
        // These touch listeners only drive hold-to-repeat. onTouch returns false, so the click
        // handlers bound to the same buttons still handle a single tap.
        leftBtn.setOnTouchListener(this);
        rightBtn.setOnTouchListener(this);
        // After 500 ms, count is reset to minCount. A setCount made within that window is
        // kept and skips this reset.
        new Handler().postDelayed(() -> {
            if (!countSet) {
                showCount(CountView.this.count = minCount);
            }
        }, 500);
    }

    public int getCount() {
        return count;
    }

    /**
     * The text change runs the watcher, which stores the value and notifies the listener. The
     * selection moves the cursor to the end of the number.
     */
    private void showCount(int count) {
        countEdit.setText(String.format(Locale.getDefault(), "%d", count));
        countEdit.setSelection(String.valueOf(count).length());
    }

    @OnClick(R.id.view_count_left)
    void leftClick() {
        // The bound is checked before count changes, so at the limit count stays put and only
        // onLimitReached is sent. Otherwise the new value is shown, reported through the watcher,
        // and the soft keyboard is closed.
        if (count - 1 < minCount) {
            if (countListener != null) {
                countListener.onLimitReached(false);
            }
            return;
        }
        showCount(--count);
        hideKeyboard();
    }

    @OnClick(R.id.view_count_right)
    void rightClick() {
        if (count + 1 > maxCount) {
            if (countListener != null) {
                countListener.onLimitReached(true);
            }
            return;
        }
        showCount(++count);
        hideKeyboard();
    }

    /**
     * A value outside the current limits shows a toast and changes nothing, not even countSet, so
     * the delayed reset in init still runs. Set the limits first if they differ from the defaults.
     */
    public void setCount(int count) {
        if (count > maxCount) {
            ToastHelper.showMessage("不能大于最大值");
            return;
        } else if (count < minCount) {
            ToastHelper.showMessage("不能小于最小值");
            return;
        }
        this.count = count;
        countSet = true;
        showCount(count);
    }

    public void setMinCount(int minCount) {
        if (minCount > maxCount) {
            ToastHelper.showMessage("最小值不能大于最大值");
            return;
        }
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        if (maxCount < minCount) {
            ToastHelper.showMessage("最大值不能小于最小值");
            return;
        }
        this.maxCount = maxCount;
    }

    public void setOnCountListener(CountListener countWatcher) {
        this.countListener = countWatcher;
    }

    public void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(countEdit.getWindowToken(), 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any view other than the plus button counts as minus.
            rightPressed = v.getId() == R.id.view_count_right;
            startRepeat();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            cancelRepeat();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancelRepeat();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the interval so it does not keep stepping a view that has left the window.
        cancelRepeat();
    }

    private void cancelRepeat() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    // 按住按钮时每 100 毫秒连续加减一次
    private void startRepeat() {
        // The first repeat step comes 1000 ms after the press and later steps follow every 100 ms,
        // all delivered on the main thread. A tap shorter than one second therefore yields no
        // repeat steps.
        Observable.interval(1000, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        disposable.dispose();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // When the next step would cross a limit, the repeat is cancelled first.
                        // The click method still runs once and reports onLimitReached.
                        if (rightPressed) {
                            if (count + 1 > maxCount) {
                                cancelRepeat();
                            }
                            rightClick();
                        } else {
                            if (count - 1 < minCount) {
                                cancelRepeat();
                            }
                            leftClick();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Before storing the new handle, the previous one gets dispose(), the same as in
                        // cancelRepeat. A second press therefore replaces the earlier repeat.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        disposable = d;
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                }
        );
    }
}
