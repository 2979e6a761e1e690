package com.belvivia.shanyi.api2;

/**
 * 通用的Callback
 */
public interface ApiCallbacks {

    /**
     * Both methods receive plain strings; parsing the result is left to the implementer.
     */
    interface Callback {

        /**
         * 请求失败
         *
         * @param reason 原因
         */
        void onFailure(String reason);

        /**
         * 请求成功
         *
         * @param result 返回的信息
         */
        void onSuccess(String result);
    }
}
