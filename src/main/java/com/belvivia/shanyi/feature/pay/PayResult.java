/*
 * Reads the map returned by Alipay's payV2 and keeps its resultStatus, result and memo entries. It
 * turns the status into a success flag and a string resource id for the user message.
 */
package com.belvivia.shanyi.feature.pay;

import android.text.TextUtils;

import com.belvivia.shanyi.R;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;
    private int messageRes;
    private boolean succeeded;

    public PayResult(Map<String, String> rawResult) {
        // A null map returns before any field is set, leaving the strings null, messageRes 0 and
        // succeeded false.
        if (rawResult == null) {
            return;
        }
        // Only these three keys are copied; any other entry in the map is ignored.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        succeeded = false;
        // "9000" is the only success. "4000" maps to pay_failed and "6001" to pay_cancel. Any
        // other code maps to pay_unknown with succeeded left false.
        switch (resultStatus) {
            case "9000":
                succeeded = true;
                messageRes = R.string.pay_succeed;
                break;
            case "4000":
                messageRes = R.string.pay_failed;
                break;
            case "6001":
                messageRes = R.string.pay_cancel;
                break;
            default:
                messageRes = R.string.pay_unknown;
                break;
        }
    }

    public String getMemo() {
        return memo;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

}
