/*
 * Extracts every entry of a zip archive into a target directory, decoding entry names as GBK with
 * Ant's zip classes. Each entry's path goes through resolveEntry, which rejects any path outside
 * the target; a rejection closes the archive and rethrows. Directory entries are created, and file
 * entries are copied out in 1 KB chunks after their parent folder exists.
 */
package com.belvivia.shanyi.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipUtils {

    /* 解压文件 */
    public static void unzip(File zipFileString, String outPathString) throws IOException,
            FileNotFoundException, ZipException {
        ZipFile zipFile = new ZipFile(zipFileString, "GBK");
        // Canonical form of the target, so the comparison in resolveEntry ignores "..", "." and
        // symbolic links.
        String basePath = new File(outPathString + "/").getCanonicalPath();
        Enumeration emu = zipFile.getEntries();
        while (emu.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) emu.nextElement();
            String entryName = zipEntry.getName();
            String name = outPathString + "/" + entryName;
            File target;
            try {
                // E.g. an entry named "../x" resolves outside the target and raises a
                // ZipException.
                target = resolveEntry(basePath, name, entryName);
            } catch (IOException e) {
                zipFile.close();
                throw e;
            }
            if (zipEntry.isDirectory()) {
                File directory = target;
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                continue;
            }

            // The parent folder comes from the path up to the last "/", because a file entry may
            // come before its directory entry.
            String folderName = name.substring(0, name.lastIndexOf("/"));
            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));
            BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            int len;
            byte[] buff = new byte[1024];
            while ((len = bis.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            bos.close();
        }
        zipFile.close();
    }

    private static File resolveEntry(String basePath, String name, String entryName) throws IOException {
        File file = new File(name);
        String path = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/out2" from passing as being inside
        // "/data/out"; a path equal to the base itself is still allowed.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!path.equals(basePath) && !path.startsWith(prefix)) {
            throw new ZipException("Entry is outside of the target directory: " + entryName);
        }
        return file;
    }
}
