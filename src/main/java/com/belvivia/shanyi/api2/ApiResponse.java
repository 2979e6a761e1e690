/*
 * Gson envelope for a common API response: status, msg, success flag and untyped data. It declares
 * no accessors.
 */
package com.belvivia.shanyi.api2;

import com.google.gson.annotations.SerializedName;

/**
 * Api 通用响应的包装
 */

public class ApiResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private Object data;
    @SerializedName("success")
    private boolean success;

}
