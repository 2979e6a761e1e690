package com.belvivia.shanyi.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import androidx.annotation.RequiresApi;

import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.FilePathUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.feature.game.GameConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Enumeration;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * File helpers for game resources: deletion, storage sizes, zip extraction and error logging.
 */
public class GameResourceFiles {
    static final String RESOURCE_BLOB = "ORGRES\\u0019   Y\\u0001  \\n +  data/game.bin    4048d8a26972ea146b8d2066912f2577\u733e\\u0006 \\u0006   \\u000E   data/story.bin    80c6daf52b785e9be7f5708be93a961e8   \u83b2\\u0006 \\n\" +\n  data/mall.bin    09d244a3573a95ebe5ada434054e37d6?  \\uE29C\\u0006 \\u0010   data/mallnew.bin    b8dd4053df86ad6b72f6da2e983098af}\\u0010  {? \\u000E   font/font.list    a3e20354ce895d122962e79436b76405\\u001E   \\uE25C\\u0006     font/\u93c2\u89c4\\uE11C\u9357\uffe0\u20ac\u6c31\u755d\u6d63?30$1.png    4e1b8fc1ec2c99ade6204f8b03b3b112\u83aa\\u0004 \\u0016?     font/\u93c2\u89c4\\uE11C\u9357\uffe0\u20ac\u6c31\u755d\u6d63?30$2.png    574b213ce44d56b86aacbcb5e7c3d3f9?\\u0003 \u9ad4\\u000B \\u001E   font/\u93c2\u89c4\\uE11C\u9357\uffe0\u20ac\u6c31\u755d\u6d63?30.xfi    780e23fdf557863a96142160e256b05d\u71fd  \u856c\\u000E \\u0014   audio/se/click-1.mp3$   6fc7a9204c2f4dd2d2550729914e5bd0.mp3?  j? \\u0013   audio/se/move-1.mp3$   e071d5e377560bfa265be30eac12746b.mp3?  O/\\u000F \\u0014   graphics/ui/logo.png    72bf3db3ad3519101c6780aa7206f94a\u859f  .j\\u000F \\u001A   audio/bgm/\u93c4\u71b7\u539c\u9420\u20ac\u9420?mp3$   f7b0297b4c2f76c7a3ddf8cacdbafea7.mp3#\\u000E\\u001D \\uE2B2\\u000F /   graphics/ui/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u947f\u6ec3\u5d1f\u9423\u5c84\u6f70.png    268c65c4d0932fd970d15727167049a8:6\\u0002 \\u001C? \\u0018   graphics/system/bgm1.png    4c8cb87b769dd3eb382c10c509b495c4?  V\\u0006/ /   graphics/ui/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u701b\u6a3b\u3002\u9423\u5c84\u6f70.png    a8b877f202567876406011644fbaa063?\\u0002 ?/ ,   graphics/ui/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u7035\u7845\u763d\u5997?png    09d40a971336be18cae566d2640ac236\\u0012m  \u520c1 ,   graphics/ui/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u6fee\u64b3\u6095\u5997?png    0bb645bed08e8ae872497368b089c8f6?  \u67f61 /   graphics/ui/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u9365\u70b4\u6581\u9423\u5c84\u6f70.png    a5b0a16bf7eba8ae3845edf1ab75b1b9}0\\u0002 :? /   graphics/ui/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u7481\u5267\u7586\u9423\u5c84\u6f70.png    a00f1cc1dfddb4a5ade47a9dd4c295ed\\\"G\\u0002 ?4 ,   graphics/ui/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u95ca\u62bd\u567a\u935a?png    e102d418feafc853312e7d94ba333587?  \u8cbf6 ,   graphics/ui/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u95ca\u62bd\u567a\u9353?png    ab3ee7c0664ff372c06cfb8fdf816f21?  \\\\d6 0   graphics/button/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u5bee\u20ac\u6fee\u5b2a\u58a0.png    64de9d26afa47d05fb7107064c277c97?  \u940d6 0   graphics/button/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u5bee\u20ac\u6fee\u5b2a\u6097.png    ceadf3f3a6ce1961e0b3ddf0fea8b01b?  \u7bb96 0   graphics/button/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u7487\u8bf2\u5f47\u9353?png    0846faeebe51442b66045d57c87ee6c4\\u0015\\u0018  \u669a6 0   graphics/button/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u7487\u8bf2\u5f47\u935a?png    cab9bf803fd01c4541f485524de8a526?  \\uE0236 3   graphics/button/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u8e47\\uE0A3\u5d4e\u95ab\u6c36\u4ebe.png    833d02b8779ea266fa162317fc9636d5y\\u0019  \u69316 6   graphics/button/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u8e47\\uE0A3\u5d4e\u95ab\u6c36\u4ebe\u935a?png    f19dc8ce98bfe07cf901ae591a9c7558\\u001F:  \\u0010? 0   graphics/button/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u9423\\uE044\\uE63B\u9353?png    9a389404bd6efd99f55da6679d3c1cac  \\u0018  /.7 0   graphics/button/\u6984\u65bf\u30b3\u93ad\u5b2c\u57cd\u5a09\u66de\u57af/\u9423\\uE044\\uE63B\u935a?png";
    private static final long LARGE_ARCHIVE_THRESHOLD = 50 * 1024 * 1024;

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {
            File[] entries = fileOrDirectory.listFiles();
            if ((entries == null) || (entries.length == 0)) {
                fileOrDirectory.delete();
            } else {
                for (File entry : entries) {
                    deleteRecursively(entry);
                }
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * Returns whether the path exists and has a size greater than zero.
     */
    public static boolean hasContent(File path) {
        return path.exists() && (FileUtils.getSize(path) > 0);
    }

    /**
     * Formats a byte count for display.
     *
     * @return the formatted size using GB, MB and KB units
     */
    public static String formatStorageSize(Context context, long size) {
        // Replace the localized Chinese unit names with GB, MB and KB
        String formatSize = Formatter.formatFileSize(context, size);
        if (!StringUtils2.isEmpty(formatSize)) {
            return formatSize.replace("\u5409\u5b57\u8282", "GB").replace("\u5146\u5b57\u8282", "MB")
                    .replace("\u5343\u5b57\u8282", "KB");
        }
        return formatSize;
    }

    /**
     * Returns the usable space of external storage, formatted for display.
     */
    public static String formatUsableSpace(Context context) {
        File externalDir = Environment.getExternalStorageDirectory();
        long usable = externalDir.getUsableSpace();
        return formatStorageSize(context, usable);
    }

    /**
     * Checks whether the file name has a zip extension.
     *
     * @return true if the name ends with ".zip", false otherwise
     */
    public static boolean isZipFile(String fileName) {
        return fileName.endsWith(".zip");
    }

    /**
     * Returns whether external storage has more usable space than required.
     */
    public static boolean hasEnoughSpace(long requiredSpace) {
        File externalDir = Environment.getExternalStorageDirectory();
        long usable = externalDir.getUsableSpace();
        return requiredSpace < usable;
    }

    public static void createResourceFile(int downloadId) {
        if (downloadId == 0 || downloadId == 888888) {
            return;
        }
        File resourceFile = new File(GameConstants.EXTERNAL_STORAGE_DIR + "/resource" + downloadId);
        File resourceBlob = new File(GameConstants.EXTERNAL_STORAGE_DIR + "/resource" + downloadId, "resource.oge");
        try {
            if (!resourceFile.exists()) {
                resourceFile.mkdirs();
            }
            FileOutputStream fileInputStream = new FileOutputStream(resourceBlob);
            byte[] bytes = RESOURCE_BLOB.getBytes();
            Random random = new Random();
            int randomCount = random.nextInt(9) + 10;
            for (int i = 0; i < randomCount; i++) {
                fileInputStream.write(bytes, 0, 2382);
            }
            fileInputStream.flush();
            fileInputStream.close();
        } catch (IOException e) {

        }
    }


    @RequiresApi(api = 26)
    private static void extractZipWithFileSystem(String zipPath, String dstDir) throws Exception {
        Path path = Paths.get(zipPath);
        Path dstPath = Paths.get(dstDir);
        Path jsonPath = Paths.get(dstDir + "/json");
        FileSystem fs = FileSystems.newFileSystem(path, (ClassLoader) null);
        System.currentTimeMillis();
        Files.walkFileTree(fs.getPath("/"), new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                if (file.getFileName().toString().endsWith(".json")) {
                    Files.move(file, jsonPath);
                } else {
                    Files.move(file, Paths.get(dstDir + FilePathUtils.removeExtension(file.getFileName().toString())));
                }
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                if (dir.getParent() != null) {
                    if ("__MACOSX/".equals(dir.getFileName().toString())) {
                        return FileVisitResult.SKIP_SUBTREE;
                    }
                    Files.createDirectories(dstPath.getParent());
                }
                return FileVisitResult.CONTINUE;
            }
        });
        System.currentTimeMillis();
    }

