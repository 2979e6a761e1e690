package com.belvivia.arch.network;

import androidx.core.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * 表示一个 HTTP 请求
 */
public interface HttpRequest {

    /**
     * Each pair is a form field name (first) and a local file path (second). A non-empty list
     * makes ApiClient send a multipart POST.
     */
    List<Pair<String,String>> getFiles();

    /**
     * 获取当前的缓存请求
     *
     * @return 缓存请求
     */
    CacheConfig getCachePolicy();

    /**
     * 获取当前请求的Cookie
     *
     * @return cookie的key/value映射
     */
    Map<String, String> getCookies();

    /**
     * 获取当前请求的HTTP头
     *
     * @return HTTP头的key/value映射
     */
    Map<String, String> getHeaders();

    /** 获取方法名字 */
    String getMethod();

    /**
     * 获取请求的key/value参数表
     *
     * @return 参数映射
     */
    Map<String, String> getParams();

    /**
     * 获取当前请求的绝对URL路径
     *
     * @return 当前请求的绝对URL路径
     */
    String getUrl();
}
