/*
 * Turns an HttpRequest into an RxJava stream: the request runs synchronously on the io scheduler,
 * results arrive on the Android main thread, and the JSON envelope is read for success, status,
 * msg and data. Subclasses call requestClass for a plain class or requestParameterized for a
 * generic type; both end in ApiObservable. ApiObservable maps failure statuses to CodedException,
 * parses data with Gson, caches the response when the request's policy allows, and substitutes
 * defaults when data is JSON null. The class also supplies the TimeIdApi timer streams.
 */
package com.belvivia.shanyi.feature.app;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.belvivia.arch.app.collection.PageResult;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.callback.CodedException;
import com.belvivia.arch.network.ApiClient;
import com.belvivia.arch.network.HttpRequest;
import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.ParameterizedTypeImpl;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.account.login.LoginResponse;
import com.belvivia.shanyi.feature.account.login.LoginExpiredEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.elvishew.xlog.XLog;
import io.reactivex.Emitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseRepository implements TimeIdApi {

    /**
     * Observable.create defers the call to subscribe, so nothing is sent until a subscriber
     * attaches; unsubscribeOn io keeps disposal off the main thread.
     */
    private <T> Observable<T> createObservable(HttpRequest request, Type type) {
        return Observable.create(new ApiObservable<T>(request, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    protected <T> Observable<T> requestClass(HttpRequest request, Class<T> clazz) {
        return createObservable(request, clazz);
    }

    /**
     * Builds a generic type from a raw class and one argument, e.g. List.class with Foo.class
     * gives List<Foo>, so Gson fills elements of the right class and the null-data branch can
     * return an empty list.
     */
    protected <T> Observable<T> requestParameterized(HttpRequest request, Class<?> row, Type valueType) {
        Type type = new ParameterizedTypeImpl(row, valueType);
        return createObservable(request, type);
    }

    private static class ApiObservable<T> implements ObservableOnSubscribe<T> {

        private HttpRequest request;

        private Type type;

        private ApiObservable(HttpRequest request, Type type) {
            this.request = request;
            this.type = type;
        }

        @Override
        public void subscribe(ObservableEmitter<T> e) {
            JsonObject jsonObject;
            try {
                // Blocks the calling thread, which is an io thread because of subscribeOn.
                jsonObject = ApiClient.executeSync(request);
            } catch (Exception ex) {
                // A CodedException keeps its own code and retry setting; any other failure, such
                // as a network error, becomes code -997 built with withRetry.
                if (ex instanceof CodedException) {
                    CodedException err = (CodedException) ex;
                    e.onError(err);
                } else {
                    e.onError(CodedException.withRetry(
                            -997,
                            ResourceHelper.getStringOrEmpty(R.string.http_code_3)));
                }
                return;
            }

            // Code may be rewritten below and is reused in every later error this method emits.
            boolean success = JsonUtils.getBoolean(jsonObject, "success");
            int code = JsonUtils.getInt(jsonObject, "status");
            String errorMessage = JsonUtils.getString(jsonObject, "msg");
            if (!success) {
                switch (code) {
                    // Statuses 2 and 3 post a LoginExpiredEvent (token refused) with the server message. Status 4
                    // becomes -997 and gets a default title when msg is empty.
                    case 2:
                    case 3:
                        EventBus2.post(new LoginExpiredEvent(errorMessage));
                        break;
                    case 4:
                        if (StringUtils2.isEmpty(errorMessage)) {
                            errorMessage = ResourceHelper.getStringOrEmpty(R.string.not_login_empty_title);
                        }
                        code = -997;
                        break;
                    default:
                        break;
                }
                // Failures throw a CodedException built with withoutRetry, which Observable.create
                // routes to onError. Status 302 on a URL containing the third-login query is the
                // exception: it falls through and is parsed like a success. Statuses 2 and 3 post
                // their event and then still throw.
                if (code != 302 || !request.getUrl().contains("m=app&ac=thirdlogin")) {
                    throw CodedException.withoutRetry(code, errorMessage);
                }
            }

            JsonElement jsonData = jsonObject.get("data");
            try {
                // Only JSON null data goes to the default branch below; arrays and objects are
                // parsed into the requested type.
                if (!jsonData.isJsonNull()) {

                    JsonElement data = jsonData.isJsonArray() ? jsonData.getAsJsonArray() : jsonData.getAsJsonObject();
                    T result = ApiClient.GSON.fromJson(data, type);
                    // A PageResult is flagged with the envelope's from_cache value; a
                    // LoginResponse from the 302 third-login path is marked successful so callers
                    // treat it like a normal login.
                    if (result instanceof PageResult) {
                        PageResult pageResult = (PageResult) result;
                        pageResult.setLoaded(JsonUtils.getBoolean(jsonObject, "from_cache"));
                    }
                    if (code == 302 && result instanceof LoginResponse) {
                        LoginResponse response = (LoginResponse) result;
                        response.setSuccess(true);
                    }
                    // The whole envelope is cached, not just data, and only after parsing
                    // succeeded, so a response whose data fails to parse is not written.
                    if (request.getCachePolicy().isCacheEnabled()) {
                        ApiClient.writeCache(request.getCachePolicy().getKey(), JsonUtils.toJson2(jsonObject));
                    }
                    e.onNext(result);
                    e.onComplete();
                    return;
                }
                // data 为 null 时，列表类型返回空列表
                if (type instanceof ParameterizedTypeImpl) {
                    // Raw types are compared by class name. Only exactly List or PagedList get
                    // empty containers; other generic types fall through.
                    ParameterizedTypeImpl parameterizedType = (ParameterizedTypeImpl) type;
                    Class<?> rawType = parameterizedType.getRawType();
                    if (rawType.getName().equals(List.class.getName())) {
                        ((Emitter<T>) e).onNext((T) new ArrayList<>());
                        e.onComplete();
                        return;
                    }
                    if (rawType.getName().equals(PagedList.class.getName())) {
                        e.onNext((T) PagedList.of(new ArrayList<>()));
                        e.onComplete();
                        return;
                    }
                }
                // For other types, msg is parsed as the value; if that fails, a plain class is
                // created through its no-arg constructor, while a parameterized type fails the
                // cast and ends in the -3 server-error message.
                try {
                    e.onNext(ApiClient.GSON.fromJson(errorMessage, type));
                    e.onComplete();
                } catch (Exception ex) {
                    try {
                        Class<T> classType = (Class<T>) type;
                        T except = classType.newInstance();
                        e.onNext(except);
                        e.onComplete();
                    } catch (Exception exception) {
                        e.onError(CodedException.withRetry(code, ResourceHelper.getFormattedString(R.string.http_code_server_error, -3)));
                    }
                }
            } catch (JsonSyntaxException jsonSyntaxException) {
                // Parse failures of data are logged and reported as retryable, keeping the
                // envelope's status as the code.
                XLog.e("接口Json解析异常：", jsonSyntaxException);
                e.onError(CodedException.withRetry(code, ResourceHelper.getFormattedString(R.string.http_code_server_error, -3)));
            }
        }
    }

    /**
     * Counts down once a minute after a one-minute wait: for maxId 3 the ticks 0, 1 and 2 map to
     * 3, 2 and 1, then the stream completes; maxId 0 completes with no items. Ticks run on
     * RxJava's computation scheduler and are delivered on the main thread.
     */
    @Override
    public Observable<Long> fetchLatestId(int maxId) {
        return Observable.interval(1L, 1L, TimeUnit.MINUTES)
                .take(maxId)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long index) throws Exception {
                        return maxId - index;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The same countdown as fetchLatestId but with one-second ticks, e.g. minId 2 emits 2 then 1.
     */
    @Override
    public Observable<Long> fetchFirstId(int minId) {
        return Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .take(minId)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long index) throws Exception {
                        return minId - index;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits a single 0 after markId milliseconds, not markId itself, then completes.
     */
    @Override
    public Observable<Long> fetchNextId(int markId) {
        return Observable.timer(markId, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
    }
}