    /**
     * Extracts a zip through a ZipInputStream with the given buffer size, then deletes the zip.
     */
    private static void extractZipStream(String zipPath, String dstDir, int buff) throws Exception {
        String jsonPath = dstDir + "/json";
        FileInputStream fin = new FileInputStream(zipPath);
        ZipInputStream zin = new ZipInputStream(fin);
        ZipEntry ze = null;
        byte[] buffer = new byte[buff];
        File m;
        while ((ze = zin.getNextEntry()) != null) {
            String fileName = FilePathUtils.getFileName(ze.getName());
            if (fileName.endsWith(".json")) {
                m = new File(jsonPath, fileName);
            } else {
                m = new File(dstDir, FilePathUtils.removeExtension(fileName));
            }
            File mp = new File(m.getParent());
            if (!mp.exists()) {
                mp.mkdirs();
            }
            FileOutputStream fout = new FileOutputStream(m);
            BufferedOutputStream out = new BufferedOutputStream(fout, buff);
            int t;
            while ((t = zin.read(buffer)) != -1) {
                out.write(buffer, 0, t);
            }
            out.flush();
            out.close();
        }
        zin.close();
        deleteRecursively(new File(zipPath));
    }

    public static void extractZipFile(String zipPath, String dstDir) throws Exception {
        InputStream bis;
        String jsonPath = dstDir + "/json";
        File f;
        File fp;
        FileOutputStream fos;
        ZipEntry entry;
        ZipFile zipFile = new ZipFile(zipPath);
        Enumeration<?> zList = zipFile.entries();
        byte[] buffer = new byte[4096];
        int length;
        String fileName;
        while (zList.hasMoreElements()) {
            entry = (ZipEntry) zList.nextElement();
            fileName = FilePathUtils.getFileName(entry.getName());
            bis = new BufferedInputStream(zipFile.getInputStream(entry));
            if (fileName.endsWith(".json")) {
                f = new File(jsonPath, fileName);
            } else {
                f = new File(dstDir, FilePathUtils.removeExtension(fileName));
            }
            fp = new File(f.getParent());
            if (!fp.exists()) {
                fp.mkdirs();
            }
            fos = new FileOutputStream(f);
            while ((length = bis.read(buffer, 0, 4096)) != -1) {
                fos.write(buffer, 0, length);
            }
            bis.close();
            fos.flush();
            fos.close();
        }
        zipFile.close();
        deleteRecursively(new File(zipPath));
    }

