package sdk.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * SDK-wide settings: error reports, the sign-in server setting and the plain HTTP {@link Request} the
 * SDK loads its config with.
 */
public class SdkSettings {

    /**
     * Records an error report of the SDK. No report address is configured, so it goes to the log.
     */
    public void report(Map<String, String> params) {
        Logger.error("report " + params);
    }

    /** The setting that names the SDK's sign-in server, e.g. {@code http://127.0.0.1:8080}. */
    private static final String PROP_LOGIN_SERVER = "shanyi.login.server";

    /**
     * The SDK's own hosts can't be had: where the setting {@link #PROP_LOGIN_SERVER} is set, a
     * request goes to that server instead, with the same path and query.
     */
    static String onLoginServer(String url) {
        String server = System.getProperty(PROP_LOGIN_SERVER);
        if (server == null || server.isEmpty()) {
            return url;
        }
        try {
            String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
            return base + new URL(url).getFile();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /**
     * A plain GET of a JSON object, started by the constructor on a background thread. The
     * listener hears the result on the main thread, unless the request was cancelled first.
     */
    public static class Request {

        private static final int TIMEOUT_MS = 15000;

        private final String url;
        private final Listener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean cancelled;
        private volatile HttpURLConnection connection;

        public Request(String url, Listener listener) {
            this.url = onLoginServer(url);
            this.listener = listener;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    perform();
                }
            }, "sdk-request");
            thread.setDaemon(true);
            thread.start();
        }

        /** Stops the request; the listener hears nothing more. */
        public void cancel() {
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }

        private void perform() {
            JSONObject result = null;
            HttpURLConnection c = null;
            try {
                c = (HttpURLConnection) new URL(url).openConnection();
                connection = c;
                c.setConnectTimeout(TIMEOUT_MS);
                c.setReadTimeout(TIMEOUT_MS);
                c.setRequestMethod("GET");
                if (c.getResponseCode() / 100 == 2) {
                    try (InputStream in = c.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        result = new JSONObject(out.toString("UTF-8"));
                    }
                } else {
                    Logger.error("request " + url + " answered " + c.getResponseCode());
                }
            } catch (Exception e) {
                Logger.error("request " + url + " failed: " + e);
            } finally {
                if (c != null) {
                    c.disconnect();
                }
                connection = null;
            }
            final JSONObject response = result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled || listener == null) {
                        return;
                    }
                    if (response != null) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFailure();
                    }
                }
            });
        }

        public interface Listener {
            void onSuccess(JSONObject object);

            void onFailure();
        }
    }
}
