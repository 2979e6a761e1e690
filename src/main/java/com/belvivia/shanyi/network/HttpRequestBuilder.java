/*
 * Collects the parts of one API request through chained setters and turns them into an immutable
 * HttpRequest in build(). The query, parameters, headers, files and cache flags are only stored
 * until build(), which copies them, adds the current user's credentials when login is asked for,
 * sets the User-Agent, completes the URL with the version and, when caching, derives a cache key.
 * Each build() call reads the account again, so one builder built twice after a login change
 * yields two different requests. The builder itself is mutable and keeps its state after build().
 */
package com.belvivia.shanyi.network;

import androidx.core.util.Pair;

import com.belvivia.arch.network.CacheConfig;
import com.belvivia.arch.network.HttpRequest;
import com.belvivia.shanyi.account.AccountManager;
import com.belvivia.shanyi.account.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口请求构造器。
 *
 * <p>Every request is a POST to {@code <host>/?m=…&op=…&ac=…&v=1.0.0}: the query given to
 * {@link #addQuery(String)} goes into the URL (with {@code v=1.0.0} added when it is missing), the
 * parameters go into the form body (multipart when a file is added), and the host is
 * {@link Environment2#getApiHost()} unless {@link #setUrl(String)} names another one. The result
 * of {@link #build()} is sent by {@code ApiClient.executeSync}; the reply is the envelope
 * {@code {"success":…, "status":…, "msg":…, "data":…}} that {@code BaseRepository} reads.</p>
 */
public class HttpRequestBuilder {

    /** 登录参数名 */
    public static final String PARAM_TOKEN = "token";
    /**
     * A uid the caller adds as a parameter is kept; build() only fills it in when it is absent.
     */
    public static final String PARAM_UID = "uid";
    /**
     * Carries the user's encrypted id; like the token it is left out of the cache key.
     */
    public static final String PARAM_U = "u";
    /** 分页参数名 */
    public static final String PARAM_PAGE = "page";

    /**
     * Null means the API host; set by setUrl or by the first full-URL query when no host is set
     * yet.
     */
    private String url;
    /**
     * Holds query fragments already joined with "&", without a leading "?".
     */
    private final StringBuilder query = new StringBuilder();
    /**
     * Insertion order is kept; adding an existing key replaces its value in its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Applied after the User-Agent, so a header of the same name replaces it.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Key and local path pairs; the same key may appear more than once.
     */
    private final List<Pair<String, String>> files = new ArrayList<>();
    private String method = "POST";
    private boolean cache;
    private boolean refresh;
    private String tag;
    /**
     * The last call of withLogin or withUserAuth decides.
     */
    private boolean login;

    /**
     * 设置请求地址（主机），例如 CDN 地址；查询串接在它后面。默认是接口地址。
     */
    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 追加查询串，例如 {@code "m=index&op=page&ac=index&v=1.0.0"}；可多次调用。
     */
    public HttpRequestBuilder addQuery(String query) {
        // Null or empty adds nothing, not even a separator.
        if (query == null || query.isEmpty()) {
            return this;
        }
        String q = query;
        // 服务器下发的 query_url 可能是完整地址：问号前作为请求地址
        if (q.startsWith("http://") || q.startsWith("https://")) {
            int mark = q.indexOf('?');
            // A host set earlier wins over the one in the URL, but a later setUrl still replaces
            // it.
            if (url == null) {
                url = mark < 0 ? q : q.substring(0, mark);
            }
            q = mark < 0 ? "" : q.substring(mark + 1);
        }
        // Strips leading separators, so "?op=page" and "&op=page" both become "op=page".
        while (q.startsWith("?") || q.startsWith("&")) {
            q = q.substring(1);
        }
        // Adds "&" only between two non-empty parts: addQuery("m=a") then addQuery("&op=b") gives
        // "m=a&op=b".
        if (this.query.length() > 0 && !q.isEmpty()) {
            this.query.append('&');
        }
        this.query.append(q);
        return this;
    }

    /**
     * 带上当前登录用户的凭据（token、uid、u）。When logged out the values are empty / 0, and the
     * server answers the calls that need a user with status 4 (not logged in).
     */
    public HttpRequestBuilder withLogin() {
        login = true;
        return this;
    }

    /**
     * {@code true} 同 {@link #withLogin()}；{@code false} 不带用户凭据。
     */
    public HttpRequestBuilder withUserAuth(boolean auth) {
        login = auth;
        return this;
    }

    public HttpRequestBuilder addParam(String key, String value) {
        if (key != null) {
            // A null key is dropped; a null value is sent as an empty string.
            params.put(key, value == null ? "" : value);
        }
        return this;
    }

    public HttpRequestBuilder addLongParam(String key, long value) {
        return addParam(key, String.valueOf(value));
    }

    /**
     * 列表参数，按 {@code key[0]、key[1]…} 发送；null 或空列表不发送。本地文件路径同
     * {@link #addPair(String, String)} 作为文件发送（例如评论所选的图片）。
     */
    public HttpRequestBuilder addListParam(String key, List<String> values) {
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                // A list of two under "pics" becomes "pics[0]" and "pics[1]"; a null element is
                // sent as an empty parameter.
                addPair(key + "[" + i + "]", values.get(i));
            }
        }
        return this;
    }

    /**
     * 上传文件：value 是本地文件路径时作为文件发送（multipart），否则作为普通参数发送。
     */
    public HttpRequestBuilder addPair(String key, String value) {
        // The file must exist when this is called; a path that is not a file at that moment is
        // sent as plain text.
        if (value != null && new File(value).isFile()) {
            files.add(new Pair<>(key, value));
        } else {
            addParam(key, value);
        }
        return this;
    }

    public HttpRequestBuilder addHeader(String name, String value) {
        // A null name or value is dropped; a repeated name replaces the earlier value.
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    /**
     * 页码参数 page
     */
    public HttpRequestBuilder setPage(int page) {
        return addLongParam(PARAM_PAGE, page);
    }

    /**
     * 是否使用缓存：有缓存时直接返回缓存，成功的回复写入缓存。
     */
    public HttpRequestBuilder setCache(boolean cache) {
        this.cache = cache;
        return this;
    }

    /**
     * {@code true} 时跳过已有缓存，重新请求（回复仍写入缓存）。
     */
    public HttpRequestBuilder setRetry(boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    /**
     * 缓存标记，区分同一接口的不同缓存（例如作品ID）。
     */
    public HttpRequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    private String buildUrl() {
        String base = url;
        // A blank host set by the caller also falls back to the API host.
        if (base == null || base.trim().isEmpty()) {
            base = Environment2.getInstance().getApiHost();
        }
        String q = query.toString();
        // A version already in the query is kept: "" becomes "v=1.0.0", "m=a" becomes
        // "m=a&v=1.0.0".
        if (!hasKey(q, "v")) {
            q = q.isEmpty() ? "v=" + ApiConstants.API_VERSION : q + "&v=" + ApiConstants.API_VERSION;
        }
        if (base.contains("?")) {
            return base + (base.endsWith("?") || base.endsWith("&") ? "" : "&") + q;
        }
        return base + (base.endsWith("/") ? "?" : "/?") + q;
    }

    private static boolean hasKey(String query, String key) {
        for (String part : query.split("&")) {
            // Matches only the exact key, so "v" or "v=2" count but "vv=1" does not.
            if (part.equals(key) || part.startsWith(key + "=")) {
                return true;
            }
        }
        return false;
    }

    public HttpRequest build() {
        // Works on a copy so credentials never enter the builder's own map and a second build
        // starts clean.
        Map<String, String> p = new LinkedHashMap<>(params);
        String cacheUid = "0";
        if (login) {
            String token = "";
            String u = "";
            int uid = 0;
            UserInfo user = AccountManager.getInstance().getUserInfo();
            // With no user the token and u are empty and uid is 0, as the withLogin comment
            // expects.
            if (user != null) {
                token = user.getToken();
                u = user.getEncryptedUserId();
                uid = user.getUid();
            }
            // Token and u always overwrite any value the caller added under those names.
            p.put(PARAM_TOKEN, token == null ? "" : token);
            p.put(PARAM_U, u == null ? "" : u);
            if (!p.containsKey(PARAM_UID)) {
                p.put(PARAM_UID, String.valueOf(uid));
            }
            // The cache is split by the account's uid even when the caller supplied its own uid
            // parameter; without login it stays "0".
            cacheUid = String.valueOf(uid);
        }
        Map<String, String> h = new LinkedHashMap<>();
        h.put("User-Agent", ApiConstants.getUserAgent());
        h.putAll(headers);

        String fullUrl = buildUrl();
        CacheConfig config = new CacheConfig();
        config.setCacheEnabled(cache);
        config.setForceRefresh(refresh);
        if (cache) {
            // 缓存键：地址 + 参数（不含 token）+ 标记 + 用户
            StringBuilder key = new StringBuilder(fullUrl);
            for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
                if (!PARAM_TOKEN.equals(e.getKey()) && !PARAM_U.equals(e.getKey())) {
                    key.append('|').append(e.getKey()).append('=').append(e.getValue());
                }
            }
            key.append("|tag=").append(tag == null ? "" : tag).append("|user=").append(cacheUid);
            config.setKey(key.toString());
        }
        // The file list is copied here, and p and h are new maps, so later builder calls cannot
        // change this request.
        return new Request(method, fullUrl, p, h, new ArrayList<>(files), config);
    }

    /**
     * 构造出的请求（不可变）
     */
    private static final class Request implements HttpRequest {
        private final String method;
        private final String url;
        private final Map<String, String> params;
        private final Map<String, String> headers;
        private final List<Pair<String, String>> files;
        private final CacheConfig cacheConfig;

        private Request(String method, String url, Map<String, String> params, Map<String, String> headers,
                        List<Pair<String, String>> files, CacheConfig cacheConfig) {
            this.method = method;
            this.url = url;
            // The unmodifiable views wrap maps and a list that build() created for this request
            // alone.
            this.params = Collections.unmodifiableMap(params);
            this.headers = Collections.unmodifiableMap(headers);
            this.files = Collections.unmodifiableList(files);
            this.cacheConfig = cacheConfig;
        }

        @Override
        public List<Pair<String, String>> getFiles() {
            return files;
        }

        @Override
        public CacheConfig getCachePolicy() {
            return cacheConfig;
        }

        @Override
        public Map<String, String> getCookies() {
            // No cookies are sent; credentials travel as form parameters instead.
            return Collections.emptyMap();
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public Map<String, String> getParams() {
            return params;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return method + " " + url + " " + params;
        }
    }
}
