/*
 * Fragment that turns activity results into RxJava streams. onActivityResult accepts only a
 * matching request code, RESULT_OK and non-null data, reads a serialized list stored under
 * resultKey and publishes it on resultSubject. attachSignal emits true on each onAttach. As a
 * BehaviorSubject it replays the last value to later subscribers, while resultSubject reaches only
 * current subscribers.
 */
package com.belvivia.arch.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.List;

import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * 接受返回结果的Fragment
 */
public class CallbackFragment<T> extends Fragment {
    // 结果在 Intent 中的 key
    private String resultKey = "result_key";
    // 请求码
    private int requestCode = 233;

    // 返回结果对象
    protected PublishSubject<List<T>> resultSubject = PublishSubject.create();
    // 和宿主组件绑定的信号
    protected BehaviorSubject<Boolean> attachSignal = BehaviorSubject.create();

    /**
     * Keeps the default result key and request code.
     */
    public CallbackFragment() {
    }

    /**
     * @param resultKey   返回结果的键，在intent中设置的key为resultKey的结果属性
     * @param requestCode 请求码，自定义
     */
    public CallbackFragment(String resultKey, int requestCode) {
        this.resultKey = resultKey;
        this.requestCode = requestCode;
    }

    /**
     * Unchecked cast: the extra must be a Serializable List of T, and a missing key gives null.
     */
    public List<T> extractResults(@NonNull Intent intent) {
        return (List<T>) intent.getSerializableExtra(resultKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 没有数据，结果码不是成功，或者请求码和自己设置的不一致，忽略
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // 提交结果
        resultSubject.onNext(extractResults(data));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 发出绑定信号
        attachSignal.onNext(true);
    }

    public PublishSubject<List<T>> getResultSubject() {
        return resultSubject;
    }

    public BehaviorSubject<Boolean> getAttachSignal() {
        return attachSignal;
    }
}
