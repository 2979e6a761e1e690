// Stand-in (not the real library): replaces QQ wallet's com.tencent.mobileqq.openpay.api.IOpenApi, which is not served.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public interface IOpenApi {

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    /** Hands the request to mobile QQ; false when it was not sent. */
    boolean execApi(PayApi api);
}
