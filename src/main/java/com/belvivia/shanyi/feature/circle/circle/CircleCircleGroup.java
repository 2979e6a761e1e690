/*
 * Tab group for the followed-circles page that creates its fragment lazily and offers a throttled,
 * delayed refresh of that fragment.
 */
package com.belvivia.shanyi.feature.circle.circle;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.content.ContentFragment;
import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.shanyi.R;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CircleCircleGroup extends BaseGroup {

    long lastRefreshTime;

    CircleCircleFragment fragment;

    public CircleCircleGroup() {
        setNameResId(R.string.my_attention_title);
    }

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new CircleCircleFragment();
        }
        return fragment;
    }

    public void refresh() {
        if (fragment == null) {
            return;
        }
        // Calls within 2000 ms of the last accepted one are dropped. For example, a call 1500 ms
        // later returns here, while one 2500 ms later goes ahead.
        if (System.currentTimeMillis() - lastRefreshTime <= 2000) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        // The refresh runs 600 ms later on the main thread. It reads the fragment field at that
        // moment and skips the refresh if the field is null.
        Observable.timer(600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                ContentFragment contentFragment = fragment;
                if (contentFragment != null) {
                    contentFragment.onRefresh();
                }
            }
        });
    }
}
