/*
 * Keeps one process-wide syncer. Its synchronized sync() reads the stored package states and
 * queues an insert or update for each installed package. It then queues uninstall marks for stored
 * packages that are no longer listed and applies everything as one batch. Last, it calls the
 * callbacks and posts a single EventBus event. buildValues is shared with AppsDbHelper, so
 * first-time rows and synced rows carry the same columns.
 */
package com.ralrobex.battery.speed.booster.security.memory.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.format.Formatter;

import com.ralrobex.battery.speed.booster.security.memory.event.AppDataChangedEvent;
import com.ralrobex.battery.speed.booster.security.memory.event.AppListChangedEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * Brings AppsProvider in step with the package manager: new packages are inserted, known ones
 * refreshed, and removed ones marked APP_IS_UNINSTALL = 1. The user's flags (ignore list,
 * notification switch, lock) stay as they were. Listeners are told when a sync ends, and the app
 * lists through EventBus: AppListChangedEvent when apps came or went, else AppDataChangedEvent.
 */
public final class AppDataSyncer {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static AppDataSyncer instance;

    /**
     * Copy-on-write, so a listener can add or remove itself while sync walks the list without a
     * ConcurrentModificationException.
     */
    public final List<AppsCallback> listeners = new CopyOnWriteArrayList<AppsCallback>();
    private final Context context;

    private AppDataSyncer(Context context) {
        // The application context is kept, so the singleton never holds the Activity or receiver
        // context passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppDataSyncer getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataSyncer(context);
        }
        return instance;
    }

    /**
     * synchronized, so two syncs started together, such as for two package broadcasts, run one
     * after the other instead of building overlapping batches.
     */
    final synchronized void sync() {
        PackageManager pm = this.context.getPackageManager();
        // Each known package with its APP_IS_UNINSTALL value.
        HashMap<String, Integer> known = new HashMap<String, Integer>();
        Cursor cursor = this.context.getContentResolver().query(AppsProvider.CONTENT_URI,
                new String[]{"PACKAGE_NAME", "APP_IS_UNINSTALL"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                known.put(cursor.getString(0), cursor.getInt(1));
            }
            cursor.close();
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        HashSet<String> installed = new HashSet<String>();
        boolean listChanged = false;
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Skipped packages are not added to installed, so a stored row for one of them is
            // marked uninstalled below.
            if (info.applicationInfo == null) {
                continue;
            }
            installed.add(info.packageName);
            ContentValues values = buildValues(this.context, pm, info);
            // The list changes when the package is new (known gives null) or was marked
            // uninstalled (value 1). A package stored with 0 leaves listChanged as it was.
            listChanged |= !Integer.valueOf(0).equals(known.get(info.packageName));
            // An update writes only the columns buildValues fills, which is why the lock, ignore
            // and notification columns keep their stored values.
            if (known.containsKey(info.packageName)) {
                ops.add(ContentProviderOperation.newUpdate(AppsProvider.CONTENT_URI)
                        .withValues(values)
                        .withSelection("PACKAGE_NAME=?", new String[]{info.packageName})
                        .build());
            } else {
                ops.add(ContentProviderOperation.newInsert(AppsProvider.CONTENT_URI)
                        .withValues(values)
                        .build());
            }
        }
        for (String packageName : known.keySet()) {
            if (!installed.contains(packageName)) {
                // Only a row still at 0 counts as a list change. A package already marked 1 is
                // marked again without touching listChanged.
                listChanged |= known.get(packageName) == 0;
                ops.add(ContentProviderOperation.newUpdate(AppsProvider.CONTENT_URI)
                        .withValue("APP_IS_UNINSTALL", 1)
                        .withSelection("PACKAGE_NAME=?", new String[]{packageName})
                        .build());
            }
        }
        try {
            // AppsProvider.applyBatch runs all operations in one transaction and notifies
            // observers once.
            this.context.getContentResolver().applyBatch(AppsProvider.AUTHORITY, ops);
        } catch (RemoteException | OperationApplicationException e) {
            // A failed batch is only logged; the listeners and the event below still fire.
            e.printStackTrace();
        }

        for (AppsCallback listener : this.listeners) {
            listener.onAppsSynced();
        }
        EventBus.getDefault().post(listChanged ? new AppListChangedEvent() : new AppDataChangedEvent());
    }

    /**
     * The row of one installed package. APP_TYPE is 1 for a user app and 2 for a system app, so
     * "APP_TYPE ASC" lists user apps first. The size is that of the APK file.
     */
    static ContentValues buildValues(Context context, PackageManager pm, PackageInfo info) {
        ApplicationInfo app = info.applicationInfo;
        // A null sourceDir gives size 0 instead of building a File from null.
        long size = app.sourceDir != null ? new File(app.sourceDir).length() : 0;
        ContentValues values = new ContentValues();
        values.put("PACKAGE_NAME", info.packageName);
        values.put("APP_NAME", app.loadLabel(pm).toString());
        values.put("APP_VERSION", info.versionName);
        // APP_SIZE holds the display text and APP_SIZE_VALUE the raw byte count, so sorting can
        // use the number.
        values.put("APP_SIZE", Formatter.formatFileSize(context, size));
        values.put("APP_SIZE_VALUE", size);
        values.put("APP_APK_PATH", app.sourceDir);
        values.put("APP_TYPE", (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 2 : 1);
        values.put("APP_LAST_MODI_VALUE", info.lastUpdateTime);
        // Writing 0 here revives a row that an earlier sync marked uninstalled.
        values.put("APP_IS_UNINSTALL", 0);
        return values;
    }
}
