/*
 * Runs on the IntentService's worker thread. It asks VersionRepository for the latest record and
 * compares its versionCode with the installed one. Only when the server's code is higher does it
 * fetch the APK, into app-specific external storage, or into internal files when that is
 * unavailable. A file already present under the versioned name counts as downloaded, so a repeat
 * sync skips the network, and the path is written to preferences only once the APK is in place.
 */
package com.fw.basemodules.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fw.basemodules.model.VersionInfo;
import com.fw.basemodules.update.VersionRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background sync of the base module: when the server has a newer version of the app, its APK is
 * downloaded ahead and its path saved as "SpeedBooster/NEW_VERSION_INSTALL_PATH", where the update
 * check looks for it.
 */
public class BaseSyncService extends IntentService {

    public BaseSyncService() {
        super("BaseSyncService");
    }

    public static void startSync(Context context) {
        context.startService(new Intent(context, BaseSyncService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        VersionInfo info = VersionRepository.getInstance(this).getLatestVersion();
        // No record, or a record with no download address, ends the sync here; this includes the
        // empty string optString gives for a missing key.
        if (info == null || info.downloadUrl == null || info.downloadUrl.length() == 0) {
            return;
        }
        int installedCode;
        try {
            installedCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Equal or older server versions stop here: installed 12 against server 12 returns, and
        // only 13 or more goes on to download.
        if (installedCode >= info.versionCode) {
            return;
        }
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The version code is in the file name, so an APK left from an older record is never taken
        // for the new one.
        File apk = new File(dir, "update_" + info.versionCode + ".apk");
        // Short-circuit: an existing file skips the download, and the path is saved only when a
        // file is there.
        if (apk.exists() || download(info.downloadUrl, apk)) {
            getSharedPreferences("SpeedBooster", MODE_PRIVATE).edit()
                    .putString("NEW_VERSION_INSTALL_PATH", apk.getAbsolutePath()).apply();
        }
    }

    /**
     * Writes the download to a temporary file first, so that a broken download never stands at
     * the final path.
     */
    private static boolean download(String address, File target) {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 counts as a failure and writes no file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            // The rename finishes the download; if renameTo returns false, the download is
            // reported as failed.
            return part.renameTo(target);
        } catch (IOException e) {
            // A failed read or write removes the partial file, so the next sync starts the
            // download over.
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
