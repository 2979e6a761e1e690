/*
 * Builds cache, share and picture directories, writes bitmaps as JPEG files, asks the media
 * scanner to index them, and reads, writes, deletes, sizes and hashes files. Every file write goes
 * through openForWrite, which creates parent directories and truncates the target, and every file
 * stream is closed through closeQuietly; I/O failures come back as false or null instead of being
 * thrown. Directory helpers create the directory on demand and return its path with a trailing
 * separator.
 */
package com.belvivia.arch.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具：应用目录、图片保存（JPEG / 缩略图）、媒体库扫描、读写文本与字节、大小与 MD5。
 * 返回目录的方法都以 "/" 结尾，调用处直接拼文件名。
 */
public final class FileUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** 分享缩略图最长边（像素）。 */
    private static final int THUMB_MAX_SIDE = 150;
    /** 分享缩略图大小上限（字节）。 */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private FileUtils() {
    }

    // ---------------- 目录 ----------------

    private static File cacheRoot() {
        Context context = AppContext.getContext();
        // Requires a non-null app context; the external cache directory is preferred and internal
        // cache is used when it is unavailable.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** 富文本 / 分享截图的缓存目录。 */
    public static String getRichTextDir() {
        return ensureDir(new File(cacheRoot(), "richtext"));
    }

    /** 分享图片的缓存目录。 */
    public static String getShareDir() {
        return ensureDir(new File(cacheRoot(), "share"));
    }

    /** 系统相册目录（保存到相册的图片放这里）。 */
    public static String getPictureDir() {
        return ensureDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /** 相册目录下按时间新建的 jpg 路径。 */
    public static String createImageFilePath() {
        // Locale.US keeps the digits ASCII; two calls within the same millisecond return the same
        // path.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return getPictureDir() + "IMG_" + name + ".jpg";
    }

    // ---------------- 图片 ----------------

    private static boolean compressTo(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = openForWrite(path);
            // Returns the encoder's own success flag; the stream is closed in finally whether or
            // not compress succeeded.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** 打开 path 供写入（覆盖），先建好上级目录。 */
    private static OutputStream openForWrite(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Parent directories are created first so writing to a new nested path does not fail.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, so earlier content is replaced.
        return new FileOutputStream(file);
    }

    /** 以 JPEG（质量 90）保存到 path，成功返回 path，失败返回 null。 */
    public static String saveJpeg(Bitmap bitmap, String path) {
        return compressTo(bitmap, Bitmap.CompressFormat.JPEG, 90, path) ? path : null;
    }

    /**
     * 保存图片：path 是目录（已存在的目录或以 "/" 结尾）时在其中按时间生成文件名。
     * 以 JPEG 保存，成功返回文件路径，失败返回 null。
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        if (path == null) {
            return null;
        }
        // A path counts as a directory if it ends with the separator, even when it does not exist
        // yet; openForWrite later creates it.
        if (path.endsWith(File.separator) || new File(path).isDirectory()) {
            String dir = path.endsWith(File.separator) ? path : path + File.separator;
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
            // Example: existing directory "/x/pics" becomes "/x/pics/IMG_<timestamp>.jpg".
            path = dir + "IMG_" + name + ".jpg";
        }
        return saveJpeg(bitmap, path);
    }

    /** 按原样（JPEG 质量 100）写到 path，返回是否成功。 */
    public static boolean writeBitmap(Bitmap bitmap, String path) {
        return compressTo(bitmap, Bitmap.CompressFormat.JPEG, 100, path);
    }

    /** 缩略图：缩到最长边 150px，再逐步降低质量直到不超过 32KB，写到 path。成功返回 path。 */
    public static String saveThumbnail(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Scale is capped at 1 so small images are never enlarged. Example: 600x400 gives 150/600
        // = 0.25 and a 150x100 thumbnail.
        float scale = Math.min(1f, THUMB_MAX_SIDE / (float) Math.max(w, h));
        Bitmap thumb = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true)
                : bitmap;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 90;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // Quality steps down from 90 by 10; it stops at 10 even if the result still exceeds 32KB,
        // and that last encoding is written.
        while (stream.size() > THUMB_MAX_BYTES && quality > 10) {
            stream.reset();
            quality -= 10;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        // Only the scaled copy made here is recycled; the caller's bitmap is left untouched.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return writeBytes(path, stream.toByteArray()) ? path : null;
    }

    /** 通知媒体库扫描文件，使其出现在相册中。 */
    public static void scanMediaFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void scanFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        scanMediaFile(context, path);
        // Requests the scan twice: once through MediaScannerConnection and once through the
        // scan-file broadcast.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    // ---------------- 删除 ----------------

    /** 删除 uri 指向的内容：file:// 直接删文件，content:// 通过 ContentResolver 删除。 */
    public static boolean deleteUri(Activity activity, Uri uri) {
        if (uri == null) {
            return false;
        }
        if ("file".equals(uri.getScheme())) {
            return deleteFile(uri.getPath());
        }
        if (activity == null) {
            return false;
        }
        try {
            // True only if at least one row was deleted; a provider exception such as
            // SecurityException yields false.
            return activity.getContentResolver().delete(uri, null, null) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // False both when the file is missing and when deletion fails.
        return file.exists() && file.delete();
    }

    // ---------------- 读写 ----------------

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean exists(String path) {
        // An empty path returns false without touching the file system.
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean writeBytes(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = openForWrite(path);
            // Flushes before close; any IOException from open, write or flush returns false.
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** 把 content（UTF-8）写入 dir/name，覆盖旧内容。 */
    public static boolean writeString(String dir, String name, String content) {
        if (dir == null || name == null) {
            return false;
        }
        // A null content writes an empty file, replacing any existing one.
        return writeBytes(new File(dir, name).getAbsolutePath(), content == null ? new byte[0] : content.getBytes(UTF_8));
    }

    /** 读取 dir/name 的文本（UTF-8）；不存在或出错返回 null。 */
    public static String readString(String dir, String name) {
        if (dir == null || name == null) {
            return null;
        }
        File file = new File(dir, name);
        // isFile rejects both missing paths and directories.
        if (!file.isFile()) {
            return null;
        }
        byte[] data = readBytes(file);
        return data == null ? null : new String(data, UTF_8);
    }

    private static byte[] readBytes(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8KB chunks into memory, so the whole file must fit in the heap.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    // ---------------- 大小 / 校验 ----------------

    /** 文件大小；目录为其下所有文件大小之和；不存在为 0。 */
    public static long getSize(File file) {
        // Sizes are summed recursively; a directory whose listing fails contributes 0.
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getSize(child);
            }
        }
        return total;
    }

    public static long getFileSize(File file) {
        return getSize(file);
    }

    /** 文件内容的 MD5（32 位小写十六进制）；文件不存在或出错返回 null。 */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Hashing streams the file in 8KB chunks, so large files are not loaded whole.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte yields two lowercase hex digits, high nibble first; masking with 0xF
            // undoes sign extension, e.g. byte -85 (0xAB) gives "ab".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Close errors are swallowed so they never replace a result already computed.
            closeable.close();
        } catch (IOException ignored) {
            // ignore
        }
    }
}
