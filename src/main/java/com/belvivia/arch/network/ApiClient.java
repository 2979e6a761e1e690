/*
 * Runs HTTP requests described by HttpRequest through OkHttp and returns the response body as a
 * Gson JsonObject, with an optional disk cache keyed by CacheConfig. get and getWithType wrap
 * doRequest, which runs executeSync on the io scheduler and delivers the Gson-mapped result on the
 * Android main thread. executeSync first tries readCache, then builds the call with buildRequest,
 * runs it, turns HTTP and I/O failures into CodedException, and tags the JSON with a from_cache
 * flag through parseJson. The singleton holds both the DiskLruCache and the OkHttpClient, and
 * setClient must run before the first network request.
 */
package com.belvivia.arch.network;

import android.webkit.MimeTypeMap;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belvivia.arch.R;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.util.AppContext;
import com.belvivia.arch.util.CacheKeyUtils;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.ListUtils;
import com.belvivia.arch.util.ParameterizedTypeImpl;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StreamUtils;
import com.belvivia.arch.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.jakewharton.disklrucache.DiskLruCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * HTTP 接口处理
 */
public final class ApiClient {

    /**
     * 缓存请求的最大的大小 (15 MiB)
     */
    public static final int MAX_CACHE_SIZE = 15 * 1024 * 1024;

    private static final ApiClient INSTANCE = new ApiClient();

    public static final Gson GSON = new Gson();

    private DiskLruCache diskCache;

    private OkHttpClient client;

