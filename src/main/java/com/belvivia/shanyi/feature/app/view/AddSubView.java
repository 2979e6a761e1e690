/*
 * A quantity stepper made of a minus button, a plus button and an editable number, with the value
 * held in count. A tap steps once through onClick. Holding a button starts an RxJava interval that
 * steps again every 100 ms on the main thread after a one-second delay, until release, cancel,
 * detach or a limit. Typed text is parsed in afterTextChanged, which also stores count. Limit
 * breaches go to the ErrorListener if one is set, otherwise to a toast whose wording depends on
 * whether maxCount still equals MAX_COUNT_LIMIT.
 */
package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AddSubView extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnTouchListener {

    public static final int MIN_COUNT = 1;
    /**
     * Default upper bound; showLimitMessage also compares maxCount with it to pick the toast
     * wording.
     */
    public static final int MAX_COUNT_LIMIT = 999;
    ImageView subView;
    ImageView addView;
    private EditText resultInput;
    /**
     * Assigned in onSubscribe on each new subscription; disposing it ends the current repeat.
     */
    private Disposable tickSubscription;
    /**
     * The observable and observer are built once and reused, and each press subscribes them again.
     */
    private Observable<Long> tickObservable;
    private Observer<Long> tickObserver;
    /**
     * Id of the last pressed button, read on every tick to choose the step direction.
     */
    private int pressedViewId;
    private int maxCount = MAX_COUNT_LIMIT;

    private TextChangeListener textChangeListener;
    private ErrorListener errorListener;

    private int count = MIN_COUNT;

    public AddSubView(Context context) {
        super(context);
        initViews();
    }

    public AddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.app_view_add_sub, this, true);

        subView = findViewById(R.id.sub_left);
        addView = findViewById(R.id.add_right);
        resultInput = findViewById(R.id.result);
        subView.setOnClickListener(this);
        addView.setOnClickListener(this);
        resultInput.addTextChangedListener(this);
        subView.setOnTouchListener(this);
        addView.setOnTouchListener(this);
    }

    public int getResult() {
        return count;
    }

    /**
     * The listener is told first, then setText fires afterTextChanged, which parses the text,
     * tells the listener again and assigns count, so one call notifies twice.
     */
    public void setTextResult(int result) {
        if (textChangeListener != null) {
            textChangeListener.onValueChanged(result);
        }
        resultInput.setText(String.valueOf(result));
        if (!StringUtils2.isEmpty(String.valueOf(result)))
            resultInput.setSelection(String.valueOf(result).length());
    }

    public void setNumberClear(int result) {
        setTextResult(result);
        // Reassigns count after the watcher has parsed the new text, leaving count equal to
        // result.
        count = result;
    }

    /**
     * Does not touch the current count, so the next step or typed text checks against the new
     * bound.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    /**
     * At the floor the count is clamped and reported instead of stepped, e.g. minus at 1 stays 1
     * and shows the minimum message. Likewise plus at 999 with maxCount 999 stays 999 and reports.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sub_left :
                if (count <= MIN_COUNT) {
                    count = MIN_COUNT;
                    showLimitMessage(false);
                    return;
                }
                count--;
              break;
            case R.id.add_right:
                if (count < maxCount) {
                } else {
                    count = maxCount;
                    showLimitMessage(true);
                    return;
                }
                count++;
                break;
            default:
                break;
        }
        setTextResult(count);
    }

    /**
     * max is true for the upper limit. A set ErrorListener replaces the toasts entirely.
     */
    public void showLimitMessage(boolean max) {
        if (errorListener != null) {
            errorListener.onLimitReached(max);
            return;
        }

        if (max) {
           // A custom maxCount uses the gift messages, and the default bound uses the buy-count
           // messages.
           if (maxCount != MAX_COUNT_LIMIT){
               ToastHelper.show(R.string.gift_not_enough);
           }else{
               ToastHelper.show(R.string.buy_count_error_max);
           }
        } else {
            if (maxCount != MAX_COUNT_LIMIT){
                ToastHelper.show(R.string.gift_too_low);
            }else {
                ToastHelper.show(R.string.buy_count_error);
            }
        }
    }

    /**
     * Returns false so the click listener still runs: a short tap steps once through onClick and
     * is released before the first tick at 1000 ms.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedViewId = v.getId();
            startRepeat();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopRepeat();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also stops repeating when an up event reaches the container itself.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            stopRepeat();
        }
        return super.onTouchEvent(event);
    }

    private void startRepeat() {
        if (tickObservable == null) {
            // The first tick comes after 1000 ms, then one every 100 ms, e.g. a two-second hold
            // gives 11 ticks. observeOn makes count and view updates run on the main thread.
            tickObservable = Observable.interval(1000, 100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        if (tickObserver == null) {
            tickObserver = new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    tickSubscription = d;
                }

                @Override
                public void onNext(Long tick) {
                    // Applies the same limits as onClick, but also stops the timer at a limit so
                    // the message appears once.
                    switch (pressedViewId) {
                        case R.id.sub_left:
                            if (count <= MIN_COUNT) {
                                count = MIN_COUNT;
                                stopRepeat();
                                showLimitMessage(false);
                                return;
                            }
                            count--;
                            break;
                        case R.id.add_right:

                            if (count < maxCount) {
                            } else {
                                count = maxCount;
                                stopRepeat();
                                showLimitMessage(true);
                                return;
                            }
                            count++;
                            break;
                        default:
                            break;
                    }



                    setTextResult(count);
                }

                @Override
                public void onError(Throwable e) {
                    tickSubscription.dispose();
                }

                @Override
                public void onComplete() {

                }
            };

        }
        tickObservable.subscribe(tickObserver);
    }

    /**
     * Disposes only the latest subscription, and does nothing before the first press.
     */
    private void stopRepeat() {
        if (tickSubscription != null) {
            tickSubscription.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks once the view leaves the window.
        stopRepeat();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String originalText = editable.toString();
        // Removing the digit re-enters this watcher, and the nested call handles the rest. originalText
        // keeps the original text, so typing "05" ends as 5 with no message, while a lone "0"
        // leaves empty text, parsed as 0, and shows the minimum message.
        if (originalText.startsWith("0")) {
            editable.replace(0, 1, "");//输入“0”时，把字符串中第1位替换为空，实现首位不是“0”时删除“0”
        }
        // Empty text counts as 0.
        int inputNumber = 0;
        if (resultInput.getText().toString().isEmpty()) {
            inputNumber = 0;
        } else {
            inputNumber = Integer.parseInt(resultInput.getText().toString());
        }

        // The message is the only response: the typed value still reaches the listener and count,
        // e.g. 1500 with max 999 is stored as 1500.
        if (inputNumber > maxCount) {

            showLimitMessage(true);

        }

        // Deleting every digit leaves count at 0 with no message, because the original text then
        // does not start with "0".
        if (originalText.startsWith("0") && inputNumber < 1) {

            showLimitMessage(false);

        }

        if (textChangeListener != null) {
            textChangeListener.onValueChanged(inputNumber);
        }

        // Assigned last, after the listener has seen the parsed value.
        count = inputNumber;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Receives true when the upper bound is hit and false for the lower one.
     */
    public interface ErrorListener {

        void onLimitReached(boolean max);
    }

    /**
     * May be called more than once for one change, as setTextResult and afterTextChanged both
     * notify.
     */
    public interface TextChangeListener {
        void onValueChanged(int number);
    }
}
