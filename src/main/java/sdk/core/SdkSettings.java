package sdk.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * SDK-wide settings: error reports and the plain HTTP {@link Request} the SDK loads its config with.
 */
public class SdkSettings {

    /**
     * Records an error report of the SDK. No report address is configured, so it goes to the log.
     */
    public void report(Map<String, String> params) {
        Logger.error("report " + params);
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
            this.url = url;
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
