/*
 * Runs on AsyncWorker: doInBackground copies the APK, looks up its package in AppsProvider and
 * rewrites the BackupAppsProvider row, then onPostExecute passes the Boolean outcome to the
 * BackupCallback. A failed copy deletes the partial file and skips the provider steps.
 */
package com.ralrobex.battery.speed.booster.security.memory.appsmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;

import com.ralrobex.battery.speed.booster.security.memory.model.AppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.model.BackupAppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one installed APK to the backup folder as name_version.apk and records it in
 * BackupAppsProvider. A backup of the same name replaces the earlier file and record.
 */
public final class AppBackupTask extends AsyncWorker {
    final Context context;
    final String apkPath;
    final String appName;
    final String versionName;
    final BackupCallback callback;

    public AppBackupTask(Context context, String apkPath, String appName, String versionName, BackupCallback callback) {
        // Only the application context is kept, so a running task holds no reference to the
        // activity that started it.
        this.context = context.getApplicationContext();
        this.apkPath = apkPath;
        this.appName = appName;
        this.versionName = versionName;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground() {
        File dir = new File(AppFileNameUtils.getBackupPath());
        dir.mkdirs();
        // For example, app "My:App" at version "1.0" gives My_App_1.0.apk. The same name and
        // version map to the same file, which the copy overwrites.
        File target = new File(dir, AppFileNameUtils.sanitizeFileName(this.appName) + "_"
                + AppFileNameUtils.sanitizeFileName(this.versionName) + ".apk");
        try {
            copy(new File(this.apkPath), target);
        } catch (IOException e) {
            // Deletes the partly written file, so no broken APK is left in the folder.
            target.delete();
            return Boolean.FALSE;
        }

        // The package is looked up by the APK path that the installed-apps row holds.
        String packageName = null;
        Cursor cursor = this.context.getContentResolver().query(AppsProvider.CONTENT_URI,
                new String[]{"PACKAGE_NAME"}, "APP_APK_PATH=?", new String[]{this.apkPath}, null);
        // When no installed-apps row has this APK path, PACKAGE_NAME is stored as null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                packageName = cursor.getString(0);
            }
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put("PACKAGE_NAME", packageName);
        values.put("APP_NAME", this.appName);
        values.put("APP_VERSION", this.versionName);
        // The size is stored twice: as text formatted by Formatter, and as the raw byte count in
        // APP_SIZE_VALUE.
        values.put("APP_SIZE", Formatter.formatFileSize(this.context, target.length()));
        values.put("APP_SIZE_VALUE", target.length());
        values.put("APP_APK_PATH", target.getAbsolutePath());
        // Deleting any row with the same target path before the insert keeps one record per backup
        // file.
        this.context.getContentResolver().delete(BackupAppsProvider.CONTENT_URI, "APP_APK_PATH=?",
                new String[]{target.getAbsolutePath()});
        this.context.getContentResolver().insert(BackupAppsProvider.CONTENT_URI, values);
        return Boolean.TRUE;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Any result other than Boolean.TRUE, including null, counts as a failure.
        this.callback.onBackupFinished(Boolean.TRUE.equals(result));
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                // Reads in 8192-byte chunks. read returns -1 at the end of the stream, and only
                // the n bytes actually read are written.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The nested finally blocks close the output and then the input, even when a read
                // or write throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
