/*
 * Turns a View's clicks into an RxJava stream and throttles it, so a ViewClickListener fires at
 * most once per time window. onClick wraps a view in a ClickOnSubscribe. Subscribing installs a
 * View.OnClickListener that pushes the view into the stream, and throttleFirst keeps only the
 * first click of each window before the listener is called. Subscribing must happen on the main
 * thread, which assertMainThread enforces by throwing.
 */
package com.belvivia.arch.callback;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CheckResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.internal.Preconditions;
import io.reactivex.disposables.Disposable;

public final class ClickUtils {

    public interface ViewClickListener<T> {
        void onViewClicked(T clickedView);
    }

    /**
     * Throws IllegalStateException unless the calling thread's Looper is the main Looper.
     */
    public static void assertMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }

    /**
     * A null or already disposed Disposable is left alone.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void debounceClick(final ViewClickListener listener, @NonNull View view) {
        if (null == view)
            return;

        // throttleFirst passes the first click and drops the rest for 1000 ms, so taps at 0, 400
        // and 1100 ms reach the listener only at 0 and 1100.
        onClick(view)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(
                            @NonNull View clickedView) {
                        listener.onViewClicked(clickedView);
                    }
                });
    }

    /**
     * 防抖式的设置 OnClick 事件
     */
    public static void debounceClicks(final ViewClickListener listener, @NonNull View... views) {
        for (View view : views) {
            if (null == view)
                continue;

            // Each view gets its own stream, so the 1500 ms window is tracked per view rather than
            // shared across the array.
            onClick(view)
                    .throttleFirst(1500, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<View>() {
                        @Override
                        public void accept(
                                @NonNull View clickedView) {
                            listener.onViewClicked(clickedView);
                        }
                    });
        }
    }

    @SuppressLint("RestrictedApi")
    @CheckResult
    @NonNull
    private static Observable onClick(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new ClickOnSubscribe(view));
    }

    private static class ClickOnSubscribe implements ObservableOnSubscribe {
        private View view;

        public ClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void subscribe(@NonNull final ObservableEmitter emitter) throws Exception {
            assertMainThread();

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!emitter.isDisposed()) {
                        // Emits the view given at construction, not the callback argument, and
                        // emits nothing once the subscriber is disposed.
                        emitter.onNext(ClickOnSubscribe.this.view);
                    }
                }
            };

            // Replaces any OnClickListener already on the view, so only the latest subscription
            // receives its clicks.
            view.setOnClickListener(listener);
        }
    }

}
