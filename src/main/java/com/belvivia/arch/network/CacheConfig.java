package com.belvivia.arch.network;

/**
 * 表示一个 HTTP 请求缓存配置
 */
public class CacheConfig {

    /**
     * 缓存的键
     */
    private String key;

    /**
     * 当前 HTTP 请求是否启用缓存，默认不启用
     */
    private boolean cacheEnabled;

    /**
     * 当前 HTTP 请求是否强制刷新，{@code false} 则表示如果有缓存并且允许使用缓存时，direct式加载
     */
    private boolean forceRefresh;

    /**
     * 获取缓存键值
     */
    public String getKey() {
        // Null when never set. ApiClient hashes it whenever caching is enabled, so set it before
        // enabling the cache.
        return key;
    }

    /**
     * 获取当前请求是否启用缓存
     *
     * @return 当前请求是否启用缓存
     */
    public boolean isCacheEnabled() {
        // False by default, so a new config always goes to the network.
        return cacheEnabled;
    }

    /**
     * 当前 HTTP 请求是否强制刷新
     *
     * @return 当前 HTTP 请求是否强制刷新
     */
    public boolean isForceRefresh() {
        // When true, the cache is skipped even if it is enabled.
        return forceRefresh;
    }

    /**
     * 当前 HTTP 请求是否启用缓存
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 设定 HTTP 请求是否强制刷新
     */
    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * 设置缓存键值
     */
    public void setKey(String key) {
        this.key = key;
    }

}
