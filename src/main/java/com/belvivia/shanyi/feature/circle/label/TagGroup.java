/*
 * Owns the tag navigation tab. It creates the TagFragment lazily on first request and offers a
 * throttled refresh that reloads the fragment on the main thread after a short delay.
 */
package com.belvivia.shanyi.feature.circle.label;

import androidx.fragment.app.Fragment;

import com.belvivia.arch.app.group.BaseGroup;
import com.belvivia.arch.callback.ErrorHandlingObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * “标签”导航，维护 {@link TagFragment}。
 *
 */
public class TagGroup extends BaseGroup {
	/**
	 * Null until getFragment is first called, so refresh does nothing before then.
	 */
	TagFragment fragment;
	long lastRefreshTime;

	public TagGroup() {
		setName("标签");
	}

	@Override
	public Fragment getFragment() {
		if (fragment == null) {
			fragment = new TagFragment();
		}
		return fragment;
	}

	/**
	 * 尝试刷新当前的 {@link TagFragment}。
	 * <p>
	 * 实际上会延迟 {@code 600ms} 后再刷新。
	 * <p>
	 * 两次尝试刷新的最短间隔限制是 {@code 2000ms}，可以有效地防抖。
	 */
	public void refresh() {
		if (fragment == null) {
			return;
		}
		// For example, calls at 0 ms, 1500 ms and 2500 ms trigger refreshes only for the first and
		// third, since each gap is measured from the last accepted call.
		if (System.currentTimeMillis() - lastRefreshTime > 2000L) {
			lastRefreshTime = System.currentTimeMillis();
			Observable.timer(600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Long>() {
				@Override
				public void onNext(Long time) {
					if (fragment != null) {
						fragment.onRefresh();
					}
				}
			});
		}
	}
}
