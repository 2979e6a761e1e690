/*
 * Splits and builds '/'-separated path strings with static methods that hold no state.
 * getLastSeparatorIndex finds the last '/', and the directory, name, base-name, parent and
 * extension helpers all cut the string around that index. The image checks pass getExtension's
 * result to case-insensitive comparisons. The join and random-path helpers glue parts together
 * with '/' and '.' without looking for separators already present.
 */
package com.belvivia.arch.util;

import java.io.File;
import java.util.UUID;

public final class FilePathUtils {

    public static final char EXTENSION_SEPARATOR = '.';
    public static final char UNIX_SEPARATOR = '/';
    public static final char WINDOWS_SEPARATOR = '\\';
    public final static String GIF = "gif";
    public final static String PNG = "png";
    public final static String JPG = "jpg";
    public final static String JPEG = "jpeg";
    public static final char SEPARATOR = File.separatorChar;

    private FilePathUtils() {

    }

    public static String getDirectory(String filenameWithPath) {
        if (filenameWithPath == null) {
            return null;
        }
        // Keeps everything up to and including the last '/', so "a/b/c.txt" gives "a/b/"; a name
        // with no '/' gives "" because the index is -1 and substring(0, 0) is empty.
        return filenameWithPath.substring(0, getLastSeparatorIndex(filenameWithPath) + 1);
    }


    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = getExtensionIndex(filename);
        if (index == -1) {
            return "";
        } else {
            return filename.substring(index + 1);
        }
    }


    public static int getExtensionIndex(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
        int lastSeparator = getLastSeparatorIndex(filename);
        // A dot that comes before the last '/' belongs to a directory, so "a/b.c/d" yields -1 and
        // getExtension returns "", while "x.tar.gz" yields the last dot and the extension "gz".
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }


    public static int getLastSeparatorIndex(String filename) {
        if (filename == null) {
            return -1;
        }
        // Only '/' is searched for; backslashes are treated as ordinary characters.
        return filename.lastIndexOf('/');
    }


    public static String getFileName(String filenameWithPath) {
        if (filenameWithPath == null) {
            return null;
        }
        return filenameWithPath.substring(getLastSeparatorIndex(filenameWithPath) + 1);
    }


    public static String getBaseName(String filenameWithPath) {
        if (filenameWithPath == null) {
            return null;
        }
        // Strips the extension from the name part only, so dots in directories are never touched:
        // "a.b/c.txt" gives "c".
        return removeExtension(filenameWithPath.substring(getLastSeparatorIndex(filenameWithPath) + 1));
    }


    public static String getParentName(String filenameWithPath) {
        if (filenameWithPath == null) {
            return null;
        }
        // Drops the last '/' and everything after it, then takes the name of what remains, so
        // "a/b/c.txt" gives "b"; with no '/' the index is -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return getFileName(filenameWithPath.substring(0, getLastSeparatorIndex(filenameWithPath)));
    }

    public static String removeExtension(String filename) {
        // Cuts at the last '.' anywhere in the string, so it expects a bare file name; a null
        // argument throws NullPointerException.
        int pos = filename.lastIndexOf(EXTENSION_SEPARATOR);
        if (pos >= 0) {
            return filename.substring(0, pos);
        } else {
            return filename;
        }
    }


    public static boolean isGifFile(String filename) {
        // A null name makes getExtension return null, and equalsIgnoreCase(null) is false, so this
        // and the other file checks return false.
        return isGifExtension(getExtension(filename));
    }


    public static boolean isGifExtension(String extension) {
        return GIF.equalsIgnoreCase(extension);
    }


    public static boolean isJpegFile(String filename) {
        return isJpegExtension(getExtension(filename));
    }


    public static boolean isJpegExtension(String extension) {
        return JPG.equalsIgnoreCase(extension)
                || JPEG.equalsIgnoreCase(extension);
    }


    public static boolean isPngFile(String filename) {
        return isPngExtension(getExtension(filename));
    }


    public static boolean isPngExtension(String extension) {
        return PNG.equalsIgnoreCase(extension);
    }

    public static String joinPath(String directory, String fileName) {
        // Always inserts exactly one '/', so a directory already ending in '/' gives a doubled
        // separator: "a/" and "b" give "a//b".
        return directory + UNIX_SEPARATOR + fileName;
    }


    public static String buildFilePath(String directory, String filename, String extension) {
        return directory + UNIX_SEPARATOR + filename + EXTENSION_SEPARATOR + extension;
    }


    public static String randomFilePath(String extension) {
        return randomPathIn(null, extension);
    }


    public static String randomPathIn(String directory, String extension) {
        if (directory == null) {
            // A null directory becomes "", so the result starts with '/': extension "png" gives
            // "/<random UUID>.png".
            directory = "";
        }
        return directory + UNIX_SEPARATOR + UUID.randomUUID().toString()
                + EXTENSION_SEPARATOR + extension;
    }
}
