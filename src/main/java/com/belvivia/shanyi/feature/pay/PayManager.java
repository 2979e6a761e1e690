/*
 * Runs one payment through Alipay, WeChat or QQ as a process-wide singleton. Callers set the
 * activity, a PayRequestBuilder and an ErrorHandlingObserver callback, then call pay(). The chosen
 * flow first asks PayService to create a server order from the builder's amounts and flags, then
 * hands the result to that provider's SDK. Failures and the Alipay result reach the same callback,
 * and release() drops it so late responses are not reported. The fields persist between payments,
 * so a later payment reuses whatever was set before unless it is replaced.
 */
package com.belvivia.shanyi.feature.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.callback.ErrorHandlingObserver;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.Shanyi;
import com.belvivia.shanyi.api.AppServices;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.lang.ref.WeakReference;

public class PayManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static PayManager instance;
    /**
     * Held weakly so the singleton does not keep a finished Activity alive; get() can then return
     * null.
     */
    private WeakReference<Activity> activityRef;
    private PayRequestBuilder requestBuilder;
    private ErrorHandlingObserver callback;

    private PayManager() {
    }

    /**
     * Needs both the builder and the callback; the activity is not checked.
     */
    private boolean isReady() {
        if (requestBuilder == null) {
            return false;
        }
        return callback != null;
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    private void payByAlipay() {
        PayService service = AppServices.getPayService();
        service.createAlipayOrder(requestBuilder.getAmount(),
                requestBuilder.getTotalAmount(),
                requestBuilder.getOrderNumber(),
                requestBuilder.isChargeable(),
                requestBuilder.isInProgress()).subscribe(new ErrorHandlingObserver<PayOrder>() {
            @Override
            protected void onApiError(CodedException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
            }

            @Override
            public void onNext(PayOrder result) {
                // release() may have cleared the callback while the order request was in flight.
                if (callback == null) {
                    return;
                }
                // The result of payByAlipay, called with the order string and true, goes straight
                // to the caller's callback.
                PayTask alipay = new PayTask(activityRef.get());
                AppServices.getPayService().payByAlipay(alipay, result.getOrderString(), true).subscribe
                        (callback);
            }
        });
    }

    private void payByQq() {
        final IOpenApi payApi = OpenApiFactory.getInstance(activityRef.get(), "YOUR_QQ_APP_ID");
        // QQ must be installed and support the pay API; otherwise the callback gets code 55555
        // with the not-installed tip and no order is created.
        if (payApi.isMobileQQInstalled() && payApi.isMobileQQSupportApi("pay")) {
            PayService service = AppServices.getPayService();
            service.createQqOrder(requestBuilder.getAmount(),
                    requestBuilder.getTotalAmount(),
                    requestBuilder.getOrderNumber(),
                    requestBuilder.isChargeable(),
                    requestBuilder.isInProgress()).subscribe(new ErrorHandlingObserver<AlipayOrder>() {
                @Override
                protected void onApiError(CodedException exception) {
                    if (callback != null) {
                        callback.onError(exception);
                    }
                }

                @Override
                public void onNext(AlipayOrder result) {
                    if (result.getOrderString() == null) {
                        callback.onError(CodedException.withoutRetry(333333, "支付失败！"));
                        return;
                    }
                    PayApi api = null;
                    try {
                        // buildPayApi throws, for example, when the order's timestamp is not a
                        // number. That case and a PayApi that fails checkParams both end in the
                        // incomplete-parameters error.
                        api = requestBuilder.buildPayApi(result);
                    } catch (Exception e) {
                        callback.onError(CodedException.withoutRetry(333333, "支付参数不完整！"));
                    }
                    if (api != null && api.checkParams()) {
                        payApi.execApi(api);
                    } else {
                        callback.onError(CodedException.withoutRetry(333333, "支付参数不完整！"));
                    }
                }
            });

        } else {
            String tip = ResourceHelper.getStringOrEmpty(R.string.qq_no_install_tip);
            callback.onError(CodedException.withoutRetry(55555, tip));
        }
    }

    private void payByWeChat() {
        PayService service = AppServices.getPayService();
        service.createWxOrder(requestBuilder.getAmount(),
                requestBuilder.getTotalAmount(),
                requestBuilder.getOrderNumber(),
                requestBuilder.isChargeable(),
                requestBuilder.isInProgress()).subscribe(new ErrorHandlingObserver<WechatOrder>() {
            @Override
            protected void onApiError(CodedException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
            }

            @Override
            public void onNext(WechatOrder result) {
                if (result.getOrderString() == null) {
                    callback.onError(CodedException.withoutRetry(333333, "支付失败！"));
                    return;
                }
                IWXAPI iwxapi = Shanyi.wxApi;
                PayReq req = requestBuilder.buildWxPayReq(result);
                // If sendReq returns false, the failure is reported as code 55555 with the
                // not-installed tip when WeChat is missing, and as 2222 otherwise.
                if (!iwxapi.sendReq(req)) {
                    String tip;
                    int code = 2222;
                    if (!Shanyi.wxApi.isWXAppInstalled()) {
                        code = 55555;
                        tip = ResourceHelper.getStringOrEmpty(R.string.we_chat_no_install_tip);
                    } else {
                        tip = "唤起微信失败！！！";
                    }
                    if (callback != null) {
                        CodedException error = CodedException.withoutRetry(code, tip);
                        callback.onError(error);
                    }
                }
            }
        });

    }

    public void setActivity(Activity activity) {
        // Each call wraps the activity in a new weak reference, replacing the previous one.
        activityRef = new WeakReference<>(activity);
    }

    public void pay() {
        if (!isReady()) {
            return;
        }
        // Separate checks on one value: 1 runs Alipay, 2 runs WeChat and 4 runs QQ. Any other type
        // does nothing and reports nothing.
        if (requestBuilder.getPayType() == 1) {
            payByAlipay();
        }
        if (requestBuilder.getPayType() == 2) {
            payByWeChat();
        }
        if (requestBuilder.getPayType() == 4) {
            payByQq();
        }
    }

    public void setCallback(ErrorHandlingObserver callback) {
        this.callback = callback;
    }

    public void setRequestBuilder(PayRequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    /**
     * Calls dispose() on the callback and drops it. The builder and activity are kept. The onApiError
     * handlers skip reporting once the callback is null.
     */
    public void release() {
        if (callback != null) {
            callback.dispose();
            callback = null;
        }
    }
}