    /**
     * Extracts a zip with the method chosen by mode; archives of 50 MB or more use the buffered
     * variant in modes 0 and 1. On failure, falls back to stream-based extraction.
     */
    public static void extractArchive(String zipPath, String dstDir, int mode, long size) throws Exception {
        try {
            switch (mode) {
                case 0:
                case 1:
                    if (size < LARGE_ARCHIVE_THRESHOLD) {
                        extractZipDefault(zipPath, dstDir);
                    } else {
                        extractZipWithBuffer(zipPath, dstDir);
                    }
                    break;
                case 2:
                    extractZipFile(zipPath, dstDir);
                    break;
                case 3:
                    extractZipStream(zipPath, dstDir, 512);
                    break;
                default:
                    extractZipDefault(zipPath, dstDir);
                    break;
            }
        } catch (Exception e) {
            if (size < LARGE_ARCHIVE_THRESHOLD) {
                extractZipStream(zipPath, dstDir, 512);
            } else {
                extractZipDefault(zipPath, dstDir);
            }
        }
   }

    /**
     * Extracts a zip through ZipFile with a buffer sized from free memory,
     * between 1 KB and 10 KB, then deletes the zip.
     */
    public static void extractZipWithBuffer(String zipPath, String dstDir) throws Exception {
        int remind = (int) Runtime.getRuntime().freeMemory() / 1024;
        remind = remind / 100;
        if (remind > 10) {
            remind = 10;
        }
        if (remind < 1) {
            remind = 1;
        }
        final int BUFF_KB = 1024;
        final int BUFF_SIZE = remind * BUFF_KB;

        String jsonPath = dstDir + "/json";
        InputStream bis;
        ZipFile zipFile = new ZipFile(zipPath);
        Enumeration<?> zList = zipFile.entries();
        ZipEntry entry;
        File f;
        FileOutputStream fos;
        File fp;
        String fileName;
        byte[] buffer = new byte[BUFF_SIZE];
        int length;
        while (zList.hasMoreElements()) {
            entry = (ZipEntry) zList.nextElement();
            bis = zipFile.getInputStream(entry);
            fileName = FilePathUtils.getFileName(entry.getName());
            if (fileName.endsWith(".json")) {
                f = new File(jsonPath, fileName);
            } else {
                f = new File(dstDir, FilePathUtils.removeExtension(fileName));
            }
            fp = new File(f.getParent());
            if (!fp.exists()) {
                fp.mkdirs();
            }
            fos = new FileOutputStream(f);
            while ((length = bis.read(buffer, 0, BUFF_SIZE)) != -1) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            fos.close();
        }
        zipFile.close();
        deleteRecursively(new File(zipPath));
    }


