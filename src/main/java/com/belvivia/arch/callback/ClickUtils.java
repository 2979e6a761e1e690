package com.belvivia.arch.callback;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CheckResult;

import h.a.n0.f_2;
import h.a.r0.g_2;
import h.a.x;
import h.a.y;
import h.a.z;

import java.util.concurrent.TimeUnit;

public final class ClickUtils {

    /**
     * The listener may serve several views; the clicked view is passed back so it can tell them
     * apart.
     */
    public interface ViewClickListener<T> {
        void onViewClicked(T clickedView);
    }

    /**
     * Throws IllegalStateException when the calling thread's looper is not the main looper.
     */
    public static void assertMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }

    /**
     * A null argument is ignored.
     */
    public static void dispose(h.a.o0.c disposable) {
        if (disposable != null && !disposable.c()) {
            disposable.m();
        }
    }

    /**
     * A null view is skipped silently. The listener must not be null, since it is called for every
     * view delivered.
     */
    public static void debounceClick(final ViewClickListener listener, @f_2 View view) {
        if (null == view)
            return;

        // Uses a 1000 ms interval here, while debounceClicks uses 1500 ms.
        onClick(view)
                .M5(1000, TimeUnit.MILLISECONDS)
                .f5(new g_2<View>() {
                    @Override
                    public void accept(
                            @f_2 View clickedView) {
                        listener.onViewClicked(clickedView);
                    }
                });
    }

    /**
     * 防抖式的设置 OnClick 事件
     */
    public static void debounceClicks(final ViewClickListener listener, @f_2 View... views) {
        // Null entries are skipped. Each view gets its own subscription, so the interval applies
        // per view, not across views.
        for (View view : views) {
            if (null == view)
                continue;

            onClick(view)
                    .M5(1500, TimeUnit.MILLISECONDS)
                    .f5(new g_2<View>() {
                        @Override
                        public void accept(
                                @f_2 View clickedView) {
                            listener.onViewClicked(clickedView);
                        }
                    });
        }
    }

    @SuppressLint("RestrictedApi")
    @CheckResult
    @f_2
    private static x onClick(@f_2 View view) {
        g.e.b.d.d_2.b(view, "view == null");
        return x.W0(new ClickOnSubscribe(view));
    }

    /**
     * Subscribing replaces any OnClickListener already set on the view, and nothing here restores
     * it.
     */
    private static class ClickOnSubscribe implements z {
        private View view;

        public ClickOnSubscribe(View view) {
            this.view = view;
        }

        @Override
        public void a(@f_2 final y emitter) throws Exception {
            // Setting a listener on a view must happen on the main thread, so other threads fail
            // here.
            assertMainThread();

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!emitter.c()) {
                        emitter.f(ClickOnSubscribe.this.view);
                    }
                }
            };

            view.setOnClickListener(listener);
        }
    }

}
