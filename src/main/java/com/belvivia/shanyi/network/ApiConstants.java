package com.belvivia.shanyi.network;

import com.belvivia.arch.BuildInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 接口常量：接口版本、客户端标识，以及发送接口请求用的 HTTP client。
 */
public final class ApiConstants {

    /** 每个接口请求都带的版本参数 v */
    public static final String API_VERSION = "1.0.0";

    /** 连接与读写超时（秒） */
    private static final int TIMEOUT_SECONDS = 20;

    private ApiConstants() {
    }

    /**
     * 客户端标识，接口请求的 User-Agent，也追加在网页 WebView 的 UA 之后，例如
     * {@code shanyi/1.17.0 (Android; 41)}。Only ASCII, so it is a valid HTTP header value.
     */
    public static String getUserAgent() {
        return "shanyi/" + BuildInfo.VERSION_NAME + " (Android; " + BuildInfo.VERSION_CODE + ")";
    }

    /**
     * The client for {@code ApiClient.getInstance().setClient(..)}: plain OkHttp with the timeouts
     * above; the User-Agent and the other headers come with each request from HttpRequestBuilder.
     */
    public static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
}
