// Stand-in (not the real library): replaces QQ wallet's com.tencent.mobileqq.openpay.api.OpenApiFactory, which is not served.
// The QQ wallet SDK is not in this build: QQ counts as not installed, no API is supported and no
// payment is ever made (unpaid).
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public final class OpenApiFactory {

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return false;
            }

            @Override
            public boolean execApi(PayApi api) {
                return false;
            }
        };
    }
}
