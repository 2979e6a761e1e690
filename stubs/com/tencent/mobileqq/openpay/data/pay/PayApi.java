// Stand-in (not the real library): replaces QQ wallet's com.tencent.mobileqq.openpay.data.pay.PayApi, which is not served.
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

/** A QQ wallet pay request, filled from the server's signed order. */
public class PayApi {

    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** Whether the fields a pay request needs are all there. */
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(serialNumber)
                && !TextUtils.isEmpty(callbackScheme)
                && !TextUtils.isEmpty(tokenId)
                && !TextUtils.isEmpty(nonce)
                && timeStamp > 0
                && !TextUtils.isEmpty(bargainorId)
                && !TextUtils.isEmpty(sig)
                && !TextUtils.isEmpty(sigType);
    }
}
