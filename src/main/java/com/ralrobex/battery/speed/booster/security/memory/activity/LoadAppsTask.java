/*
 * Reloads the apps manager list in two steps. doInBackground reads every backup record as a
 * "package:version" key. onPostExecute swaps those keys into the activity's selectedPackages set,
 * rebuilds the sort order for the current pageState, and gives the adapter a fresh installed-apps
 * cursor.
 */
package com.ralrobex.battery.speed.booster.security.memory.activity;

import android.database.Cursor;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.model.BackupAppsProvider;
import com.ralrobex.battery.speed.booster.security.memory.util.AsyncWorker;

import java.util.ArrayList;
import java.util.List;

final class LoadAppsTask extends AsyncWorker {
    final AppsManagerActivity activity;

    LoadAppsTask(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground() {
        // Rows come newest first by _id, and a null cursor yields an empty list.
        Cursor cursor = this.activity.getContentResolver().query(BackupAppsProvider.CONTENT_URI, null, "", null, "_id DESC");
        List<String> dbData = new ArrayList();
        if (cursor != null) {
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped
            // and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Keys use the same package:version form that the adapter's bindView looks up.
                dbData.add(cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME")) + ":" + cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return dbData;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<String> dbData = (List) result;
        // Clearing before adding drops markers for backup records that no longer exist.
        this.activity.selectedPackages.clear();
        this.activity.selectedPackages.addAll(dbData);
        this.activity.buildSortOrder(this.activity.pageState);
        Cursor cursor = this.activity.queryInstalledApps();
        if (this.activity.cursorAdapter == null) {
            this.activity.cursorAdapter = new AppsManagerCursorAdapter(this.activity, this.activity, cursor);
        } else {
            // changeCursor closes the previous cursor, so only the newest query stays open.
            this.activity.cursorAdapter.changeCursor(cursor);
        }
        // The loading view is swapped for the list and search box only while it is still visible,
        // which in practice means the first load.
        if (this.activity.initProgressLayout.getVisibility() == View.VISIBLE) {
            this.activity.initProgressLayout.setVisibility(View.GONE);
            this.activity.appList.setVisibility(View.VISIBLE);
            this.activity.searchBox.setVisibility(View.VISIBLE);
        }
        this.activity.cursorAdapter.notifyDataSetChanged();
    }
}
