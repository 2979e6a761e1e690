/*
 * Detects new screenshots and reports their file paths to a single listener on the main thread.
 * startListening records a start time and registers content observers on the internal and external
 * MediaStore image tables. Each change queries the newest image row and passes its path, timestamp
 * and size to isScreenshot. On Android 10 and later, file observers on the Pictures and DCIM
 * Screenshots folders send newly created files through the same check. A path is reported only if
 * it is recent, fits the screen, contains a keyword and has not been reported recently;
 * stopListening unregisters everything and resets the start time.
 */
package com.belvivia.arch.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 截屏事件监听器。
 *
 * <p>实现方式：
 * <ol>
 *   <li>{@link #internalObserver}/{@link #externalObserver} 监听 MediaStore 图片的变动，
 *       查询最新一张图片并判断是否为截屏。</li>
 *   <li>Android 10 及以上另用 {@link #picturesObserver}/{@link #dcimObserver}（{@link FileObserver}）
 *       监听 Pictures/DCIM 的 Screenshots 目录中新建的文件。</li>
 *   <li>用 {@link #recentPaths} 做路径去重，避免同一次截屏重复回调。</li>
 * </ol>
 */
public class ScreenshotWatcher {

    private static final String TAG = "ScreenShotListenManager";
    /**
     * Column set used below API 16; it has no width or height, so the size is read from the file
     * header instead.
     */
    private static final String[] SHORT_PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN
    };
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT};
    /**
     * Matched as substrings of the lowercased path, so each entry must itself be lowercase to
     * match.
     */
    private static final String[] KEYWORDS = new String[]{
            "screenshot", "screen_shot", "screen-shot",
            "screen shot", "screencapture", "screen_capture",
            "screen-capture", "screen capture", "screencap",
            "screen_cap", "screen-cap", "screen cap", "截屏"};
    /**
     * Computed by the first watcher constructed in the process and then shared by all instances;
     * if the lookup fails it stays null and the size check is skipped.
     */
    private static Point screenSize;
    /**
     * Static, so each construction on Android 10+ replaces these for every instance; they only
     * start watching in startListening.
     */
    private static FileObserver picturesObserver;
    private static FileObserver dcimObserver;
    /**
     * Holds at most ten recently reported paths for de-duplication; cleared on start and on stop.
     */
    private final List<String> recentPaths = new ArrayList<String>();
    /**
     * Bound to the main looper, so MediaObserver.onChange, and with it the MediaStore query, runs
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private ScreenshotListener listener;
    /**
     * Zero means not listening; isScreenshot rejects every candidate while it is zero.
     */
    private long startTime;
    /**
     * 内部存储媒体库监听
     */
    private MediaObserver internalObserver;
    /**
     * 外部存储媒体库监听
     */
    private MediaObserver externalObserver;

    /**
     * Rejects a null context, fills the shared screen size on first use, and on Android 10+
     * creates the file observers without starting them.
     */
    private ScreenshotWatcher(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.context = context;
        if (screenSize == null) {
            screenSize = getRealScreenSize();
            if (screenSize != null) {
                Log.d(TAG, "Screen Real Size: " + screenSize.x + " * "
                        + screenSize.y);
            } else {
                Log.w(TAG, "Get screen real size failed.");
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startFileObservers();
        }
    }

    /**
     * 校验当前线程是否为主线程，否则抛出异常
     */
    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] traces = Thread.currentThread().getStackTrace();
            String caller = null;
            if (traces != null && traces.length >= 4) {
                caller = traces[3].toString();
            }
            throw new IllegalStateException("Call the method must be in main thread: " + caller);
        }
    }

    /**
     * 路径去重，避免连续通知同一次截屏
     */
    private boolean isRecentlyHandled(String path) {
        if (recentPaths.contains(path)) {
            return true;
        }
        // Once ten paths are held, the oldest five are cleared through a subList view before the
        // new path is added.
        if (recentPaths.size() >= 10) {
            List<String> sub = recentPaths.subList(0, 5);
            sub.clear();
        }
        recentPaths.add(path);
        return false;
    }

    private boolean isScreenshot(String path, long dateTaken, int width, int height) {
        // The image must be taken at or after startTime and at most 10000 ms before now. For
        // example, with startTime 1000 and now 20000, a dateTaken of 15000 passes, while 9000
        // fails because 20000 - 9000 = 11000.
        if (startTime == 0 || dateTaken < startTime || System.currentTimeMillis() - dateTaken > 10000) {
            Log.d(TAG, System.currentTimeMillis() + "");
            return false;
        }
        if (screenSize != null) {
            // Rejects only an image too large for the screen in both orientations. On a 1080 ×
            // 2400 screen, 2400 × 1080 passes as a rotated capture and 3000 × 4000 fails; 0 × 0
            // always passes.
            if ((width > screenSize.x || height > screenSize.y)
                    && (height > screenSize.x || width > screenSize.y)) {
                return false;
            }
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        path = path.toLowerCase();
        for (String keyWork : KEYWORDS) {
            if (path.contains(keyWork)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Values that differ only in letter case give the same decimal string of String.hashCode.
     */
    private static String hashOf(String value) {
        return String.valueOf(value.toLowerCase().hashCode());
    }

    public static String getScreenshotDir() {
        // Prefers DCIM/Screenshots when it exists; otherwise returns the Pictures path without
        // checking whether it exists.
        String path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots";
        File file = new File(path);
        if (!file.exists()) {
            path = Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots";
        }
        return path;
    }

    private Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated; the size is then read from
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    private Point getRealScreenSize() {
        Point screenSize = null;
        try {
            screenSize = new Point();
            Display display = ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // API 17+ reports the full display size including system bars. Older versions try the
            // hidden getRawWidth and getRawHeight through reflection and fall back to getWidth and
            // getHeight.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(screenSize);
            } else {
                try {
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    screenSize.set((Integer) mGetRawW.invoke(display),
                            (Integer) mGetRawH.invoke(display));
                } catch (Exception e) {
                    screenSize.set(display.getWidth(), display.getHeight());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    /**
     * 获取最近添加到媒体库的图片，判断是否为截屏并回调
     *
     * @param contentUri 内部 or 外部存储的 URI
     */
    private void queryLatestImage(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] projection = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                    ? SHORT_PROJECTION : PROJECTION;
            // API 30+ passes the sort order and limit in a query Bundle, while older versions
            // append "limit 1" to the sort string. Both return the single row with the highest
            // _ID, which is taken as the newest image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        new String[]{MediaStore.Images.ImageColumns._ID});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = context.getContentResolver().query(
                        contentUri, projection, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(
                        contentUri, projection, null, null,
                        MediaStore.Images.ImageColumns._ID + " desc limit 1");
            }
            if (cursor == null) {
                Log.e(TAG, "Deviant logic.");
                return;
            }
            if (!cursor.moveToFirst()) {
                Log.d(TAG, "Cursor no data.");
                return;
            }
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
            int widthIndex = -1;
            int heightIndex = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
            }

            String data = cursor.getString(dataIndex);
            long dateTaken = cursor.getLong(dateTakenIndex);
            long dateModified = cursor.getLong(dateModifiedIndex);
            // 以秒为单位的时间戳转换为毫秒
            if (String.valueOf(dateModified).length() == 10) {
                // A 10-digit value such as 1600000000 is read as seconds and becomes
                // 1600000000000; a 13-digit millisecond value is left unchanged.
                dateModified *= 1000;
            }
            // When the modification time falls on today, it replaces DATE_TAKEN as the time
            // checked against the listening window.
            if (TimeUtils.isToday(dateModified)) {
                dateTaken = dateModified;
            }

            int width, height;
            // Below API 16 the indices stay -1, so the size is decoded from the file header at the
            // data path.
            if (widthIndex >= 0 && heightIndex >= 0) {
                width = cursor.getInt(widthIndex);
                height = cursor.getInt(heightIndex);
            } else {
                Point size = getImageSize(data);
                width = size.x;
                height = size.y;
            }

            notifyIfScreenshot(data, dateTaken, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor after every early return and every exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * FileObserver events carry no size, so 0 × 0 is passed and always clears the size check; the
     * file's lastModified is used as the capture time.
     */
    private void handleFile(File file) {
        if (!file.exists()) return;
        try {
            notifyIfScreenshot(file.getCanonicalPath(), file.lastModified(), 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 若命中截屏规则则触发回调，不满足则跳过（可能是普通图片变动）
     */
    private void notifyIfScreenshot(String path, long dateTaken, int width, int height) {
        if (isScreenshot(path, dateTaken, width, height)) {
            Log.d(TAG, "ScreenShot: path = " + path + "; size = " + width + " * "
                    + height + "; date = " + dateTaken);
            // De-duplication applies only to screenshots when a listener is set. FileObserver
            // events arrive on a background thread, so in that case the callback is posted to the
            // main looper.
            if (listener != null && !isRecentlyHandled(path)) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(
                            () -> listener.onScreenshotTaken(path));
                } else {
                    listener.onScreenshotTaken(path);
                }
            }
        } else {
            Log.w(TAG, "Media content changed, but not screenshot: path = " + path
                    + "; size = " + width + " * " + height + "; date = "
                    + dateTaken);
        }
    }

    private void startFileObservers() {
        // These are the two folders getScreenshotDir chooses between; an observer is created only
        // when File.length returns a value above zero for its folder.
        String picturesPath = Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots";
        String dcimPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots";
        File picturesDir = new File(picturesPath);
        File dcimDir = new File(dcimPath);
        if (picturesDir.length() > 0) {
            picturesObserver = new FileObserver(picturesPath, FileObserver.CREATE) {
                @Override
                public void onEvent(int event, String path) {
                    // path is the created entry's name relative to the watched folder, so it is
                    // joined back onto that folder to form the full file.
                    if (StringUtils2.isEmpty(path)) return;
                    handleFile(new File(picturesPath, path));
                }
            };
        }
        if (dcimDir.length() > 0) {
            dcimObserver = new FileObserver(dcimPath, FileObserver.CREATE) {
                @Override
                public void onEvent(int event, String path) {
                    if (StringUtils2.isEmpty(path)) return;
                    handleFile(new File(dcimPath, path));
                }
            };
        }
    }

    /**
     * Each call builds a new watcher; because the screen size and file observers are static, a
     * later instance replaces an earlier instance's file observers.
     */
    public static ScreenshotWatcher getInstance(Context context) {
        checkMainThread();
        return new ScreenshotWatcher(context);
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    /**
     * Must run on the main thread, and reports reach a listener only if setListener was called.
     * Resetting startTime means only images taken from now on can be reported; both registrations
     * use notifyForDescendants false.
     */
    public void startListening() {
        checkMainThread();
        recentPaths.clear();
        startTime = System.currentTimeMillis();
        internalObserver = new MediaObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
        if (picturesObserver != null) {
            picturesObserver.startWatching();
        }
        if (dcimObserver != null) {
            dcimObserver.startWatching();
        }
    }

    /**
     * Unregister failures are logged and ignored so the rest of the teardown still runs; setting
     * startTime to 0 makes any late callback fail isScreenshot.
     */
    public void stopListening() {
        checkMainThread();
        if (internalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(internalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            internalObserver = null;
        }
        if (externalObserver != null) {
            try {
                context.getContentResolver().unregisterContentObserver(externalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            externalObserver = null;
        }
        if (picturesObserver != null) {
            picturesObserver.stopWatching();
        }
        if (dcimObserver != null) {
            dcimObserver.stopWatching();
        }
        startTime = 0;
        recentPaths.clear();
    }

    public interface ScreenshotListener {
        void onScreenshotTaken(String path);
    }

    /**
     * Keeps the URI it watches, so internal and external changes each query their own table.
     */
    private class MediaObserver extends ContentObserver {

        private Uri uri;

        public MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            queryLatestImage(uri);
        }
    }
}