    private static void extractZipDefault(String zipPath, String dstDir) throws Exception {
        extractZipStream(zipPath, dstDir, 1024);
    }

    /**
     * Extracts every entry of a zip into the destination directory, then deletes the zip.
     */
    public static void unzipStream(String zipPath, String dstDir) throws Exception {
        FileInputStream fin = new FileInputStream(zipPath);
        ZipInputStream zin = new ZipInputStream(fin);
        ZipEntry ze = null;
        byte[] buffer = new byte[1024];
        while ((ze = zin.getNextEntry()) != null) {
            String fileName = FilePathUtils.getFileName(ze.getName());
            File m = new File(dstDir, fileName);
            File mp = new File(m.getParent());
            if (!mp.exists()) {
                mp.mkdirs();
            }
            FileOutputStream fout = new FileOutputStream(m);
            BufferedOutputStream out = new BufferedOutputStream(fout, 1024);
            int t;
            while ((t = zin.read(buffer)) != -1) {
                out.write(buffer, 0, t);
            }
            out.flush();
            out.close();
        }
        zin.close();
        deleteRecursively(new File(zipPath));
    }


    /**
     * Appends a line to the download error log; the log is deleted once it exceeds 20 MB.
     *
     * @return true if the line was written
     */
    public static boolean logDownloadError(String content) {
        try {
            File file = new File(GameConstants.EXTERNAL_STORAGE_DIR, "download_error_log.log");
            if (file.exists()) {
                if (file.length() > 20 * 1024 * 1024) {
                    deleteRecursively(file);
                }
            }
            if (!file.exists()) {
                File mp = new File(file.getParent());
                mp.mkdirs();
                file.createNewFile();
            }
            FileWriter fos = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fos);
            bw.write(content + "\r\n");
            bw.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
