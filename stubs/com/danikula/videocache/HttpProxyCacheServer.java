// Stand-in (not the real library): replaces AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer,
// which is not served. No local proxy: getProxyUrl hands back the cached file's URL when the media
// is already cached, else the original URL, and fetches the media into the cache in the background
// for the next time. The cache directory is kept under maxCacheSize (oldest files go first).
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Behaves differently from the library's local proxy: a call on an uncached http or https URL
 * starts one background download on a single worker thread and returns at once. Only a later call
 * finds the finished file and gets its file URI.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final long maxCacheSize;
    private final FileNameGenerator fileNameGenerator;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
        this.fileNameGenerator = builder.fileNameGenerator;
    }

    /** A URL that plays: the cached file when there is one, else the original URL. */
    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File file = cacheFile(url);
        if (file.exists() && file.length() > 0) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        fetch(url, file);
        return url;
    }

    private File cacheFile(String url) {
        String name = fileNameGenerator.generate(url);
        if (name == null || name.isEmpty()) {
            name = String.valueOf(url.hashCode());
        }
        return new File(cacheRoot, name.replace('/', '_'));
    }

    private void fetch(final String url, final File target) {
        if (!loading.add(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File temp = new File(target.getPath() + ".download");
                HttpURLConnection connection = null;
                try {
                    if (!cacheRoot.exists() && !cacheRoot.mkdirs()) {
                        return;
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() / 100 != 2) {
                        return;
                    }
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    if (temp.renameTo(target)) {
                        trim();
                    }
                } catch (Exception e) {
                    // not cached this time; the original URL keeps working
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (temp.exists()) {
                        temp.delete();
                    }
                    loading.remove(url);
                }
            }
        });
    }

    private void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxCacheSize) {
                break;
            }
            if (f.isFile() && !f.getName().endsWith(".download")) {
                long length = f.length();
                if (f.delete()) {
                    total -= length;
                }
            }
        }
    }

    public static final class Builder {

        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;
        private FileNameGenerator fileNameGenerator = new FileNameGenerator() {
            @Override
            public String generate(String url) {
                // Unlike the library's default, which names each file by the MD5 of its URL, this
                // default uses the hex hashCode, so two URLs with equal hash codes share one cache
                // file.
                return Integer.toHexString(url.hashCode());
            }
        };

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
