/*
 * Checks for a newer app version in the background and acts on the result when done.
 * doInBackground limits how often checks run, fetches the latest version info and reports true
 * only when a newer build is already stored as a file. onPostExecute then installs that file
 * directly for forced updates, or asks the user through the helper's update dialog. Callers in
 * this package may set showResultToast and forceCheck before starting.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralrobex.battery.speed.booster.security.memory.R;
import com.fw.basemodules.model.VersionInfo;
import com.fw.basemodules.update.VersionRepository;

import java.io.File;

public final class UpdateCheckTask extends AsyncWorker {
    final RatingAndUpdateHelper owner;
    VersionInfo versionInfo;
    SharedPreferences preferences;
    File newVersionFile;
    boolean showResultToast = false;
    boolean forceCheck = false;

    @Override
    protected final Object doInBackground() {
        this.preferences = this.owner.activity.getSharedPreferences("SpeedBooster", Context.MODE_PRIVATE);
        // check at most once a day unless forced
        if ((System.currentTimeMillis() - this.preferences.getLong("CLIENT_UPDATES_NOTIF_LASTTIME", 0) < 86400000L) && !this.forceCheck) {
            return Boolean.valueOf(false);
        } else {
            this.versionInfo = VersionRepository.getInstance(this.owner.activity).getLatestVersion();
            // Missing version info, no download URL, or a version code no higher than the
            // installed one all mean there is nothing to offer.
            if (this.versionInfo == null) return false;
            if (this.versionInfo.downloadUrl == null || this.versionInfo.downloadUrl.length() == 0) return false;
            if (AppUtils.getVersionCode(this.owner.activity) >= this.versionInfo.versionCode) return Boolean.valueOf(false);
            // The result depends on whether the file at NEW_VERSION_INSTALL_PATH exists, so a
            // newer version with no stored file is reported as false.
            this.newVersionFile = new File(this.preferences.getString("NEW_VERSION_INSTALL_PATH", ""));
            return Boolean.valueOf(this.newVersionFile.exists());
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        // On false, the toast appears only when showResultToast was set.
        if (!((Boolean) result).booleanValue()) {
            if (showResultToast) {
                Toast.makeText(this.owner.activity, R.string.Is_Newest_Version, Toast.LENGTH_LONG).show();
            }
        } else if (this.versionInfo.forceUpdate) {
            // Forced updates install the stored file at once; versionInfo is non-null on this path
            // because true is returned only after it passed the checks.
            AppUtils.installApk(this.owner.activity, this.newVersionFile);
        } else {
            // Otherwise the dialog is shown, which also writes the timestamp that delays the next
            // check.
            this.owner.updateDialog = this.owner.showUpdateDialog(this.versionInfo, this.preferences, this.newVersionFile);
        }
    }

    public UpdateCheckTask(RatingAndUpdateHelper owner) {
        super();
        this.owner = owner;
        // Both flags start false, so a default task is limited to once a day and shows no toast.
        this.showResultToast = false;
        this.forceCheck = false;
    }
}
