/*
 * An AsyncTask that downloads an APK and then starts the system installer. start records the task
 * as the shared static instance and runs it with the URL and the file name. doInBackground opens
 * the connection and hands the stream to DownloadUtil.writeToFile, which writes the file and posts
 * progress to UpgradeController.messageHandler. onPostExecute installs the file only when its
 * length matches the Content-Length and its package name and signatures match the installed app;
 * otherwise it deletes the file.
 */
package com.belvivia.shanyi.feature.app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.belvivia.shanyi.feature.app.AppConstants;
import com.belvivia.shanyi.upgrade.UpgradeController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class ApkDownloadTask extends AsyncTask<String, Void, File> {

    /**
     * The task most recently started or set, so other code can reach the running download through
     * getInstance.
     */
    private static ApkDownloadTask instance;
    private Context context;
    /**
     * Set from the response header. It is -1 when the server sends no length, and then no file can
     * pass the length check.
     */
    private long contentLength;

    public static ApkDownloadTask getInstance() {
        return instance;
    }

    public static void installApk(Context context, File file) {
        if (context != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, AppConstants.FILE_PROVIDER_AUTHORITY, file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    public static void setInstance(ApkDownloadTask instance) {
        ApkDownloadTask.instance = instance;
    }

    /**
     * The download parameters are the URL and a file name built from the version, for example
     * "120" gives "120.apk".
     */
    public void start(Context context, String downUrl, String versionNumber) {
        ApkDownloadTask.instance = this;
        this.context = context;
        execute(downUrl, versionNumber + ".apk");
    }

    @Override
    protected File doInBackground(String... params) {
        if (isCancelled()) {
            return null;
        }
        InputStream is = null;
        try {
            URL url = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Reads time out after 60 s and connecting times out after 15 s.
            conn.setReadTimeout(60000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.connect();
            is = conn.getInputStream();
            contentLength = conn.getContentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = null;
        if (is != null) {
            try {
                file = DownloadUtil.writeToFile(this, context, params[1], is, "Version", contentLength);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // No stream means nothing was written, so null is returned and onPostExecute does
            // nothing.
            UpgradeController.messageHandler.sendEmptyMessage(DownloadUtil.MSG_ERROR);
        }
        return file;
    }

    @Override
    protected void onCancelled(File file) {
        // A cancelled download removes a partially written file, that is, one with a non-zero
        // length that differs from the expected size.
        if (file != null && file.exists() && file.length() > 0 && file.length() != contentLength) {
            file.delete();
        }
        super.onCancelled(file);
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (file != null) {
            // Both checks must pass. A file whose size does not match, or whose signature does not
            // match, is deleted rather than installed.
            if (file.length() == contentLength && isSignedLikeInstalledApp(context, file)) {
                installApk(context, file);
            } else {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns true only when the archive declares this app's own package name and its signature
     * array equals the installed package's signature array element by element. A missing context,
     * an unreadable archive, or missing signatures all give false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File file) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        isCancelled();
    }

}
