/*
 * Handles the update dialog's confirm action: it records in the given preferences that an update
 * was accepted, starts installing the stored file and closes the dialog.
 */
package com.ralrobex.battery.speed.booster.security.memory.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.File;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final RatingAndUpdateHelper owner;
    final SharedPreferences preferences;
    final File updateFile;

    UpdateConfirmListener(RatingAndUpdateHelper owner, SharedPreferences preferences, File updateFile) {
        this.owner = owner;
        this.preferences = preferences;
        this.updateFile = updateFile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is written only when not yet set, and commit stores it synchronously before
        // installation begins.
        if (!this.preferences.getBoolean("UPDATE_DIALOG_IS_UPDATED", false)) {
            this.preferences.edit().putBoolean("UPDATE_DIALOG_IS_UPDATED", true).commit();
        }

        // updateFile is the file passed to showUpdateDialog, which UpdateCheckTask passes only
        // after seeing that it exists.
        AppUtils.installApk(this.owner.activity, this.updateFile);
        dialog.dismiss();
    }
}
