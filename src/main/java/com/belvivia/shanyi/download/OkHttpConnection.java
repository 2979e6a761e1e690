package com.belvivia.shanyi.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

/**
 * Wraps one OkHttp request and its response for the downloader. Each instance serves a single URL,
 * and the request is built lazily from the builder.
 */
public class OkHttpConnection implements FileDownloadConnection {

    private final Request.Builder requestBuilder;
    private Request request;
    private Response response;
    final OkHttpClient client;

    public OkHttpConnection(String url, OkHttpClient client) {
        this(new Request.Builder().url(url), client);
    }

    OkHttpConnection(Request.Builder requestBuilder, OkHttpClient client) {
        this.requestBuilder = requestBuilder;
        this.client = client;
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        // Returns null until execute has stored a response. After that it returns every response
        // header with all of its values.
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public void addHeader(String name, String value) {
        // addHeader keeps earlier values, so adding the same name twice sends both. A header added
        // after the request was built is only sent once ending() clears the cached request.
        requestBuilder.addHeader(name, value);
    }

    @Override
    public boolean dispatchAddResumeOffset(String name, long value) {
        // Always false. The name and value are ignored.
        return false;
    }

    @Override
    public int getResponseCode() throws IOException {
        if (response == null) {
            // Calling this before execute throws IllegalStateException, while getInputStream() throws
            // IOException for the same case.
            throw new IllegalStateException("Please invoke #execute first!");
        }

        return response.code();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return response == null ? null : response.header(name);
    }

    @Override
    public void execute() throws IOException {
        // The built request is cached, so getRequestHeaderFields() and repeated execute calls
        // reuse it.
        if (request == null) request = requestBuilder.build();
        response = client.newCall(request).execute();
    }

    @Override
    public void ending() {
        // With the request cleared, the next execute or getRequestHeaderFields() rebuilds it and
        // picks up any headers added since.
        request = null;
        response = null;
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (request == null) request = requestBuilder.build();
        return request.headers().toMultimap();
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        // No body is passed, so OkHttp's builder rejects methods that require one, such as POST.
        // This always returns true otherwise.
        requestBuilder.method(method, null);
        return true;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (response == null) {
            throw new IOException("Please invoke #execute first!");
        }

        final ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("No body found on response!");
        }

        return body.byteStream();
    }

    public static class OkHttpConnectionCreator implements FileDownloadHelper.ConnectionCreator {
        private OkHttpClient client;
        private OkHttpClient.Builder clientBuilder;

        public OkHttpConnectionCreator() {
        }

        public OkHttpConnectionCreator(OkHttpClient.Builder builder) {
            this.clientBuilder = builder;
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            // Only the first call builds the client. Configure getClientBuilder before that call,
            // because the builder is dropped once the client exists.
            if (client == null) {
                synchronized (OkHttpConnectionCreator.class) {
                    if (client == null) {
                        client = clientBuilder != null ? clientBuilder.build()
                                : new OkHttpClient();

                        clientBuilder = null;
                    }
                }
            }

            return new OkHttpConnection(url, client);
        }

        public OkHttpClient.Builder getClientBuilder() {
            // After the first create() call this creates a new builder, and no client is ever built
            // from it.
            if (clientBuilder == null) {
                clientBuilder = new OkHttpClient.Builder();
            }

            return clientBuilder;
        }
    }
}
