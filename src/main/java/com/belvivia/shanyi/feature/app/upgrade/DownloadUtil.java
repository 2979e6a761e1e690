/*
 * Picks the external storage folder for downloads and streams a download into it. The file is
 * written in 2 KB chunks while status messages go to UpgradeController.messageHandler:
 * MSG_PROGRESS roughly every 256 KB, MSG_COMPLETE when the byte count reaches the expected total,
 * and MSG_ERROR on a write failure. The byte counters and output file are static, so only one
 * download at a time can be tracked correctly. ApkDownloadTask is the caller, and its isCancelled
 * state is checked between chunks.
 */
package com.belvivia.shanyi.feature.app.upgrade;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.util.Log;

import com.belvivia.shanyi.upgrade.UpgradeController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class DownloadUtil {

    /**
     * The what codes used on the upgrade message handler.
     */
    public static int MSG_PROGRESS = 100;
    public static int MSG_COMPLETE = 101;
    public static int MSG_ERROR = 102;
    static DecimalFormat progressFormat = new DecimalFormat("0.00"); //保留两位小数
    /**
     * Byte counters shared between calls, reset at the start of each writeToFile run.
     */
    private static int downloadedBytes;
    private static int totalBytes;
    private static File outputFile;

    /**
     * Returns the "shanyi" folder under external storage, creating it if needed, or null when
     * getAvailableSpace reports no space.
     */
    public static String getDownloadDir() {
        if (hasEnoughSpace()) {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "shanyi");
            if (!file.exists()) {
                file.mkdir();
            }
            return file.getPath();
        }
        return null;

    }

    /**
     * Reports the free space in whole megabytes, using integer division. For example, 262144 free
     * blocks of 4096 bytes gives 1073741824 / 1024 / 1024 = 1024. Less than 1 MB gives 0, and
     * unmounted storage also gives 0.
     */
    public static long getAvailableSpace() {
        long blockSize;
        long availableBlocks;
        if (isSdCardMounted()) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize / 1024 / 1024;
        }
        return 0L;
    }

    /**
     * Any result of 1 MB or more counts as enough space.
     */
    public static boolean hasEnoughSpace() {
        if (getAvailableSpace() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File writeToFile(ApkDownloadTask task, Context context, String fileName, InputStream input, String dir, long totalSize) {
        if (isSdCardMounted()) {
            File folder = new File(getDownloadDir() + File.separator + dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // An existing file with the same name is deleted first, so each download starts from
            // an empty file.
            outputFile = new File(folder, fileName);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            try {
                // A size of -1 (unknown length) becomes -1 here, so the exact-match completion
                // branch never fires.
                totalBytes = Long.valueOf(totalSize).intValue();
            } catch (Exception e) {

            }
            FileOutputStream fileOutputStream = null;
            int lastNotifySize = 0;
            try {
                fileOutputStream = new FileOutputStream(outputFile);
                byte[] buffer = new byte[1024 * 2];
                downloadedBytes = 0;
                int length;
                while (true) {
                    length = input.read(buffer);
                    // Cancellation is checked once per chunk, so a cancelled task stops after at
                    // most one more 2 KB read.
                    if (length == -1 || task.isCancelled()) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, length);
                    downloadedBytes += length;
                    lastNotifySize += length;
                    // Completion requires exact equality after the final chunk is written. For
                    // example, a 12582912-byte file sends the object "12.00".
                    if (downloadedBytes == totalBytes) {
                        Message message = new Message();
                        message.what = MSG_COMPLETE;
                        message.obj = progressFormat.format(totalBytes / 1024d / 1024d);
                        UpgradeController.messageHandler.sendMessage(message);
                    } else if (lastNotifySize > 256 * 1024) {
                        Double already = downloadedBytes / 1024d / 1024d;
                        Double total = totalBytes / 1024d / 1024d;
                        Message mesage = new Message();
                        mesage.what = MSG_PROGRESS;
                        mesage.obj = progressFormat.format(already);

                        Message msg = new Message();
                        msg.what = MSG_PROGRESS;
                        msg.obj = progressFormat.format(already) + "," + progressFormat.format(total);
                        UpgradeController.messageHandler.sendMessage(msg);
                        lastNotifySize = 0;
                    }
                }
                fileOutputStream.flush();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                UpgradeController.messageHandler.sendEmptyMessage(MSG_ERROR);
            }
            return outputFile;
        } else {
            Log.i("tag", "NO SDCard.");
        }
        return outputFile;
    }

}
