/*
 * Hashes any string, with null treated as empty, into a key through MD5 and FileUtils.toHex.
 */
package com.belvivia.arch.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缓存键：任意字符串 → 固定长度、可作文件名的 MD5 十六进制串。
 */
public final class CacheKeyUtils {

    private CacheKeyUtils() {
    }

    public static String hash(String key) {
        String text = key == null ? "" : key;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return FileUtils.toHex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            // When MD5 is unavailable the key is String.hashCode in decimal, which is shorter and
            // may start with a minus sign.
            return String.valueOf(text.hashCode());
        }
    }
}
