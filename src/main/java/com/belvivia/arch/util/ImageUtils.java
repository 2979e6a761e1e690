/*
 * Decodes and shrinks bitmaps: one path re-encodes as JPEG at falling quality and then smaller
 * size until the bytes fit a limit; the decoders read bounds first and pick a power-of-two sample
 * from sampleSize. Returned bitmaps other than the input are new objects the caller owns.
 */
package com.belvivia.arch.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 位图解码与压缩。
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 把位图压到不超过 maxBytes（按 JPEG 编码后的字节数）：先降质量，再按比例缩小尺寸。
     * 已满足时原样返回；返回的新位图由调用方负责回收。
     */
    public static Bitmap compressToMaxBytes(Bitmap bitmap, int maxBytes) {
        if (bitmap == null || bitmap.isRecycled() || maxBytes <= 0) {
            return bitmap;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the baseline check; if it already fits, the same bitmap object is
        // returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        if (stream.size() <= maxBytes) {
            return bitmap;
        }
        int quality = 90;
        // Tries qualities 90 down to 30 and decodes the first encoding that fits into a new
        // bitmap.
        while (quality >= 30) {
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            if (stream.size() <= maxBytes) {
                byte[] data = stream.toByteArray();
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            quality -= 10;
        }
        // 质量降到 30 仍超出时，按面积比例缩小尺寸
        double ratio = Math.sqrt(maxBytes / (double) stream.size());
        int width = Math.max(1, (int) (bitmap.getWidth() * ratio));
        int height = Math.max(1, (int) (bitmap.getHeight() * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        stream.reset();
        scaled.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        byte[] data = stream.toByteArray();
        // createScaledBitmap can return the input itself when the size is unchanged; the check
        // keeps the caller's bitmap from being recycled.
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap compress(Bitmap bitmap, int maxBytes) {
        return compressToMaxBytes(bitmap, maxBytes);
    }

    public static Bitmap decodeResource(int resId) {
        return BitmapFactory.decodeResource(AppContext.getContext().getResources(), resId);
    }

    /** 解码文件并裁成居中的正方形、缩放到 size × size；失败返回 null。 */
    public static Bitmap decodeFileSquare(String path, int size) {
        if (path == null || size <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        if (shortSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        // Example: 4000x3000 with size 500 samples by 4 to about 1000x750, crops the centre
        // 750x750 at x offset 125, then scales to 500.
        options.inSampleSize = sampleSize(shortSide, size);
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        int side = Math.min(decoded.getWidth(), decoded.getHeight());
        Bitmap square = Bitmap.createBitmap(decoded, (decoded.getWidth() - side) / 2,
                (decoded.getHeight() - side) / 2, side, side);
        Bitmap result = side == size ? square : Bitmap.createScaledBitmap(square, size, size, true);
        // createBitmap may return its source when the crop covers it whole, so each intermediate
        // is recycled only if distinct.
        if (square != decoded) {
            decoded.recycle();
        }
        if (result != square) {
            square.recycle();
        }
        return result;
    }

    /** 低内存解码：RGB_565，且长边超过屏幕宽度时按 2 的幂降采样。 */
    public static Bitmap decodeFileLowMemory(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = sampleSize(longSide, DimenUtils.getScreenWidth());
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int side, int target) {
        int sample = 1;
        // Doubles while the sampled side stays at or above target, giving the largest such power
        // of two; a non-positive target leaves 1.
        while (target > 0 && side / (sample * 2) >= target) {
            sample *= 2;
        }
        return sample;
    }
}