    private ApiClient() {
        // Opens the cache in the app cache directory under "api", with app version 1, one value
        // per entry and at most MAX_CACHE_SIZE bytes; if opening throws, diskCache stays null.
        final File cacheDir = new File(AppContext.getContext().getCacheDir().getPath(), "api");
        try {
            diskCache = DiskLruCache.open(cacheDir, 1, 1, MAX_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the URL from getUrl with each param added as an encoded query parameter, so
     * ".../list" with {page=2} becomes ".../list?page=2". With no params, the URL already set by
     * buildRequest is kept.
     */
    private static void applyQueryParams(Request.Builder builder, HttpRequest request) {
        if (ListUtils.isMapEmpty(request.getParams())) {
            return;
        }

        HttpUrl.Builder b = HttpUrl.parse(request.getUrl()).newBuilder();
        for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
            b.addQueryParameter(entry.getKey(), entry.getValue());
        }
        builder.url(b.build());
    }

    /** 构建表单参数 */
    private static RequestBody buildFormBody(HttpRequest request) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** 构建请求 */
    private static Request buildRequest(HttpRequest request) {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }

        // Only the exact string "GET" sends params in the query string. Any other method is sent
        // as POST, with a url-encoded form body when there are no files and a multipart body
        // otherwise.
        if ("GET".equals(request.getMethod())) {
            applyQueryParams(builder, request);
            return builder.get().build();
        } else {
            RequestBody body = ListUtils.isCollectionEmpty(request.getFiles()) ? buildFormBody(request) : buildMultipartBody(request);
            return builder.post(body).build();
        }
    }

    /**
     * 创建 multipart/form-data 类型 Body
     */
    private static RequestBody buildMultipartBody(HttpRequest request) {
        MultipartBody.Builder b = new MultipartBody.Builder();
        b.setType(MultipartBody.FORM);

        for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
            b.addFormDataPart(entry.getKey(), entry.getValue());
        }

        // Each pair is (form field name, file path). The part's content type comes from the path's
        // extension and falls back to text/plain when none is known.
        for (Pair<String, String> pair : request.getFiles()) {
            String path = pair.second;
            final RequestBody body;
            String mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilePathUtils.getExtension(path));
            if (StringUtils2.isEmpty(mineType)) {
                mineType = "text/plain";
            }
            // The file is only referenced here; OkHttp reads it when the body is written, so it
            // must still exist when the call runs.
            body = RequestBody.create(MediaType.parse(mineType), new File(path));
            b.addFormDataPart(pair.first, FilePathUtils.getFileName(path), body);
        }
        return b.build();
    }

    /**
     * 创建请求
     *
     * @param req      请求
     * @param respType 服务器返回的类型
     * @param <T>      返回类型
     */
    public static <T> Observable<T> get(final HttpRequest req, final Class<T> respType) {
        return doRequest(req, respType);
    }

    /**
     * Combines respType and genericType into one Type through ParameterizedTypeImpl, which
     * doRequest hands to Gson; the caller's T has to match that type.
     */
    public static <T> Observable<T> getWithType(final HttpRequest req, final Class<?> respType, final Type genericType) {
        return doRequest(req, new ParameterizedTypeImpl(respType, genericType));
    }

    /**
     * 执行 HTTP 请求
     *
     * @param req      请求
     * @param respType 服务器返回的类型
     * @param <T>      返回类型
     */
    private static <T> Observable<T> doRequest(final HttpRequest req, final Type respType) {
        // Each subscription makes a new request or cache read. A throwable other than
        // CodedException, such as a Gson parse failure, is still routed to onError by
        // Observable.create.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    JsonObject json = executeSync(req);
                    emitter.onNext(GSON.fromJson(json, respType));
                    emitter.onComplete();
                } catch (CodedException e) {
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同步执行 HTTP 请求，该方法不能够在 UI 线程中调用
     *
     * @throws CodedException
     */
    public static JsonObject executeSync(HttpRequest httpRequest) throws CodedException {
        CacheConfig config = httpRequest.getCachePolicy();
        JsonObject json;
        // The cache is read only when it is enabled and refresh is not forced, and a miss falls
        // through to the network. executeSync never writes the cache itself; storing a response is
        // left to writeCache.
        if (config.isCacheEnabled() && !config.isForceRefresh()) {
            json = readCache(config.getKey());
            if (json != null) {
                // 有缓存则返回缓存，无则发起网络请求
                return json;
            }
        }

        Request request = buildRequest(httpRequest);
        Call call = ApiClient.getInstance().client.newCall(request);

        try {
            Response response = call.execute();
            String content;
            try {
                // throwForCode always throws, so the body is read only for successful responses;
                // the finally block closes the response on both paths.
                if (!response.isSuccessful()) {
                    throwForCode(response.code());
                }

                content = new String(response.body().bytes());
            } finally {
                response.close();
            }

            json = parseJson(content, false);

            return json;
        } catch (IOException ex) {
            String message = ResourceHelper.getStringOrEmpty(R.string.http_code_no_network);
            if (ex instanceof SocketTimeoutException) {
                message = ResourceHelper.getStringOrEmpty(R.string.http_code_timeout);
            }

            throw CodedException.withRetry(CodedException.NETWORK_ERROR, message);
        }
    }

    private static DiskLruCache getDiskCache() {
        return ApiClient.getInstance().diskCache;
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * 读取缓存
     */
    public static JsonObject readCache(String key) {
        String content = readCacheString(key);
        // A missing or empty entry returns null, which executeSync treats as a miss; a hit is
        // tagged from_cache true.
        return StringUtils2.isEmpty(content) ? null : parseJson(content, true);
    }

    /**
     * 读取文本
     */
    public static String readCacheString(String key) {
        // Cache keys go through CacheKeyUtils.hash before DiskLruCache sees them, and the text
        // lives in value index 0.
        String cacheKey = CacheKeyUtils.hash(key);
        try {
            DiskLruCache.Snapshot snapshot = getDiskCache().get(cacheKey);
            if (snapshot == null) {
                return null;
            }

            String json = StreamUtils.readAll(snapshot.getInputStream(0));
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 使用原生 HTTP 错误代码抛出异常
     *
     * @param code server error code
     */
    private static void throwForCode(int code) {
        // Starts from the generic message with the code filled in and narrows it for 404 and
        // 500–503. Every path throws a retryable CodedException whose code is the HTTP status, so
        // 502 gives the server-error text and getCode() 502.
        String message = ResourceHelper.getFormattedString(R.string.http_code_unknown, code);
        switch (code) {
            case CodedException.SERVER_ERROR:
                message = ResourceHelper.getFormattedString(R.string.http_code_server_error, code);
                break;
            case 404:
                message = ResourceHelper.getStringOrEmpty(R.string.http_code_not_found);
                break;
            case 500:
            case 501:
            case 502:
            case 503:
                message = ResourceHelper.getFormattedString(R.string.http_code_server_error, code);
                break;
            default:
                break;
        }

        throw CodedException.withRetry(code, message);
    }

    private static JsonObject parseJson(String text, boolean isFromCache) {
        JsonObject json = GSON.fromJson(text, JsonObject.class);
        // addProperty replaces any from_cache member already present, so the flag always reflects
        // where this copy came from.
        json.addProperty("from_cache", isFromCache);
        return json;
    }

    /**
     * 写入缓存
     */
    public static void writeCache(String key, String content) {
        String cacheKey = CacheKeyUtils.hash(key);

        try {
            // edit returns null while another edit of the same entry is open, and then the write
            // is skipped.
            DiskLruCache.Editor editor = getDiskCache().edit(cacheKey);
            if (editor == null) {
                return;
            }

            // commit() and flush run only after writeAll reports success; a failed write goes to abort()
            // instead.
            boolean success = StreamUtils.writeAll(content, editor.newOutputStream(0));
            if (success) {
                editor.commit();
                getDiskCache().flush();
            } else {
                editor.abort();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置 HTTP client 对象
     */
    public void setClient(OkHttpClient client) {
        // The client is shared by every request, and executeSync reads it for each call.
        this.client = client;
    }

}
